// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The chat screens' contacts: the teachers and parents a teacher picks group chat members from (a
 * parent under his child's uuid, his chat identity), the teacher's classes, a class's phone book, a
 * school's teachers by department or keyword, the profile behind a chat uuid, and invitations by
 * phone into a class or a school (type 8 notices carrying the invite code to join with).
 */
class ContactsApi {

    private final Data data;
    private final ImApi im;

    ContactsApi(Data data) {
        this.data = data;
        this.im = new ImApi(data);
    }

    /** teacherVOS and parentVOS of the classes the teacher (uuid, his own) teaches, with isJoinedGroup for the group whose id is groupId. */
    JsonElement classMembers(Request request) {
        JsonObject teacher = request.user.getAsJsonObject("teacher");
        if (teacher == null || !Data.str(request.user, "uuid").equals(request.param("uuid"))) {
            return Result.fail("IDENTITY_NOT_EXISTS", "身份不存在");
        }
        Set<String> classIds = new LinkedHashSet<>();
        teacher.getAsJsonArray("classes").forEach(c -> classIds.add(Data.str(c.getAsJsonObject(), "classId")));
        return Result.ok(members(classIds, data.find("groups", "id", request.param("groupId"))));
    }

    /** teacherVOS and parentVOS of a class (classId) the user teaches. */
    JsonElement classTeachersAndParents(Request request) {
        String classId = String.valueOf(request.param("classId"));
        if (ImApi.teaching(request.user, classId) == null) {
            return Result.fail("CLASS_NOT_EXISTS", "班级不存在");
        }
        return Result.ok(members(Collections.singleton(classId), null));
    }

    /** The classes the user (uuid, his own) teaches: id, className, gradeName. */
    JsonElement teacherClasses(Request request) {
        if (!Data.str(request.user, "uuid").equals(request.param("uuid"))) {
            return Result.fail("IDENTITY_NOT_EXISTS", "身份不存在");
        }
        JsonObject teacher = request.user.getAsJsonObject("teacher");
        JsonArray classes = new JsonArray();
        for (JsonElement element : teacher == null ? new JsonArray() : teacher.getAsJsonArray("classes")) {
            JsonObject item = new JsonObject();
            JsonObject cls = data.find("classes", "id", Data.str(element.getAsJsonObject(), "classId"));
            AccountApi.copy(cls, item, "id", "className", "gradeName");
            // the class circle's choice of class shows the school and the class's unread posts
            item.addProperty("schoolName", Data.str(data.find("schools", "id", Data.str(cls, "schoolId")), "name"));
            item.addProperty("result", unreadPosts(request.user, Data.str(cls, "id")));
            classes.add(item);
        }
        return Result.ok(classes);
    }

    /** The class's posts by others that this user has not read (as HomeApi.classCircleStatus counts them). */
    private int unreadPosts(JsonObject user, String classId) {
        long me = user.get("id").getAsLong();
        int unread = 0;
        for (JsonElement element : data.list("classCircles")) {
            JsonObject post = element.getAsJsonObject();
            if (classId.equals(Data.str(post, "classId")) && post.get("userId").getAsLong() != me
                    && !FindApi.contains(post.getAsJsonArray("readBy"), me)) {
                unread++;
            }
        }
        return unread;
    }

    /**
     * The phone book of a class (classId) the user teaches or has a child in: identify 3 its teachers
     * (loginId, isMaster, subjectVOS), 2 its students, each with its parents (parentVOS).
     */
    JsonElement phoneBook(Request request) {
        String classId = String.valueOf(request.param("classId"));
        if (ImApi.teaching(request.user, classId) == null && !childIn(request.user, classId)) {
            return Result.fail("CLASS_NOT_EXISTS", "班级不存在");
        }
        String identify = request.param("identify");
        JsonArray book = "3".equals(identify) ? teacherBook(classId) : "2".equals(identify) ? parentBook(classId) : null;
        if (book == null) {
            return Result.fail("PARAM_ERROR", "身份类型错误");
        }
        return Result.ok(ServedFiles.absolute(request, book));
    }

