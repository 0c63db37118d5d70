// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/** The start's and the home screen's endpoints: banners, the app theme, the version check, the class circle dot. */
class HomeApi {

    private final Data data;

    HomeApi(Data data) {
        this.data = data;
    }

    /** The banners of one area (areaCode: 1 news, 2 launch, 3 home, 4 home advert, 5 course, 6 activity). */
    JsonElement banners(Request request) {
        JsonArray banners = new JsonArray();
        for (JsonElement element : data.list("banners")) {
            if (Data.str(element.getAsJsonObject(), "areaCode").equals(request.param("areaCode"))) {
                banners.add(element);
            }
        }
        return Result.ok(ServedFiles.absolute(request, banners));
    }

    /** The teacher's and the student's theme: tab bar menus, home background, theme banners and the function grid. */
    JsonElement theme(Request request) {
        return Result.ok(ServedFiles.absolute(request, data.root.get("theme")));
    }

    /**
     * isNeedUpdate "0" when the data holds no higher versionCode of the asked type than the app's;
     * else "1", or "2" when one of the newer versions is forced, with the newest one's tip, notes and URL.
     */
    JsonElement version(Request request) {
        long current = Long.parseLong(request.param("version"));
        JsonObject newest = null;
        boolean force = false;
        for (JsonElement element : data.list("versions")) {
            JsonObject version = element.getAsJsonObject();
            long code = version.get("versionCode").getAsLong();
            if (!Data.str(version, "type").equals(request.param("type")) || code <= current) {
                continue;
            }
            force |= version.get("force").getAsBoolean();
            if (newest == null || code > newest.get("versionCode").getAsLong()) {
                newest = version;
            }
        }
        JsonObject answer = new JsonObject();
        if (newest == null) {
            answer.addProperty("isNeedUpdate", "0");
            return Result.ok(answer);
        }
        answer.addProperty("isNeedUpdate", force ? "2" : "1");
        answer.addProperty("tip", Data.str(newest, "tip"));
        answer.addProperty("content", Data.str(newest, "content"));
        answer.add("url", ServedFiles.absolute(request, newest.get("url")));
        return Result.ok(answer);
    }

    /**
     * result: how many class circle posts of the identity's classes (a teacher's classes, or the
     * child's classId) others wrote and the user has not read yet.
     */
    JsonElement classCircleStatus(Request request) {
        long me = request.user.get("id").getAsLong();
        Set<String> classIds = new HashSet<>();
        JsonObject teacher = request.user.getAsJsonObject("teacher");
        if ("3".equals(request.param("identify")) && teacher != null) {
            for (JsonElement element : teacher.getAsJsonArray("classes")) {
                classIds.add(Data.str(element.getAsJsonObject(), "classId"));
            }
        } else if (request.param("classId") != null) {
            classIds.add(request.param("classId"));
        }
        int unread = 0;
        for (JsonElement element : data.list("classCircles")) {
            JsonObject post = element.getAsJsonObject();
            if (classIds.contains(Data.str(post, "classId")) && post.get("userId").getAsLong() != me
                    && !FindApi.contains(post.getAsJsonArray("readBy"), me)) {
                unread++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", unread);
        return Result.ok(answer);
    }
}
