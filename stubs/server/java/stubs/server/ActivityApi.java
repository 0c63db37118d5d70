// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The activities' content: the classify tabs, an activity's detail (with the user's collect mark,
 * its comments' score, the related activities and its page at /activity/&lt;id&gt;, outside the sign
 * and token checks, as a web view opens it), and its ticket types and tickets for the sign-up screen.
 * Collecting (CourseApi.collect) and comments (CourseApi, type 2) are shared with the courses.
 */
class ActivityApi {

    static final String PAGE_PREFIX = "/activity/";
    /** The collect type of an activity. */
    private static final String ACTIVITY_TYPE = "3";

    private final Data data;

    ActivityApi(Data data) {
        this.data = data;
    }

    /** The activity classifies (id, name); hasActivity "1" keeps those that some activity's activityType names. */
    JsonElement classifies(Request request) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.list("activityClassifies")) {
            JsonObject classify = element.getAsJsonObject();
            if (!"1".equals(request.param("hasActivity")) || data.find("activities", "activityType", Data.str(classify, "id")) != null) {
                list.add(classify);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return Result.ok(answer);
    }

    /**
     * The activity (activityId) as the detail screen reads it: isCollection 1 when the logged-in user
     * collected it; commentStar (average, "0" without comments) and satisfaction (share of 4 and 5 stars)
     * from its comments (type 2); relationActivityList: the other activities of its activityType.
     */
    JsonElement detail(Request request) {
        JsonObject activity = data.find("activities", "id", request.param("activityId"));
        if (activity == null) {
            return Result.fail("ACTIVITY_NOT_EXISTS", "活动不存在");
        }
        JsonObject answer = new JsonObject();
        AccountApi.copy(activity, answer, "id", "title", "coverImg", "imgList", "details", "activityLabel", "refundType",
                "hostProvinceName", "hostCityName", "hostRegionName", "hostStreetAddress", "hostDetailedAddress", "lat", "lng",
                "phoneNumber", "fixedTelephoneNumber", "lowestPrice", "higestPrice", "originalPrice", "showCount",
                "enterStartTime", "enterEndTime", "bsBusinessActivityTimes");
        String page = OssApi.fullUrl(data, request, PAGE_PREFIX + Data.str(activity, "id"));
        answer.addProperty("activityDetailUrl", page);
        answer.addProperty("activityShareUrl", page);
        answer.addProperty("isCollection", request.user != null && collection(request.user, ACTIVITY_TYPE, Data.str(activity, "id")) != null ? 1 : 0);
        int count = 0;
        int good = 0;
        double stars = 0;
        for (JsonElement element : data.list("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if ("2".equals(Data.str(comment, "type")) && Data.str(comment, "resourceId").equals(Data.str(activity, "id"))
                    && !Data.str(comment, "commentStar").isEmpty()) {
                double star = Double.parseDouble(Data.str(comment, "commentStar"));
                count++;
                good += star >= 4 ? 1 : 0;
                stars += star;
            }
        }
        answer.addProperty("commentStar", count == 0 ? "0" : String.valueOf(Math.round(stars * 10 / count) / 10.0));
        answer.addProperty("satisfaction", count == 0 ? "" : Math.round(good * 100.0 / count) + "%");
        JsonArray related = new JsonArray();
        for (JsonElement element : data.list("activities")) {
            JsonObject other = element.getAsJsonObject();
            if (other != activity && Data.str(other, "activityType").equals(Data.str(activity, "activityType"))) {
                JsonObject item = new JsonObject();
                AccountApi.copy(other, item, "id", "title", "coverImg", "lowestPrice", "higestPrice", "showCount");
                related.add(item);
            }
        }
        answer.add("relationActivityList", related);
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /** The ticket types (id, content) of the activity (activityId) for one of its times (timeId, when sent). */
    JsonElement ticketTypes(Request request) {
        JsonArray answer = new JsonArray();
        for (JsonObject type : of("activityTicketTypes", request)) {
            JsonObject item = new JsonObject();
            AccountApi.copy(type, item, "id", "content");
            answer.add(item);
        }
        return Result.ok(answer);
    }

    /** The tickets of the activity (activityId) for a time (timeId) and a ticket type (typeId), each when sent. */
    JsonElement tickets(Request request) {
        JsonArray answer = new JsonArray();
        for (JsonObject ticket : of("activityTickets", request)) {
            if (request.param("typeId") == null || request.param("typeId").equals(Data.str(ticket, "typeId"))) {
                JsonObject item = new JsonObject();
                AccountApi.copy(ticket, item, "id", "type", "presentPrice", "originalPrice", "isSeasonTicket", "seatNum",
                        "refundType", "delayRefundTime", "limitNum", "seasonTicketNum");
                answer.add(item);
            }
        }
        return Result.ok(answer);
    }

    /** GET /activity/&lt;id&gt;: the activity's title and details (HTML). */
    void page(HttpExchange exchange) throws IOException {
        JsonObject activity = data.find("activities", "id", exchange.getRequestURI().getPath().substring(PAGE_PREFIX.length()));
        int status = activity == null ? 404 : 200;
        byte[] bytes = activity == null ? new byte[0] : ("<!DOCTYPE html><html lang=\"zh-CN\"><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + html(Data.str(activity, "title"))
                + "</title></head><body>" + Data.str(activity, "details") + "</body></html>").getBytes(StandardCharsets.UTF_8);
        System.out.println("[stand-in server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(status, status == 200 ? bytes.length : -1);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The user's collection of this type and resource id, or null. */
    private JsonObject collection(JsonObject user, String type, String resourceId) {
        for (JsonElement element : data.list("collections")) {
            JsonObject collection = element.getAsJsonObject();
            if (Data.str(collection, "userId").equals(Data.str(user, "id")) && Data.str(collection, "type").equals(type)
                    && Data.str(collection, "resourceId").equals(resourceId)) {
                return collection;
            }
        }
        return null;
    }

    /** The items of a list that belong to the activity (activityId) and, when timeId is sent, to that time. */
    private List<JsonObject> of(String list, Request request) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : data.list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (Data.str(item, "activityId").equals(request.param("activityId"))
                    && (request.param("timeId") == null || request.param("timeId").equals(Data.str(item, "timeId")))) {
                items.add(item);
            }
        }
        return items;
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
