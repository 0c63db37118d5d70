package com.telnevan.meschool.ocr;

import android.content.Intent;

import com.google.gson.Gson;
import com.pelrolio.library.utils.ToastUtils;
import com.telnevan.meschool.present.FindService;
import com.telnevan.qrapi.been.AuthenticationInfoEntity;
import com.telnevan.qrapi.subscribe.NewAPIObserver;

/**
 * Requests of the real-name check: the OCR of the uploaded ID card pictures, then saving the
 * confirmed name and ID number.
 */
public class OcrPresent {

    /**
     * Asks the server to read the two uploaded sides (their URLs, front first, joined by a comma)
     * and opens the result screen with what it read.
     */
    public static void getOcrInfo(final AuthenticationActivity activity, String frontalPicUrl, String backPicUrl) {
        activity.showLoad();
        FindService.postAuthentication(frontalPicUrl + "," + backPicUrl, new NewAPIObserver<AuthenticationInfoEntity>() {
            @Override
            public void onSuccess(String code, String msg, AuthenticationInfoEntity data) {
                activity.hideLoad();
                Intent intent = new Intent(activity, AuthenticationResultActivity.class);
                intent.putExtra("authenticationInfoEntity", new Gson().toJson(data));
                activity.startActivity(intent);
            }

            @Override
            public void onError(String code, String msg) {
                activity.hideLoad();
                ToastUtils.errorToast(activity, msg);
            }
        });
    }

    /**
     * Saves the confirmed ID number and name, then goes back to the capture screen, which starts
     * empty again.
     */
    public static void postInfo(final AuthenticationResultActivity activity, String idCardNo, String idCardName) {
        activity.showLoad();
        FindService.postAuthenticationInfo(idCardNo, idCardName, new NewAPIObserver<AuthenticationInfoEntity>() {
            @Override
            public void onSuccess(String code, String msg, AuthenticationInfoEntity data) {
                activity.hideLoad();
                ToastUtils.successToast(activity, "认证成功");
                Intent intent = new Intent(activity, AuthenticationActivity.class);
                intent.putExtra("from_result_activity", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
            }

            @Override
            public void onError(String code, String msg) {
                activity.hideLoad();
                ToastUtils.errorToast(activity, msg);
            }
        });
    }
}
