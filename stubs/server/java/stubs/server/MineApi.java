// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** The user's credit and daily sign-in (mine tab), the heartbeat and the uploaded app events. */
class MineApi {

    static final String SIGN_IN = "每日签到";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Data data;

    MineApi(Data data) {
        this.data = data;
    }

    /** integral: the user's credit as text; sign: whether the user signed in today. */
    JsonElement credit(Request request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("integral", String.valueOf(credit(request.user)));
        answer.addProperty("sign", signedToday(request.user));
        return Result.ok(answer);
    }

    /** Once a day: adds the data's signInCredit to the user's credit and logs it; the data is the credit added, as text. */
    JsonElement signIn(Request request) {
        if (signedToday(request.user)) {
            return Result.fail("ALREADY_SIGNED", "今日已签到");
        }
        int added = data.root.get("signInCredit").getAsInt();
        request.user.addProperty("credit", credit(request.user) + added);
        JsonObject log = new JsonObject();
        log.addProperty("createTime", LocalDateTime.now().format(TIME));
        log.addProperty("userBehavior", SIGN_IN);
        log.addProperty("increNum", added);
        creditLog(request.user).add(log);
        return Result.ok(new JsonPrimitive(String.valueOf(added)));
    }

    /** A page of the user's credit records, newest first. */
    JsonElement creditLog(Request request) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : creditLog(request.user)) {
            records.add(0, element.getAsJsonObject());
        }
        JsonObject answer = new JsonObject();
        answer.add("list", FindApi.page(records, request));
        return Result.ok(answer);
    }

    /** Records the heartbeat (uuid, user id, time) in the data's onlineUsers. */
    JsonElement heartbeat(Request request) {
        JsonObject beat = new JsonObject();
        beat.addProperty("uuid", request.param("uuid"));
        beat.add("userId", request.user.get("id"));
        beat.addProperty("time", LocalDateTime.now().format(TIME));
        data.list("onlineUsers").add(beat);
        return Result.ok(null);
    }

    /** Keeps the body's list of app events in the data's events. */
    JsonElement events(Request request) {
        data.list("events").addAll(request.body.getAsJsonArray("list"));
        return Result.ok(null);
    }

    private static int credit(JsonObject user) {
        return user.has("credit") ? user.get("credit").getAsInt() : 0;
    }

    private static JsonArray creditLog(JsonObject user) {
        if (!user.has("creditLog")) {
            user.add("creditLog", new JsonArray());
        }
        return user.getAsJsonArray("creditLog");
    }

    private static boolean signedToday(JsonObject user) {
        String today = LocalDate.now().toString();
        for (JsonElement element : creditLog(user)) {
            JsonObject log = element.getAsJsonObject();
            if (SIGN_IN.equals(Data.str(log, "userBehavior")) && Data.str(log, "createTime").startsWith(today)) {
                return true;
            }
        }
        return false;
    }
}
