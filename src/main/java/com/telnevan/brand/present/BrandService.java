/*
 * Static helpers that each fetch one page or record of school, teacher, order, banner or course
 * data. Each method builds a request map with ParameterMap, calls the matching endpoint on the
 * Apis proxy from APIManager.getApi, and runs the call through APIManager.io_main() and then the
 * caller's lifecycle transformer. The result reaches the caller only through the observer it
 * passes in, and no method returns anything. The only state read is APIManager's current user id,
 * plus IdentityManager's client type for course requests.
 */
package com.telnevan.brand.present;

import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.HomeCourseEntity;
import com.telnevan.qrapi.been.OrderListEntity;
import com.telnevan.qrapi.been.SchoolBannerEntity;
import com.telnevan.qrapi.been.SchoolDetailEntity;
import com.telnevan.qrapi.been.SchoolHonorEntity;
import com.telnevan.qrapi.been.SchoolOrBrandEntity;
import com.telnevan.qrapi.been.TeacherDetailEntity;
import com.telnevan.qrapi.been.TeacherEntity;
import com.telnevan.qrapi.services.Apis;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class BrandService {


    /**
     * The classId argument is sent under the "isTeacher" key, and no "classId" key is sent. The
     * stream is composed with io_main() first and the caller's lifecycle transformer second, and
     * the observer receives the result.
     */
    public static void getSchoolDetail(LifecycleTransformer<BaseResult<SchoolDetailEntity>> life,
                                       String schoolId, String classId, NewAPIObserver<SchoolDetailEntity> apiObserver) {
        APIManager.getApi(Apis.class)
                .getSchoolDetail(ParameterMap.get()
                        .put("schoolId", schoolId)
                        .put("isTeacher", classId)
                        .build())
                .compose(APIManager.io_main())
                .compose(life)
                .subscribe(apiObserver);
    }

    /**
     * pageNum is turned into text by concatenation, so 3 becomes "3". The page size is fixed at
     * "20", so callers step through honors twenty at a time.
     */
    public static void getSchoolHonorList(LifecycleTransformer<BaseResult<SchoolHonorEntity>> life, int pageNum, String schoolId,
                                          NewAPIObserver<SchoolHonorEntity> apiObserver) {
        APIManager.getApi(Apis.class)
                .getSchoolHonorList(ParameterMap.get()
                        .put("schoolId", schoolId)
                        .put("pageNum", pageNum + "")
                        .put("pageSize", "20")
                        .build())
                .compose(APIManager.io_main())
                .compose(life)
                .subscribe(apiObserver);
    }

    /**
     * The id goes into the map as an int rather than as text, unlike the paging values in most
     * other methods here.
     */
    public static void getTeacherDetail(LifecycleTransformer<BaseResult<TeacherDetailEntity>> life, int id,
                                        NewAPIObserver<TeacherDetailEntity> apiObserver) {
        APIManager.getApi(Apis.class)
                .getTeacherDetail(ParameterMap.get()
                        .put("id", id)
                        .build())
                .compose(APIManager.io_main())
                .compose(life)
                .subscribe(apiObserver);
    }

    /**
     * The type argument is sent as text under the "category" key, so 2 becomes "2". keyWord is
     * passed exactly as given.
     */
    public static void getSchoolOrBrandList(LifecycleTransformer<BaseResult<SchoolOrBrandEntity>> life, int type, int pageNum,
                                            String keyWord, NewAPIObserver<SchoolOrBrandEntity> apiObserver) {
        APIManager.getApi(Apis.class)
                .getSchoolOrBrandList(ParameterMap.get()
                        .put("category", type + "")
                        .put("keyWord", keyWord)
                        .put("pageNum", pageNum + "")
                        .put("pageSize", "20")
                        .build())
                .compose(APIManager.io_main())
                .compose(life)
                .subscribe(apiObserver);
    }

    /**
     * This uses the same twenty-item paging as the honor list, with pageNum sent as text.
     */
    public static void getSchoolTeacherList(LifecycleTransformer<BaseResult<TeacherEntity>> life, int pageNum, String schoolId,
                                            NewAPIObserver<TeacherEntity> apiObserver) {
        APIManager.getApi(Apis.class)
                .getSchoolTeacherList(ParameterMap.get()
                        .put("pageNum", pageNum + "")
                        .put("pageSize", "20")
                        .put("schoolId", schoolId)
                        .build())
                .compose(APIManager.io_main())
                .compose(life)
                .subscribe(apiObserver);
    }

    /**
     * Here pageNum is put as an int, not as text. io_main() is composed, then the life argument is
     * applied.
     */
    public static void getOrderList(LifecycleTransformer<BaseResult<OrderListEntity>> life, String isTeacher, int pageNum,
                                    String keyWord, String businessId, String businessType, NewAPIObserver<OrderListEntity> apiObserver) {
        // businessId and businessType are forwarded unchanged alongside the keyword and paging
        // values.
        APIManager.getApi(Apis.class)
                .getOrderList(ParameterMap.get()
                        .put("isTeacher", isTeacher)
                        .put("keyWord", keyWord)
                        .put("pageNum", pageNum)
                        .put("pageSize", "20")
                        .put("businessId", businessId)
                        .put("businessType", businessType)
                        .build())
                .compose(APIManager.io_main())
                .compose(life)
                .subscribe(apiObserver);
    }

    /**
     * The iosId argument is sent as "schoolId". The user id is read from APIManager each time the
     * method is called, not captured earlier.
     */
    public static void getSchoolBanner(LifecycleTransformer<BaseResult<SchoolBannerEntity>> life, String iosId,
                                       NewAPIObserver<SchoolBannerEntity> apiObserver) {
        APIManager.getApi(Apis.class)
                .getSchoolBanner(ParameterMap.get()
                        .put("schoolId", iosId)
                        .put("userId", APIManager.getUserId())
                        .build())
                .compose(APIManager.io_main())
                .compose(life)
                .subscribe(apiObserver);
    }

    /**
     * The three paging and filter values are converted differently. pageNum goes out as text,
     * while courseType and userFlag go out as ints.
     */
    public static void getTeacherCourse(LifecycleTransformer<BaseResult<HomeCourseEntity>> life, int pageNum, String isDefault,
                                        String type, String isTeacher,
                                        String businessType, String businessId
            , int courseType, String keyWords, NewAPIObserver<HomeCourseEntity> apiObserver) {
        APIManager.getApi(Apis.class)
                .getTeacherCourse(ParameterMap.get()
                        .put("pageNum", pageNum + "")
                        .put("pageSize", "20")
                        .put("isDefault", isDefault)
                        .put("type", type)
                        .put("userId", APIManager.getUserId())
                        .put("userFlag", IdentityManager.isParentClient() ? 1 : 2)
                        .put("keyWords", keyWords)
                        .put("isTeacher", isTeacher)
                        .put("businessType", businessType)
                        .put("businessId", businessId)
                        .put("courseType", courseType)
                        .build())
                .compose(APIManager.io_main())
                .compose(life)
                .subscribe(apiObserver);
    }

}
