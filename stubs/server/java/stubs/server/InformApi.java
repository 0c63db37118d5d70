// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A teacher's notices to classes sent from the app (notices of type 5): sending one, the lists of
 * received and sent ones, the detail with who read, signed up and replied, and marking one read,
 * signed up or replied (also marking invitations read). With them: the user's school and classes to
 * send to, his roles in classes and the permissions of his identities.
 */
class InformApi {

    /** The permission to send notices to classes. */
    static final String SEND_INFORM = "002002001";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Data data;

    InformApi(Data data) {
        this.data = data;
    }

    /** schoolInfo (the teacher's school, else his first child's) and classInfos: the classes he teaches (roleType "3") or his children are in ("2"). */
    JsonElement schoolAndClassList(Request request) {
        if (!ownAccount(request)) {
            return Result.fail("PARAM_ERROR", "账号不符");
        }
        JsonObject teacher = request.user.getAsJsonObject("teacher");
        String schoolId = teacher != null ? Data.str(teacher, "schoolId") : "";
        JsonArray classes = new JsonArray();
        for (String[] role : classRoles(request.user)) {
            JsonObject cls = data.find("classes", "id", role[0]);
            schoolId = schoolId.isEmpty() ? Data.str(cls, "schoolId") : schoolId;
            JsonObject item = new JsonObject();
            item.addProperty("classId", role[0]);
            AccountApi.copy(cls, item, "className", "gradeName");
            item.addProperty("schoolName", Data.str(data.find("schools", "id", Data.str(cls, "schoolId")), "name"));
            item.addProperty("ownerSchoolId", Data.str(cls, "schoolId"));
            item.addProperty("roleType", role[1]);
            classes.add(item);
        }
        JsonObject school = data.find("schools", "id", schoolId);
        JsonObject schoolInfo = new JsonObject();
        AccountApi.copy(school == null ? new JsonObject() : school, schoolInfo, "id", "name");
        JsonObject answer = new JsonObject();
        answer.add("schoolInfo", school == null ? JsonNull.INSTANCE : schoolInfo);
        answer.add("classInfos", classes);
        return Result.ok(answer);
    }

    /** The user's roles in classes: classId and roleType (3 teaches there, 2 a child of his is there). */
    JsonElement appRoles(Request request) {
        if (!ownAccount(request)) {
            return Result.fail("PARAM_ERROR", "账号不符");
        }
        JsonArray roles = new JsonArray();
        for (String[] role : classRoles(request.user)) {
            JsonObject item = new JsonObject();
            item.addProperty("classId", Long.parseLong(role[0]));
            item.addProperty("roleType", Integer.parseInt(role[1]));
            roles.add(item);
        }
        return Result.ok(roles);
    }

