// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * The course screens: online courses (mode 1) with grade, subject and price filters, the sales list,
 * the detail with its chapters (coursewareList), the video token, play records and "my courses";
 * offline courses (mode 2) with their tickets (subActivities); the small desks (after-school care
 * businesses and their activities); collecting; comments of every type (an order's evaluation is
 * OrderApi.evaluate's). Whether the user bought a thing comes from the data's orders (see ordered).
 */
class CourseApi {

    /** Order statuses of a paid order not refunded: 2 to use, 3 to evaluate, 4 evaluated. */
    private static final List<String> PAID = Arrays.asList("2", "3", "4");

    private final Data data;
    private final OrderApi orders;

    CourseApi(Data data) {
        this.data = data;
        orders = new OrderApi(data);
    }

    /**
     * A page of the courses of a mode (courseType), all types when type is "0" or absent, filtered by
     * grades (oneGradeTypeId, twoGradeTypeId), subject (oneCourseTypeId) and a keyWord in the title;
     * priceOrder "1" cheapest first, "0" dearest first.
     */
    JsonElement onlineCourses(Request request) {
        String type = "0".equals(request.param("type")) ? null : request.param("type");
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement element : data.list("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (FindApi.matches(course, "mode", request.param("courseType")) && FindApi.matches(course, "typeId", type)
                    && FindApi.matches(course, "oneGradeTypeId", request.param("oneGradeTypeId"))
                    && FindApi.matches(course, "twoGradeTypeId", request.param("twoGradeTypeId"))
                    && FindApi.matches(course, "oneCourseTypeId", request.param("oneCourseTypeId"))
                    && Data.str(course, "title").contains(orEmpty(request.param("keyWord")))) {
                courses.add(listItem(request, course));
            }
        }
        if (request.param("priceOrder") != null) {
            courses.sort(Comparator.comparingDouble(course -> course.get("price").getAsDouble()));
            if ("0".equals(request.param("priceOrder"))) {
                Collections.reverse(courses);
            }
        }
        return FindApi.listPage(request, courses);
    }

    /** A page of the courses sold by distribution (they have a "distribution"), goodsName in the title. */
    JsonElement salesCourses(Request request) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement element : data.list("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (course.has("distribution") && Data.str(course, "title").contains(orEmpty(request.param("goodsName")))) {
                courses.add(listItem(request, course));
            }
        }
        return FindApi.listPage(request, courses);
    }

    /** Whether a course (goodsId) is sold by distribution, with its commission (preProportion, preMoney). */
    JsonElement distGoods(Request request) {
        JsonObject course = data.find("courses", "id", request.param("goodsId"));
        JsonObject distribution = course == null ? null : course.getAsJsonObject("distribution");
        JsonObject answer = new JsonObject();
        answer.addProperty("isDistribution", distribution == null ? 0 : 1);
        if (distribution != null) {
            AccountApi.copy(distribution, answer, "preProportion", "preMoney");
        }
        return Result.ok(answer);
    }

    /** The first-level grades (no id), or the grades under grade id: [{id, name}]. */
    JsonElement grades(Request request) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.list("courseGrades")) {
            JsonObject grade = element.getAsJsonObject();
            if (Data.str(grade, "parentId").equals(orEmpty(request.param("id")))) {
                JsonObject item = new JsonObject();
                AccountApi.copy(grade, item, "id", "name");
                answer.add(item);
            }
        }
        return Result.ok(answer);
    }

    /** The subjects [{id, name}] taught in the first-level grade oneGradeTypeId (all when absent). */
    JsonElement subjects(Request request) {
        String grade = request.param("oneGradeTypeId");
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.list("courseSubjects")) {
            JsonObject subject = element.getAsJsonObject();
            if (grade == null || FindApi.contains(subject.getAsJsonArray("gradeIds"), Long.parseLong(grade))) {
                JsonObject item = new JsonObject();
                AccountApi.copy(subject, item, "id", "name");
                answer.add(item);
            }
        }
        return Result.ok(answer);
    }

    /**
     * An online course (id) for the detail screen, counted as one more read (text) or play (video):
     * with the user's isOrdered, isCollection (type 4) and last play (lastPlayTime, courseWareId),
     * and its chapters, all watchable (tryType 2) when the course is free or bought.
     */
    JsonElement detail(Request request) {
        JsonObject course = data.find("courses", "id", request.param("id"));
        if (course == null || !"1".equals(Data.str(course, "mode"))) {
            return Result.fail("COURSE_NOT_EXISTS", "课程不存在");
        }
        String counter = "1".equals(Data.str(course, "courseType")) ? "showCount" : "playNum";
        course.addProperty(counter, course.get(counter).getAsInt() + 1);
        JsonObject answer = listItem(request, course);
        AccountApi.copy(course, answer, "teacherName", "teacherHead", "teacherIntroduce", "teleText", "introduce",
                "textShareUrl", "videoShareUrl", "freeTime", "stock", "sellStartTime", "sellEndTime", "isRedeem");
        boolean watchable = "1".equals(Data.str(course, "isFree")) || answer.get("isOrdered").getAsInt() == 1;
        JsonArray chapters = new JsonArray();
        if (course.has("coursewareList")) {
            for (JsonElement element : course.getAsJsonArray("coursewareList")) {
                JsonObject chapter = element.getAsJsonObject().deepCopy();
                if (watchable) {
                    chapter.addProperty("tryType", 2);
                }
                chapters.add(chapter);
            }
        }
        answer.add("coursewareList", chapters);
        answer.addProperty("coursewareNum", chapters.size());
        answer.addProperty("isCollection", collection(request.user, "4", Data.str(course, "id")) == null ? 0 : 1);
        JsonObject record = playRecord(request.user, Data.str(course, "id"));
        if (record != null) {
            answer.add("lastPlayTime", record.get("lastPlayTime"));
            answer.add("courseWareId", record.get("courseWareId"));
        }
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /** Credentials for the video player (it plays a chapter's videoUrl with them); new ones each time. */
    JsonElement vodToken(Request request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("accessKeyId", "STS." + random());
        answer.addProperty("accessKeySecret", random());
        answer.addProperty("securityToken", random() + random());
        return Result.ok(answer);
    }

    /** Keeps where the user stopped in a course (courseId, courseWareId, lastPlayTime in seconds): one record per course, the newest last. */
    JsonElement savePlayRecord(Request request) {
        JsonObject course = data.find("courses", "id", request.param("courseId"));
        if (course == null) {
            return Result.fail("COURSE_NOT_EXISTS", "课程不存在");
        }
        JsonObject record = playRecord(request.user, Data.str(course, "id"));
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", data.nextId("coursePlayRecords"));
            record.add("userId", request.user.get("id"));
            record.add("courseId", course.get("id"));
        } else {
            data.list("coursePlayRecords").remove(record);
        }
        record.addProperty("courseWareId", request.param("courseWareId"));
        record.addProperty("lastPlayTime", request.param("lastPlayTime"));
        data.list("coursePlayRecords").add(record);
        return Result.ok(null);
    }

    /** Deletes one of the user's play records (id). */
    JsonElement deletePlayRecord(Request request) {
        JsonObject record = data.find("coursePlayRecords", "id", request.param("id"));
        if (record == null || !Data.str(record, "userId").equals(Data.str(request.user, "id"))) {
            return Result.fail("RECORD_NOT_EXISTS", "播放记录不存在");
        }
        data.list("coursePlayRecords").remove(record);
        return Result.ok(null);
    }

    /**
     * A page of the user's online courses: type 1 those he played (newest first, with lastPlayTime and
     * playRecordId), 2 those he bought, 4 those he got with a redeem code.
     */
    JsonElement myCourses(Request request) {
        String type = request.param("type");
        List<JsonObject> courses = new ArrayList<>();
        if ("1".equals(type)) {
            for (JsonElement element : data.list("coursePlayRecords")) {
                JsonObject record = element.getAsJsonObject();
                JsonObject course = data.find("courses", "id", Data.str(record, "courseId"));
                if (course != null && Data.str(record, "userId").equals(Data.str(request.user, "id"))) {
                    JsonObject item = myCourse(request, course);
                    item.add("lastPlayTime", record.get("lastPlayTime"));
                    item.add("playRecordId", record.get("id"));
                    courses.add(0, item);
                }
            }
        } else {
            for (JsonObject order : paidOrders(request.user)) {
                JsonObject course = data.find("courses", "id", Data.str(order, "goodsId"));
                if (course != null && "2".equals(Data.str(order, "orderType"))
                        && Data.str(order, "redeemCode").isEmpty() == "2".equals(type)) {
                    courses.add(myCourse(request, course));
                }
            }
        }
        return FindApi.listPage(request, courses);
    }

    /** Collects, or uncollects when collected, each of resourceIds ("3" or "3,4,") as the type (1 news, 4 course). */
    JsonElement collect(Request request) {
        String type = request.param("type");
        for (String id : request.param("resourceIds").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject collected = collection(request.user, type, id.trim());
            if (collected != null) {
                data.list("collections").remove(collected);
            } else {
                JsonObject item = new JsonObject();
                item.add("userId", request.user.get("id"));
                item.addProperty("type", Integer.parseInt(type));
                item.addProperty("resourceId", id.trim());
                data.list("collections").add(item);
            }
        }
        return Result.ok(null);
    }

    /** An offline course (activityId) with its address, contacts and tickets (subOrdinaryActivities). */
    JsonElement offlineDetail(Request request) {
        JsonObject course = data.find("courses", "id", request.param("activityId"));
        if (course == null || !"2".equals(Data.str(course, "mode"))) {
            return Result.fail("COURSE_NOT_EXISTS", "课程不存在");
        }
        JsonObject answer = new JsonObject();
        AccountApi.copy(course, answer, "id", "title", "imgList", "details", "activityDetailUrl", "activityShareUrl", "refundType",
                "hostProvinceName", "hostCityName", "hostRegionName", "hostStreetAddress", "hostDetailedAddress", "lat", "lng",
                "phoneNumber", "fixedTelephoneNumber");
        JsonArray tickets = new JsonArray();
        for (JsonElement element : data.list("subActivities")) {
            JsonObject ticket = element.getAsJsonObject();
            if (Data.str(ticket, "activityId").equals(Data.str(course, "id"))) {
                JsonObject item = new JsonObject();
                AccountApi.copy(ticket, item, "id", "activityId", "title", "remarks", "isFree", "presentPrice", "originalPrice",
                        "remainingStock", "singletonLimit", "stockUpReason", "startTime", "endTime");
                item.addProperty("maxSingleStock", Math.min(ticket.get("singletonLimit").getAsInt(), ticket.get("remainingStock").getAsInt()));
                tickets.add(item);
            }
        }
        answer.add("subOrdinaryActivities", tickets);
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /** A page of the small desk businesses, nearest to the user's lat and lng first, with distance in metres. */
    JsonElement smallDeskBusinesses(Request request) {
        List<JsonObject> businesses = new ArrayList<>();
        for (JsonElement element : data.list("smallDeskBusinesses")) {
            JsonObject business = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            AccountApi.copy(business, item, "businessId", "company", "companyAddress", "businessLogoImg");
            item.addProperty("distance", metres(number(request.param("lat")), number(request.param("lng")),
                    business.get("lat").getAsDouble(), business.get("lng").getAsDouble()));
            businesses.add(item);
        }
        businesses.sort(Comparator.comparingInt(business -> business.get("distance").getAsInt()));
        return FindApi.listPage(request, businesses);
    }

    /** A page of one small desk business's activities (businessId). */
    JsonElement smallDeskActivities(Request request) {
        List<JsonObject> activities = new ArrayList<>();
        for (JsonElement element : data.list("smallDeskActivities")) {
            JsonObject activity = element.getAsJsonObject();
            if (Data.str(activity, "businessId").equals(request.param("businessId"))) {
                JsonObject item = new JsonObject();
                AccountApi.copy(activity, item, "id", "title", "img", "label", "isFree", "price", "linePrice");
                item.addProperty("isOrdered", ordered(request.user, "5", Data.str(activity, "id")) ? 1 : 0);
                activities.add(item);
            }
        }
        return FindApi.listPage(request, activities);
    }

    /** One small desk activity (id) for its detail screen, with the user's isOrdered. */
    JsonElement smallDeskActivity(Request request) {
        JsonObject activity = data.find("smallDeskActivities", "id", request.param("id"));
        if (activity == null) {
            return Result.fail("ACTIVITY_NOT_EXISTS", "活动不存在");
        }
        JsonObject answer = new JsonObject();
        AccountApi.copy(activity, answer, "id", "title", "img", "isFree", "price", "linePrice", "stock", "sellStartTime",
                "sellEndTime", "contactPhone", "introduce", "teleText", "textShareUrl");
        answer.addProperty("isOrdered", ordered(request.user, "5", Data.str(activity, "id")) ? 1 : 0);
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /** A page of the comments of one type on one resource (resourceId), newest first, with the total. */
    JsonElement comments(Request request) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement element : data.list("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (Data.str(comment, "type").equals(request.param("type")) && Data.str(comment, "resourceId").equals(request.param("resourceId"))) {
                JsonObject user = data.find("users", "id", Data.str(comment, "userId"));
                JsonObject item = new JsonObject();
                item.addProperty("userName", Data.str(user, "userName"));
                item.addProperty("icon", Data.str(user, "icon"));
                AccountApi.copy(comment, item, "content", "commentStar", "isAnonymous", "replyContent", "createTime");
                List<String> pictures = new ArrayList<>();
                if (comment.has("imgSrc")) {
                    for (JsonElement picture : comment.getAsJsonArray("imgSrc")) {
                        pictures.add(OssApi.fullUrl(data, request, picture.getAsString()));
                    }
                }
                item.addProperty("commentImgUrls", String.join(",", pictures));
                comments.add(0, item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", comments.size());
        answer.add("list", FindApi.page(comments, request));
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /**
     * Adds the user's comment (type, resourceId, content; imgSrc, commentStar, isAnonymous when sent).
     * An order's evaluation (OrderApi.ORDER_COMMENT_TYPES, resourceId the order's id) is first
     * OrderApi.evaluate's (which may refuse it), then kept under the order's goodsId.
     */
    JsonElement addComment(Request request) {
        String type = request.param("type");
        String resourceId = request.param("resourceId");
        if (OrderApi.ORDER_COMMENT_TYPES.contains(type)) {
            JsonElement evaluated = orders.evaluate(request);
            if (!"200".equals(Data.str(evaluated.getAsJsonObject(), "code"))) {
                return evaluated;
            }
            resourceId = Data.str(data.find("orders", "id", resourceId), "goodsId");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", data.nextId("comments"));
        comment.addProperty("type", Integer.parseInt(type));
        comment.addProperty("resourceId", resourceId);
        comment.add("userId", request.user.get("id"));
        comment.addProperty("content", request.param("content"));
        if (request.body.has("imgSrc") && request.body.get("imgSrc").isJsonArray()) {
            comment.add("imgSrc", request.body.get("imgSrc"));
        }
        if (request.param("commentStar") != null) {
            comment.addProperty("commentStar", request.param("commentStar"));
        }
        if (request.param("isAnonymous") != null) {
            comment.addProperty("isAnonymous", request.param("isAnonymous"));
        }
        comment.addProperty("createTime", LocalDateTime.now().format(InformApi.TIME));
        data.list("comments").add(comment);
        return Result.ok(null);
    }

    /** A course as the lists show it, with the user's isOrdered. */
    private JsonObject listItem(Request request, JsonObject course) {
        JsonObject item = new JsonObject();
        AccountApi.copy(course, item, "id", "title", "img", "imgList", "label", "courseType", "isFree", "price", "presentPrice",
                "linePrice", "originalPrice", "showCount", "playNum");
        String orderType = "1".equals(Data.str(course, "mode")) ? "2" : "3";
        item.addProperty("isOrdered", ordered(request.user, orderType, Data.str(course, "id")) ? 1 : 0);
        return item;
    }

    /** A course as "my courses" shows it. */
    private JsonObject myCourse(Request request, JsonObject course) {
        JsonObject item = new JsonObject();
        AccountApi.copy(listItem(request, course), item, "id", "title", "img", "label", "price", "isOrdered", "courseType");
        item.add("publishStatus", course.get("publishStatus"));
        return item;
    }

    /**
     * True when the user has a paid order (PAID statuses) of this orderType (2 online course, 3 offline
     * course, 5 small desk activity) and goodsId in the data's orders.
     */
    private boolean ordered(JsonObject user, String orderType, String goodsId) {
        for (JsonObject order : paidOrders(user)) {
            if (Data.str(order, "orderType").equals(orderType) && Data.str(order, "goodsId").equals(goodsId)) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> paidOrders(JsonObject user) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement element : data.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (user != null && Data.str(order, "userId").equals(Data.str(user, "id")) && PAID.contains(Data.str(order, "status"))) {
                orders.add(order);
            }
        }
        return orders;
    }

    private JsonObject collection(JsonObject user, String type, String resourceId) {
        for (JsonElement element : data.list("collections")) {
            JsonObject item = element.getAsJsonObject();
            if (user != null && Data.str(item, "userId").equals(Data.str(user, "id")) && Data.str(item, "type").equals(type)
                    && Data.str(item, "resourceId").equals(resourceId)) {
                return item;
            }
        }
        return null;
    }

    private JsonObject playRecord(JsonObject user, String courseId) {
        for (JsonElement element : data.list("coursePlayRecords")) {
            JsonObject record = element.getAsJsonObject();
            if (user != null && Data.str(record, "userId").equals(Data.str(user, "id")) && Data.str(record, "courseId").equals(courseId)) {
                return record;
            }
        }
        return null;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** The great-circle distance in whole metres. */
    private static int metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(6371000 * 2 * Math.asin(Math.sqrt(a)));
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
