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
import java.util.Arrays;
import java.util.List;

/**
 * The showcase of schools and institutions (an institution is a school of category 3): the lists and
 * search, the recommended schools, banners, showcase teachers, honours and a school's news (with its
 * page at /school-news/&lt;id&gt;, outside the sign and token checks, as a web view opens it).
 * A school's details are IdentityApi.schoolInfo's; an institution's courses and activities are
 * FindApi's lists (businessType 4, businessId).
 */
class BrandApi {

    static final String NEWS_PREFIX = "/school-news/";
    /** The recommended lists by school type: 1 kindergarten, 2 primary, 3 middle school. */
    private static final String[] RECOMMENDED = {"kindergartenList", "primarySchoolList", "middleSchoolList"};

    private final Data data;

    BrandApi(Data data) {
        this.data = data;
    }

    /**
     * A page of the schools whose category is one of category's ("1,2": public and private schools,
     * "3": institutions), of the school type when type is sent (1 kindergarten, 2 primary, any other
     * value middle school), in provinceNo and cityNo when sent, with keyWord in the name.
     */
    JsonElement schools(Request request) {
        String category = request.param("category");
        String type = request.param("type");
        String keyWord = request.param("keyWord");
        List<JsonObject> schools = new ArrayList<>();
        for (JsonElement element : data.list("schools")) {
            JsonObject school = element.getAsJsonObject();
            if ((category == null || Arrays.asList(category.split(",")).contains(Data.str(school, "category")))
                    && (type == null || type(type).equals(Data.str(school, "type")))
                    && FindApi.matches(school, "provinceNo", request.param("provinceNo")) && FindApi.matches(school, "cityNo", request.param("cityNo"))
                    && (keyWord == null || Data.str(school, "name").contains(keyWord))) {
                JsonObject item = new JsonObject();
                AccountApi.copy(school, item, "id", "name", "schoolImg", "address", "introduce");
                schools.add(item);
            }
        }
        return FindApi.listPage(request, schools);
    }

    /** The public and private schools (category 1, 2) by type: kindergartenList, primarySchoolList, middleSchoolList. */
    JsonElement recommended(Request request) {
        JsonObject answer = new JsonObject();
        for (String list : RECOMMENDED) {
            answer.add(list, new JsonArray());
        }
        for (JsonElement element : data.list("schools")) {
            JsonObject school = element.getAsJsonObject();
            if (Arrays.asList("1", "2").contains(Data.str(school, "category"))) {
                JsonObject item = new JsonObject();
                AccountApi.copy(school, item, "id", "name", "schoolImg");
                answer.getAsJsonArray(RECOMMENDED[Integer.parseInt(type(Data.str(school, "type"))) - 1]).add(item);
            }
        }
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /** The school's (schoolId) banner pictures as bannerList, null when it has none. */
    JsonElement banner(Request request) {
        JsonObject school = data.find("schools", "id", request.param("schoolId"));
        if (school == null) {
            return Result.fail("1001", "学校不存在");
        }
        JsonObject answer = new JsonObject();
        answer.add("bannerList", school.get("bannerList"));
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /** A page of the school's (schoolId) showcase teachers: id, teacherName, imgUrl, detail. */
    JsonElement teachers(Request request) {
        List<JsonObject> teachers = new ArrayList<>();
        for (JsonObject teacher : of("schoolTeachers", request.param("schoolId"))) {
            JsonObject item = new JsonObject();
            AccountApi.copy(teacher, item, "id", "teacherName", "imgUrl", "detail");
            teachers.add(item);
        }
        return FindApi.listPage(request, teachers);
    }

    /** One showcase teacher (id) with his teacherExperienceList (title, content; an empty list when none). */
    JsonElement teacher(Request request) {
        JsonObject teacher = data.find("schoolTeachers", "id", request.param("id"));
        if (teacher == null) {
            return Result.fail("TEACHER_NOT_EXISTS", "老师不存在");
        }
        JsonObject answer = new JsonObject();
        AccountApi.copy(teacher, answer, "teacherName", "imgUrl", "detail");
        answer.add("teacherExperienceList", teacher.has("teacherExperienceList") ? teacher.get("teacherExperienceList") : new JsonArray());
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /** A page of the school's (schoolId) honours: name, pic, introduce. */
    JsonElement honors(Request request) {
        List<JsonObject> honors = new ArrayList<>();
        for (JsonObject honor : of("honors", request.param("schoolId"))) {
            JsonObject item = new JsonObject();
            AccountApi.copy(honor, item, "name", "pic", "introduce");
            honors.add(item);
        }
        return FindApi.listPage(request, honors);
    }

    /** The school's (schoolId) news classifies: id, content. */
    JsonElement newsClassifies(Request request) {
        JsonArray answer = new JsonArray();
        for (JsonObject classify : of("schoolNewsClassifies", request.param("schoolId"))) {
            JsonObject item = new JsonObject();
            AccountApi.copy(classify, item, "id", "content");
            answer.add(item);
        }
        return Result.ok(answer);
    }

    /** A page of the school's (schoolId) news of a classify (classifyId; "-1" or absent: all): id, title, pic, showCount. */
    JsonElement newsList(Request request) {
        String classifyId = request.param("classifyId");
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject item : of("schoolNews", request.param("schoolId"))) {
            if (classifyId == null || "-1".equals(classifyId) || classifyId.equals(Data.str(item, "classifyId"))) {
                JsonObject row = new JsonObject();
                AccountApi.copy(item, row, "id", "title", "pic", "showCount");
                news.add(row);
            }
        }
        return FindApi.listPage(request, news);
    }

    /** One school news (id), read once more (showCount + 1): title, content, and its page as detailUrl and shareUrl. */
    JsonElement news(Request request) {
        JsonObject news = data.find("schoolNews", "id", request.param("id"));
        if (news == null) {
            return Result.fail("NEWS_NOT_EXISTS", "动态不存在");
        }
        news.addProperty("showCount", news.get("showCount").getAsInt() + 1);
        JsonObject answer = new JsonObject();
        AccountApi.copy(news, answer, "title", "content");
        String page = OssApi.fullUrl(data, request, NEWS_PREFIX + Data.str(news, "id"));
        answer.addProperty("detailUrl", page);
        answer.addProperty("shareUrl", page);
        return Result.ok(answer);
    }

    /** GET /school-news/&lt;id&gt;: the news' title, picture and text. */
    void newsPage(HttpExchange exchange) throws IOException {
        JsonObject news = data.find("schoolNews", "id", exchange.getRequestURI().getPath().substring(NEWS_PREFIX.length()));
        int status = news == null ? 404 : 200;
        byte[] bytes = news == null ? new byte[0] : ("<!DOCTYPE html><html lang=\"zh-CN\"><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + html(Data.str(news, "title"))
                + "</title></head><body><h3>" + html(Data.str(news, "title")) + "</h3><img src=\"" + html(Data.str(news, "pic"))
                + "\" width=\"100%\"><p>" + html(Data.str(news, "content")) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        System.out.println("[stand-in server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(status, status == 200 ? bytes.length : -1);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The items of a list that belong to the school (schoolId). */
    private List<JsonObject> of(String list, String schoolId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : data.list(list)) {
            if (Data.str(element.getAsJsonObject(), "schoolId").equals(schoolId)) {
                items.add(element.getAsJsonObject());
            }
        }
        return items;
    }

    /** The school type that a request's type means: "1" and "2" as sent, any other value "3" (middle school). */
    private static String type(String type) {
        return "1".equals(type) || "2".equals(type) ? type : "3";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
