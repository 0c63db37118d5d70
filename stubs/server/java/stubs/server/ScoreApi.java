// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Score reports of a class's exams (the app's "type" is an exam's name): a child's latest or chosen
 * exam with his scores and his totals over that school year's exams, a subject's class high, low and
 * average with his scores in it over the year, the class's exam list, whether a school's score service
 * is open, and the learning-analysis page (/analysis/..., outside the sign and token checks, as a web
 * view opens it) with the child's id there and its URL.
 */
class ScoreApi {

    static final String ANALYSIS_PREFIX = "/analysis/";

    private final Data data;

    ScoreApi(Data data) {
        this.data = data;
    }

    /** 1 when the school (schoolId) is one of the data's scoreSchools, else 0. */
    JsonElement schoolStatus(Request request) {
        return Result.ok(new JsonPrimitive(InformApi.has(data.list("scoreSchools"), request.param("schoolId")) ? 1 : 0));
    }

    /** The exams (type) of the class (classId), newest first. */
    JsonElement examList(Request request) {
        JsonArray answer = new JsonArray();
        for (JsonObject exam : exams(request.param("classId"))) {
            JsonObject item = new JsonObject();
            item.add("type", exam.get("name"));
            answer.add(item);
        }
        return Result.ok(answer);
    }

    /** The newest exam of the user's child (classId, studentName; phone the user's) as in examDetail; null when the class has none. */
    JsonElement latest(Request request) {
        JsonObject student = student(request);
        if (student == null) {
            return Result.fail("STUDENT_NOT_EXISTS", "孩子不存在");
        }
        List<JsonObject> exams = exams(Data.str(student, "classId"));
        return Result.ok(exams.isEmpty() ? null : detail(student, exams.get(0)));
    }

    /** The child's exam (type): its name, his total (-1 without scores), his subject scores and his totals of its school year. */
    JsonElement examDetail(Request request) {
        JsonObject student = student(request);
        JsonObject exam = student == null ? null : exam(student, request.param("type"));
        if (exam == null) {
            return Result.fail("EXAM_NOT_EXISTS", "考试不存在");
        }
        return Result.ok(detail(student, exam));
    }

    /** The class's topScore, lowScore and avgScore of the subject in the exam (type), and the child's scores in it over the exam's school year. */
    JsonElement subjectScores(Request request) {
        JsonObject student = student(request);
        JsonObject exam = student == null ? null : exam(student, request.param("type"));
        JsonObject stats = null;
        for (JsonElement element : exam == null ? new JsonArray() : exam.getAsJsonArray("subjects")) {
            if (Data.str(element.getAsJsonObject(), "subName").equals(request.param("subject"))) {
                stats = element.getAsJsonObject();
            }
        }
        if (stats == null) {
            return Result.fail("EXAM_NOT_EXISTS", "考试或科目不存在");
        }
        JsonObject answer = new JsonObject();
        answer.add("topScore", stats.get("highScore"));
        answer.add("lowScore", stats.get("lowScore"));
        answer.add("avgScore", stats.get("avgScore"));
        JsonArray list = new JsonArray();
        for (JsonObject other : year(exam)) {
            JsonObject scores = scores(student, other);
            if (scores != null && scores.has(request.param("subject"))) {
                JsonObject item = new JsonObject();
                item.add("type", other.get("name"));
                item.addProperty("subject", request.param("subject"));
                item.add("score", scores.get(request.param("subject")));
                list.add(item);
            }
        }
        answer.add("subjectScoreList", list);
        return Result.ok(answer);
    }

    /** The learning-analysis id (the uuid) of the user's child (studentId); phone must be the user's. */
    JsonElement analysisId(Request request) {
        JsonObject student = data.find("students", "id", request.param("studentId"));
        if (!Data.str(request.user, "phone").equals(request.param("phone")) || !isChild(request.user, student)) {
            return Result.fail("STUDENT_NOT_EXISTS", "孩子不存在");
        }
        return Result.ok(new JsonPrimitive(Data.str(student, "uuid")));
    }

