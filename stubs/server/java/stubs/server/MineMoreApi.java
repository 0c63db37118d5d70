// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mine tab's other screens: delivery addresses (area names from the app's own area file), the
 * courses a redeem code offers, the collection list, a news' detail and like (its page at
 * /news/&lt;id&gt;), the news search's hot words, common questions, the about and travel pages (at
 * /pages/&lt;name&gt;) and the timetables. The news and web pages are outside the sign and token checks,
 * as a web view opens them.
 */
class MineMoreApi {

    static final String NEWS_PREFIX = "/news/";
    static final String PAGE_PREFIX = "/pages/";
    /** The app's province, city and region picker data, read from the working dir (the project root). */
    static final String AREA_FILE = "src/main/assets/area2.json";
    private static final String[] ADDRESS_FIELDS = {"userName", "phone", "provinceNo", "cityNo", "regionNo", "detail"};
    /** The timetables' day keys, Monday first. */
    private static final String[] DAYS = {"mon", "tues", "wednes", "thurs", "fri", "satur", "sun"};

    private final Data data;
    private final JsonObject areas;

    MineMoreApi(Data data) {
        this.data = data;
        try {
            areas = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(AREA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The user's (userId) addresses with their area names. */
    JsonElement addresses(Request request) {
        if (!own(request, "userId")) {
            return Result.fail("PARAM_ERROR", "用户不符");
        }
        JsonArray answer = new JsonArray();
        for (JsonObject address : addressesOf(request.user)) {
            JsonObject item = new JsonObject();
            AccountApi.copy(address, item, "id", "userName", "phone", "provinceNo", "cityNo", "regionNo", "detail", "isDefault");
            List<String> names = areaNames(Data.str(address, "provinceNo"), Data.str(address, "cityNo"), Data.str(address, "regionNo"));
            item.addProperty("provinceName", names.get(0));
            item.addProperty("cityName", names.get(1));
            item.addProperty("regionName", names.get(2));
            answer.add(item);
        }
        return Result.ok(answer);
    }

    /** Adds an address of the user (userId) from the body's fields; isDefault "1" makes it his one default. */
    JsonElement addAddress(Request request) {
        if (!own(request, "userId")) {
            return Result.fail("PARAM_ERROR", "用户不符");
        }
        JsonObject address = new JsonObject();
        address.addProperty("id", data.nextId("addresses"));
        address.add("userId", request.user.get("id"));
        JsonElement failed = fill(request, address);
        if (failed != null) {
            return failed;
        }
        data.list("addresses").add(address);
        return Result.ok(null);
    }

    /** Replaces the fields of the user's address (id) with the body's. */
    JsonElement updateAddress(Request request) {
        JsonObject address = ownAddress(request);
        if (address == null) {
            return Result.fail("ADDRESS_NOT_EXISTS", "地址不存在");
        }
        JsonElement failed = fill(request, address);
        return failed != null ? failed : Result.ok(null);
    }

    /** Makes the user's address (id) his one default. */
    JsonElement setDefaultAddress(Request request) {
        JsonObject address = ownAddress(request);
        if (address == null) {
            return Result.fail("ADDRESS_NOT_EXISTS", "地址不存在");
        }
        clearDefault(request.user);
        address.addProperty("isDefault", 1);
        return Result.ok(null);
    }

    /** Deletes the user's address (id). */
    JsonElement deleteAddress(Request request) {
        JsonObject address = ownAddress(request);
        if (address == null) {
            return Result.fail("ADDRESS_NOT_EXISTS", "地址不存在");
        }
        data.list("addresses").remove(address);
        return Result.ok(null);
    }

    /**
     * The courses (id, courseType) of a redeem code (redeemCode) that the user (cuid, uuid) does not own yet
     * as userType; the code is checked as OrderApi.redeem checks it, with the same REDEEMCODE_ codes.
     */
    JsonElement redeemCourses(Request request) {
        if (!own(request, "cuid") || !Data.str(request.user, "uuid").equals(request.param("uuid"))) {
            return Result.fail("PARAM_ERROR", "用户不符");
        }
        JsonObject code = data.find("redeemCodes", "code", request.param("redeemCode"));
        String now = LocalDateTime.now().format(InformApi.TIME);
        if (code == null) {
            return Result.fail("REDEEMCODE_NOT_EXISTS", "兑换码不存在");
        }
        if (code.has("usedBy")) {
            return Result.fail("REDEEMCODE_IS_USERD", "兑换码已使用");
        }
        if (now.compareTo(Data.str(code, "validStart")) < 0) {
            return Result.fail("REDEEMCODE_IS_BEFORE", "兑换码未到使用时间");
        }
        if (now.compareTo(Data.str(code, "validEnd")) > 0) {
            return Result.fail("REDEEMCODE_IS_END", "兑换码已过期");
        }
        JsonArray courses = new JsonArray();
        boolean any = false;
        for (JsonElement id : code.getAsJsonArray("courseIds")) {
            JsonObject course = data.find("courses", "id", id.getAsString());
            any |= course != null;
            if (course != null && !owned(request, course)) {
                JsonObject item = new JsonObject();
                AccountApi.copy(course, item, "id", "courseType");
                courses.add(item);
            }
        }
        if (!any) {
            return Result.fail("REDEEMCODE_IS_NOCOURSE", "兑换码没有可兑换的课程");
        }
        return courses.size() == 0 ? Result.fail("REDEEMCODE_HAVA_FAMOUSCOURSE", "您已拥有该课程") : Result.ok(courses);
    }

    /** A page of the user's (userId) collected news (type 1) or courses (type 4), newest first. */
    JsonElement collections(Request request) {
        if (!own(request, "userId")) {
            return Result.fail("PARAM_ERROR", "用户不符");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.list("collections")) {
            JsonObject collected = element.getAsJsonObject();
            if (Data.str(collected, "userId").equals(Data.str(request.user, "id")) && Data.str(collected, "type").equals(request.param("type"))) {
                JsonObject row = "1".equals(request.param("type")) ? newsRow(Data.str(collected, "resourceId"))
                        : courseRow(Data.str(collected, "resourceId"));
                if (row != null) {
                    rows.add(0, row);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", FindApi.page(rows, request));
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /**
     * One news (newsid), read once more (showcount + 1): id, title, its page as detailUrl and shareUrl,
     * commentcount (its type 3 comments), iscomment, and whether the user (userid) likes and collected it.
     */
    JsonElement newsInfo(Request request) {
        if (request.param("userid") != null && !request.param("userid").equals(Data.str(request.user, "id"))) {
            return Result.fail("PARAM_ERROR", "用户不符");
        }
        JsonObject news = data.find("news", "id", request.param("newsid"));
        if (news == null) {
            return Result.fail("NEWS_NOT_EXISTS", "资讯不存在");
        }
        news.addProperty("showcount", news.get("showcount").getAsInt() + 1);
        String id = Data.str(news, "id");
        JsonObject item = new JsonObject();
        AccountApi.copy(news, item, "id", "title");
        String page = OssApi.fullUrl(data, request, NEWS_PREFIX + id);
        item.addProperty("detailUrl", page);
        item.addProperty("shareUrl", page);
        item.addProperty("commentcount", commentCount(id));
        item.addProperty("iscomment", 1);
        item.addProperty("myFabulousAccount", request.user != null && news.has("likedBy")
                && InformApi.has(news.getAsJsonArray("likedBy"), Data.str(request.user, "id")) ? 1 : 0);
        item.addProperty("myCollectionAccount", collected(request.user, "1", id) ? 1 : 0);
        JsonObject answer = new JsonObject();
        answer.add("news", item);
        return Result.ok(answer);
    }

    /** The user (userid) likes the news (newsid), or unlikes it when he liked it: praisecount follows. */
    JsonElement likeNews(Request request) {
        if (!own(request, "userid")) {
            return Result.fail("PARAM_ERROR", "用户不符");
        }
        JsonObject news = data.find("news", "id", request.param("newsid"));
        if (news == null) {
            return Result.fail("NEWS_NOT_EXISTS", "资讯不存在");
        }
        if (!news.has("likedBy")) {
            news.add("likedBy", new JsonArray());
        }
        JsonArray likedBy = news.getAsJsonArray("likedBy");
        int before = likedBy.size();
        for (int i = likedBy.size() - 1; i >= 0; i--) {
            if (likedBy.get(i).getAsString().equals(Data.str(request.user, "id"))) {
                likedBy.remove(i);
            }
        }
        if (likedBy.size() == before) {
            likedBy.add(request.user.get("id"));
        }
        news.addProperty("praisecount", news.get("praisecount").getAsInt() + likedBy.size() - before);
        return Result.ok(null);
    }

    /** The news search's hot words. */
    JsonElement hotWords(Request request) {
        return Result.ok(data.list("hotSearches"));
    }

    /** A page of the common questions: question, answer (HTML). */
    JsonElement questions(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.list("commonQuestions")) {
            JsonObject row = new JsonObject();
            AccountApi.copy(element.getAsJsonObject(), row, "question", "answer");
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", FindApi.page(rows, request));
        return Result.ok(answer);
    }

    /** url: the about page. */
    JsonElement aboutUs(Request request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("url", OssApi.fullUrl(data, request, PAGE_PREFIX + "about"));
        return Result.ok(answer);
    }

    /** The travel page's URL for the user (userId). */
    JsonElement travelUrl(Request request) {
        if (!own(request, "userId")) {
            return Result.fail("PARAM_ERROR", "用户不符");
        }
        return Result.ok(new JsonPrimitive(OssApi.fullUrl(data, request, PAGE_PREFIX + "travel")));
    }

    /**
     * The teacher's (token, userId) week: every period of his classes' timetables, by start time, with the
     * days his subject there is taught as &lt;day&gt;SubName and (Monday to Friday) &lt;day&gt;ClassName.
     */
    JsonElement teacherSchedule(Request request) {
        if (data.tokens.get(request.param("token")) != request.user || !own(request, "userId")) {
            return Result.fail("PARAM_ERROR", "用户不符");
        }
        JsonObject teacher = request.user.getAsJsonObject("teacher");
        Map<String, JsonObject> periods = new LinkedHashMap<>();
        for (JsonElement element : teacher == null ? new JsonArray() : teacher.getAsJsonArray("classes")) {
            String subName = Data.str(element.getAsJsonObject(), "subName");
            JsonObject cls = data.find("classes", "id", Data.str(element.getAsJsonObject(), "classId"));
            for (JsonObject row : periodsOf(Data.str(cls, "id"))) {
                JsonObject period = periods.computeIfAbsent(Data.str(row, "timeState") + Data.str(row, "startTime") + Data.str(row, "endTime"), key -> {
                    JsonObject item = new JsonObject();
                    AccountApi.copy(row, item, "timeState", "startTime", "endTime");
                    return item;
                });
                for (int day = 0; day < DAYS.length; day++) {
                    if (subName.equals(day(row, day))) {
                        period.addProperty(DAYS[day] + "SubName", subName);
                        if (day < 5) {
                            period.addProperty(DAYS[day] + "ClassName", Data.str(cls, "className"));
                        }
                    }
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>(periods.values());
        rows.sort(Comparator.comparing(row -> Data.str(row, "startTime")));
        JsonArray answer = new JsonArray();
        rows.forEach(answer::add);
        return Result.ok(answer);
    }

    /**
     * The class's (token, classId) timetable: scheduleInfo, its periods with each day's subject id (its place
     * in the data's subjects) and name; teacherInfo, its teachers (user id, subjectId, subName).
     */
    JsonElement classSchedule(Request request) {
        if (data.tokens.get(request.param("token")) != request.user) {
            return Result.fail("PARAM_ERROR", "用户不符");
        }
        JsonObject cls = data.find("classes", "id", request.param("classId"));
        if (cls == null) {
            return Result.fail("CLASS_NOT_EXISTS", "班级不存在");
        }
        String schoolId = Data.str(cls, "schoolId");
        JsonArray periods = new JsonArray();
        for (JsonObject row : periodsOf(Data.str(cls, "id"))) {
            JsonObject item = new JsonObject();
            AccountApi.copy(row, item, "timeState", "startTime", "endTime");
            for (int day = 0; day < DAYS.length; day++) {
                item.addProperty(DAYS[day], subjectId(schoolId, day(row, day)));
                item.addProperty(DAYS[day] + "SubName", day(row, day));
            }
            periods.add(item);
        }
        JsonArray teachers = new JsonArray();
        for (JsonElement element : data.list("users")) {
            JsonObject teacher = element.getAsJsonObject().getAsJsonObject("teacher");
            for (JsonElement taught : teacher == null ? new JsonArray() : teacher.getAsJsonArray("classes")) {
                if (Data.str(taught.getAsJsonObject(), "classId").equals(Data.str(cls, "id"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", Data.str(element.getAsJsonObject(), "id"));
                    item.addProperty("subjectId", subjectId(schoolId, Data.str(taught.getAsJsonObject(), "subName")));
                    item.addProperty("subName", Data.str(taught.getAsJsonObject(), "subName"));
                    teachers.add(item);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("scheduleInfo", periods);
        answer.add("teacherInfo", teachers);
        return Result.ok(answer);
    }

    /** GET /news/&lt;id&gt;: the news' title, time, first picture and text. */
    void newsPage(HttpExchange exchange) throws IOException {
        JsonObject news = data.find("news", "id", exchange.getRequestURI().getPath().substring(NEWS_PREFIX.length()));
        JsonArray pictures = news == null || !news.has("picList") ? new JsonArray() : news.getAsJsonArray("picList");
        send(exchange, news == null ? null : Data.str(news, "title"), news == null ? null : "<h3>" + html(Data.str(news, "title"))
                + "</h3><p>" + html(Data.str(news, "publishtime")) + "</p>"
                + (pictures.size() == 0 ? "" : "<img src=\"" + html(pictures.get(0).getAsString()) + "\" width=\"100%\">")
                + "<p>" + html(Data.str(news, "content")) + "</p>");
    }

    /** GET /pages/&lt;name&gt;: one of the data's pages (title, content HTML). */
    void page(HttpExchange exchange) throws IOException {
        JsonObject page = data.find("pages", "name", exchange.getRequestURI().getPath().substring(PAGE_PREFIX.length()));
        send(exchange, page == null ? null : Data.str(page, "title"), page == null ? null : Data.str(page, "content"));
    }

    /** A news as the collection list shows it, or null when it is gone. */
    private JsonObject newsRow(String id) {
        JsonObject news = data.find("news", "id", id);
        if (news == null) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("resourceId", id);
        row.add("title", news.get("title"));
        JsonArray pictures = news.has("picList") ? news.getAsJsonArray("picList") : new JsonArray();
        row.addProperty("uri", pictures.size() == 0 ? "" : pictures.get(0).getAsString());
        row.addProperty("isdel", "0");
        row.addProperty("publishtype", "1");
        row.addProperty("discusscount", commentCount(id));
        row.add("showcount", news.get("showcount"));
        return row;
    }

    /** A course as the collection list shows it, or null when it is gone. */
    private JsonObject courseRow(String id) {
        JsonObject course = data.find("courses", "id", id);
        if (course == null) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("resourceId", id);
        AccountApi.copy(course, row, "title", "courseType", "publishStatus");
        row.add("uri", course.get("img"));
        row.addProperty("isFree", Data.str(course, "isFree"));
        row.addProperty("status", "1");
        return row;
    }

    /** Sets the address's fields from the request (an absent one: ""); null, or the failure when its area is not in the area file. */
    private JsonElement fill(Request request, JsonObject address) {
        String provinceNo = orEmpty(request.param("provinceNo"));
        if (provinceNo.isEmpty() || areaNames(provinceNo, orEmpty(request.param("cityNo")), orEmpty(request.param("regionNo"))) == null) {
            return Result.fail("PARAM_ERROR", "所在地区不存在");
        }
        for (String key : ADDRESS_FIELDS) {
            address.addProperty(key, orEmpty(request.param(key)));
        }
        boolean isDefault = "1".equals(request.param("isDefault"));
        if (isDefault) {
            clearDefault(request.user);
        }
        address.addProperty("isDefault", isDefault ? 1 : 0);
        return null;
    }

    /** The names of the area numbers (province, city, region; "" for an absent one) in the area file; null when one is not there. */
    private List<String> areaNames(String... numbers) {
        List<String> names = new ArrayList<>();
        JsonObject level = areas;
        for (String number : numbers) {
            JsonElement area = number.isEmpty() ? null : level.get(number);
            if (area == null && !number.isEmpty()) {
                return null;
            }
            names.add(area == null ? "" : area.isJsonObject() ? Data.str(area.getAsJsonObject(), "name") : area.getAsString());
            level = area != null && area.isJsonObject() && area.getAsJsonObject().has("child")
                    ? area.getAsJsonObject().getAsJsonObject("child") : new JsonObject();
        }
        return names;
    }

    private List<JsonObject> addressesOf(JsonObject user) {
        List<JsonObject> addresses = new ArrayList<>();
        for (JsonElement element : data.list("addresses")) {
            if (Data.str(element.getAsJsonObject(), "userId").equals(Data.str(user, "id"))) {
                addresses.add(element.getAsJsonObject());
            }
        }
        return addresses;
    }

    /** The user's (userId) address of the request's id, or null. */
    private JsonObject ownAddress(Request request) {
        if (!own(request, "userId")) {
            return null;
        }
        for (JsonObject address : addressesOf(request.user)) {
            if (Data.str(address, "id").equals(request.param("id"))) {
                return address;
            }
        }
        return null;
    }

    private void clearDefault(JsonObject user) {
        for (JsonObject address : addressesOf(user)) {
            address.addProperty("isDefault", 0);
        }
    }

    /** True when the user has a paid order (2, 3, 4) of the course as the request's userType (when sent), as OrderApi.redeem counts it. */
    private boolean owned(Request request, JsonObject course) {
        String orderType = "1".equals(Data.str(course, "mode")) ? "2" : "3";
        for (JsonElement element : data.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (Data.str(order, "userId").equals(Data.str(request.user, "id")) && Data.str(order, "orderType").equals(orderType)
                    && Data.str(order, "goodsId").equals(Data.str(course, "id"))
                    && (request.param("userType") == null || request.param("userType").equals(Data.str(order, "userType")))
                    && Arrays.asList("2", "3", "4").contains(Data.str(order, "status"))) {
                return true;
            }
        }
        return false;
    }

    private boolean collected(JsonObject user, String type, String resourceId) {
        for (JsonElement element : data.list("collections")) {
            JsonObject item = element.getAsJsonObject();
            if (user != null && Data.str(item, "userId").equals(Data.str(user, "id")) && Data.str(item, "type").equals(type)
                    && Data.str(item, "resourceId").equals(resourceId)) {
                return true;
            }
        }
        return false;
    }

    /** How many news comments (type 3) the news has. */
    private int commentCount(String newsId) {
        int count = 0;
        for (JsonElement element : data.list("comments")) {
            JsonObject comment = element.getAsJsonObject();
            count += "3".equals(Data.str(comment, "type")) && newsId.equals(Data.str(comment, "resourceId")) ? 1 : 0;
        }
        return count;
    }

    /** The class's timetable rows in the data's classSchedules. */
    private List<JsonObject> periodsOf(String classId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.list("classSchedules")) {
            if (Data.str(element.getAsJsonObject(), "classId").equals(classId)) {
                rows.add(element.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The subject name of a row's day (0 Monday), "" when none. */
    private static String day(JsonObject row, int day) {
        JsonArray days = row.getAsJsonArray("days");
        return day < days.size() ? days.get(day).getAsString() : "";
    }

    /** The place (from 1) in the data's subjects of the school's subject of that name (as WorkApi numbers them); 0 when none. */
    private int subjectId(String schoolId, String subName) {
        JsonArray subjects = data.list("subjects");
        for (int i = 0; i < subjects.size(); i++) {
            JsonObject subject = subjects.get(i).getAsJsonObject();
            if (Data.str(subject, "schoolId").equals(schoolId) && Data.str(subject, "subName").equals(subName)) {
                return i + 1;
            }
        }
        return 0;
    }

    /** True when the request's parameter is the logged-in user's id. */
    private static boolean own(Request request, String name) {
        return Data.str(request.user, "id").equals(request.param(name));
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    /** Answers an HTML page of that title and body, or 404 when the title is null. */
    private static void send(HttpExchange exchange, String title, String body) throws IOException {
        int status = title == null ? 404 : 200;
        byte[] bytes = title == null ? new byte[0] : ("<!DOCTYPE html><html lang=\"zh-CN\"><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + html(title)
                + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        System.out.println("[stand-in server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(status, status == 200 ? bytes.length : -1);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
