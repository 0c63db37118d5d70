// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** News, activities and courses as the home screen and the discover tab list them. */
class FindApi {

    private final Data data;

    FindApi(Data data) {
        this.data = data;
    }

    /** The news marked hot, for the home screen's education hotspots. */
    JsonElement hotNews(Request request) {
        JsonArray hot = new JsonArray();
        for (JsonElement element : data.list("news")) {
            if (element.getAsJsonObject().has("hot") && element.getAsJsonObject().get("hot").getAsBoolean()) {
                hot.add(element);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", hot);
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /** A page of the news, filtered by column (0: every column), classification and a keyword in the title: {"list": {"list": [...]}}. */
    JsonElement newsList(Request request) {
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement element : data.list("news")) {
            JsonObject item = element.getAsJsonObject();
            if (("0".equals(request.param("columnid")) || matches(item, "columnId", request.param("columnid"))) && matches(item, "classifyId", request.param("classifyid"))
                    && titleHas(item, request.param("keyWord"))) {
                news.add(item);
            }
        }
        JsonObject inner = new JsonObject();
        inner.add("list", page(news, request));
        JsonObject answer = new JsonObject();
        answer.add("list", inner);
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /** A page of the activities, filtered by activity type, a keyword in the title and an institution's businessType and businessId. */
    JsonElement activities(Request request) {
        List<JsonObject> activities = new ArrayList<>();
        for (JsonElement element : data.list("activities")) {
            JsonObject item = element.getAsJsonObject();
            if (matches(item, "activityType", request.param("activityType")) && titleHas(item, request.param("keyWord"))
                    && ofBusiness(item, request)) {
                activities.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", page(activities, request));
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /**
     * A page of the courses: courseType asks for online (1) or offline (2) ones (the course's "mode"),
     * isDefault "1" for the home screen's picks, type for a course type, keyWord or keyWords in the title,
     * businessType and businessId for an institution's courses.
     */
    JsonElement courses(Request request) {
        String keyWord = request.param("keyWord") != null ? request.param("keyWord") : request.param("keyWords");
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement element : data.list("courses")) {
            JsonObject item = element.getAsJsonObject();
            if (matches(item, "mode", request.param("courseType")) && matches(item, "isDefault", request.param("isDefault"))
                    && matches(item, "typeId", request.param("type")) && titleHas(item, keyWord) && ofBusiness(item, request)) {
                courses.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", page(courses, request));
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /** The course types (id, name) the course screens offer as menus. */
    JsonElement courseTypes(Request request) {
        return Result.ok(data.list("courseTypes"));
    }

    /** The page that pageNum and pageSize (1 and 20 when absent) pick from the items. */
    static JsonArray page(List<JsonObject> items, Request request) {
        int pageNum = request.param("pageNum") != null ? Integer.parseInt(request.param("pageNum")) : 1;
        int pageSize = request.param("pageSize") != null ? Integer.parseInt(request.param("pageSize")) : 20;
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(items.size(), pageNum * pageSize); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** That page as the answer {"list": [...]}, with its /files/ links and icons as full URLs. */
    static JsonElement listPage(Request request, List<JsonObject> items) {
        JsonObject answer = new JsonObject();
        answer.add("list", page(items, request));
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /** An absent filter matches everything; else the item's value must be the same text. */
    static boolean matches(JsonObject item, String key, String filter) {
        return filter == null || filter.equals(Data.str(item, key));
    }

    /** True when the array (may be null) holds this number. */
    static boolean contains(JsonArray array, long value) {
        if (array != null) {
            for (JsonElement element : array) {
                if (element.getAsLong() == value) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when the request's businessType and businessId (each when sent) are the item's. */
    private static boolean ofBusiness(JsonObject item, Request request) {
        return matches(item, "businessType", request.param("businessType")) && matches(item, "businessId", request.param("businessId"));
    }

    private static boolean titleHas(JsonObject item, String keyWord) {
        return keyWord == null || Data.str(item, "title").contains(keyWord);
    }
}
