// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.UUID;

/**
 * The shop's login (the shop host, a form post by password or SMS code answered with the shop's own {"token"}) and the
 * distribution service (the distribution host): its entries and the user's distribution status.
 */
class ShopApi {

    private final Data data;

    ShopApi(Data data) {
        this.data = data;
    }

    /**
     * Shop login by account (username) and password: a new shop token, kept in shopSessions with the
     * user's id.
     */
    JsonElement login(Request request) throws IOException {
        JsonObject user = user(request);
        if (user == null || !Data.str(user, "password").equals(request.form("password"))) {
            return refusal("PASSWORD_ERROR", "账号或密码错误");
        }
        return session(user);
    }

    /** Shop login by account (username) and the code last sent to its phone (verifyCode), checked as the app's own SMS login checks it. */
    JsonElement loginSmsCode(Request request) throws IOException {
        JsonObject user = user(request);
        if (user == null || !data.useShopCode(Data.str(user, "phone"), request.form("verifyCode"))) {
            return refusal("VERIFY_CODE_ERROR", "验证码错误");
        }
        return session(user);
    }

    private JsonObject user(Request request) throws IOException {
        JsonObject user = data.find("users", "account", request.form("username"));
        return user != null ? user : data.find("users", "phone", request.form("username"));
    }

    private static JsonObject refusal(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", message);
        return answer;
    }

    private JsonObject session(JsonObject user) {
        JsonObject session = new JsonObject();
        session.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        session.add("userId", user.get("id"));
        data.list("shopSessions").add(session);
        JsonObject answer = new JsonObject();
        answer.add("token", session.get("token"));
        return answer;
    }

    /**
     * The distribution entries (distSystems); the user (otherUserId) gets a record in distUsers on
     * his first ask (status -1: no application), and his account, picture, phone and name are kept.
     */
    JsonElement systems(Request request) {
        String userId = request.param("otherUserId");
        if (userId == null || userId.isEmpty()) {
            return Result.fail("PARAM_ERROR", "用户不能为空");
        }
        JsonObject distUser = data.find("distUsers", "otherUserId", userId);
        if (distUser == null) {
            distUser = new JsonObject();
            distUser.addProperty("otherUserId", Long.parseLong(userId));
            distUser.addProperty("userType", 0);
            distUser.addProperty("status", -1);
            distUser.addProperty("rejectReason", "");
            distUser.addProperty("delReason", "");
            distUser.addProperty("inviteCode", "");
            data.list("distUsers").add(distUser);
        }
        for (String key : new String[]{"account", "img", "phone", "userName"}) {
            distUser.addProperty(key, request.param(key));
        }
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.list("distSystems")) {
            JsonObject item = new JsonObject();
            AccountApi.copy(element.getAsJsonObject(), item, "synCode", "synUrl");
            answer.add(item);
        }
        return Result.ok(answer);
    }

    /** The user's (otherUserId) distribution status, from his record in distUsers. */
    JsonElement userInfo(Request request) {
        JsonObject distUser = data.find("distUsers", "otherUserId", request.param("otherUserId"));
        if (distUser == null) {
            return Result.fail("PARAM_ERROR", "用户不存在");
        }
        JsonObject answer = new JsonObject();
        AccountApi.copy(distUser, answer, "userType", "status", "rejectReason", "delReason", "inviteCode");
        return Result.ok(answer);
    }
}
