// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** The message tab's endpoints: the chat token, the chat groups and the index of notices. */
class ImApi {

    private final Data data;

    ImApi(Data data) {
        this.data = data;
    }

    /** The chat token of one of the user's identities (the user's uuid, or a child's): "<uuid>@standin". */
    JsonElement imToken(Request request) {
        String uuid = request.param("uuid");
        if (uuid == null || !(uuid.equals(Data.str(request.user, "uuid")) || childUuid(request.user, uuid))) {
            return Result.fail("IDENTITY_NOT_EXISTS", "身份不存在");
        }
        return Result.ok(new JsonPrimitive(uuid + "@standin"));
    }

    /** The groups of an identity: the class groups of a teacher's classes or a student's class, and groups listing it as member. */
    JsonElement groupList(Request request) {
        String uuid = request.param("uuid");
        JsonArray groups = new JsonArray();
        for (JsonElement element : data.list("groups")) {
            JsonObject group = element.getAsJsonObject();
            if (inClass(uuid, Data.str(group, "classId")) || hasMember(group, uuid)) {
                JsonObject item = new JsonObject();
                for (String key : new String[] {"id", "groupId", "groupName", "type", "isModifiedName"}) {
                    item.add(key, group.get(key));
                }
                groups.add(item);
            }
        }
        return Result.ok(groups);
    }

    /** groupId, classId and the members: a class's teachers and its students' parents, then the group's listed members. */
    JsonElement groupDetail(Request request) {
        JsonObject group = data.find("groups", "groupId", request.param("groupId"));
        if (group == null) {
            return Result.fail("GROUP_NOT_EXISTS", "群组不存在");
        }
        JsonArray members = new JsonArray();
        String classId = Data.str(group, "classId");
        for (JsonElement element : data.list("users")) {
            JsonObject user = element.getAsJsonObject();
            JsonObject teaching = teaching(user, classId);
            if (teaching != null) {
                members.add(teacherMember(group, user, teaching));
            }
        }
        for (JsonElement element : data.list("students")) {
            JsonObject student = element.getAsJsonObject();
            if (!classId.isEmpty() && classId.equals(Data.str(student, "classId"))) {
                addParents(group, student, members);
            }
        }
        if (group.has("members")) {
            for (JsonElement element : group.getAsJsonArray("members")) {
                String uuid = element.getAsString();
                JsonObject user = data.find("users", "uuid", uuid);
                JsonObject student = data.find("students", "uuid", uuid);
                if (user != null) {
                    members.add(teacherMember(group, user, null));
                } else if (student != null) {
                    addParents(group, student, members);
                }
            }
        }
        JsonObject detail = new JsonObject();
        detail.add("groupId", group.get("groupId"));
        detail.addProperty("classId", classId.isEmpty() ? 0 : Long.parseLong(classId));
        detail.add("appUserVOS", members);
        return Result.ok(detail);
    }

    /**
     * The newest notice and the unread count of each kind that reaches the role (userRoleType 3
     * teacher with its id, 4 parent with the parent-child relation id, 5 guest): adminInform (type 1,
     * to everyone), schoolInform (type 3, to a school), teacherInform (type 6, to a class's parents).
     */
    JsonElement indexNotice(Request request) {
        String roleType = request.param("userRoleType");
        String roleId = request.param("userRoleId");
        String schoolId = "";
        String classId = "";
        String studentId = "";
        JsonObject teacher = request.user.getAsJsonObject("teacher");
        JsonObject parent = request.user.getAsJsonObject("parent");
        if ("3".equals(roleType) && teacher != null && Data.str(teacher, "id").equals(roleId)) {
            schoolId = Data.str(teacher, "schoolId");
        } else if ("4".equals(roleType) && parent != null) {
            for (JsonElement element : parent.getAsJsonArray("children")) {
                if (Data.str(element.getAsJsonObject(), "id").equals(roleId)) {
                    studentId = Data.str(element.getAsJsonObject(), "studentId");
                    JsonObject student = data.find("students", "id", studentId);
                    classId = Data.str(student, "classId");
                    schoolId = Data.str(data.find("classes", "id", classId), "schoolId");
                }
            }
        }
        String reader = roleType + ":" + roleId;
        JsonObject answer = new JsonObject();
        for (JsonElement element : data.list("notices")) {
            JsonObject notice = element.getAsJsonObject();
            int type = notice.get("type").getAsInt();
            String slot;
            if (type == 1) {
                slot = "adminInform";
            } else if (type == 3 && !schoolId.isEmpty() && schoolId.equals(Data.str(notice, "schoolId"))) {
                slot = "schoolInform";
            } else if (type == 6 && !classId.isEmpty() && classId.equals(Data.str(notice, "classId"))) {
                slot = "teacherInform";
            } else if (type == 11 && !studentId.isEmpty() && studentId.equals(Data.str(notice, "studentId"))) {
                slot = "reportLog";
            } else {
                continue;
            }
            JsonObject index = answer.getAsJsonObject(slot);
            if (index == null) {
                index = new JsonObject();
                index.addProperty("type", type);
                index.addProperty("notReadNumber", 0);
                answer.add(slot, index);
            }
            if (Data.str(notice, "publishTime").compareTo(Data.str(index, "publishTime")) >= 0) {
                index.add("publishTime", notice.get("publishTime"));
                index.add("content", notice.get("content"));
            }
            if (!readBy(notice, reader)) {
                index.addProperty("notReadNumber", index.get("notReadNumber").getAsInt() + 1);
            }
        }
        return Result.ok(answer);
    }

