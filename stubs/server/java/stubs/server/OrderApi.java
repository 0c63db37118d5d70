// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * The one order store ("orders") of the user's purchases: online courses (orderType 2), offline
 * courses (3, one of a course's tickets), activities (4, one of an activity's tickets), the small
 * desk's activities (5) and marking orders (7, seeded only). An order is
 * created unpaid with its total from the data's price times num (stock taken, out of stock refused);
 * the pay parameters only name it, nothing here marks an order paid. Its lists by kind and status tab,
 * detail, cancel, refund request and its cancel, evaluation, delete, and the orders a redeem code makes.
 */
class OrderApi {

    static final int UNPAID = 1;
    static final int TO_USE = 2;
    static final int TO_EVALUATE = 3;
    static final int EVALUATED = 4;
    static final int CLOSED = 6;
    static final int REFUND_ASKED = 7;
    /** The addComment types that evaluate an order (resourceId): 2 activity, 4 course, 5 small desk, 7 marking. */
    static final List<String> ORDER_COMMENT_TYPES = Arrays.asList("2", "4", "5", "7");
    /** The statuses of the refund tab (type 9): refund asked, refunded, refunding, refund refused. */
    private static final List<Integer> REFUND_STATUSES = Arrays.asList(7, 8, 9, 10, 11);

    private final Data data;

    OrderApi(Data data) {
        this.data = data;
    }

    /**
     * Creates the user's unpaid order (orderType, goodsId, subGoodsId, num; userType 1 parent, 2 teacher):
     * {orderId, orderNum}. A free one (total 0) needs no payment: it is to use at once (a small desk
     * one, used on the spot, to evaluate).
     */
    JsonElement create(Request request) {
        String kind = String.valueOf(request.param("orderType"));
        JsonObject[] goods = goods(kind, request.param("goodsId"), request.param("subGoodsId"));
        int num = request.param("num") == null ? 1 : Integer.parseInt(request.param("num"));
        if (!mine(request)) {
            return Result.fail("USER_NOT_MATCH", "用户不一致");
        }
        if (goods == null || num < 1) {
            return Result.fail("GOODS_NOT_EXISTS", "4".equals(kind) ? "票种不存在" : "商品不存在");
        }
        JsonObject item = goods[0];
        JsonObject parent = goods[1];
        String stockKey = stockKey(kind);
        if (stockKey != null && item.has(stockKey) && !item.get(stockKey).isJsonNull()) {
            if (item.get(stockKey).getAsInt() < num) {
                return Result.fail("STOCK_NOT_ENOUGH", "库存不足");
            }
            item.addProperty(stockKey, item.get(stockKey).getAsInt() - num);
        }
        BigDecimal price = "1".equals(Data.str(item, "isFree")) ? BigDecimal.ZERO : new BigDecimal(Data.str(item, priceKey(kind)));
        long id = data.nextId("orders");
        LocalDateTime now = LocalDateTime.now();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("orderNum", "DD" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id);
        order.addProperty("orderType", Integer.parseInt(kind));
        order.add("userId", request.user.get("id"));
        order.addProperty("userType", request.param("userType") == null ? 1 : Integer.parseInt(request.param("userType")));
        order.addProperty("status", price.signum() != 0 ? UNPAID : "5".equals(kind) ? TO_EVALUATE : TO_USE);
        order.add("goodsId", parent.get("id"));
        order.add("subGoodsId", item.get("id"));
        order.addProperty("title", Data.str(item, "4".equals(kind) ? "type" : "title"));
        order.addProperty("goodsName", Data.str(parent, "title"));
        order.addProperty("remarks", Data.str(item, "remarks"));
        order.addProperty("img", Data.str(parent, parent.has("coverImg") ? "coverImg" : "img"));
        order.addProperty("num", num);
        order.add("price", new JsonPrimitive(price));
        order.add("totalPrice", new JsonPrimitive(price.multiply(BigDecimal.valueOf(num))));
        order.addProperty("isFree", price.signum() == 0 ? "1" : "0");
        JsonObject refund = item.has("refundType") ? item : parent;
        order.addProperty("refundType", refund.has("refundType") ? refund.get("refundType").getAsInt() : 1);
        order.addProperty("isRefund", price.signum() == 0 ? 0 : 1);
        AccountApi.copy(item, order, "startTime", "endTime", "expireStartTime", "expireEndTime");
        AccountApi.copy(parent, order, "phoneNumber", "fixedTelephoneNumber");
        for (JsonElement time : parent.has("bsBusinessActivityTimes") ? parent.getAsJsonArray("bsBusinessActivityTimes") : new JsonArray()) {
            if (Data.str(time.getAsJsonObject(), "id").equals(Data.str(item, "timeId"))) {
                order.add("startTime", time.getAsJsonObject().get("holdStartTime"));
                order.add("endTime", time.getAsJsonObject().get("holdEndTime"));
            }
        }
        order.addProperty("createTime", now.format(InformApi.TIME));
        if (price.signum() == 0) {
            addCodes(order);
        }
        data.list("orders").add(order);
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", id);
        answer.add("orderNum", order.get("orderNum"));
        return Result.ok(answer);
    }

