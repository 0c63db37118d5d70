// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The class circle: posts (text and pictures: object keys) of a class by an identity (identify "3" a
 * teacher of the class, "2" a parent as the parent of childrenId, a student of the class), seen by
 * the class's teachers and its students' parents, newest first; likes per identity, comments newest
 * first, a person's posts with their counts. Only its author deletes a post, only his own comment.
 */
class CommunityApi {

    private final Data data;

    CommunityApi(Data data) {
        this.data = data;
    }

    /**
     * A page of the class's (classId) posts: all, a teacher's (showTeachers 1) or one person's
     * (showPersonalClassCircle 1: personalIdentify, personalUserId, personalChildrenId); the listed
     * posts are then read by the user (the home screen's dot).
     */
    JsonElement list(Request request) {
        JsonObject actor = actor(request, "userId");
        String classId = request.param("classId");
        if (actor == null || !inClass(request, actor, classId)) {
            return Result.fail("NO_PERMISSION", "无权查看该班级圈");
        }
        JsonObject person = "1".equals(request.param("showPersonalClassCircle")) ? person(request) : null;
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : data.list("classCircles")) {
            JsonObject post = element.getAsJsonObject();
            if (Data.str(post, "classId").equals(classId) && (person == null || same(post, person))
                    && (!"1".equals(request.param("showTeachers")) || "3".equals(Data.str(post, "identify")))) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparing((JsonObject post) -> Data.str(post, "createTime"))
                .thenComparing(post -> post.get("id").getAsLong()).reversed());
        JsonArray page = new JsonArray();
        for (JsonElement post : FindApi.page(posts, request)) {
            InformApi.addOnce(post.getAsJsonObject().getAsJsonArray("readBy"), new JsonPrimitive(request.user.get("id").getAsLong()));
            page.add(item(request, post.getAsJsonObject(), actor));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", page);
        return Result.ok(answer);
    }