    /** The class's teachers: loginId (user id), uuid, name, userName, icon, phone, isMaster, subjectVOS (subName each). */
    private JsonArray teacherBook(String classId) {
        JsonArray book = new JsonArray();
        for (JsonElement element : data.list("users")) {
            JsonObject user = element.getAsJsonObject();
            JsonObject teaching = ImApi.teaching(user, classId);
            if (teaching != null) {
                JsonObject item = new JsonObject();
                item.add("loginId", user.get("id"));
                AccountApi.copy(user, item, "uuid", "name", "userName", "icon", "phone");
                item.addProperty("isMaster", Data.str(teaching, "isMaster"));
                JsonArray subjects = new JsonArray();
                for (String name : Data.str(teaching, "subName").split(",")) {
                    if (!name.isEmpty()) {
                        JsonObject subject = new JsonObject();
                        subject.addProperty("subName", name);
                        subjects.add(subject);
                    }
                }
                item.add("subjectVOS", subjects);
                book.add(item);
            }
        }
        return book;
    }

    /** The class's students (uuid, name, icon), each with parentVOS: userId, uuid (the child's), name, userName, icon, phone, relation. */
    private JsonArray parentBook(String classId) {
        JsonArray book = new JsonArray();
        for (JsonObject student : students(classId)) {
            JsonObject item = new JsonObject();
            AccountApi.copy(student, item, "uuid", "name", "icon");
            JsonArray parents = new JsonArray();
            for (JsonObject[] parent : parents(student)) {
                JsonObject info = new JsonObject();
                info.add("userId", parent[0].get("id"));
                info.add("uuid", student.get("uuid"));
                AccountApi.copy(parent[0], info, "name", "userName", "icon", "phone");
                info.addProperty("relation", Data.str(parent[1], "relation"));
                parents.add(info);
            }
            item.add("parentVOS", parents);
            book.add(item);
        }
        return book;
    }

    /** The teachers whose department (organizationId) is organId. */
    JsonElement departmentTeachers(Request request) {
        JsonObject department = data.find("departments", "id", request.param("organId"));
        if (department == null) {
            return Result.fail("DEPARTMENT_NOT_EXISTS", "部门不存在");
        }
        return Result.ok(ServedFiles.absolute(request, teachers(Data.str(department, "schoolId"), Data.str(department, "id"), "")));
    }

    /** The teachers of a school (schoolId) whose name, userName or phone holds keyWord (all when it is empty). */
    JsonElement searchTeachers(Request request) {
        if (data.find("schools", "id", request.param("schoolId")) == null) {
            return Result.fail("SCHOOL_NOT_EXISTS", "学校不存在");
        }
        String keyWord = request.param("keyWord") == null ? "" : request.param("keyWord");
        return Result.ok(ServedFiles.absolute(request, teachers(request.param("schoolId"), null, keyWord)));
    }

    /**
     * The profile behind a chat uuid: a user's (identify 3 when he teaches, else 0) or, for a student's
     * uuid, its first parent's (identify 2). With classId, when that identity is in the class: his
     * class circle there (classCircleParamMap, and the pictures of his posts there as classCircleImageList).
     */
    JsonElement userInfo(Request request) {
        if (request.param("loginId") != null && !request.param("loginId").equals(Data.str(request.user, "id"))) {
            return Result.fail("PARAM_ERROR", "用户不符");
        }
        String uuid = request.param("uuid");
        JsonObject user = data.find("users", "uuid", uuid);
        JsonObject student = data.find("students", "uuid", uuid);
        List<JsonObject[]> parents = student == null ? new ArrayList<>() : parents(student);
        user = user == null && !parents.isEmpty() ? parents.get(0)[0] : user;
        if (user == null) {
            return Result.fail("USER_NOT_EXISTS", "用户不存在");
        }
        String classId = request.param("classId");
        int identify = student != null ? 2 : user.has("teacher") ? 3 : 0;
        boolean open = classId != null && (student != null ? classId.equals(Data.str(student, "classId")) : ImApi.teaching(user, classId) != null);
        JsonObject info = new JsonObject();
        info.addProperty("uuid", uuid);
        AccountApi.copy(user, info, "name", "userName", "icon", "phone", "sex", "birthDay");
        info.addProperty("identify", identify);
        info.addProperty("openClassCircleFlag", open);
        JsonArray images = new JsonArray();
        if (open) {
            JsonObject map = new JsonObject();
            map.addProperty("identify", identify);
            map.add("userId", user.get("id"));
            map.addProperty("childrenId", student == null ? 0 : student.get("id").getAsLong());
            map.addProperty("classId", Long.parseLong(classId));
            info.add("classCircleParamMap", map);
            for (JsonElement element : data.list("classCircles")) {
                JsonObject post = element.getAsJsonObject();
                if (Data.str(post, "classId").equals(classId) && Data.str(post, "userId").equals(Data.str(user, "id"))
                        && Data.str(post, "identify").equals(String.valueOf(identify))) {
                    for (String url : Data.str(post, "urls").split(",")) {
                        if (!url.isEmpty()) {
                            images.add(OssApi.fullUrl(data, request, url));
                        }
                    }
                }
            }
        }
        info.add("classCircleImageList", images);
        return Result.ok(ServedFiles.absolute(request, info));
    }