    /** The learning-analysis page's URL: userType 2 of the user's child (studentId: his analysis id), else of the teacher (userId). */
    JsonElement analysisUrl(Request request) {
        if (request.param("userId") != null && !request.param("userId").equals(Data.str(request.user, "id"))) {
            return Result.fail("PARAM_ERROR", "用户不符");
        }
        String path;
        if ("2".equals(request.param("userType"))) {
            JsonObject student = data.find("students", "uuid", request.param("studentId"));
            if (!isChild(request.user, student)) {
                return Result.fail("STUDENT_NOT_EXISTS", "孩子不存在");
            }
            path = ANALYSIS_PREFIX + "student/" + Data.str(student, "uuid");
        } else {
            if (!request.user.has("teacher")) {
                return Result.fail("IDENTITY_NOT_EXISTS", "老师身份不存在");
            }
            path = ANALYSIS_PREFIX + "teacher/" + Data.str(request.user, "id");
        }
        return Result.ok(new JsonPrimitive(OssApi.fullUrl(data, request, path)));
    }

    /** GET /analysis/student/&lt;uuid&gt;: the child's exams with his and the class's scores; /analysis/teacher/&lt;user id&gt;: his classes' exams. */
    void analysisPage(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(ANALYSIS_PREFIX.length()).split("/");
        JsonObject student = parts.length == 2 && "student".equals(parts[0]) ? data.find("students", "uuid", parts[1]) : null;
        JsonObject user = parts.length == 2 && "teacher".equals(parts[0]) ? data.find("users", "id", parts[1]) : null;
        StringBuilder html = new StringBuilder();
        if (student != null) {
            html.append("<h1>").append(html(Data.str(student, "name"))).append(" 学情分析</h1>");
            for (JsonObject exam : exams(Data.str(student, "classId"))) {
                html.append(table(exam, scores(student, exam)));
            }
        } else if (user != null && user.has("teacher")) {
            html.append("<h1>").append(html(Data.str(user, "name"))).append(" 班级学情分析</h1>");
            for (JsonElement element : user.getAsJsonObject("teacher").getAsJsonArray("classes")) {
                for (JsonObject exam : exams(Data.str(element.getAsJsonObject(), "classId"))) {
                    html.append(table(exam, null));
                }
            }
        }
        int status = html.length() == 0 ? 404 : 200;
        byte[] bytes = ("<!DOCTYPE html><html lang=\"zh-CN\"><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>学情分析</title><style>body{font-family:sans-serif;margin:12px;color:#333}table{width:100%;border-collapse:collapse;margin-bottom:16px}"
                + "th,td{padding:6px;border-bottom:1px solid #eee;text-align:center}</style></head><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
        System.out.println("[stand-in server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(status, status == 200 ? bytes.length : -1);
        OutputStream out = exchange.getResponseBody();
        if (status == 200) {
            out.write(bytes);
        }
        out.close();
    }

    /** type, totalScore (-1 without scores), subjectScoreList (subject, score) and yearTotalScoreList (type, totalScore) of the child in the exam. */
    private JsonObject detail(JsonObject student, JsonObject exam) {
        JsonObject scores = scores(student, exam);
        JsonArray subjects = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : scores == null ? new JsonObject().entrySet() : scores.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("subject", entry.getKey());
            item.add("score", entry.getValue());
            subjects.add(item);
        }
        JsonArray totals = new JsonArray();
        for (JsonObject other : year(exam)) {
            if (scores(student, other) != null) {
                JsonObject item = new JsonObject();
                item.add("type", other.get("name"));
                item.addProperty("totalScore", total(scores(student, other)));
                totals.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("type", exam.get("name"));
        answer.addProperty("totalScore", scores == null ? -1 : total(scores));
        answer.add("subjectScoreList", subjects);
        answer.add("yearTotalScoreList", totals);
        return answer;
    }

    /** The user's child of the request's class (classId) and name (studentName) when phone (if sent) is the user's, else null. */
    private JsonObject student(Request request) {
        String phone = request.param("phone");
        if (phone != null && !phone.equals(Data.str(request.user, "phone"))) {
            return null;
        }
        for (JsonElement element : data.list("students")) {
            JsonObject student = element.getAsJsonObject();
            if (Data.str(student, "classId").equals(request.param("classId")) && Data.str(student, "name").equals(request.param("studentName"))
                    && isChild(request.user, student)) {
                return student;
            }
        }
        return null;
    }

    private static boolean isChild(JsonObject user, JsonObject student) {
        JsonObject parent = user.getAsJsonObject("parent");
        for (JsonElement element : student == null || parent == null ? new JsonArray() : parent.getAsJsonArray("children")) {
            if (Data.str(element.getAsJsonObject(), "studentId").equals(Data.str(student, "id"))) {
                return true;
            }
        }
        return false;
    }

    /** The exams of a class, newest (examDate) first. */
    private List<JsonObject> exams(String classId) {
        List<JsonObject> exams = new ArrayList<>();
        for (JsonElement element : data.list("exams")) {
            if (Data.str(element.getAsJsonObject(), "classId").equals(classId)) {
                exams.add(element.getAsJsonObject());
            }
        }
        exams.sort(Comparator.comparing((JsonObject exam) -> Data.str(exam, "examDate")).reversed());
        return exams;
    }

    /** The exam of the student's class with that name, or null. */
    private JsonObject exam(JsonObject student, String name) {
        for (JsonObject exam : exams(Data.str(student, "classId"))) {
            if (Data.str(exam, "name").equals(name)) {
                return exam;
            }
        }
        return null;
    }

    /** The exams of the exam's class and schoolYear, oldest first. */
    private List<JsonObject> year(JsonObject exam) {
        List<JsonObject> exams = new ArrayList<>();
        for (JsonObject other : exams(Data.str(exam, "classId"))) {
            if (Data.str(other, "schoolYear").equals(Data.str(exam, "schoolYear"))) {
                exams.add(0, other);
            }
        }
        return exams;
    }

    /** The student's scores in the exam (subject name -> score), or null when he has none. */
    private JsonObject scores(JsonObject student, JsonObject exam) {
        for (JsonElement element : data.list("examScores")) {
            JsonObject row = element.getAsJsonObject();
            if (Data.str(row, "examId").equals(Data.str(exam, "id")) && Data.str(row, "studentId").equals(Data.str(student, "id"))) {
                return row.getAsJsonObject("scores");
            }
        }
        return null;
    }

    private static int total(JsonObject scores) {
        double total = 0;
        for (Map.Entry<String, JsonElement> entry : scores.entrySet()) {
            total += entry.getValue().getAsDouble();
        }
        return (int) Math.round(total);
    }

    /** An exam's table: each subject's class average, high and low, and the child's score when given. */
    private static String table(JsonObject exam, JsonObject scores) {
        StringBuilder html = new StringBuilder("<h2>").append(html(Data.str(exam, "name"))).append(" <small>").append(html(Data.str(exam, "examDate")))
                .append("</small></h2><table><tr><th>科目</th>").append(scores != null ? "<th>成绩</th>" : "").append("<th>班级平均</th><th>最高</th><th>最低</th></tr>");
        for (JsonElement element : exam.getAsJsonArray("subjects")) {
            JsonObject subject = element.getAsJsonObject();
            String name = Data.str(subject, "subName");
            html.append("<tr><td>").append(html(name)).append("</td>").append(scores != null ? "<td>" + html(Data.str(scores, name)) + "</td>" : "")
                    .append("<td>").append(html(Data.str(subject, "avgScore"))).append("</td><td>").append(html(Data.str(subject, "highScore")))
                    .append("</td><td>").append(html(Data.str(subject, "lowScore"))).append("</td></tr>");
        }
        return html.append("</table>").toString();
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
