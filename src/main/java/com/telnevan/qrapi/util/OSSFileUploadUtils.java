/*
 * Uploads local files to an object-storage bucket with temporary credentials: it first requests an
 * STS token from the app's API, then builds a client from that token and puts the file under a
 * freshly generated object key. The token fetch and the upload both finish off the main thread, so
 * each result is posted through a main-looper Handler before it reaches the caller's success or
 * fail callback. The single and batch entry points share the same token request and upload step.
 * The batch path fetches one token and reuses it for every file.
 */
package com.telnevan.qrapi.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pelrolio.library.utils.TLog;
import com.pelrolio.library.utils.UpdatePhotoUtils;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.AliTokenEntity;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class OSSFileUploadUtils {

    public interface UploadFileSuccessCallBack {
        /**
         * Receives the local absolute path and the generated object key, as passed in uploadALI.
         */
        void onSuccess(String filename, String url);
    }

    public interface UploadFileFailCallBack {
        void onFail(String errorMsg);
    }

    /**
     * Bound to the main looper so that posted callbacks run on the UI thread, whichever thread the
     * token or upload result arrives on.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 上传文件到阿里云oss(回调在主线程).
     */
    public static void uploadFileToOSS(final Context context, final LifecycleTransformer<BaseResult<AliTokenEntity>> transformer, final String functionType, final File file, final UploadFileSuccessCallBack onSuccess, final UploadFileFailCallBack onFail) {
        // The upload starts only once the token call succeeds; a failed token call reports through
        // onFail and no upload is attempted.
        getAliToken(transformer, new APIObserver<BaseResult<AliTokenEntity>>() {
            @Override
            public void onSuccess(BaseResult<AliTokenEntity> result) {
                uploadALI(functionType, context, result.data, file, onSuccess, onFail);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                // The observer runs on an IO thread (see getAliToken), so the message is handed
                // over to the main thread.
                handler.post(() -> onFail.onFail(throwable.message));
            }
        });
    }

    /**
     * 批量上传文件到阿里云oss(回调在主线程).
     */
    public static void batchUploadFileToOSS(final Context context, final LifecycleTransformer<BaseResult<AliTokenEntity>> transformer, final String functionType, final List<String> localFilePaths, final UploadFileSuccessCallBack onSuccess, final UploadFileFailCallBack onFail) {
        getAliToken(transformer, new APIObserver<BaseResult<AliTokenEntity>>() {
            @Override
            public void onSuccess(BaseResult<AliTokenEntity> result) {
                // Each path gets its own upload and its own callback, so onSuccess or onFail fires
                // once per file, not necessarily in list order; an empty list produces no callback
                // at all.
                for (String localFilePath : localFilePaths) {
                    uploadALI(functionType, context, result.data, new File(localFilePath), onSuccess, onFail);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                handler.post(() -> onFail.onFail(throwable.message));
            }
        });
    }

    private static void getAliToken(LifecycleTransformer<BaseResult<AliTokenEntity>> transformer, APIObserver<BaseResult<AliTokenEntity>> observer) {
        HashMap<String, String> map = new HashMap<>();
        // The API token is the only form field sent; the response supplies the bucket, endpoint
        // and temporary keys used in uploadALI.
        map.put("token", APIManager.getToken());
        // Subscription and observation both stay on the IO scheduler, which is why results are
        // posted to the handler; the lifecycle transformer can end the stream with the bound
        // lifecycle, and then no result may reach the observer.
        APIManager.getApi().getAliToken(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(transformer)
                .subscribe(observer);
    }

    private static void uploadALI(String functionType, Context context, AliTokenEntity data, File file, UploadFileSuccessCallBack onSuccess, UploadFileFailCallBack onFail) {
        // A new credential provider and client are built for every file, so the concurrency cap
        // set below applies per client, not across a batch.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(data.getAccessKeyId(), data.getAccessKeySecret(), data.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        // Timeouts are in milliseconds: 15 * 1000 = 15000 ms, i.e. 15 s for connecting and for
        // socket reads; a failed request is retried up to 2 more times.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        OSS oss = new OSSClient(context, data.getEndpoint(), credentialProvider, conf);
        // Key is the prefix derived from functionType followed by a UUID with its dashes removed,
        // 32 hex characters, so each upload gets a distinct key even for the same file.
        String objectKey = UpdatePhotoUtils.CommunityKey(functionType) + UUID.randomUUID().toString().replaceAll("-", "");

        PutObjectRequest put = new PutObjectRequest(data.getBucketName(), objectKey, file.getAbsolutePath());
        // Progress is only logged; it is not forwarded to the caller.
        put.setProgressCallback((request, currentSize, totalSize) -> TLog.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize));

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                // The second argument is the object key inside the bucket, not a full address.
                handler.post(() -> onSuccess.onSuccess(file.getAbsolutePath(), objectKey));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Either exception may be null, so each is checked before logging; the caller only
                // ever receives the fixed message below, never the cause.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    TLog.e("ErrorCode", serviceException.getErrorCode());
                    TLog.e("RequestId", serviceException.getRequestId());
                    TLog.e("HostId", serviceException.getHostId());
                    TLog.e("RawMessage", serviceException.getRawMessage());
                }
                handler.post(() -> onFail.onFail("图片上传失败！"));
            }

        });
    }
}