    /** A teacher of the class (classId) invites a phone as userType 2 parent or 3 teacher of that class. */
    JsonElement inviteToClass(Request request) {
        String classId = String.valueOf(request.param("classId"));
        String identify = request.param("userType");
        JsonObject cls = data.find("classes", "id", classId);
        if (!Data.str(request.user, "id").equals(request.param("inviteUserId")) || cls == null || ImApi.teaching(request.user, classId) == null) {
            return Result.fail("NO_PERMISSION", "只有本班老师可以邀请");
        }
        if (empty(request.param("phone")) || !"2".equals(identify) && !"3".equals(identify)) {
            return Result.fail("PARAM_ERROR", "手机号或身份错误");
        }
        String content = "邀请您以" + ("2".equals(identify) ? "家长" : "老师") + "身份加入" + Data.str(cls, "className");
        return invite(request, code(identify, Data.str(cls, "schoolId"), classId), "入班邀请", content);
    }

    /** A teacher of the school (schoolId) invites a phone to join it as a teacher. */
    JsonElement inviteToSchool(Request request) {
        JsonObject school = data.find("schools", "id", request.param("schoolId"));
        JsonObject teacher = request.user.getAsJsonObject("teacher");
        if (!Data.str(request.user, "id").equals(request.param("inviteUserId")) || school == null || teacher == null
                || !Data.str(teacher, "schoolId").equals(Data.str(school, "id"))) {
            return Result.fail("NO_PERMISSION", "只有本校老师可以邀请");
        }
        if (empty(request.param("phone"))) {
            return Result.fail("PARAM_ERROR", "手机号不能为空");
        }
        return invite(request, code("3", Data.str(school, "id"), ""), "入校邀请", "邀请您以老师身份加入" + Data.str(school, "name"));
    }

    /** Adds the invitation (a type 8 notice) to the request's phone with the code, from the user. */
    private JsonElement invite(Request request, JsonObject code, String title, String content) {
        String inviter = Data.str(request.user, "userName").isEmpty() ? Data.str(request.user, "name") : Data.str(request.user, "userName");
        JsonObject notice = new JsonObject();
        notice.addProperty("id", data.nextId("notices"));
        notice.addProperty("type", 8);
        notice.addProperty("phone", request.param("phone"));
        notice.add("inviterId", request.user.get("id"));
        notice.add("inviteCode", code.get("code"));
        notice.add("identify", code.get("identify"));
        notice.addProperty("title", title);
        notice.addProperty("content", inviter + content);
        notice.addProperty("publishTime", LocalDateTime.now().format(InformApi.TIME));
        notice.add("readBy", new JsonArray());
        notice.addProperty("replyType", 0);
        data.list("notices").add(notice);
        return Result.ok(null);
    }

    /** The invite code for the identify at the school and class ("" for none), made when there is none. */
    private JsonObject code(String identify, String schoolId, String classId) {
        for (JsonElement element : data.list("inviteCodes")) {
            JsonObject code = element.getAsJsonObject();
            if (Data.str(code, "identify").equals(identify) && Data.str(code, "schoolId").equals(schoolId)
                    && Data.str(code, "classId").equals(classId)) {
                return code;
            }
        }
        JsonObject code = new JsonObject();
        code.addProperty("code", UUID.randomUUID().toString().substring(0, 6).toUpperCase());
        code.addProperty("identify", Integer.parseInt(identify));
        code.addProperty("schoolId", Long.parseLong(schoolId));
        if (!classId.isEmpty()) {
            code.addProperty("classId", Long.parseLong(classId));
        }
        data.list("inviteCodes").add(code);
        return code;
    }

