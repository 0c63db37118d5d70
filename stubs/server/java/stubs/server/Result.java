// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/** The app's BaseResult answer: {"code", "msg", "data"}. */
final class Result {

    private Result() {
    }

    static JsonObject ok(JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", "200");
        result.addProperty("msg", "成功");
        result.add("data", data == null ? JsonNull.INSTANCE : data);
        return result;
    }

    static JsonObject fail(String code, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        result.add("data", JsonNull.INSTANCE);
        return result;
    }
}
