package com.talmetro.communitybiz.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Backend stand-in: third-party platform orders ("from" ele, meituan, own) in state "orders".
 * They move as the app's SanfangOrderStatusHolder reads them: jiedan "0"->"2"; setpei gives a
 * p_order_id and a courier-less staff (staff_id "0"); cancelpei clears both; addtip adds to tip;
 * agree refunds (order "-1", refund "2"); refuse refuses (refund "-1"); setconfirm completes ("8");
 * cancel cancels; fadan enters a new "own" delivery order. Each move checks the order's state,
 * relabels it and appends to its "log", which the page of its log_link shows. Also serves the
 * order marks ("marks") and the minimum delivery fee ("min_pei").
 */
class OtherOrderApi {

    private interface Move {
        /** Changes the order, or returns an error message when it may not. */
        String apply(Backend b, JsonObject order, JsonObject body);
    }

    static void register(Backend backend) {
        for (JsonElement e : backend.state.getAsJsonArray("orders")) {
            if (isThirdParty(e.getAsJsonObject())) {
                relabel(e.getAsJsonObject());
            }
        }
        move(backend, "jiedan", "接单成功", (b, o, body) -> {
            if (!is(o, "order_status", "0")) {
                return "订单不是待接单状态";
            }
            o.addProperty("order_status", "2");
            return null;
        });
        move(backend, "cancel", "订单已取消", (b, o, body) -> {
            if (is(o, "order_status", "-1") || is(o, "order_status", "8")) {
                return "订单已结束，不能取消";
            }
            o.addProperty("order_status", "-1");
            return null;
        });
        move(backend, "setpei", "已申请配送", (b, o, body) -> {
            if (!is(o, "order_status", "2") || !is(o, "refund_status", "0") || delivering(o)) {
                return "订单当前不能申请配送";
            }
            BigDecimal tip = money(Backend.str(body, "tip"));
            if (tip == null) {
                return "小费格式错误";
            }
            o.addProperty("p_order_id", String.valueOf(nextNumber(b, "p_order_id", 9000)));
            o.add("staff", noCourier());
            o.addProperty("pei_type", "1");
            o.addProperty("freight", Backend.str(b.state, "min_pei"));
            o.addProperty("tip", tip.toPlainString());
            return null;
        });
        move(backend, "cancelpei", "已取消配送", (b, o, body) -> {
            if (!delivering(o) || !"0".equals(staffId(o))) {
                return "骑手已接单，不能取消配送";
            }
            o.addProperty("p_order_id", "0");
            o.remove("staff");
            o.addProperty("pei_type", "0");
            o.addProperty("tip", "0");
            return null;
        });
        move(backend, "addtip", "小费已追加", (b, o, body) -> {
            BigDecimal tip = money(Backend.str(body, "tip"));
            if (!delivering(o) || is(o, "order_status", "-1") || is(o, "order_status", "8")) {
                return "订单未申请配送";
            }
            if (tip == null || tip.signum() <= 0) {
                return "小费格式错误";
            }
            BigDecimal old = money(Backend.str(o, "tip"));
            o.addProperty("tip", plain(tip.add(old == null ? BigDecimal.ZERO : old)));
            return null;
        });
        move(backend, "agree", "已同意退款", (b, o, body) -> {
            if (!is(o, "refund_status", "1")) {
                return "没有待处理的退款";
            }
            o.addProperty("order_status", "-1");
            o.addProperty("refund_status", "2");
            return null;
        });
        move(backend, "refuse", "已拒绝退款", (b, o, body) -> {
            if (!is(o, "refund_status", "1")) {
                return "没有待处理的退款";
            }
            o.addProperty("refund_status", "-1");
            return null;
        });
        move(backend, "setconfirm", "已确认送达", (b, o, body) -> {
            String status = Backend.str(o, "order_status");
            if (!"2".equals(status) && !"3".equals(status) && !"4".equals(status) || is(o, "refund_status", "1")) {
                return "订单当前不能确认送达";
            }
            o.addProperty("order_status", "8");
            return null;
        });
        backend.api("biz/v3/other/order/fadan", OtherOrderApi::fadan);
        backend.api("biz/v3/other/order/detail", (b, body, shop) -> {
            JsonObject order = find(b, Backend.str(body, "order_id"));
            if (order == null) {
                return Backend.fail("1", "订单不存在");
            }
            JsonObject data = Backend.copy(order).getAsJsonObject();
            BigDecimal total = BigDecimal.ZERO;
            if (order.has("products")) {
                for (JsonElement p : order.getAsJsonArray("products")) {
                    BigDecimal price = money(Backend.str(p.getAsJsonObject(), "product_price"));
                    BigDecimal number = money(Backend.str(p.getAsJsonObject(), "product_number"));
                    if (price != null && number != null) {
                        total = total.add(price.multiply(number));
                    }
                }
            }
            data.addProperty("total_price", plain(total));
            data.addProperty("pei_amount", Backend.str(order, "freight"));
            data.addProperty("log_link", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + b.port() + "/page/order_log?order_id=" + Backend.str(order, "order_id"));
            return Backend.ok(data);
        });
        backend.api("biz/v3/other/order/get_minpei", (b, body, shop) -> {
            JsonObject data = new JsonObject();
            data.addProperty("min_pei", Backend.str(b.state, "min_pei"));
            return Backend.ok(data);
        });
        backend.api("biz/v3/other/deliver/getnotice", (b, body, shop) -> {
            JsonObject data = new JsonObject();
            data.add("marks", Backend.copy(b.state.get("marks")));
            return Backend.ok(data);
        });
        backend.page("page/order_log", (b, query, exchange) -> {
            JsonObject order = find(b, query.get("order_id"));
            StringBuilder html = new StringBuilder("<html><body><h3>订单日志</h3>");
            if (order == null) {
                html.append("<p>订单不存在</p>");
            } else {
                html.append("<p>").append(Backend.str(order, "order_id")).append(' ')
                        .append(Backend.str(order, "order_status_label")).append("</p><ul>");
                for (JsonElement line : log(order)) {
                    html.append("<li>").append(line.getAsString()).append("</li>");
                }
                html.append("</ul>");
            }
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        });
    }