    /** One person's (personalIdentify, personalUserId, personalChildrenId) posts in the class and the likes they got. */
    JsonElement counts(Request request) {
        JsonObject actor = actor(request, "userId");
        String classId = request.param("classId");
        if (actor == null || !inClass(request, actor, classId)) {
            return Result.fail("NO_PERMISSION", "无权查看该班级圈");
        }
        JsonObject person = person(request);
        int posts = 0;
        int likes = 0;
        for (JsonElement element : data.list("classCircles")) {
            JsonObject post = element.getAsJsonObject();
            if (Data.str(post, "classId").equals(classId) && same(post, person)) {
                posts++;
                likes += post.getAsJsonArray("likes").size();
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("classCircleCount", posts);
        answer.addProperty("classCircleLikeCount", likes);
        return Result.ok(answer);
    }

    /** One post (classCircleId) of a class the identity is in, as the list shows it; it is then read by the user. */
    JsonElement detail(Request request) {
        JsonObject actor = actor(request, "userId");
        JsonObject post = visible(request, actor);
        if (post == null) {
            return Result.fail("CLASS_CIRCLE_NOT_EXISTS", "动态不存在");
        }
        InformApi.addOnce(post.getAsJsonArray("readBy"), new JsonPrimitive(request.user.get("id").getAsLong()));
        return Result.ok(item(request, post, actor));
    }

    /** The identity posts to the class (classId) publishContent and urls (object keys, "a,b"); one of them must be there. */
    JsonElement create(Request request) {
        JsonObject actor = actor(request, "userId");
        String classId = request.param("classId");
        if (actor == null || !inClass(request, actor, classId)) {
            return Result.fail("NO_PERMISSION", "无权在该班级圈发布");
        }
        String content = request.param("publishContent") == null ? "" : request.param("publishContent").trim();
        String urls = request.param("urls") == null ? "" : request.param("urls");
        if (content.isEmpty() && urls.isEmpty()) {
            return Result.fail("PARAM_ERROR", "请输入内容");
        }
        JsonObject post = actor.deepCopy();
        post.addProperty("id", data.nextId("classCircles"));
        post.addProperty("classId", Long.parseLong(classId));
        post.addProperty("content", content);
        post.addProperty("urls", urls);
        post.addProperty("createTime", LocalDateTime.now().format(InformApi.TIME));
        post.add("readBy", new JsonArray());
        post.getAsJsonArray("readBy").add(actor.get("userId"));
        post.add("likes", new JsonArray());
        post.add("discussions", new JsonArray());
        data.list("classCircles").add(post);
        return Result.ok(null);
    }

    /** The author (the same identity) deletes his post (classCircleId) with its likes and comments. */
    JsonElement delete(Request request) {
        JsonObject post = data.find("classCircles", "id", request.param("classCircleId"));
        JsonObject actor = actor(request, "userId");
        if (post == null) {
            return Result.fail("CLASS_CIRCLE_NOT_EXISTS", "动态不存在");
        }
        if (actor == null || !same(post, actor)) {
            return Result.fail("NO_PERMISSION", "只能删除自己发布的动态");
        }
        data.list("classCircles").remove(post);
        return Result.ok(null);
    }

    /** The identity (likeUserId) likes a post (classCircleId) it sees, once. */
    JsonElement like(Request request) {
        JsonObject actor = actor(request, "likeUserId");
        JsonObject post = visible(request, actor);
        if (post == null) {
            return Result.fail("CLASS_CIRCLE_NOT_EXISTS", "动态不存在");
        }
        if (find(post.getAsJsonArray("likes"), actor) == null) {
            post.getAsJsonArray("likes").add(actor);
        }
        return Result.ok(null);
    }

    /** The identity (likeUserId) takes back its like of a post (classCircleId). */
    JsonElement cancelLike(Request request) {
        JsonObject actor = actor(request, "likeUserId");
        JsonObject post = visible(request, actor);
        if (post == null) {
            return Result.fail("CLASS_CIRCLE_NOT_EXISTS", "动态不存在");
        }
        post.getAsJsonArray("likes").remove(find(post.getAsJsonArray("likes"), actor));
        return Result.ok(null);
    }

    /** The identity (discussUserId) comments discussContent on a post (classCircleId) it sees. */
    JsonElement discuss(Request request) {
        JsonObject actor = actor(request, "discussUserId");
        JsonObject post = visible(request, actor);
        String content = request.param("discussContent");
        if (post == null) {
            return Result.fail("CLASS_CIRCLE_NOT_EXISTS", "动态不存在");
        }
        if (content == null || content.isEmpty()) {
            return Result.fail("PARAM_ERROR", "你还没有输入内容~");
        }
        long id = 0;
        for (JsonElement element : data.list("classCircles")) {
            for (JsonElement comment : element.getAsJsonObject().getAsJsonArray("discussions")) {
                id = Math.max(id, comment.getAsJsonObject().get("id").getAsLong());
            }
        }
        JsonObject comment = actor.deepCopy();
        comment.addProperty("id", id + 1);
        comment.addProperty("content", content);
        comment.addProperty("createTime", LocalDateTime.now().format(InformApi.TIME));
        post.getAsJsonArray("discussions").add(comment);
        return Result.ok(null);
    }

    /** The user deletes his own comment (id). */
    JsonElement cancelDiscuss(Request request) {
        for (JsonElement element : data.list("classCircles")) {
            JsonArray comments = element.getAsJsonObject().getAsJsonArray("discussions");
            for (JsonElement comment : comments) {
                if (Data.str(comment.getAsJsonObject(), "id").equals(request.param("id"))) {
                    if (!Data.str(comment.getAsJsonObject(), "userId").equals(Data.str(request.user, "id"))) {
                        return Result.fail("NO_PERMISSION", "只能删除自己的评论");
                    }
                    comments.remove(comment);
                    return Result.ok(null);
                }
            }
        }
        return Result.fail("DISCUSS_NOT_EXISTS", "评论不存在");
    }

    /**
     * A post as the screens read it: author (uuid, name, publishUserIcon), publishTime, publishContent,
     * urls (full URLs, "a,b"), liked and mineClassCircle for the identity, likes and comments newest first.
     */
    private JsonObject item(Request request, JsonObject post, JsonObject actor) {
        JsonObject item = new JsonObject();
        item.add("id", post.get("id"));
        item.addProperty("uuid", uuid(post));
        item.addProperty("name", name(post));
        item.addProperty("publishUserIcon", OssApi.fullUrl(data, request, Data.str(data.find("users", "id", Data.str(post, "userId")), "icon")));
        item.add("publishTime", post.get("createTime"));
        item.add("publishContent", post.get("content"));
        List<String> urls = new ArrayList<>();
        for (String url : Data.str(post, "urls").split(",")) {
            if (!url.isEmpty()) {
                urls.add(OssApi.fullUrl(data, request, url));
            }
        }
        item.addProperty("urls", String.join(",", urls));
        item.addProperty("liked", find(post.getAsJsonArray("likes"), actor) != null);
        item.addProperty("mineClassCircle", same(post, actor));
        JsonArray likes = new JsonArray();
        JsonArray comments = new JsonArray();
        for (int i = post.getAsJsonArray("likes").size() - 1; i >= 0; i--) {
            JsonObject like = post.getAsJsonArray("likes").get(i).getAsJsonObject();
            JsonObject bean = new JsonObject();
            bean.addProperty("likeUserName", name(like));
            bean.addProperty("uuid", uuid(like));
            bean.addProperty("identify", Data.str(like, "identify"));
            bean.addProperty("childrenId", Data.str(like, "childrenId"));
            likes.add(bean);
        }
        for (int i = post.getAsJsonArray("discussions").size() - 1; i >= 0; i--) {
            JsonObject comment = post.getAsJsonArray("discussions").get(i).getAsJsonObject();
            JsonObject bean = new JsonObject();
            bean.addProperty("discussUserName", name(comment));
            bean.addProperty("discussContent", Data.str(comment, "content"));
            bean.addProperty("uuid", uuid(comment));
            comments.add(bean);
        }
        item.add("classCircleLikeList", likes);
        item.add("classCircleDiscussList", comments);
        return item;
    }

    /**
     * The identity the request acts as, when its idKey parameter is the user's id: {userId, identify,
     * childrenId}, identify "3" his teacher identity (childrenId 0) or "2" the parent of his child
     * childrenId (a student id); null otherwise.
     */
    private JsonObject actor(Request request, String idKey) {
        String identify = request.param("identify");
        JsonObject child = "2".equals(identify) ? child(request.user, request.param("childrenId")) : null;
        if (!Data.str(request.user, "id").equals(request.param(idKey)) || !("3".equals(identify) && request.user.has("teacher") || child != null)) {
            return null;
        }
        JsonObject actor = new JsonObject();
        actor.add("userId", request.user.get("id"));
        actor.addProperty("identify", identify);
        actor.addProperty("childrenId", child == null ? 0 : child.get("studentId").getAsLong());
        return actor;
    }

    /** The person a personal list or count asks for: personalUserId, personalIdentify, personalChildrenId ("" or absent: 0). */
    private static JsonObject person(Request request) {
        String childrenId = request.param("personalChildrenId");
        JsonObject person = new JsonObject();
        person.addProperty("userId", String.valueOf(request.param("personalUserId")));
        person.addProperty("identify", String.valueOf(request.param("personalIdentify")));
        person.addProperty("childrenId", childrenId == null || childrenId.isEmpty() ? "0" : childrenId);
        return person;
    }

    /** The post (classCircleId) when the identity (may be null) is in its class, else null. */
    private JsonObject visible(Request request, JsonObject actor) {
        JsonObject post = data.find("classCircles", "id", request.param("classCircleId"));
        return post != null && actor != null && inClass(request, actor, Data.str(post, "classId")) ? post : null;
    }

    /** Whether the identity teaches the class (identify "3") or its child is in it. */
    private boolean inClass(Request request, JsonObject actor, String classId) {
        if ("3".equals(Data.str(actor, "identify"))) {
            return ImApi.teaching(request.user, String.valueOf(classId)) != null;
        }
        return Data.str(data.find("students", "id", Data.str(actor, "childrenId")), "classId").equals(classId);
    }

    /** The parent-child relation of the user's child with this student id, or null. */
    private static JsonObject child(JsonObject user, String studentId) {
        JsonObject parent = user == null ? null : user.getAsJsonObject("parent");
        for (JsonElement element : parent == null ? new JsonArray() : parent.getAsJsonArray("children")) {
            if (Data.str(element.getAsJsonObject(), "studentId").equals(studentId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether two records name the same identity: userId, identify and childrenId. */
    private static boolean same(JsonObject a, JsonObject b) {
        return Data.str(a, "userId").equals(Data.str(b, "userId")) && Data.str(a, "identify").equals(Data.str(b, "identify"))
                && Data.str(a, "childrenId").equals(Data.str(b, "childrenId"));
    }

    private static JsonObject find(JsonArray identities, JsonObject actor) {
        for (JsonElement element : identities) {
            if (same(element.getAsJsonObject(), actor)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** An identity's chat uuid: a teacher's own, a parent's the child's. */
    private String uuid(JsonObject who) {
        return "3".equals(Data.str(who, "identify")) ? Data.str(data.find("users", "id", Data.str(who, "userId")), "uuid")
                : Data.str(data.find("students", "id", Data.str(who, "childrenId")), "uuid");
    }

    /** An identity's name as the app writes it: a teacher's name (or userName) + 老师, a parent's child's name + relation. */
    private String name(JsonObject who) {
        JsonObject user = data.find("users", "id", Data.str(who, "userId"));
        if ("3".equals(Data.str(who, "identify"))) {
            return (Data.str(user, "name").isEmpty() ? Data.str(user, "userName") : Data.str(user, "name")) + "老师";
        }
        String childrenId = Data.str(who, "childrenId");
        return Data.str(data.find("students", "id", childrenId), "name") + Data.str(child(user, childrenId), "relation");
    }
}
