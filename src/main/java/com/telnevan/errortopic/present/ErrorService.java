/*
 * Wraps each remote call about wrong-answer questions in a static method that builds the request
 * input (a string-keyed parameter map, parsed JSON, or multipart parts), gets the Apis proxy from
 * APIManager and subscribes the caller's observer. Every chain composes APIManager.io_main() first
 * and the caller's lifecycle transformer second, so the transformer wraps the stream that
 * io_main() has already transformed. The class keeps no state of its own; the only shared inputs
 * are the user id, token and selected child read from APIManager and IdentityManager at call time.
 * Each method returns void, so results and errors reach the caller only through the supplied
 * NewAPIObserver.
 */
package com.telnevan.errortopic.present;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telnevan.identity.IdentityManager;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.BookListEntity;
import com.telnevan.qrapi.been.ErrorDetailEntity;
import com.telnevan.qrapi.been.ErrorExportEntity;
import com.telnevan.qrapi.been.ErrorMineEntity;
import com.telnevan.qrapi.been.ErrorTopicEntity;
import com.telnevan.qrapi.been.FengIdEntity;
import com.telnevan.qrapi.been.TopicDetailEntity;
import com.telnevan.qrapi.been.TopicEntity;
import com.telnevan.qrapi.services.Apis;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Part;

/**
 * Has only static methods and no fields, so no instance is needed and the methods can be called in
 * any order.
 */
public class ErrorService {

    /**
     * Besides the given province and city, it adds the logged-in user id from APIManager. The ids
     * are read on each call, so selecting a different child changes what later calls send.
     */
    public static void getFid(LifecycleTransformer<BaseResult<FengIdEntity>> transformer,String provinceName,
                              String cityName, NewAPIObserver<FengIdEntity> observer) {
        // "msStudentId" is put twice; the selected child's id replaces the user id
        Map<String, String> parameter = ParameterMap.get()
                .put("provinceName", provinceName)
                .put("cityName", cityName)
                .put("msStudentId", APIManager.getUserId())
                .put("userId", APIManager.getUserId())
                .put("msStudentId", IdentityManager.getNowSelectedChildInfo().getId())
                .build();
        // An Rx chain built from a Retrofit call does nothing until it is subscribed, so the
        // request is sent only by the subscribe at the end of the chain.
        APIManager.getApi(Apis.class).getFid(parameter)
                .compose(APIManager.io_main())
                .compose(transformer)
                .subscribe(observer);
    }

    /**
     * Keyed by the caller's phoenixStudentId rather than an id held in APIManager, so the caller
     * chooses which student is queried.
     */
    public static void getBookList(LifecycleTransformer<BaseResult<BookListEntity>> transformer, String phoenixStudentId,
                                   String bookId, NewAPIObserver<BookListEntity> observer) {
        Map<String, String> parameter = ParameterMap.get()
                .put("phoenixStudentId", phoenixStudentId)
                .put("bookId", bookId)
                .build();
        APIManager.getApi(Apis.class).getBookList(parameter)
                .compose(APIManager.io_main())
                .compose(transformer)
                .subscribe(observer);
    }

    /**
     * Uses the same keys as getBookList plus paperId.
     */
    public static void getTopicList(LifecycleTransformer<BaseResult<TopicEntity>> transformer, String phoenixStudentId,
                                    String bookId, String paperId, NewAPIObserver<TopicEntity> observer) {
        Map<String, String> parameter = ParameterMap.get()
                .put("phoenixStudentId", phoenixStudentId)
                .put("bookId", bookId)
                .put("paperId", paperId)
                .build();
        APIManager.getApi(Apis.class).getTopicList(parameter)
                .compose(APIManager.io_main())
                .compose(transformer)
                .subscribe(observer);
    }

    public static void postTopic(LifecycleTransformer<BaseResult> transformer, String json,
                                 NewAPIObserver<BaseResult> observer) {
        // Calls fastjson's static parseObject through JSONArray to turn the JSON text into the
        // JSONObject that is sent. Malformed text throws here, before any request is built.
        JSONObject jsonObject = JSONArray.parseObject(json);
        APIManager.getApi(Apis.class).postTopic(jsonObject)
                .compose(APIManager.io_main())
                .compose(transformer)
                .subscribe(observer);
    }

