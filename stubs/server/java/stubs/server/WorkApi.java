// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Homework: a teacher gives text, pictures and voice clips (uploaded object keys) in a subject to the
 * classes he teaches it in (one homework per class); a parent sees his child's class's, a teacher his
 * own, grouped by the day they were given; the detail, and deleting by the teacher who gave it. With
 * them, for the form: the teacher's subjects (subjectId is a subject's place in the data's subjects)
 * and his classes of a subject.
 */
class WorkApi {

    private final Data data;

    WorkApi(Data data) {
        this.data = data;
    }

    /** The subjects (subjectId, subName) that the teacher (userId: his teacher id) teaches in his classes. */
    JsonElement subjects(Request request) {
        JsonObject teacher = teacher(request);
        if (teacher == null) {
            return Result.fail("IDENTITY_NOT_EXISTS", "老师身份不存在");
        }
        List<String> names = new ArrayList<>();
        JsonArray answer = new JsonArray();
        for (JsonElement element : teacher.getAsJsonArray("classes")) {
            for (String name : Data.str(element.getAsJsonObject(), "subName").split(",")) {
                int id = subjectId(teacher, name);
                if (id > 0 && !names.contains(name)) {
                    names.add(name);
                    JsonObject item = new JsonObject();
                    item.addProperty("subjectId", id);
                    item.addProperty("subName", name);
                    answer.add(item);
                }
            }
        }
        return Result.ok(answer);
    }

    /** The classes (id, className) in which the teacher (userId) teaches the subject (subjectId). */
    JsonElement classes(Request request) {
        JsonObject teacher = teacher(request);
        if (teacher == null) {
            return Result.fail("IDENTITY_NOT_EXISTS", "老师身份不存在");
        }
        JsonArray answer = new JsonArray();
        for (JsonObject cls : classesOf(teacher, subName(teacher, request.param("subjectId")))) {
            JsonObject item = new JsonObject();
            AccountApi.copy(cls, item, "id", "className");
            answer.add(item);
        }
        return Result.ok(answer);
    }

    /**
     * The teacher (userId) gives homework in a subject of his (subjectId) to classes he teaches it in
     * (classId "101,102"): content, imgData and voiceData (object keys), endTime as sent; one homework per class.
     */
    JsonElement insert(Request request) {
        JsonObject teacher = teacher(request);
        if (teacher == null) {
            return Result.fail("IDENTITY_NOT_EXISTS", "老师身份不存在");
        }
        String subName = subName(teacher, request.param("subjectId"));
        if (subName == null) {
            return Result.fail("PARAM_ERROR", "科目不存在");
        }
        List<JsonObject> allowed = classesOf(teacher, subName);
        List<JsonObject> classes = new ArrayList<>();
        for (String id : String.valueOf(request.param("classId")).split(",")) {
            JsonObject cls = data.find("classes", "id", id);
            if (!allowed.contains(cls)) {
                return Result.fail("PARAM_ERROR", "只能给自己任教该科目的班级布置作业");
            }
            classes.add(cls);
        }
        JsonArray imgData = array(request, "imgData");
        JsonArray voiceData = array(request, "voiceData");
        String content = request.param("content") == null ? "" : request.param("content");
        if (content.isEmpty() && imgData.size() == 0 && voiceData.size() == 0) {
            return Result.fail("PARAM_ERROR", "请先补充内容");
        }
        String now = LocalDateTime.now().format(InformApi.TIME);
        for (JsonObject cls : classes) {
            JsonObject work = new JsonObject();
            work.addProperty("id", data.nextId("homework"));
            work.add("teacherId", teacher.get("id"));
            work.add("classId", cls.get("id"));
            work.addProperty("subName", subName);
            work.addProperty("content", content);
            work.add("imgData", imgData);
            work.add("voiceData", voiceData);
            work.addProperty("endTime", Data.str(request.body, "endTime"));
            work.addProperty("createTime", now);
            data.list("homework").add(work);
        }
        return Result.ok(null);
    }