    /** The permissions (id, name, discription, jumptomodule) of the user's identities, in the data's order. */
    JsonElement moduleList(Request request) {
        if (!ownId(request, "userId")) {
            return Result.fail("PARAM_ERROR", "用户不符");
        }
        Set<String> ids = permissions(request.user);
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.list("permissions")) {
            if (ids.contains(Data.str(element.getAsJsonObject(), "id"))) {
                answer.add(element);
            }
        }
        return Result.ok(answer);
    }

    /**
     * A holder of the send permission sends a notice (type 6 plain, 2 sign-up, 3 reply) to classes
     * of his school (classIds) and departments (organizationIds), both "1,2," lists.
     */
    JsonElement send(Request request) {
        JsonObject teacher = request.user.getAsJsonObject("teacher");
        if (teacher == null || !permissions(request.user).contains(SEND_INFORM)) {
            return Result.fail("NO_PERMISSION", "没有发布通知的权限");
        }
        String schoolId = Data.str(teacher, "schoolId");
        if (!ownId(request, "cuid") || request.param("schoolId") != null && !schoolId.equals(request.param("schoolId"))) {
            return Result.fail("PARAM_ERROR", "发送人或学校不符");
        }
        if (!Arrays.asList("6", "2", "3").contains(request.param("type"))) {
            return Result.fail("PARAM_ERROR", "通知类型错误");
        }
        if (empty(request.param("title")) || empty(request.param("content"))) {
            return Result.fail("PARAM_ERROR", "主题和内容不能为空");
        }
        JsonArray classIds = ids(request.param("classIds"), "classes", schoolId);
        JsonArray organizationIds = ids(request.param("organizationIds"), "departments", schoolId);
        if (classIds == null || organizationIds == null) {
            return Result.fail("PARAM_ERROR", "发送对象不存在");
        }
        if (classIds.size() == 0 && organizationIds.size() == 0) {
            return Result.fail("PARAM_ERROR", "请选择发送人");
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("id", data.nextId("notices"));
        notice.addProperty("type", 5);
        notice.addProperty("informType", Integer.parseInt(request.param("type")));
        notice.addProperty("schoolId", Long.parseLong(schoolId));
        notice.add("cuid", request.user.get("id"));
        notice.add("classIds", classIds);
        notice.add("organizationIds", organizationIds);
        notice.addProperty("title", request.param("title"));
        notice.addProperty("content", request.param("content"));
        notice.addProperty("publishTime", LocalDateTime.now().format(TIME));
        notice.add("readBy", new JsonArray());
        notice.add("dealBy", new JsonArray());
        notice.add("replies", new JsonArray());
        data.list("notices").add(notice);
        return Result.ok(null);
    }

    /** A page of the notices sent to the user (userId) of the asked sendObject and types, read (isRead 1) or not (0), newest first. */
    JsonElement received(Request request) {
        if (!ownId(request, "userId")) {
            return Result.fail("PARAM_ERROR", "用户不符");
        }
        long me = request.user.get("id").getAsLong();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject notice : informs(request)) {
            boolean read = has(notice.getAsJsonArray("readBy"), me);
            if (recipients(notice).containsKey(me) && (read ? "1" : "0").equals(request.param("isRead"))) {
                items.add(item(notice, read));
            }
        }
        return page(items, request);
    }

    /** A page of the notices the user (cuid) sent, of the asked sendObject and types, newest first, with their counts. */
    JsonElement mine(Request request) {
        if (!ownId(request, "cuid")) {
            return Result.fail("PARAM_ERROR", "用户不符");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject notice : informs(request)) {
            if (Data.str(notice, "cuid").equals(Data.str(request.user, "id"))) {
                items.add(item(notice, true));
            }
        }
        return page(items, request);
    }

    /** informDetailsInfo for its sender or a recipient: type, content, this user's isDeal/isReply, and who read and signed up. */
    JsonElement detail(Request request) {
        JsonObject notice = inform(request.param("informId"));
        long me = request.user.get("id").getAsLong();
        if (!ownId(request, "userId") || !ownId(request, "cuid")) {
            return Result.fail("PARAM_ERROR", "用户不符");
        }
        if (notice == null || !recipients(notice).containsKey(me) && !Data.str(notice, "cuid").equals(String.valueOf(me))) {
            return Result.fail("INFORM_NOT_EXISTS", "通知不存在");
        }
        Map<Long, String> recipients = recipients(notice);
        JsonObject info = new JsonObject();
        info.addProperty("type", Data.str(notice, "informType"));
        info.add("content", notice.get("content"));
        info.addProperty("isDeal", has(notice.getAsJsonArray("dealBy"), me) ? "1" : "0");
        info.addProperty("isReply", replyOf(notice, me) != null ? "1" : "0");
        List<String> read = new ArrayList<>();
        List<String> unread = new ArrayList<>();
        List<String> dealt = new ArrayList<>();
        for (Map.Entry<Long, String> recipient : recipients.entrySet()) {
            (has(notice.getAsJsonArray("readBy"), recipient.getKey()) ? read : unread).add(recipient.getValue());
            if (has(notice.getAsJsonArray("dealBy"), recipient.getKey())) {
                dealt.add(recipient.getValue());
            }
        }
        info.addProperty("isReadNumber", read.size());
        info.addProperty("isReadRelationInfos", String.join("、", read));
        info.addProperty("notReadNumber", unread.size());
        info.addProperty("notReadRelationInfos", String.join("、", unread));
        info.addProperty("isDealNumber", dealt.size());
        info.addProperty("isDealRelationInfos", String.join("、", dealt));
        JsonObject answer = new JsonObject();
        answer.add("informDetailsInfo", info);
        return Result.ok(answer);
    }

    /** For the sender: a page of the replies (who, icon, text, time) and their total. */
    JsonElement replies(Request request) {
        JsonObject notice = inform(request.param("informId"));
        if (notice == null || !Data.str(notice, "cuid").equals(Data.str(request.user, "id"))) {
            return Result.fail("INFORM_NOT_EXISTS", "通知不存在");
        }
        Map<Long, String> recipients = recipients(notice);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : notice.getAsJsonArray("replies")) {
            JsonObject reply = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("userName", recipients.get(reply.get("userId").getAsLong()));
            item.addProperty("icon", Data.str(data.find("users", "id", Data.str(reply, "userId")), "icon"));
            AccountApi.copy(reply, item, "replyContent", "replyTime");
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", items.size());
        answer.add("list", FindApi.page(items, request));
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /**
     * Marks a notice (informId) for the user: isRead 1 read; isDeal 1 signed up (a sign-up notice);
     * isReply 1 with replyContent replied (a reply notice, once). An invitation to him can be marked
     * read; without informId, isRead 1 marks all his invitations read.
     */
    JsonElement update(Request request) {
        if (!ownId(request, "userId")) {
            return Result.fail("PARAM_ERROR", "用户不符");
        }
        JsonPrimitive me = new JsonPrimitive(request.user.get("id").getAsLong());
        String informId = request.param("informId");
        JsonObject notice = data.find("notices", "id", informId);
        if (informId == null && "1".equals(request.param("isRead"))) {
            for (JsonObject invitation : NoticeApi.invitations(data, request.user)) {
                addOnce(invitation.getAsJsonArray("readBy"), me);
            }
            return Result.ok(null);
        }
        if (notice != null && "8".equals(Data.str(notice, "type")) && NoticeApi.invited(notice, request.user)) {
            addOnce(notice.getAsJsonArray("readBy"), me);
            return Result.ok(null);
        }
        if (notice == null || !"5".equals(Data.str(notice, "type")) || !recipients(notice).containsKey(me.getAsLong())) {
            return Result.fail("INFORM_NOT_EXISTS", "通知不存在");
        }
        String informType = Data.str(notice, "informType");
        if ("1".equals(request.param("isDeal"))) {
            if (!"2".equals(informType)) {
                return Result.fail("PARAM_ERROR", "该通知不需要报名");
            }
            addOnce(notice.getAsJsonArray("dealBy"), me);
        }
        if ("1".equals(request.param("isReply"))) {
            if (!"3".equals(informType) || empty(request.param("replyContent")) || replyOf(notice, me.getAsLong()) != null) {
                return Result.fail("PARAM_ERROR", "3".equals(informType) ? "已回复或回复为空" : "该通知不需要回复");
            }
            JsonObject reply = new JsonObject();
            reply.add("userId", me);
            reply.addProperty("replyContent", request.param("replyContent"));
            reply.addProperty("replyTime", LocalDateTime.now().format(TIME));
            notice.getAsJsonArray("replies").add(reply);
        }
        addOnce(notice.getAsJsonArray("readBy"), me);
        return Result.ok(null);
    }

    /** The ids of the permissions of the user's identities (teacher, parent; guest when he has neither). */
    Set<String> permissions(JsonObject user) {
        JsonObject roles = data.root.getAsJsonObject("rolePermissions");
        Set<String> ids = new LinkedHashSet<>();
        for (String role : new String[] {"teacher", "parent"}) {
            if (user.has(role)) {
                roles.getAsJsonArray(role).forEach(id -> ids.add(id.getAsString()));
            }
        }
        if (!user.has("teacher") && !user.has("parent")) {
            roles.getAsJsonArray("guest").forEach(id -> ids.add(id.getAsString()));
        }
        return ids;
    }

    /** The recipients of a type 5 notice, user id -> how the sender sees them: the child's name and relation for a parent, the name for a teacher. */
    private Map<Long, String> recipients(JsonObject notice) {
        Map<Long, String> recipients = new LinkedHashMap<>();
        JsonArray classIds = notice.getAsJsonArray("classIds");
        JsonArray organizationIds = notice.getAsJsonArray("organizationIds");
        for (JsonElement element : data.list("users")) {
            JsonObject user = element.getAsJsonObject();
            JsonObject parent = user.getAsJsonObject("parent");
            for (JsonElement child : parent == null ? new JsonArray() : parent.getAsJsonArray("children")) {
                JsonObject student = data.find("students", "id", Data.str(child.getAsJsonObject(), "studentId"));
                if (student != null && has(classIds, Data.str(student, "classId"))) {
                    recipients.putIfAbsent(user.get("id").getAsLong(), Data.str(student, "name") + Data.str(child.getAsJsonObject(), "relation"));
                }
            }
            JsonObject teacher = user.getAsJsonObject("teacher");
            if (teacher != null && Data.str(teacher, "schoolId").equals(Data.str(notice, "schoolId"))
                    && has(organizationIds, Data.str(teacher, "organizationId"))) {
                recipients.putIfAbsent(user.get("id").getAsLong(), Data.str(user, "name"));
            }
        }
        return recipients;
    }

    /** The notices of the request's sendObject (the notice type, 5 for these) whose informType is in its types ("2,3,6"). */
    private List<JsonObject> informs(Request request) {
        List<String> types = Arrays.asList(String.valueOf(request.param("types")).split(","));
        List<JsonObject> informs = new ArrayList<>();
        for (JsonElement element : data.list("notices")) {
            JsonObject notice = element.getAsJsonObject();
            if (Data.str(notice, "type").equals(request.param("sendObject")) && types.contains(Data.str(notice, "informType"))) {
                informs.add(notice);
            }
        }
        return informs;
    }

    /** A list row: the notice, its sender, where it went, whether this user read it, and the read, sign-up and reply counts. */
    private JsonObject item(JsonObject notice, boolean read) {
        Map<Long, String> recipients = recipients(notice);
        int readCount = 0;
        for (Long id : recipients.keySet()) {
            readCount += has(notice.getAsJsonArray("readBy"), id) ? 1 : 0;
        }
        List<String> targets = new ArrayList<>();
        notice.getAsJsonArray("classIds").forEach(id -> targets.add(Data.str(data.find("classes", "id", id.getAsString()), "className")));
        notice.getAsJsonArray("organizationIds").forEach(id -> targets.add(Data.str(data.find("departments", "id", id.getAsString()), "orgName")));
        JsonObject item = new JsonObject();
        item.addProperty("informId", Data.str(notice, "id"));
        item.addProperty("type", Data.str(notice, "informType"));
        AccountApi.copy(notice, item, "title", "content");
        item.add("sendTime", notice.get("publishTime"));
        item.addProperty("informObject", String.join("、", targets));
        item.addProperty("userName", Data.str(data.find("users", "id", Data.str(notice, "cuid")), "name"));
        item.addProperty("isRead", read ? "1" : "0");
        item.addProperty("isReadNumer", readCount);
        item.addProperty("notReadNumber", recipients.size() - readCount);
        item.addProperty("isDealNumer", notice.getAsJsonArray("dealBy").size());
        item.addProperty("isReplyNumer", notice.getAsJsonArray("replies").size());
        return item;
    }

    /** The classes the user teaches ({classId, "3"}) and his children's classes ({classId, "2"}), each once. */
    private List<String[]> classRoles(JsonObject user) {
        Set<String> roles = new LinkedHashSet<>();
        JsonObject teacher = user.getAsJsonObject("teacher");
        if (teacher != null) {
            teacher.getAsJsonArray("classes").forEach(c -> roles.add(Data.str(c.getAsJsonObject(), "classId") + ":3"));
        }
        JsonObject parent = user.getAsJsonObject("parent");
        if (parent != null) {
            parent.getAsJsonArray("children").forEach(c -> roles.add(Data.str(data.find("students", "id",
                    Data.str(c.getAsJsonObject(), "studentId")), "classId") + ":2"));
        }
        List<String[]> list = new ArrayList<>();
        roles.forEach(role -> list.add(role.split(":")));
        return list;
    }

    /** The ids of a "1,2," list, each an item of the list in the school; null when one is not. */
    private JsonArray ids(String text, String list, String schoolId) {
        JsonArray ids = new JsonArray();
        for (String id : (text == null ? "" : text).split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            JsonObject item = data.find(list, "id", id);
            if (item == null || !Data.str(item, "schoolId").equals(schoolId)) {
                return null;
            }
            ids.add(item.get("id"));
        }
        return ids;
    }

    private JsonObject inform(String id) {
        JsonObject notice = data.find("notices", "id", id);
        return notice != null && "5".equals(Data.str(notice, "type")) ? notice : null;
    }

    private static JsonObject replyOf(JsonObject notice, long userId) {
        for (JsonElement element : notice.getAsJsonArray("replies")) {
            if (element.getAsJsonObject().get("userId").getAsLong() == userId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The page of the rows (newest first) as {"list": [...]}. */
    private static JsonElement page(List<JsonObject> items, Request request) {
        items.sort(Comparator.comparing((JsonObject item) -> Data.str(item, "sendTime")).reversed());
        JsonObject answer = new JsonObject();
        answer.add("list", FindApi.page(items, request));
        return Result.ok(answer);
    }

    /** True when the request's id parameter is absent or the logged-in user's id. */
    private static boolean ownId(Request request, String name) {
        return request.param(name) == null || request.param(name).equals(Data.str(request.user, "id"));
    }

    /** True when the account parameter is absent or names the logged-in user (account or phone). */
    private static boolean ownAccount(Request request) {
        String account = request.param("account");
        return account == null || account.equals(Data.str(request.user, "account")) || account.equals(Data.str(request.user, "phone"));
    }

    /** True when the array (of ids) holds the value, compared as text. */
    static boolean has(JsonArray array, Object value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(String.valueOf(value))) {
                return true;
            }
        }
        return false;
    }

    static void addOnce(JsonArray array, JsonPrimitive value) {
        if (!has(array, value.getAsString())) {
            array.add(value);
        }
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
