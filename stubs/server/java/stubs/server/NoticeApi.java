// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * The message tab's notices: system, school and teacher notices of a role (read per role), the
 * invitations to the user's phone and his answer to them, and the learning reports of a child: their
 * log, the report page (/report/&lt;id&gt;, outside the sign and token checks, as a web view opens it)
 * and the report packages it sells, whose orders are created unpaid with the pay parameters.
 */
class NoticeApi {

    static final String REPORT_PREFIX = "/report/";
    static final String REPORT_PAGE = "stubs/server/report.html";

    private final Data data;

    NoticeApi(Data data) {
        this.data = data;
    }

    /** A page of the notices of type sendObject (1, 3, 6) that reach the role, newest first, each with isRead for the role. */
    JsonElement noticePage(Request request) {
        String[] reach = reach(request.user, request.param("userRoleType"), request.param("userRoleId"));
        if (reach == null) {
            return Result.fail("IDENTITY_NOT_EXISTS", "身份不存在");
        }
        String reader = request.param("userRoleType") + ":" + request.param("userRoleId");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : data.list("notices")) {
            JsonObject notice = element.getAsJsonObject();
            if (Data.str(notice, "type").equals(request.param("sendObject")) && reaches(notice, reach)) {
                JsonObject item = new JsonObject();
                AccountApi.copy(notice, item, "id", "title", "content", "sendObject", "publishTime");
                item.addProperty("isRead", InformApi.has(notice.getAsJsonArray("readBy"), reader) ? "1" : "0");
                items.add(item);
            }
        }
        items.sort(Comparator.comparing((JsonObject item) -> Data.str(item, "publishTime")).reversed());
        JsonObject answer = new JsonObject();
        answer.add("list", FindApi.page(items, request));
        return Result.ok(answer);
    }

    /** One notice (id, of type noticeType) that reaches the role; reading it marks it read for the role. */
    JsonElement noticeDetail(Request request) {
        String[] reach = reach(request.user, request.param("userRoleType"), request.param("userRoleId"));
        JsonObject notice = data.find("notices", "id", request.param("id"));
        if (reach == null || notice == null || !reaches(notice, reach)
                || request.param("noticeType") != null && !request.param("noticeType").equals(Data.str(notice, "type"))) {
            return Result.fail("NOTICE_NOT_EXISTS", "通知不存在");
        }
        InformApi.addOnce(notice.getAsJsonArray("readBy"), new JsonPrimitive(request.param("userRoleType") + ":" + request.param("userRoleId")));
        JsonObject answer = new JsonObject();
        AccountApi.copy(notice, answer, "title", "content", "sendObject", "publishTime");
        return Result.ok(answer);
    }

    /** A page of the invitations to the user's (userId) phone, newest first: what, the invite code and identify, answered or not (isDeal). */
    JsonElement invitationPage(Request request) {
        if (request.param("userId") != null && !request.param("userId").equals(Data.str(request.user, "id"))) {
            return Result.fail("PARAM_ERROR", "用户不符");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject invitation : invitations(data, request.user)) {
            JsonObject item = new JsonObject();
            item.add("informId", invitation.get("id"));
            AccountApi.copy(invitation, item, "title", "content", "publishTime", "inviteCode", "identify");
            item.addProperty("isDeal", "0".equals(Data.str(invitation, "replyType")) ? "0" : "1");
            items.add(item);
        }
        items.sort(Comparator.comparing((JsonObject item) -> Data.str(item, "publishTime")).reversed());
        JsonObject answer = new JsonObject();
        answer.add("list", FindApi.page(items, request));
        return Result.ok(answer);
    }

    /** Answers an invitation to the user (informId) once: replyType 2 refuses, 1 agrees once he has joined with its code. */
    JsonElement replyInvitation(Request request) {
        JsonObject invitation = data.find("notices", "id", request.param("informId"));
        String replyType = request.param("replyType");
        if (request.param("userId") != null && !request.param("userId").equals(Data.str(request.user, "id"))
                || invitation == null || !invited(invitation, request.user)) {
            return Result.fail("INFORM_NOT_EXISTS", "邀请不存在");
        }
        if (!"1".equals(replyType) && !"2".equals(replyType) || !"0".equals(Data.str(invitation, "replyType"))) {
            return Result.fail("PARAM_ERROR", "该邀请已处理");
        }
        if ("1".equals(replyType) && !joined(request.user, data.find("inviteCodes", "code", Data.str(invitation, "inviteCode")))) {
            return Result.fail("NOT_JOINED", "请先通过邀请码加入");
        }
        invitation.addProperty("replyType", Integer.parseInt(replyType));
        InformApi.addOnce(invitation.getAsJsonArray("readBy"), new JsonPrimitive(request.user.get("id").getAsLong()));
        return Result.ok(null);
    }

    /** A page of the learning reports of the user's child (uuid), newest first, with isRead for this parent and the report page's URL. */
    JsonElement reportLogs(Request request) {
        JsonObject student = data.find("students", "uuid", request.param("uuid"));
        JsonObject relation = relation(request.user, student);
        if (relation == null) {
            return Result.fail("IDENTITY_NOT_EXISTS", "身份不存在");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : data.list("notices")) {
            JsonObject report = element.getAsJsonObject();
            if ("11".equals(Data.str(report, "type")) && Data.str(report, "studentId").equals(Data.str(student, "id"))) {
                JsonObject item = new JsonObject();
                AccountApi.copy(report, item, "id", "noticeEvent", "content", "examName", "reportId", "subjectId", "examId");
                item.add("createTime", report.get("publishTime"));
                item.addProperty("isRead", InformApi.has(report.getAsJsonArray("readBy"), "4:" + Data.str(relation, "id")) ? 1 : 0);
                String url = OssApi.fullUrl(data, request, REPORT_PREFIX + Data.str(report, "id"));
                item.addProperty("monthReportUrl", "1".equals(Data.str(report, "noticeEvent")) ? url : "");
                item.addProperty("compareReportUrl", "1".equals(Data.str(report, "noticeEvent")) ? "" : url);
                items.add(item);
            }
        }
        items.sort(Comparator.comparing((JsonObject item) -> Data.str(item, "createTime")).reversed());
        JsonObject answer = new JsonObject();
        answer.add("list", FindApi.page(items, request));
        return Result.ok(answer);
    }

    /** Marks a report (id) of the user's child read for this parent ('4:&lt;relation id&gt;'). */
    JsonElement reportRead(Request request) {
        JsonObject report = report(request.param("id"));
        JsonObject relation = report == null ? null : relation(request.user, data.find("students", "id", Data.str(report, "studentId")));
        if (relation == null) {
            return Result.fail("NOTICE_NOT_EXISTS", "通知不存在");
        }
        InformApi.addOnce(report.getAsJsonArray("readBy"), new JsonPrimitive("4:" + Data.str(relation, "id")));
        return Result.ok(null);
    }

    /** Removes the reports (ids "1,2,") when all are of the user's children. */
    JsonElement reportDelete(Request request) {
        List<JsonObject> reports = new ArrayList<>();
        for (String id : String.valueOf(request.param("ids")).split(",")) {
            JsonObject report = id.isEmpty() ? null : report(id);
            if (!id.isEmpty() && (report == null || relation(request.user, data.find("students", "id", Data.str(report, "studentId"))) == null)) {
                return Result.fail("NOTICE_NOT_EXISTS", "通知不存在");
            }
            if (report != null) {
                reports.add(report);
            }
        }
        reports.forEach(report -> data.list("notices").remove(report));
        return Result.ok(null);
    }

    /** Creates an unpaid order of a report package (form: reportId, packageId, payType 1 WeChat / 2 Alipay) and answers its pay parameters as value. */
    JsonElement createReportOrder(Request request) throws Exception {
        JsonObject report = report(request.form("reportId"));
        JsonObject pack = data.find("reportPackages", "id", request.form("packageId"));
        String payType = request.form("payType");
        if (report == null || relation(request.user, data.find("students", "id", Data.str(report, "studentId"))) == null
                || pack == null || !"1".equals(payType) && !"2".equals(payType)) {
            return Result.fail("PARAM_ERROR", "报告、套餐或支付方式不存在");
        }
        long id = data.nextId("reportOrders");
        LocalDateTime now = LocalDateTime.now();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("orderNo", "RP" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id);
        order.add("userId", request.user.get("id"));
        order.add("reportId", report.get("id"));
        order.add("packageId", pack.get("id"));
        order.addProperty("payType", Integer.parseInt(payType));
        order.add("amount", pack.get("price"));
        order.addProperty("status", 0);
        order.addProperty("createTime", now.format(InformApi.TIME));
        data.list("reportOrders").add(order);
        JsonObject answer = orderInfo(order);
        answer.add("value", "1".equals(payType) ? wxPay(order) : aliPay(order, pack));
        return Result.ok(answer);
    }

    /** The user's report package order (form: orderNo): orderNo, status (0 unpaid), amount, packageName. */
    JsonElement queryReportOrder(Request request) throws Exception {
        JsonObject order = data.find("reportOrders", "orderNo", request.form("orderNo"));
        if (order == null || !Data.str(order, "userId").equals(Data.str(request.user, "id"))) {
            return Result.fail("ORDER_NOT_EXISTS", "订单不存在");
        }
        return Result.ok(orderInfo(order));
    }

    /** GET /report/&lt;id&gt;: the report's page (stubs/server/report.html filled from the data), with its JS bridge calls. */
    void reportPage(HttpExchange exchange) throws IOException {
        JsonObject report = report(exchange.getRequestURI().getPath().substring(REPORT_PREFIX.length()));
        int status = report == null ? 404 : 200;
        byte[] bytes = report == null ? new byte[0] : render(report).getBytes(StandardCharsets.UTF_8);
        System.out.println("[stand-in server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(status, status == 200 ? bytes.length : -1);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The invitations (type 8) to the user's phone. */
    static List<JsonObject> invitations(Data data, JsonObject user) {
        List<JsonObject> invitations = new ArrayList<>();
        for (JsonElement element : data.list("notices")) {
            if ("8".equals(Data.str(element.getAsJsonObject(), "type")) && invited(element.getAsJsonObject(), user)) {
                invitations.add(element.getAsJsonObject());
            }
        }
        return invitations;
    }

    static boolean invited(JsonObject invitation, JsonObject user) {
        return !Data.str(user, "phone").isEmpty() && Data.str(user, "phone").equals(Data.str(invitation, "phone"));
    }

    private String render(JsonObject report) throws IOException {
        JsonObject student = data.find("students", "id", Data.str(report, "studentId"));
        StringBuilder scores = new StringBuilder();
        for (JsonElement element : report.getAsJsonArray("scores")) {
            JsonObject score = element.getAsJsonObject();
            scores.append("<tr><td>").append(html(Data.str(score, "subName"))).append("</td><td>").append(html(Data.str(score, "score")))
                    .append("</td><td>").append(html(Data.str(score, "classAverage"))).append("</td></tr>");
        }
        StringBuilder packages = new StringBuilder();
        for (JsonElement element : data.list("reportPackages")) {
            JsonObject pack = element.getAsJsonObject();
            String id = html(Data.str(pack, "id"));
            packages.append("<div class=\"package\"><b>").append(html(Data.str(pack, "name"))).append("</b> ¥").append(html(Data.str(pack, "price")))
                    .append("<br><button class=\"wx\" data-package=\"").append(id).append("\" data-method=\"1\">微信支付</button>")
                    .append("<button class=\"ali\" data-package=\"").append(id).append("\" data-method=\"2\">支付宝支付</button></div>");
        }
        String title = Data.str(report, "examName").isEmpty() ? Data.str(report, "content") : Data.str(report, "examName");
        return new String(Files.readAllBytes(Paths.get(REPORT_PAGE)), StandardCharsets.UTF_8)
                .replace("{{title}}", html(title))
                .replace("{{studentName}}", html(Data.str(student, "name")))
                .replace("{{className}}", html(Data.str(data.find("classes", "id", Data.str(student, "classId")), "className")))
                .replace("{{time}}", html(Data.str(report, "publishTime")))
                .replace("{{scores}}", scores)
                .replace("{{packages}}", packages)
                .replace("{{reportId}}", html(Data.str(report, "id")));
    }

    /** WeChat's app pay request for the order, signed as WeChat signs it (MD5 of the sorted fields and the data's key). */
    private JsonObject wxPay(JsonObject order) throws Exception {
        JsonObject payment = data.root.getAsJsonObject("payment");
        JsonObject value = new JsonObject();
        value.addProperty("appid", Data.str(payment, "wxAppId"));
        value.addProperty("partnerid", Data.str(payment, "wxPartnerId"));
        value.addProperty("prepay_id", "wx" + Data.str(order, "orderNo"));
        value.addProperty("package", "Sign=WXPay");
        value.addProperty("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        value.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String text = "appid=" + Data.str(value, "appid") + "&noncestr=" + Data.str(value, "nonce_str") + "&package=Sign=WXPay&partnerid="
                + Data.str(value, "partnerid") + "&prepayid=" + Data.str(value, "prepay_id") + "&timestamp=" + Data.str(value, "timestamp")
                + "&key=" + Data.str(payment, "wxKey");
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        value.addProperty("sign", String.format("%032X", new BigInteger(1, digest)));
        return value;
    }

    /** Alipay's app pay order string for the order (unsigned: the stand-in holds no merchant key). */
    private JsonObject aliPay(JsonObject order, JsonObject pack) throws Exception {
        JsonObject content = new JsonObject();
        content.add("out_trade_no", order.get("orderNo"));
        content.addProperty("total_amount", Data.str(order, "amount"));
        content.add("subject", pack.get("name"));
        content.addProperty("product_code", "QUICK_MSECURITY_PAY");
        JsonObject value = new JsonObject();
        value.addProperty("orderString", "app_id=" + Data.str(data.root.getAsJsonObject("payment"), "aliAppId")
                + "&biz_content=" + URLEncoder.encode(content.toString(), "UTF-8") + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&timestamp=" + URLEncoder.encode(Data.str(order, "createTime"), "UTF-8") + "&version=1.0");
        return value;
    }

    private JsonObject orderInfo(JsonObject order) {
        JsonObject info = new JsonObject();
        AccountApi.copy(order, info, "orderNo", "status", "amount");
        info.addProperty("packageName", Data.str(data.find("reportPackages", "id", Data.str(order, "packageId")), "name"));
        return info;
    }

    /**
     * The school and class whose notices reach the user's role (userRoleType 3 his teacher id, 4 his
     * parent-child relation id, 5 his user id as a guest) as {schoolId, classId}, "" for none; null when the role is not his.
     */
    private String[] reach(JsonObject user, String roleType, String roleId) {
        JsonObject teacher = user.getAsJsonObject("teacher");
        if ("3".equals(roleType) && teacher != null && Data.str(teacher, "id").equals(roleId)) {
            return new String[] {Data.str(teacher, "schoolId"), ""};
        }
        JsonObject parent = user.getAsJsonObject("parent");
        for (JsonElement element : "4".equals(roleType) && parent != null ? parent.getAsJsonArray("children") : new JsonArray()) {
            if (Data.str(element.getAsJsonObject(), "id").equals(roleId)) {
                String classId = Data.str(data.find("students", "id", Data.str(element.getAsJsonObject(), "studentId")), "classId");
                return new String[] {Data.str(data.find("classes", "id", classId), "schoolId"), classId};
            }
        }
        return "5".equals(roleType) && Data.str(user, "id").equals(roleId) ? new String[] {"", ""} : null;
    }

    /** Type 1 reaches everyone, 3 the school's roles, 6 the class's parents. */
    private static boolean reaches(JsonObject notice, String[] reach) {
        String type = Data.str(notice, "type");
        return "1".equals(type) || "3".equals(type) && !reach[0].isEmpty() && reach[0].equals(Data.str(notice, "schoolId"))
                || "6".equals(type) && !reach[1].isEmpty() && reach[1].equals(Data.str(notice, "classId"));
    }

    /** Whether the user joined with the invite code: a child in its class (identify 2), a teacher of its school (3). */
    private boolean joined(JsonObject user, JsonObject code) {
        JsonObject teacher = user.getAsJsonObject("teacher");
        if (code != null && "3".equals(Data.str(code, "identify"))) {
            return teacher != null && Data.str(teacher, "schoolId").equals(Data.str(code, "schoolId"));
        }
        JsonObject parent = user.getAsJsonObject("parent");
        for (JsonElement element : code != null && parent != null ? parent.getAsJsonArray("children") : new JsonArray()) {
            JsonObject student = data.find("students", "id", Data.str(element.getAsJsonObject(), "studentId"));
            if (Data.str(student, "classId").equals(Data.str(code, "classId"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject report(String id) {
        JsonObject report = data.find("notices", "id", id);
        return report != null && "11".equals(Data.str(report, "type")) ? report : null;
    }

    /** The user's parent-child relation to the student, or null. */
    private static JsonObject relation(JsonObject user, JsonObject student) {
        JsonObject parent = user.getAsJsonObject("parent");
        for (JsonElement element : student != null && parent != null ? parent.getAsJsonArray("children") : new JsonArray()) {
            if (Data.str(element.getAsJsonObject(), "studentId").equals(Data.str(student, "id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
