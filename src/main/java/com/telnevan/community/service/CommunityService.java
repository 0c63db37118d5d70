/*
 * Sends each community-related request through the API object from APIManager.getApi() and
 * delivers the reply to a caller-supplied observer. Every method has the same shape: it passes the
 * caller's parameter map unchanged to one API call, applies the APIManager.io_main() transformer,
 * then the caller's lifecycle transformer, and subscribes the observer. The class keeps no state,
 * and results reach the caller only through the observer, never as return values.
 */
package com.telnevan.community.service;

import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.AliTokenEntity;
import com.telnevan.qrapi.been.CommunityEntity;
import com.telnevan.qrapi.been.CommunityListEntity;
import com.telnevan.qrapi.been.CommunityNumEntity;
import com.telnevan.qrapi.been.TeacherClass;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;

public class CommunityService {


    /**
     * The reply is an untyped BaseResult, so the observer gets only the common result wrapper and
     * no entity payload.
     */
    public static void putCommunity(LifecycleTransformer<BaseResult> lifecycle, HashMap<String, String> map, APIObserver<BaseResult> apiObserver) {
        // io_main() is composed before the lifecycle transformer, so the lifecycle binding wraps
        // the stream after scheduling has already been applied.
        APIManager.getApi()
                .putCommunity(map).compose(APIManager.io_main())
                .compose(lifecycle).subscribe(apiObserver);
    }

    /**
     * Same pipeline as the other methods, but the reply is typed as an AliTokenEntity inside
     * BaseResult.
     */
    public static void getAliToken(LifecycleTransformer<BaseResult<AliTokenEntity>> lifecycle, HashMap<String, String> map, APIObserver<BaseResult<AliTokenEntity>> apiObserver) {
        APIManager.getApi()
                .getAliToken(map).compose(APIManager.io_main())
                .compose(lifecycle).subscribe(apiObserver);
    }

    /**
     * The list call's reply is declared as CommunityEntity, while the detail call below uses
     * CommunityListEntity; callers must use the matching generic types.
     */
    public static void getCommunityList(LifecycleTransformer<BaseResult<CommunityEntity>> lifecycle, HashMap<String, String> map, APIObserver<BaseResult<CommunityEntity>> apiObserver) {
        APIManager.getApi()
                .getCommunityList(map).compose(APIManager.io_main())
                .compose(lifecycle).subscribe(apiObserver);
    }

    public static void getCommunityDetail(LifecycleTransformer<BaseResult<CommunityListEntity>> lifecycle, HashMap<String, String> map, APIObserver<BaseResult<CommunityListEntity>> apiObserver) {
        APIManager.getApi()
                .getCommunityDetail(map).compose(APIManager.io_main())
                .compose(lifecycle).subscribe(apiObserver);
    }

    /**
     * Deleting a post and deleting a reply go to separate API methods with identical signatures,
     * so the map contents alone must identify the target.
     */
    public static void deleteCommunity(LifecycleTransformer<BaseResult> lifecycle, HashMap<String, String> map, APIObserver<BaseResult> apiObserver) {
        APIManager.getApi()
                .deleteCommunity(map).compose(APIManager.io_main())
                .compose(lifecycle).subscribe(apiObserver);
    }

    public static void deleteReply(LifecycleTransformer<BaseResult> lifecycle, HashMap<String, String> map, APIObserver<BaseResult> apiObserver) {
        APIManager.getApi()
                .deleteReply(map).compose(APIManager.io_main())
                .compose(lifecycle).subscribe(apiObserver);
    }

    /**
     * Liking and cancelling a like are two separate calls, and neither method checks the current
     * like state before sending.
     */
    public static void communityZan(LifecycleTransformer<BaseResult> lifecycle, HashMap<String, String> map, APIObserver<BaseResult> apiObserver) {
        APIManager.getApi()
                .communityZan(map).compose(APIManager.io_main())
                .compose(lifecycle).subscribe(apiObserver);
    }

    public static void communityCancleZan(LifecycleTransformer<BaseResult> lifecycle, HashMap<String, String> map, APIObserver<BaseResult> apiObserver) {
        APIManager.getApi()
                .communityCancleZan(map).compose(APIManager.io_main())
                .compose(lifecycle).subscribe(apiObserver);
    }

    public static void communityReply(LifecycleTransformer<BaseResult> lifecycle, HashMap<String, String> map, APIObserver<BaseResult> apiObserver) {
        APIManager.getApi()
                .communityReply(map).compose(APIManager.io_main())
                .compose(lifecycle).subscribe(apiObserver);
    }

    /**
     * Although named for the community, this method calls getClassList and returns the list of
     * TeacherClass entries.
     */
    public static void communityClass(LifecycleTransformer<BaseResult<ArrayList<TeacherClass>>> lifecycle, HashMap<String, String> map, APIObserver<BaseResult<ArrayList<TeacherClass>>> apiObserver) {
        APIManager.getApi()
                .getClassList(map).compose(APIManager.io_main())
                .compose(lifecycle).subscribe(apiObserver);
    }

    /**
     * The reply is a CommunityNumEntity, delivered through the same io_main-then-lifecycle
     * pipeline.
     */
    public static void getCommunityNum(LifecycleTransformer<BaseResult<CommunityNumEntity>> lifecycle, HashMap<String, String> map, APIObserver<BaseResult<CommunityNumEntity>> apiObserver) {
        APIManager.getApi()
                .getCommunityNum(map).compose(APIManager.io_main())
                .compose(lifecycle).subscribe(apiObserver);
    }
}
