// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The message tab's endpoints: the chat token, the chat groups and the index of notices. A group chat
 * (type 3) is created by a teacher with chosen members (users' or students' uuids, a student's uuid
 * standing for its parents); its owner (ownerUuid) adds, removes, renames and dismisses it.
 */
class ImApi {

    private final Data data;

    ImApi(Data data) {
        this.data = data;
    }

    /**
     * The chat token of one of the user's identities (the user's uuid, or a child's): "<uuid>@standin";
     * while the data holds imTokenRejected, one that the chat service rejects ("@standin").
     */
    JsonElement imToken(Request request) {
        String uuid = request.param("uuid");
        if (uuid == null || !(uuid.equals(Data.str(request.user, "uuid")) || childUuid(request.user, uuid))) {
            return Result.fail("IDENTITY_NOT_EXISTS", "身份不存在");
        }
        return Result.ok(new JsonPrimitive((data.root.has("imTokenRejected") ? "" : uuid) + "@standin"));
    }

    /** The groups of an identity: the class groups of a teacher's classes or a student's class, and groups listing it as member. */
    JsonElement groupList(Request request) {
        String uuid = request.param("uuid");
        JsonArray groups = new JsonArray();
        for (JsonElement element : data.list("groups")) {
            JsonObject group = element.getAsJsonObject();
            if (inGroup(group, uuid)) {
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
     * A teacher (uuid, his own) creates a group chat (groupType 3) named groupName with groupMembers
     * ("uuid,uuid"), as its owner (whetLord 1) and first member; answers the new groupId.
     */
    JsonElement createGroup(Request request) {
        String uuid = request.param("uuid");
        if (request.user.getAsJsonObject("teacher") == null || !Data.str(request.user, "uuid").equals(uuid)) {
            return Result.fail("NO_PERMISSION", "只有老师可以创建群聊");
        }
        JsonArray members = uuids(uuid + "," + request.param("groupMembers"));
        String name = request.param("groupName");
        if (!"3".equals(request.param("groupType")) || !"1".equals(request.param("whetLord")) || members == null
                || members.size() < 2 || name == null || name.isEmpty()) {
            return Result.fail("PARAM_ERROR", "群成员或群名称错误");
        }
        long id = data.nextId("groups");
        JsonObject group = new JsonObject();
        group.addProperty("id", id);
        group.addProperty("groupId", "group_" + id);
        group.addProperty("groupName", name);
        group.addProperty("type", 3);
        group.addProperty("isModifiedName", 0);
        group.addProperty("ownerUuid", uuid);
        group.add("members", members);
        data.list("groups").add(group);
        JsonObject answer = new JsonObject();
        answer.add("groupId", group.get("groupId"));
        return Result.ok(answer);
    }

    /** The owner adds groupMembers ("uuid,uuid") to his group (groupId). */
    JsonElement joinGroup(Request request) {
        JsonObject group = owned(request);
        JsonArray uuids = uuids(request.param("groupMembers"));
        if (group == null) {
            return Result.fail("NO_PERMISSION", "只有群主可以操作");
        }
        if (uuids == null || uuids.size() == 0) {
            return Result.fail("PARAM_ERROR", "成员不存在");
        }
        uuids.forEach(uuid -> InformApi.addOnce(group.getAsJsonArray("members"), uuid.getAsJsonPrimitive()));
        return Result.ok(null);
    }

    /** The owner removes groupMembers ("uuid,uuid", not himself) from his group (groupId). */
    JsonElement quitGroup(Request request) {
        JsonObject group = owned(request);
        JsonArray uuids = uuids(request.param("groupMembers"));
        if (group == null) {
            return Result.fail("NO_PERMISSION", "只有群主可以操作");
        }
        if (uuids == null || uuids.size() == 0 || InformApi.has(uuids, Data.str(group, "ownerUuid"))) {
            return Result.fail("PARAM_ERROR", "成员不存在或是群主");
        }
        JsonArray members = new JsonArray();
        for (JsonElement member : group.getAsJsonArray("members")) {
            if (!InformApi.has(uuids, member.getAsString())) {
                members.add(member);
            }
        }
        group.add("members", members);
        return Result.ok(null);
    }

    /** The owner dismisses his group (groupId): it is gone. */
    JsonElement dismissGroup(Request request) {
        JsonObject group = owned(request);
        if (group == null) {
            return Result.fail("NO_PERMISSION", "只有群主可以解散群");
        }
        data.list("groups").remove(group);
        return Result.ok(null);
    }

    /** The owner renames his group (groupId) to groupName; isModifiedName becomes 1. */
    JsonElement modifyGroupName(Request request) {
        JsonObject group = owned(request);
        String name = request.param("groupName");
        if (group == null) {
            return Result.fail("NO_PERMISSION", "只有群主可以修改群名称");
        }
        if (name == null || name.isEmpty()) {
            return Result.fail("PARAM_ERROR", "群名称不能为空");
        }
        group.addProperty("groupName", name);
        group.addProperty("isModifiedName", 1);
        return Result.ok(null);
    }

    /** The album of a group (its groupId sent as id): sourceType (1 picture, 3 video) and uri of each item. */
    JsonElement groupImg(Request request) {
        JsonObject group = data.find("groups", "groupId", request.param("id"));
        if (group == null) {
            return Result.fail("GROUP_NOT_EXISTS", "群组不存在");
        }
        JsonArray album = new JsonArray();
        for (JsonElement element : group.has("album") ? group.getAsJsonArray("album") : new JsonArray()) {
            JsonObject item = new JsonObject();
            item.add("sourceType", element.getAsJsonObject().get("sourceType"));
            item.addProperty("uri", OssApi.fullUrl(data, request, Data.str(element.getAsJsonObject(), "uri")));
            album.add(item);
        }
        return Result.ok(album);
    }

    /** Whether the uuid is in the group: in its class (a teacher of it or a student in it) or a listed member. */
    boolean inGroup(JsonObject group, String uuid) {
        return inClass(uuid, Data.str(group, "classId")) || hasMember(group, uuid);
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

    /** The group (groupId) when the user owns it (and uuid, if sent, is his), else null. */
    private JsonObject owned(Request request) {
        JsonObject group = data.find("groups", "groupId", request.param("groupId"));
        String uuid = Data.str(request.user, "uuid");
        return group != null && uuid.equals(Data.str(group, "ownerUuid"))
                && (request.param("uuid") == null || uuid.equals(request.param("uuid"))) ? group : null;
    }

    /** The uuids of a "uuid,uuid" list, each once, or null when one is neither a user's nor a student's. */
    private JsonArray uuids(String text) {
        JsonArray uuids = new JsonArray();
        for (String uuid : String.valueOf(text).split(",")) {
            if (uuid.isEmpty() || InformApi.has(uuids, uuid)) {
                continue;
            }
            if (data.find("users", "uuid", uuid) == null && data.find("students", "uuid", uuid) == null) {
                return null;
            }
            uuids.add(uuid);
        }
        return uuids;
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
    static JsonObject teaching(JsonObject user, String classId) {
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
        for (String key : new String[] {"name", "userName", "phone"}) {
            member.addProperty(key, Data.str(user, key));
        }
        member.add("icon", user.get("icon")); // null for a user who has none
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