    /**
     * errorQuestionIds is sent as a single string, unchanged, so any joining of several ids has to
     * happen before this call.
     */
    public static void getTopicDetail(LifecycleTransformer<BaseResult<List<TopicDetailEntity>>> transformer,
                                      String errorQuestionIds, String phoenixStudentId,
                                      NewAPIObserver<List<TopicDetailEntity>> observer) {
        Map<String, String> parameter = ParameterMap.get()
                .put("errorQuestionIds", errorQuestionIds)
                .put("phoenixStudentId", phoenixStudentId)
                .build();
        APIManager.getApi(Apis.class).getTopicDetail(parameter)
                .compose(APIManager.io_main())
                .compose(transformer)
                .subscribe(observer);
    }

    public static void getTopicErrorList(LifecycleTransformer<BaseResult<ErrorTopicEntity>> transformer,
                                         String phoenixStudentId, NewAPIObserver<ErrorTopicEntity> observer) {
        // A single-key map, so the list is selected by student alone.
        Map<String, String> parameter = ParameterMap.get().put("phoenixStudentId", phoenixStudentId).build();
        APIManager.getApi(Apis.class).getTopicErrorList(parameter)
                .compose(APIManager.io_main())
                .compose(transformer)
                .subscribe(observer);

    }

    public static void getTopicDetailList(LifecycleTransformer<BaseResult<ErrorDetailEntity>> transformer,
                                          int pageNum, String pageSize, String phoenixStudentId,
                                          String subjectId, NewAPIObserver<ErrorDetailEntity> observer) {
        // pageNum arrives as an int and is turned into text, so 3 is sent as "3". pageSize is
        // already a string and is sent unchanged.
        Map<String, String> parameter = ParameterMap.get()
                .put("phoenixStudentId", phoenixStudentId)
                .put("subjectId", subjectId)
                .put("pageNum", pageNum + "")
                .put("pageSize", pageSize)
                .build();
        APIManager.getApi(Apis.class).getTopicDetailList(parameter)
                .compose(APIManager.io_main())
                .compose(transformer)
                .subscribe(observer);

    }

    public static void postTopicExport(LifecycleTransformer<BaseResult<ErrorExportEntity>> transformer,
                                       String phoenixStudentId, String subjectId, String subjectName,
                                       String type, NewAPIObserver<ErrorExportEntity> observer) {
        // subjectName and type are put into the map as given, with no check on their values in
        // this method.
        Map<String, String> parameter = ParameterMap.get()
                .put("phoenixStudentId", phoenixStudentId)
                .put("subjectId", subjectId)
                .put("subjectName", subjectName)
                .put("type", type)
                .build();
        APIManager.getApi(Apis.class).postTopicExport(parameter)
                .compose(APIManager.io_main())
                .compose(transformer)
                .subscribe(observer);

    }

    public static void postSendEmail(LifecycleTransformer<BaseResult> transformer,
                                     RequestBody requestBody, @Part MultipartBody.Part file,
                                     NewAPIObserver<BaseResult> observer) {
        // Unlike the map-based calls, it passes the token from APIManager as its own argument,
        // along with the caller's body and file part.
        APIManager.getApi(Apis.class).postSendEmail(APIManager.getToken(), requestBody, file)
                .compose(APIManager.io_main())
                .compose(transformer)
                .subscribe(observer);
    }

    public static void postErrorFilePath(LifecycleTransformer<BaseResult> transformer,
                                         String schoolName, String digest, String filePath,
                                         String studentId, String subjectName, NewAPIObserver<BaseResult> observer) {
        // This map uses the key studentId instead of phoenixStudentId, as getErrorMine does, while
        // the other list calls here use phoenixStudentId.
        Map<String, String> parameter = ParameterMap.get()
                .put("schoolName", schoolName)
                .put("digest", digest)
                .put("filePath", filePath)
                .put("studentId", studentId)
                .put("subjectName", subjectName)
                .build();
        APIManager.getApi(Apis.class).postErrorFilePath(parameter)
                .compose(APIManager.io_main())
                .compose(transformer)
                .subscribe(observer);

    }

    public static void getErrorMine(LifecycleTransformer<BaseResult<ErrorMineEntity>> transformer,
                                    String studentId, String subjectName, int pageNum,
                                    NewAPIObserver<ErrorMineEntity> observer) {
        // Page size is fixed at "20" here, while getTopicDetailList lets the caller set it. A
        // pageNum of 2 is sent as "2".
        Map<String, String> parameter = ParameterMap.get()
                .put("studentId", studentId)
                .put("subjectName", subjectName)
                .put("pageNum", pageNum + "")
                .put("pageSize", "20")
                .build();
        APIManager.getApi(Apis.class).getErrorMine(parameter)
                .compose(APIManager.io_main())
                .compose(transformer)
                .subscribe(observer);
    }

}
