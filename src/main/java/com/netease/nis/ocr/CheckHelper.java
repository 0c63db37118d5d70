/*
 * Checks a business id against a remote status service using hybrid encryption. The JSON request
 * is AES-encrypted under a fresh random key, that key is RSA-encrypted with the embedded public
 * key, and both are posted as form fields. The response's result field is AES-decrypted with the
 * same key. A status other than 1, any parsing or decryption exception, or an HTTP error is
 * reported through OcrScanner.notifyErrorCallback, which stops scanning. A valid id produces no
 * callback.
 */
package com.netease.nis.ocr;

import com.netease.nis.basesdk.EncryptUtil;
import com.netease.nis.basesdk.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class CheckHelper {
    private final String publicKey;

    private final static String OCR_VERIFY_ID_URL = "https://api.sdk-vendor.example/v1/ocr/business_status";

    /**
     * Held in a field because the response callback needs the same key to decrypt the result.
     */
    private String mRandomKey;

    private static final int SDK_TYPE = 1;

    public CheckHelper() {
        publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjZBIRMtccHrq2VXapzir50diR1uZrR/SHc/mHMvW7sCZ7Bw/VfJkgdYCaNyyLLiIuOGw/OxHiocw95qPayfiMJkkKSR+XUc5KKWQuFSHmw2LNmq9YPdVtsqAjAQ4Qe3XcN1WQnrSpLsLer0WFSI+h0riBnvR9y9kn25RlC/uCvEo0//4r340RgOC1XLr3OPE1Nxc4WbrTN8uEB0hZ6PtWAY0ZQ6X8G+EXecbWHIhgBi9LhKhsZmIx3u/O+z+Jqx54nGgNhxVawsHtUBblT/oUAJzO0NkvYU0zFZ2ses9VnXXo/QwoYqcwnLIcf7zrQg5nVLTNyVpPZAFNdF/WsYJLQIDAQAB";
    }

    public void verifyBusinessId(String businessId) throws Exception {
        JSONObject requestJson = new JSONObject();
        requestJson.put("businessKey", businessId);
        // 随机数
        requestJson.put("nonce", EncryptUtil.getRandomString(32));
        // 时间戳
        requestJson.put("timestamp", System.currentTimeMillis());
        // 版本号
        requestJson.put("version", "1.0.0");
        // SDK接入类型
        requestJson.put("sdkType", SDK_TYPE);

        // 随机key
        mRandomKey = EncryptUtil.getRandomString(16);
        // 将请求参数使用AES加密
        String encryptedData = EncryptUtil.AESEncrypt(requestJson.toString(), mRandomKey);
        // 将randomKey使用公钥加密
        String encryptKey = EncryptUtil.RSAEncrypt(mRandomKey, publicKey);
        // 组装上传到后台的字段
        HashMap<String, String> paramsMap = new HashMap<>();
        // "d" carries the encrypted request and "rk" the encrypted key.
        paramsMap.put("d", encryptedData);
        paramsMap.put("rk", encryptKey);

        HttpUtil.doPostRequestByForm(OCR_VERIFY_ID_URL, paramsMap, new HttpUtil.ResponseCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject responseJson = new JSONObject(response);
                    int code = responseJson.getInt("code");
                    // Codes other than 200 fall through with no callback of any kind.
                    if (code == 200) {
                        String result = responseJson.optString("result", "");
                        String decryptResult = EncryptUtil.AESDecrypt(result, mRandomKey);
                        JSONObject resultJson = new JSONObject(decryptResult);
                        // optInt gives 0 when status is missing, so a missing status is treated as
                        // an invalid id.
                        if (resultJson.optInt("status") != 1) {
                            OcrScanner.getInstance().notifyErrorCallback(0, "business id is invalidate");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception is reported with code 0 and the exception text.
                    OcrScanner.getInstance().notifyErrorCallback(0, e.toString());
                }
            }

            @Override
            public void onError(int statusCode, String errMsg) {
                // The HTTP status code and message are passed on to the listener unchanged.
                OcrScanner.getInstance().notifyErrorCallback(statusCode, errMsg);
            }
        });
    }
}
