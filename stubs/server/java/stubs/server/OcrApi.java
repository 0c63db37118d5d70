// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The real-name check. Reading an ID card from its pictures is the OCR vendor's work, not here: once both
 * uploaded pictures are in the bucket, the fields answered are those of the card that the data gives the
 * user ("idCard"). The confirmed number and name are kept on the user, who is then verified. It also
 * stands in for the OCR SDK's business check (a licence server): it always refuses.
 */
class OcrApi {

    static final String BUSINESS_STATUS = "/v1/ocr/business_status";

    private final OssApi oss;

    OcrApi(OssApi oss) {
        this.oss = oss;
    }

    /** idCardUrls: the two uploaded pictures' object keys, joined by a comma. */
    JsonElement recognise(Request request) {
        String[] keys = String.valueOf(request.param("idCardUrls")).split(",");
        if (keys.length != 2 || !oss.holds(keys[0]) || !oss.holds(keys[1])) {
            return Result.fail("400", "请上传身份证正反面照片");
        }
        JsonObject card = request.user.getAsJsonObject("idCard");
        if (card == null) {
            return Result.fail("400", "未能识别身份证信息");
        }
        return Result.ok(card);
    }

    JsonElement saveIdCard(Request request) {
        request.user.addProperty("idCardNo", request.param("idCardNo"));
        request.user.addProperty("idCardName", request.param("idCardName"));
        request.user.addProperty("isAuth", "1");
        return Result.ok(null);
    }

    void businessStatus(HttpExchange exchange) throws IOException {
        byte[] body = "business id is not authorised".getBytes(StandardCharsets.UTF_8);
        System.out.println("[stand-in server] " + exchange.getRequestMethod() + " " + BUSINESS_STATUS + " -> 403");
        exchange.sendResponseHeaders(403, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
