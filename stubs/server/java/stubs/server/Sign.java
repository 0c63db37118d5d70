// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonElement;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/** Checks the "sign" that the app's EncryptionInteceptor adds, computed the same way. */
final class Sign {

    private static final String SALT = "YOUR_SIGN_SALT";

    private Sign() {
    }

    /**
     * A JSON object body is signed by its first-level plain values, an empty body by the query;
     * any other body (form, multipart) passes the interceptor unsigned.
     */
    static boolean check(Request request) {
        TreeMap<String, String> values = new TreeMap<>();
        String sign;
        if (request.body != null) {
            for (Map.Entry<String, JsonElement> entry : request.body.entrySet()) {
                if (entry.getValue().isJsonPrimitive()) {
                    values.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
            sign = values.remove("sign");
        } else if (request.rawBody.isEmpty()) {
            values.putAll(request.query);
            sign = values.remove("sign");
        } else {
            return true;
        }
        String timestamp = request.header("timestamp");
        if (sign == null || timestamp == null) {
            return false;
        }
        values.put("timestamp", timestamp);
        StringBuilder sb = new StringBuilder(SALT);
        String separator = "";
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getValue().isEmpty()) {
                continue;
            }
            sb.append(separator).append(entry.getKey()).append("=").append(entry.getValue());
            separator = "&";
        }
        return sign.equals(md5(sb.toString()));
    }

    /** Upper-case hex MD5 of the string's bytes in the platform charset, as the app hashes it. */
    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