    /** One action on one third-party order: biz/v3/other/order/{name} with order_id. */
    private static void move(Backend backend, String name, String done, Move move) {
        backend.api("biz/v3/other/order/" + name, (b, body, shop) -> {
            JsonObject order = find(b, Backend.str(body, "order_id"));
            if (order == null) {
                return Backend.fail("1", "订单不存在");
            }
            String error = move.apply(b, order, body);
            if (error != null) {
                return Backend.fail("1", error);
            }
            relabel(order);
            log(order).add(now() + " " + done);
            JsonObject reply = Backend.ok(null);
            reply.addProperty("message", done);
            return reply;
        });
    }

    private static JsonObject fadan(Backend b, JsonObject body, JsonObject shop) {
        String contact = Backend.str(body, "contact").trim();
        String mobile = Backend.str(body, "mobile").trim();
        String addr = Backend.str(body, "addr").trim();
        BigDecimal tip = money(Backend.str(body, "tip"));
        if (contact.isEmpty() || addr.isEmpty()) {
            return Backend.fail("1", "请填写收货人和地址");
        }
        if (!mobile.matches("1\\d{10}")) {
            return Backend.fail("1", "手机号格式不正确");
        }
        if (tip == null) {
            return Backend.fail("1", "小费格式错误");
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_id", String.valueOf(nextNumber(b, "order_id", 1000)));
        order.addProperty("from", "own");
        order.addProperty("order_status", "2");
        order.addProperty("refund_status", "0");
        order.addProperty("online_pay", "1");
        order.addProperty("pei_type", "1");
        order.addProperty("p_order_id", String.valueOf(nextNumber(b, "p_order_id", 9000)));
        order.add("staff", noCourier());
        order.addProperty("contact", contact);
        order.addProperty("mobile", mobile);
        order.addProperty("addr", addr);
        order.addProperty("house", "");
        order.addProperty("intro", Backend.str(body, "intro").trim());
        order.addProperty("freight", Backend.str(b.state, "min_pei"));
        order.addProperty("tip", tip.toPlainString());
        order.addProperty("amount", "0");
        order.addProperty("juli", "");
        order.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        order.addProperty("day_num", String.valueOf(b.state.getAsJsonArray("orders").size() + 1));
        order.addProperty("pei_time_label", "立即送达");
        order.addProperty("cui_count", "0");
        order.addProperty("comment_info", "0");
        order.add("products", new JsonArray());
        relabel(order);
        log(order).add(now() + " 商家发单");
        b.state.getAsJsonArray("orders").add(order);
        JsonObject reply = Backend.ok(null);
        reply.addProperty("message", "发单成功");
        return reply;
    }

    /** The status label, as SanfangOrderStatusHolder tells the states apart. */
    private static void relabel(JsonObject o) {
        String status = Backend.str(o, "order_status");
        String refund = Backend.str(o, "refund_status");
        String label;
        if ("-1".equals(status)) {
            label = "2".equals(refund) ? "已退款" : "已取消";
        } else if ("8".equals(status)) {
            label = "已完成";
        } else if ("1".equals(refund)) {
            label = "买家申请退款";
        } else if ("-1".equals(refund)) {
            label = "已拒绝退款";
        } else if ("0".equals(status)) {
            label = "待接单";
        } else if ("3".equals(status)) {
            label = "配送中";
        } else if ("4".equals(status)) {
            label = "已送达";
        } else if (delivering(o)) {
            label = "0".equals(staffId(o)) ? "待骑手接单" : "骑手已接单";
        } else {
            label = "已接单";
        }
        o.addProperty("order_status_label", label);
    }

    /** The staff of a delivery applied for that no courier has taken yet. */
    private static JsonObject noCourier() {
        JsonObject staff = new JsonObject();
        staff.addProperty("staff_id", "0");
        staff.addProperty("name", "");
        staff.addProperty("mobile", "");
        return staff;
    }

    private static boolean isThirdParty(JsonObject o) {
        String from = Backend.str(o, "from");
        return !from.isEmpty() && !"waimai".equals(from);
    }

    /** The third-party order with this id, or null. */
    private static JsonObject find(Backend b, String orderId) {
        for (JsonElement e : b.state.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (isThirdParty(o) && Backend.str(o, "order_id").equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    private static boolean is(JsonObject o, String key, String value) {
        return value.equals(Backend.str(o, key));
    }

    /** Delivery applied for: a p_order_id above 0. */
    private static boolean delivering(JsonObject o) {
        BigDecimal id = money(Backend.str(o, "p_order_id"));
        return id != null && id.signum() > 0;
    }

    private static String staffId(JsonObject o) {
        return o.has("staff") && o.get("staff").isJsonObject() ? Backend.str(o.getAsJsonObject("staff"), "staff_id") : "";
    }

    /** One more than the largest number under key in all orders (at least base). */
    private static long nextNumber(Backend b, String key, long base) {
        long max = base;
        for (JsonElement e : b.state.getAsJsonArray("orders")) {
            String v = Backend.str(e.getAsJsonObject(), key);
            if (v.matches("\\d{1,15}")) {
                max = Math.max(max, Long.parseLong(v));
            }
        }
        return max + 1;
    }

    /** A non-negative amount, or null when the text is not one. */
    private static BigDecimal money(String text) {
        if (!text.trim().matches("\\d+(\\.\\d+)?")) {
            return null;
        }
        return new BigDecimal(text.trim());
    }

    private static String plain(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    private static JsonArray log(JsonObject order) {
        if (!order.has("log")) {
            order.add("log", new JsonArray());
        }
        return order.getAsJsonArray("log");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