    /**
     * A page of the user's orders of one kind (orderType) for the identity (pageFlag 1 parent, 2 teacher),
     * newest first; type picks a tab: 1 unpaid, 2 to use, 3 to evaluate, 9 refunds, empty all.
     */
    JsonElement list(Request request) {
        String type = request.param("type") == null ? "" : request.param("type");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject order : orders(request)) {
            int status = order.get("status").getAsInt();
            boolean tab = type.isEmpty() || ("9".equals(type) ? REFUND_STATUSES.contains(status) : type.equals(String.valueOf(status)));
            if (tab && Data.str(order, "orderType").equals(request.param("orderType"))) {
                items.add(item(order));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", FindApi.page(items, request));
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /** The user's order (orderId) with its codes grouped as the newer screens read them and its evaluation. */
    JsonElement detail(Request request) {
        JsonObject order = order(request, "id", request.param("orderId"));
        if (order == null) {
            return Result.fail("ORDER_NOT_EXISTS", "订单不存在");
        }
        JsonObject answer = new JsonObject();
        AccountApi.copy(order, answer, "id", "orderNum", "orderType", "status", "title", "goodsName", "remarks", "gradeName",
                "subjectName", "num", "price", "totalPrice", "payMethod", "payTime", "createTime", "startTime", "endTime",
                "expireStartTime", "expireEndTime", "examStartTime", "examEndTime", "refundType", "isRefund", "comment",
                "commentTime", "phoneNumber", "fixedTelephoneNumber");
        answer.add("qrCode", order.get("orderNum"));
        answer.addProperty("commentImgUrls", imgUrls(request, order));
        AccountApi.copy(data.root.getAsJsonObject("orderSettings"), answer, "telnevanPhoneNumber", "telnevanFixedTelephoneNumber");
        JsonObject goods = new JsonObject();
        goods.add("activityImg", order.get("img"));
        goods.add("isFree", order.get("isFree"));
        answer.add("bsBusinessActivityTicket", goods);
        answer.add("businessSubactivities", goods);
        answer.add("qrCodeVOList", codes(order).deepCopy());
        JsonArray groups = new JsonArray();
        if (codes(order).size() > 0) {
            JsonObject group = new JsonObject();
            group.add("ticketType", order.get("title"));
            group.add("price", order.get("totalPrice"));
            group.addProperty("waitCheckNum", waiting(order));
            group.add("isRefund", order.get("isRefund"));
            group.add("randomStr", order.get("randomStr"));
            if (order.has("refundLog")) {
                group.addProperty("refundStatus", order.getAsJsonObject("refundLog").get("refundStatus").getAsInt());
                group.add("qrCodeLogVO", order.get("refundLog"));
            }
            JsonArray children = new JsonArray();
            for (JsonElement element : codes(order)) {
                JsonObject child = new JsonObject();
                AccountApi.copy(element.getAsJsonObject(), child, "code", "status");
                children.add(child);
            }
            group.add("newActivityQrcodeList", children);
            groups.add(group);
        }
        answer.add("newActivityQrcodeList", groups);
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /** The user's order (orderNum): {orderId, orderNum, status}; it stays unpaid (1) here. */
    JsonElement status(Request request) {
        JsonObject order = order(request, "orderNum", request.param("orderNum"));
        if (order == null) {
            return Result.fail("ORDER_NOT_EXISTS", "订单不存在");
        }
        JsonObject answer = new JsonObject();
        answer.add("orderId", order.get("id"));
        AccountApi.copy(order, answer, "orderNum", "status");
        return Result.ok(answer);
    }

    /**
     * The pay parameters of the user's unpaid order (orderNum) when amount is its total: payMethod 1
     * WeChat's app pay request (appid, partnerid, prepay_id, package, noncestr, timestamp, sign), 2 Alipay's
     * orderString. The order stays unpaid: no payment app answers on this machine.
     */
    JsonElement payParams(Request request) throws Exception {
        JsonObject order = order(request, "orderNum", request.param("orderNum"));
        String payMethod = request.param("payMethod");
        if (order == null || order.get("status").getAsInt() != UNPAID) {
            return Result.fail("ORDER_NOT_UNPAID", "订单不存在或不是待付款");
        }
        if (request.param("amount") == null || new BigDecimal(request.param("amount")).compareTo(order.get("totalPrice").getAsBigDecimal()) != 0
                || !"1".equals(payMethod) && !"2".equals(payMethod)) {
            return Result.fail("PARAM_ERROR", "支付金额或方式有误");
        }
        JsonObject payment = data.root.getAsJsonObject("payment");
        JsonObject answer = new JsonObject();
        if ("1".equals(payMethod)) {
            answer.addProperty("appid", Data.str(payment, "wxAppId"));
            answer.addProperty("partnerid", Data.str(payment, "wxPartnerId"));
            answer.addProperty("prepay_id", "wx" + Data.str(order, "orderNum"));
            answer.addProperty("package", "Sign=WXPay");
            answer.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            String text = "appid=" + Data.str(answer, "appid") + "&noncestr=" + Data.str(answer, "noncestr") + "&package=Sign=WXPay&partnerid="
                    + Data.str(answer, "partnerid") + "&prepayid=" + Data.str(answer, "prepay_id") + "&timestamp=" + Data.str(answer, "timestamp")
                    + "&key=" + Data.str(payment, "wxKey");
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            answer.addProperty("sign", String.format("%032X", new BigInteger(1, digest)));
        } else {
            JsonObject content = new JsonObject();
            content.add("out_trade_no", order.get("orderNum"));
            content.addProperty("total_amount", Data.str(order, "totalPrice"));
            content.addProperty("subject", Data.str(order, "goodsName") + " " + Data.str(order, "title"));
            content.addProperty("product_code", "QUICK_MSECURITY_PAY");
            answer.addProperty("orderString", "app_id=" + Data.str(payment, "aliAppId") + "&biz_content=" + URLEncoder.encode(content.toString(), "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + URLEncoder.encode(Data.str(order, "createTime"), "UTF-8") + "&version=1.0");
        }
        return Result.ok(answer);
    }

    /** Closes the user's unpaid order (orderId) and gives its stock back. */
    JsonElement cancel(Request request) {
        JsonObject order = order(request, "id", request.param("orderId"));
        if (order == null || order.get("status").getAsInt() != UNPAID) {
            return Result.fail("ORDER_CANNOT_CANCEL", "只能取消待付款的订单");
        }
        order.addProperty("status", CLOSED);
        String kind = Data.str(order, "orderType");
        JsonObject[] goods = goods(kind, Data.str(order, "goodsId"), Data.str(order, "subGoodsId"));
        String stockKey = stockKey(kind);
        if (goods != null && stockKey != null && goods[0].has(stockKey) && !goods[0].get(stockKey).isJsonNull()) {
            goods[0].addProperty(stockKey, goods[0].get(stockKey).getAsInt() + order.get("num").getAsInt());
        }
        return Result.ok(null);
    }

    /**
     * Asks a refund (refundReason; applyRefundMoney and refundDesc when sent) of codes ("a,b") of one of
     * the user's paid, refundable orders: the codes are refunding and the order is refund asked (7).
     */
    JsonElement applyRefund(Request request) {
        List<String> codes = Arrays.asList(String.valueOf(request.param("codes")).split(","));
        JsonObject order = orders(request).stream().filter(mine -> code(mine, codes.get(0)) != null).findFirst().orElse(null);
        if (order == null || order.get("status").getAsInt() != TO_USE && order.get("status").getAsInt() != TO_EVALUATE
                || order.get("isRefund").getAsInt() != 1) {
            return Result.fail("ORDER_CANNOT_REFUND", "该订单不能退款");
        }
        if (request.param("refundReason") == null || request.param("refundReason").isEmpty()) {
            return Result.fail("PARAM_ERROR", "请选择退款原因");
        }
        for (String code : codes) {
            JsonObject item = code(order, code);
            if (item == null || item.get("refundStatus").getAsInt() == 1 || item.get("refundStatus").getAsInt() == 2) {
                return Result.fail("CODE_CANNOT_REFUND", "券码不存在或已退款");
            }
        }
        codes.forEach(code -> code(order, code).addProperty("refundStatus", 1));
        BigDecimal money = request.param("applyRefundMoney") != null && !request.param("applyRefundMoney").isEmpty()
                ? new BigDecimal(request.param("applyRefundMoney")) : order.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(codes.size()));
        JsonObject log = new JsonObject();
        log.addProperty("refundStatus", "1");
        log.addProperty("refundReason", request.param("refundReason"));
        log.addProperty("refundDesc", request.param("refundDesc") == null ? "" : request.param("refundDesc"));
        log.add("applyRefundMoney", new JsonPrimitive(money));
        log.addProperty("refuseReason", "");
        log.addProperty("createTime", LocalDateTime.now().format(InformApi.TIME));
        order.add("refundLog", log);
        order.add("statusBeforeRefund", order.get("status"));
        order.addProperty("status", REFUND_ASKED);
        return Result.ok(null);
    }

    /** Withdraws the refund request of the user's order whose codes' group is randomStr: it is back as before. */
    JsonElement cancelRefund(Request request) {
        JsonObject order = order(request, "randomStr", request.param("randomStr"));
        if (order == null || order.get("status").getAsInt() != REFUND_ASKED) {
            return Result.fail("REFUND_NOT_EXISTS", "没有进行中的退款申请");
        }
        for (JsonElement element : codes(order)) {
            if (element.getAsJsonObject().get("refundStatus").getAsInt() == 1) {
                element.getAsJsonObject().addProperty("refundStatus", 0);
            }
        }
        order.getAsJsonObject("refundLog").addProperty("refundStatus", "4");
        order.add("status", order.remove("statusBeforeRefund"));
        return Result.ok(null);
    }

    /** Removes the user's closed order (id). */
    JsonElement delete(Request request) {
        JsonObject order = order(request, "id", request.param("id"));
        if (order == null || order.get("status").getAsInt() != CLOSED) {
            return Result.fail("ORDER_CANNOT_DELETE", "只能删除已关闭的订单");
        }
        data.list("orders").remove(order);
        return Result.ok(null);
    }

    /**
     * An order's evaluation (addComment of a type in ORDER_COMMENT_TYPES, resourceId the order): of the
     * user's order to evaluate (3), with content (a marking order, type 7 of orderType 7, may be rated
     * only); the content, imgSrc (object keys), commentStar and the time are kept on the order, which is
     * evaluated (4). CourseApi.addComment asks it first, then keeps the comment.
     */
    JsonElement evaluate(Request request) {
        JsonObject order = order(request, "id", request.param("resourceId"));
        if (!mine(request) || order == null || order.get("status").getAsInt() != TO_EVALUATE) {
            return Result.fail("ORDER_CANNOT_EVALUATE", "该订单不能评价");
        }
        boolean marking = "7".equals(request.param("type")) && "7".equals(Data.str(order, "orderType"));
        if (!marking && (request.param("content") == null || request.param("content").isEmpty())) {
            return Result.fail("PARAM_ERROR", "评价内容不能为空");
        }
        order.addProperty("comment", request.param("content"));
        order.add("commentImgs", request.body.has("imgSrc") && request.body.get("imgSrc").isJsonArray() ? request.body.get("imgSrc") : new JsonArray());
        order.addProperty("commentStar", request.param("commentStar"));
        order.addProperty("commentTime", LocalDateTime.now().format(InformApi.TIME));
        order.addProperty("status", EVALUATED);
        return Result.ok(null);
    }

    /** A page of the user's paid small desk orders (5), newest first: to evaluate (3) or evaluated (4). */
    JsonElement smallDeskOrders(Request request) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject order : orders(request)) {
            int status = order.get("status").getAsInt();
            if ("5".equals(Data.str(order, "orderType")) && (status == TO_EVALUATE || status == EVALUATED)) {
                JsonObject item = new JsonObject();
                AccountApi.copy(order, item, "id", "img", "goodsName", "createTime", "num", "totalPrice", "status", "comment");
                items.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", FindApi.page(items, request));
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /** The user's small desk order (orderId) as its list row. */
    JsonElement smallDeskOrder(Request request) {
        JsonObject order = order(request, "id", request.param("orderId"));
        if (order == null || !"5".equals(Data.str(order, "orderType"))) {
            return Result.fail("ORDER_NOT_EXISTS", "订单不存在");
        }
        JsonObject answer = new JsonObject();
        AccountApi.copy(order, answer, "img", "goodsName", "createTime", "num", "totalPrice", "status", "comment");
        return Result.ok(ServedFiles.absolute(request, answer));
    }

    /**
     * Redeems a code of the data's redeemCodes (redeemCode) for one of its courses (goodsId): an order of
     * that course (2 online, 3 offline) to use, at 0; the code is used up. Failures answer the app's
     * REDEEMCODE_ codes.
     */
    JsonElement redeem(Request request) {
        JsonObject code = data.find("redeemCodes", "code", request.param("redeemCode"));
        JsonObject course = data.find("courses", "id", request.param("goodsId"));
        String today = LocalDateTime.now().format(InformApi.TIME);
        if (code == null) {
            return Result.fail("REDEEMCODE_NOT_EXISTS", "兑换码不存在");
        }
        if (code.has("usedBy")) {
            return Result.fail("REDEEMCODE_IS_USERD", "兑换码已使用");
        }
        if (today.compareTo(Data.str(code, "validStart")) < 0) {
            return Result.fail("REDEEMCODE_IS_BEFORE", "兑换码未到使用时间");
        }
        if (today.compareTo(Data.str(code, "validEnd")) > 0) {
            return Result.fail("REDEEMCODE_IS_END", "兑换码已过期");
        }
        if (course == null || !FindApi.contains(code.getAsJsonArray("courseIds"), course.get("id").getAsLong())) {
            return Result.fail("REDEEMCODE_IS_NOCOURSE", "兑换码不能兑换该课程");
        }
        String kind = "1".equals(Data.str(course, "mode")) ? "2" : "3";
        for (JsonObject order : orders(request)) {
            if (Data.str(order, "orderType").equals(kind) && Data.str(order, "goodsId").equals(Data.str(course, "id"))
                    && Arrays.asList(TO_USE, TO_EVALUATE, EVALUATED).contains(order.get("status").getAsInt())) {
                return Result.fail("REDEEMCODE_HAVA_FAMOUSCOURSE", "您已拥有该课程");
            }
        }
        long id = data.nextId("orders");
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("orderNum", "DH" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id);
        order.addProperty("orderType", Integer.parseInt(kind));
        order.add("userId", request.user.get("id"));
        order.addProperty("userType", request.param("userType") == null ? 1 : Integer.parseInt(request.param("userType")));
        order.addProperty("status", TO_USE);
        order.add("goodsId", course.get("id"));
        order.add("title", course.get("title"));
        order.add("goodsName", course.get("title"));
        order.addProperty("remarks", "兑换码 " + Data.str(code, "code"));
        order.add("img", course.get("img"));
        order.addProperty("num", 1);
        order.addProperty("price", 0);
        order.addProperty("totalPrice", 0);
        order.addProperty("isFree", "1");
        order.addProperty("refundType", 0);
        order.addProperty("isRefund", 0);
        order.addProperty("createTime", today);
        order.add("redeemCode", code.get("code"));
        addCodes(order);
        data.list("orders").add(order);
        code.add("usedBy", request.user.get("id"));
        return Result.ok(null);
    }

    /** An order as the order lists read it. */
    private JsonObject item(JsonObject order) {
        JsonObject item = new JsonObject();
        AccountApi.copy(order, item, "id", "orderNum", "orderType", "status", "title", "goodsName", "goodsId", "gradeName",
                "subjectName", "num", "price", "totalPrice", "createTime", "startTime", "endTime");
        item.add("activityId", order.get("goodsId"));
        item.add("overtimeClosureTime", data.root.getAsJsonObject("orderSettings").get("overtimeClosureTime"));
        item.add("qrCode", order.get("orderNum"));
        item.addProperty("qrCodeNum", waiting(order));
        JsonObject goods = new JsonObject();
        goods.add("activityImg", order.get("img"));
        goods.add("remarks", order.get("remarks"));
        item.add("businessSubactivities", goods.deepCopy());
        AccountApi.copy(order, goods, "expireStartTime", "expireEndTime");
        item.add("bsBusinessActivityTicket", goods);
        return item;
    }

    /**
     * What an order of the kind buys: {the item with price and stock, the goods it belongs to}, or null.
     * 2 a course of mode 1; 3 a ticket (subGoodsId) of the course (subActivities); 4 a ticket (subGoodsId)
     * of the activity (activityTickets); 5 a small desk activity.
     */
    private JsonObject[] goods(String kind, String goodsId, String subGoodsId) {
        JsonObject item = null;
        JsonObject parent = null;
        if ("2".equals(kind) || "5".equals(kind)) {
            item = data.find("2".equals(kind) ? "courses" : "smallDeskActivities", "id", goodsId);
            parent = "5".equals(kind) || "1".equals(Data.str(item, "mode")) ? item : null;
        } else if ("3".equals(kind)) {
            item = data.find("subActivities", "id", subGoodsId);
            parent = Data.str(item, "activityId").equals(goodsId) ? data.find("courses", "id", goodsId) : null;
        } else if ("4".equals(kind)) {
            item = data.find("activityTickets", "id", subGoodsId);
            parent = Data.str(item, "activityId").equals(goodsId) ? data.find("activities", "id", goodsId) : null;
        }
        return item == null || parent == null ? null : new JsonObject[] {item, parent};
    }

    private static String priceKey(String kind) {
        return "2".equals(kind) || "5".equals(kind) ? "price" : "presentPrice";
    }

    /** The item's stock field of the kind (a null or absent value: no limit). */
    private static String stockKey(String kind) {
        return "4".equals(kind) ? "seasonTicketNum" : "3".equals(kind) ? "remainingStock" : "5".equals(kind) ? "stock" : null;
    }

    /** The order's codes ("<order id 6 digits><n>"), one per item bought, unused; randomStr names them as a group. */
    private static void addCodes(JsonObject order) {
        JsonArray codes = new JsonArray();
        for (int i = 1; i <= order.get("num").getAsInt(); i++) {
            JsonObject code = new JsonObject();
            code.addProperty("code", String.format("%06d%02d", order.get("id").getAsLong(), i));
            code.addProperty("status", 1);
            code.addProperty("refundStatus", 0);
            codes.add(code);
        }
        order.add("codes", codes);
        order.addProperty("randomStr", UUID.randomUUID().toString().replace("-", ""));
    }

    private static JsonArray codes(JsonObject order) {
        return order.has("codes") ? order.getAsJsonArray("codes") : new JsonArray();
    }

    private static JsonObject code(JsonObject order, String code) {
        for (JsonElement element : codes(order)) {
            if (Data.str(element.getAsJsonObject(), "code").equals(code)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The number of the order's codes still to use and not refunding or refunded. */
    private static int waiting(JsonObject order) {
        int count = 0;
        for (JsonElement element : codes(order)) {
            JsonObject code = element.getAsJsonObject();
            count += code.get("status").getAsInt() == 1 && code.get("refundStatus").getAsInt() != 1 && code.get("refundStatus").getAsInt() != 2 ? 1 : 0;
        }
        return count;
    }

    /** The evaluation's pictures (object keys or /files/ paths) as full URLs, comma-separated. */
    private String imgUrls(Request request, JsonObject order) {
        List<String> urls = new ArrayList<>();
        for (JsonElement element : order.has("commentImgs") ? order.getAsJsonArray("commentImgs") : new JsonArray()) {
            urls.add(OssApi.fullUrl(data, request, element.getAsString()));
        }
        return String.join(",", urls);
    }

    /** The user's orders for the identity the request names (pageFlag or userType: 1 parent, 2 teacher), newest first. */
    private List<JsonObject> orders(Request request) {
        String identity = request.param("pageFlag") != null ? request.param("pageFlag") : request.param("userType");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement element : data.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (Data.str(order, "userId").equals(Data.str(request.user, "id")) && (identity == null || identity.equals(Data.str(order, "userType")))) {
                orders.add(order);
            }
        }
        orders.sort(Comparator.comparing((JsonObject order) -> Data.str(order, "createTime")).thenComparing(order -> order.get("id").getAsLong()).reversed());
        return orders;
    }

    /** The user's order whose key has this value, or null. */
    private JsonObject order(Request request, String key, String value) {
        JsonObject order = data.find("orders", key, value);
        return order != null && Data.str(order, "userId").equals(Data.str(request.user, "id")) ? order : null;
    }

    /** False when the request names another user (userId) than the token's. */
    private static boolean mine(Request request) {
        return request.param("userId") == null || request.param("userId").equals(Data.str(request.user, "id"));
    }
}