    /**
     * A page of days (date, taskData: that day's homework, newest first): userType 2 the homework of
     * the class of the user's child (userId: the student's id), else that given by the teacher (userId).
     */
    JsonElement list(Request request) {
        String key;
        String value;
        if ("2".equals(request.param("userType"))) {
            JsonObject student = child(request.user, request.param("userId"));
            if (student == null) {
                return Result.fail("IDENTITY_NOT_EXISTS", "孩子不存在");
            }
            key = "classId";
            value = Data.str(student, "classId");
        } else {
            JsonObject teacher = teacher(request);
            if (teacher == null) {
                return Result.fail("IDENTITY_NOT_EXISTS", "老师身份不存在");
            }
            key = "teacherId";
            value = Data.str(teacher, "id");
        }
        List<JsonObject> works = new ArrayList<>();
        for (JsonElement element : data.list("homework")) {
            if (Data.str(element.getAsJsonObject(), key).equals(value)) {
                works.add(element.getAsJsonObject());
            }
        }
        works.sort(Comparator.comparing((JsonObject work) -> Data.str(work, "createTime")).reversed());
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject work : works) {
            JsonObject item = item(request, work);
            item.add("taskId", work.get("id"));
            AccountApi.copy(data.find("classes", "id", Data.str(work, "classId")), item, "gradeName", "className");
            days.computeIfAbsent(Data.str(work, "createTime").substring(0, 10), day -> new JsonArray()).add(item);
        }
        List<JsonObject> groups = new ArrayList<>();
        days.forEach((day, items) -> {
            JsonObject group = new JsonObject();
            group.addProperty("date", day);
            group.add("taskData", items);
            groups.add(group);
        });
        JsonObject answer = new JsonObject();
        answer.add("list", FindApi.page(groups, request));
        return Result.ok(answer);
    }

    /** One homework (id) for its teacher, a teacher of its class or a parent of a child in it. */
    JsonElement detail(Request request) {
        JsonObject work = data.find("homework", "id", request.param("id"));
        if (work == null || !sees(request.user, work)) {
            return Result.fail("TASK_NOT_EXISTS", "作业不存在");
        }
        return Result.ok(item(request, work));
    }

    /** Removes a homework (id) given by the user's teacher identity. */
    JsonElement delete(Request request) {
        JsonObject work = data.find("homework", "id", request.param("id"));
        JsonObject teacher = request.user.getAsJsonObject("teacher");
        if (work == null) {
            return Result.fail("TASK_NOT_EXISTS", "作业不存在");
        }
        if (teacher == null || !Data.str(teacher, "id").equals(Data.str(work, "teacherId"))) {
            return Result.fail("NO_PERMISSION", "只能删除自己布置的作业");
        }
        data.list("homework").remove(work);
        return Result.ok(null);
    }

    /** schoolName, subName, content, endTime and the pictures' and voice clips' URLs of a homework. */
    private JsonObject item(Request request, JsonObject work) {
        JsonObject cls = data.find("classes", "id", Data.str(work, "classId"));
        JsonObject item = new JsonObject();
        item.addProperty("schoolName", Data.str(data.find("schools", "id", Data.str(cls, "schoolId")), "name"));
        AccountApi.copy(work, item, "subName", "content", "endTime");
        for (String key : new String[] {"imgData", "voiceData"}) {
            JsonArray urls = new JsonArray();
            work.getAsJsonArray(key).forEach(value -> urls.add(OssApi.fullUrl(data, request, value.getAsString())));
            item.add(key, urls);
        }
        return item;
    }

    /** The user's teacher identity when the request's userId is its id (or absent), else null. */
    private static JsonObject teacher(Request request) {
        JsonObject teacher = request.user.getAsJsonObject("teacher");
        String userId = request.param("userId");
        return teacher != null && (userId == null || userId.equals(Data.str(teacher, "id"))) ? teacher : null;
    }

    /** The student when he is a child of the user, else null. */
    private JsonObject child(JsonObject user, String studentId) {
        JsonObject parent = user.getAsJsonObject("parent");
        for (JsonElement element : parent == null ? new JsonArray() : parent.getAsJsonArray("children")) {
            if (Data.str(element.getAsJsonObject(), "studentId").equals(studentId)) {
                return data.find("students", "id", studentId);
            }
        }
        return null;
    }

    /** Whether the user gave the homework, teaches its class or has a child in it. */
    private boolean sees(JsonObject user, JsonObject work) {
        JsonObject teacher = user.getAsJsonObject("teacher");
        if (teacher != null && Data.str(teacher, "id").equals(Data.str(work, "teacherId"))) {
            return true;
        }
        for (JsonElement element : teacher == null ? new JsonArray() : teacher.getAsJsonArray("classes")) {
            if (Data.str(element.getAsJsonObject(), "classId").equals(Data.str(work, "classId"))) {
                return true;
            }
        }
        JsonObject parent = user.getAsJsonObject("parent");
        for (JsonElement element : parent == null ? new JsonArray() : parent.getAsJsonArray("children")) {
            JsonObject student = data.find("students", "id", Data.str(element.getAsJsonObject(), "studentId"));
            if (Data.str(student, "classId").equals(Data.str(work, "classId"))) {
                return true;
            }
        }
        return false;
    }

    /** The classes of the teacher whose subName (one or "语文,数学") has the subject. */
    private List<JsonObject> classesOf(JsonObject teacher, String subName) {
        List<JsonObject> classes = new ArrayList<>();
        for (JsonElement element : teacher.getAsJsonArray("classes")) {
            if (subName != null && Arrays.asList(Data.str(element.getAsJsonObject(), "subName").split(",")).contains(subName)) {
                classes.add(data.find("classes", "id", Data.str(element.getAsJsonObject(), "classId")));
            }
        }
        return classes;
    }

    /** The place (from 1) in the data's subjects of the teacher's school's subject of that name; 0 when none. */
    private int subjectId(JsonObject teacher, String subName) {
        JsonArray subjects = data.list("subjects");
        for (int i = 0; i < subjects.size(); i++) {
            JsonObject subject = subjects.get(i).getAsJsonObject();
            if (Data.str(subject, "schoolId").equals(Data.str(teacher, "schoolId")) && Data.str(subject, "subName").equals(subName)) {
                return i + 1;
            }
        }
        return 0;
    }

    /** The name of the subject at that place of the data's subjects when it is of the teacher's school, else null. */
    private String subName(JsonObject teacher, String subjectId) {
        JsonArray subjects = data.list("subjects");
        int i = subjectId == null || !subjectId.matches("\\d+") ? 0 : Integer.parseInt(subjectId);
        JsonObject subject = i < 1 || i > subjects.size() ? null : subjects.get(i - 1).getAsJsonObject();
        return subject != null && Data.str(subject, "schoolId").equals(Data.str(teacher, "schoolId")) ? Data.str(subject, "subName") : null;
    }

    /** A list of texts of the JSON body (the app sends the keys as an array), empty when absent. */
    private static JsonArray array(Request request, String name) {
        JsonArray array = new JsonArray();
        JsonElement value = request.body == null ? null : request.body.get(name);
        if (value != null && value.isJsonArray()) {
            value.getAsJsonArray().forEach(item -> array.add(new JsonPrimitive(item.getAsString())));
        }
        return array;
    }
}