    private boolean childUuid(JsonObject user, String uuid) {
        JsonObject parent = user.getAsJsonObject("parent");
        if (parent != null) {
            for (JsonElement element : parent.getAsJsonArray("children")) {
                JsonObject student = data.find("students", "id", Data.str(element.getAsJsonObject(), "studentId"));
                if (uuid.equals(Data.str(student, "uuid"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the uuid is a teacher of the class or a student in it. */
    private boolean inClass(String uuid, String classId) {
        if (uuid == null || classId.isEmpty()) {
            return false;
        }
        JsonObject student = data.find("students", "uuid", uuid);
        return teaching(data.find("users", "uuid", uuid), classId) != null
                || student != null && classId.equals(Data.str(student, "classId"));
    }

    private static boolean hasMember(JsonObject group, String uuid) {
        if (group.has("members")) {
            for (JsonElement element : group.getAsJsonArray("members")) {
                if (element.getAsString().equals(uuid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The user's teaching entry for the class, or null. */
    private static JsonObject teaching(JsonObject user, String classId) {
        JsonObject teacher = user == null ? null : user.getAsJsonObject("teacher");
        if (teacher == null || classId.isEmpty()) {
            return null;
        }
        for (JsonElement element : teacher.getAsJsonArray("classes")) {
            if (Data.str(element.getAsJsonObject(), "classId").equals(classId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A teacher member (identify "3"); teaching (may be null) gives the subject and whether it is the class's head teacher. */
    private static JsonObject teacherMember(JsonObject group, JsonObject user, JsonObject teaching) {
        JsonObject member = member(group, user, Data.str(user, "uuid"));
        member.addProperty("identify", "3");
        member.addProperty("subjectName", Data.str(teaching, "subName"));
        member.addProperty("isMaster", teaching != null && teaching.has("isMaster") ? teaching.get("isMaster").getAsInt() : 0);
        return member;
    }

    /** The student's parents as members (identify "2") under the student's uuid, the chat identity of a parent. */
    private void addParents(JsonObject group, JsonObject student, JsonArray members) {
        for (JsonElement element : data.list("users")) {
            JsonObject user = element.getAsJsonObject();
            JsonObject parent = user.getAsJsonObject("parent");
            if (parent == null) {
                continue;
            }
            for (JsonElement child : parent.getAsJsonArray("children")) {
                if (Data.str(child.getAsJsonObject(), "studentId").equals(Data.str(student, "id"))) {
                    JsonObject member = member(group, user, Data.str(student, "uuid"));
                    member.addProperty("identify", "2");
                    member.addProperty("studentName", Data.str(student, "name"));
                    member.addProperty("relation", Data.str(child.getAsJsonObject(), "relation"));
                    member.addProperty("isMaster", 0);
                    members.add(member);
                }
            }
        }
    }

    private static JsonObject member(JsonObject group, JsonObject user, String uuid) {
        JsonObject member = new JsonObject();
        member.addProperty("uuid", uuid);
        for (String key : new String[] {"name", "userName", "icon", "phone"}) {
            member.addProperty(key, Data.str(user, key));
        }
        member.addProperty("whetLord", uuid.equals(Data.str(group, "ownerUuid")) ? 1 : 0);
        return member;
    }

    private static boolean readBy(JsonObject notice, String reader) {
        if (notice.has("readBy")) {
            for (JsonElement element : notice.getAsJsonArray("readBy")) {
                if (element.getAsString().equals(reader)) {
                    return true;
                }
            }
        }
        return false;
    }
}
