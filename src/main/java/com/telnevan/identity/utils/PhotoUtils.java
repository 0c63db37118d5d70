/*
 * Opens a single-image picker and uploads a chosen file to Alibaba Cloud OSS. The two picker
 * methods differ only in whether the camera button appears, and both return through
 * onActivityResult with request code 188. uploadALI builds an OSS client from the temporary
 * credentials in an AliTokenEntity, uploads the file under a randomly generated key, and posts the
 * outcome to the main thread through the two abstract callback classes. getPhotoPath turns a full
 * http or https address into its path part without the leading slash.
 */
package com.telnevan.identity.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pelrolio.library.utils.TLog;
import com.pelrolio.library.utils.UpdatePhotoUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.telnevan.identity.R;
import com.telnevan.qrapi.been.AliTokenEntity;

import java.io.File;
import java.util.UUID;

public class PhotoUtils {

    /**
     * Opens the picker limited to images with exactly one selection, a camera button shown, no
     * crop, and compression for files of 100 KB or more; the activity receives the result in
     * onActivityResult with request code 188.
     */
    public static void toSelectPicture( Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)// 单选 or 多选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .setOutputCameraPath("/meschool")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .previewEggs(true)
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .forResult(188);//结果回调onActivityResult code
    }
    /**
     * Uses the same settings and the same request code 188 as toSelectPicture, except that the camera button is hidden.
     */
    public static void toSelectPictureWithoutTakePhoto( Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)// 单选 or 多选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .setOutputCameraPath("/meschool")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .previewEggs(true)
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * Each call builds a new client, so nothing is shared between uploads. The request is
     * asynchronous and the method returns before the upload finishes. Credentials, endpoint and
     * bucket all come from con, and mChoseFile is uploaded by its absolute path.
     */
    public static void uploadALI(String key,Context context, AliTokenEntity con, File mChoseFile, UploadFileSuccessRunnable uploadFileSuccessRunnable, UploadFileFailRunnable uploadFileFailRunnable) {
        /**如果需要自定义，配置如下代码**/
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(con.getAccessKeyId(), con.getAccessKeySecret(), con.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
// 连接超时，默认15秒
        conf.setConnectionTimeout(15 * 1000);
// socket超时，默认15秒
        conf.setSocketTimeout(15 * 1000);
// 最大并发请求数，默认5个
        conf.setMaxConcurrentRequest(5);
// 失败后最大重试次数，默认2次
        conf.setMaxErrorRetry(2);
        OSS oss = new OSSClient(context, con.getEndpoint(), credentialProvider, conf);
        // 构造上传请求。
        final String uuidPath=  UpdatePhotoUtils.CommunityKey(key) +  UUID.randomUUID().toString().replaceAll("-", "");
        // The object key is the CommunityKey prefix for key followed by a random UUID with its
        // hyphens removed (32 hex characters); this key, not a full address, is what onSuccess
        // receives.
        PutObjectRequest put = new PutObjectRequest(con.getBucketName(), uuidPath, mChoseFile.getAbsolutePath());
        // 异步上传时可以设置进度回调。
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                TLog.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Posting to the main looper makes onSuccess run on the main thread, where it can
                // touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFileSuccessRunnable.onSuccess(uuidPath);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    TLog.e("ErrorCode", serviceException.getErrorCode());
                    TLog.e("RequestId", serviceException.getRequestId());
                    TLog.e("HostId", serviceException.getHostId());
                    TLog.e("RawMessage", serviceException.getRawMessage());
                }
                // Whatever the kind of failure, the caller gets only this fixed message on the
                // main thread; the details go only to the log or stack trace.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFileFailRunnable.onFail("图片上传失败！");
                    }
                });

            }
        });

    }

    /**
     * 上传回调接口
     */
    public static abstract class UploadFileSuccessRunnable implements Runnable {
        /**
         * uploadALI calls only onSuccess, passing the uploaded object key; the empty run is not
         * called by it.
         */
        public abstract void onSuccess(String responseBody);

        @Override
        public void run() {

        }
    }

    /**
     * 网络请求失败回调接口
     */
    public static abstract class UploadFileFailRunnable implements Runnable {
        /**
         * uploadALI calls only onFail, always with the same fixed message.
         */
        public abstract void onFail(String msg);

        @Override
        public void run() {

        }
    }

    /**
     * Only strings starting with "http" are changed, and other strings come back unchanged; a null
     * argument throws NullPointerException.
     */
    public static String getPhotoPath(String photoPath){
        if(photoPath.startsWith("https")||photoPath.startsWith("http")){
            // 去掉查询参数（如有）
            int queryIndex = photoPath.lastIndexOf("?");
            if (queryIndex >= 0) {
                photoPath = photoPath.substring(0, queryIndex);
            }
             // Searching for "/" from index 8 skips past the scheme and finds the slash that ends
             // the host; e.g. for an https address with path /a/b.jpg and query ?x=1, the query is
             // cut first and the result is a/b.jpg. With no slash after the host, indexOf returns
             // -1 and substring(0) keeps the whole string.
             photoPath= photoPath.substring(photoPath.indexOf("/",8)+1);
        }
        return photoPath;
    }
}