    /**
     * The classes' teachers (each once: uuid, name, userName, subName) and their students' parents
     * (uuid of the child, name, userName, studentName, relation), isJoinedGroup 1 when in the group.
     */
    private JsonObject members(Set<String> classIds, JsonObject group) {
        JsonArray teachers = new JsonArray();
        for (JsonElement element : data.list("users")) {
            JsonObject user = element.getAsJsonObject();
            for (String classId : classIds) {
                JsonObject teaching = ImApi.teaching(user, classId);
                if (teaching != null) {
                    JsonObject voc = voc(user, Data.str(user, "uuid"), group);
                    voc.addProperty("subName", Data.str(teaching, "subName"));
                    teachers.add(voc);
                    break;
                }
            }
        }
        JsonArray parents = new JsonArray();
        for (String classId : classIds) {
            for (JsonObject student : students(classId)) {
                for (JsonObject[] parent : parents(student)) {
                    JsonObject voc = voc(parent[0], Data.str(student, "uuid"), group);
                    voc.addProperty("studentName", Data.str(student, "name"));
                    voc.addProperty("relation", Data.str(parent[1], "relation"));
                    parents.add(voc);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("teacherVOS", teachers);
        answer.add("parentVOS", parents);
        return answer;
    }

    private JsonObject voc(JsonObject user, String uuid, JsonObject group) {
        JsonObject voc = new JsonObject();
        voc.addProperty("uuid", uuid);
        AccountApi.copy(user, voc, "name", "userName");
        voc.addProperty("isJoinedGroup", group != null && im.inGroup(group, uuid) ? 1 : 0);
        return voc;
    }

    /** The teachers of the school, of a department (organId, null for any), whose name, userName or phone holds keyWord. */
    private JsonArray teachers(String schoolId, String organId, String keyWord) {
        JsonArray teachers = new JsonArray();
        for (JsonElement element : data.list("users")) {
            JsonObject user = element.getAsJsonObject();
            JsonObject teacher = user.getAsJsonObject("teacher");
            if (teacher != null && Data.str(teacher, "schoolId").equals(schoolId)
                    && (organId == null || organId.equals(Data.str(teacher, "organizationId")))
                    && (Data.str(user, "name").contains(keyWord) || Data.str(user, "userName").contains(keyWord) || Data.str(user, "phone").contains(keyWord))) {
                JsonObject item = new JsonObject();
                AccountApi.copy(user, item, "id", "uuid", "name", "userName", "icon", "phone");
                item.addProperty("job", Data.str(teacher, "job"));
                teachers.add(item);
            }
        }
        return teachers;
    }

    private List<JsonObject> students(String classId) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement element : data.list("students")) {
            if (Data.str(element.getAsJsonObject(), "classId").equals(classId)) {
                students.add(element.getAsJsonObject());
            }
        }
        return students;
    }

    /** The student's parents as {user, parent-child relation}. */
    private List<JsonObject[]> parents(JsonObject student) {
        List<JsonObject[]> parents = new ArrayList<>();
        for (JsonElement element : data.list("users")) {
            JsonObject parent = element.getAsJsonObject().getAsJsonObject("parent");
            for (JsonElement child : parent == null ? new JsonArray() : parent.getAsJsonArray("children")) {
                if (Data.str(child.getAsJsonObject(), "studentId").equals(Data.str(student, "id"))) {
                    parents.add(new JsonObject[] {element.getAsJsonObject(), child.getAsJsonObject()});
                }
            }
        }
        return parents;
    }

    /** Whether one of the user's children is in the class. */
    private boolean childIn(JsonObject user, String classId) {
        JsonObject parent = user.getAsJsonObject("parent");
        for (JsonElement child : parent == null ? new JsonArray() : parent.getAsJsonArray("children")) {
            if (Data.str(data.find("students", "id", Data.str(child.getAsJsonObject(), "studentId")), "classId").equals(classId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
