/*
 * Rewrites seeded relative times as unix seconds at registration, then answers order lists and
 * order actions from the shared orders array. items checks the type and date. filter keeps the
 * non-booked orders whose LISTS predicate matches, optionally only those on one day in the system
 * time zone and those whose order id or mobile contains the keyword. It sorts them by dateline,
 * newest first, with order id as the tie-break, and page slices out PAGE_SIZE rows. Every action
 * goes through change, which looks up the order by id, checks its status, pei_type or
 * refund_status, updates it in place and refreshes order_status_label.
 */
package com.talmetro.communitybiz.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Backend stand-in: the shop's own order lists and actions (biz/v3/waimai/order/...).
 *
 * Seed times: a "dateline", "reply_time" or refund_info "dateline" written as a negative day
 * offset ("-0" today, "-1" yesterday, "+1" tomorrow, optionally with a time: "-1 18:30") is
 * rewritten at load to real unix seconds in the machine's time zone (12:00 when no time is given),
 * so the date pages always find their days.
 *
 * Lists (type of items): receive = new (order_status "0"); send = accepted or delivering ("2",
 * "3"), not pickup; take = pickup (pei_type "3") waiting ("2"); reminder = cui_count > 0; back =
 * refund_status asked/refused/refunded; doing = "0", "2", "3", "4"; complete = "8"; cancel = "-1";
 * all = every one (the order search).
 * Booked orders (seed "booked_orders") are left out of these lists. 10 rows per page, newest first.
 */
class OrderApi {

    private static final int PAGE_SIZE = 10;
    private static final String ORDER = "biz/v3/waimai/order/";
    /** The list types of items, each with the orders it holds. */
    private static final Map<String, Predicate<JsonObject>> LISTS = new HashMap<>();

    static {
        LISTS.put("receive", o -> status(o, "0"));
        LISTS.put("send", o -> (status(o, "2") || status(o, "3")) && !"3".equals(Backend.str(o, "pei_type")));
        LISTS.put("take", o -> status(o, "2") && "3".equals(Backend.str(o, "pei_type")));
        LISTS.put("reminder", o -> parseInt(Backend.str(o, "cui_count")) > 0);
        LISTS.put("back", o -> {
            String refund = Backend.str(o, "refund_status");
            return !refund.isEmpty() && !"0".equals(refund);
        });
        LISTS.put("doing", o -> status(o, "0") || status(o, "2") || status(o, "3") || status(o, "4"));
        LISTS.put("complete", o -> status(o, "8"));
        LISTS.put("cancel", o -> status(o, "-1"));
        LISTS.put("all", o -> true);
    }

    static void register(Backend backend) {
        for (JsonElement e : backend.state.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            fixTime(order, "dateline");
            fixTime(order, "reply_time");
            if (order.has("refund_info") && order.get("refund_info").isJsonObject()) {
                fixTime(order.getAsJsonObject("refund_info"), "dateline");
            }
        }
        backend.api(ORDER + "items", OrderApi::items);
        backend.api(ORDER + "accept", (b, body, shop) -> change(b, body, "accept"));
        backend.api(ORDER + "cancel", (b, body, shop) -> change(b, body, "cancel"));
        backend.api(ORDER + "send", (b, body, shop) -> change(b, body, "send"));
        backend.api(ORDER + "qiang", (b, body, shop) -> change(b, body, "qiang"));
        backend.api(ORDER + "complete", (b, body, shop) -> change(b, body, "complete"));
        backend.api(ORDER + "verify", (b, body, shop) -> change(b, body, "verify"));
        backend.api(ORDER + "agree_refund", (b, body, shop) -> change(b, body, "agree_refund"));
        backend.api(ORDER + "refuse_refund", (b, body, shop) -> change(b, body, "refuse_refund"));
        backend.api(ORDER + "reply_comment", (b, body, shop) -> change(b, body, "reply_comment"));
        backend.api(ORDER + "cui_reply", (b, body, shop) -> change(b, body, "cui_reply"));
    }

    /** "-N" / "+N" [HH:mm] to unix seconds; anything else is left as it is. */
    static void fixTime(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull()) {
            return;
        }
        String v = o.get(key).getAsString().trim();
        if (!v.matches("[-+]\\d+( \\d{1,2}:\\d{2})?")) {
            return;
        }
        String[] parts = v.split(" ");
        // A one-digit hour such as "9:05" is padded to "09:05", because LocalTime.parse needs two
        // hour digits.
        LocalTime time = parts.length > 1 ? LocalTime.parse(parts[1].length() == 4 ? "0" + parts[1] : parts[1]) : LocalTime.NOON;
        LocalDate day = LocalDate.now().plusDays(Integer.parseInt(parts[0]));
        long seconds = ZonedDateTime.of(day, time, ZoneId.systemDefault()).toEpochSecond();
        o.addProperty(key, String.valueOf(seconds));
    }

    /** The orders of the lists: every order but the booked ones. */
    static List<JsonObject> listOrders(Backend b) {
        Set<String> booked = new HashSet<>();
        if (b.state.has("booked_orders")) {
            for (JsonElement e : b.state.getAsJsonArray("booked_orders")) {
                booked.add(Backend.str(e.getAsJsonObject(), "order_id"));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.state.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!booked.contains(Backend.str(o, "order_id"))) {
                list.add(o);
            }
        }
        return list;
    }

    private static boolean status(JsonObject o, String status) {
        return status.equals(Backend.str(o, "order_status"));
    }

    static boolean inList(JsonObject o, String type) {
        Predicate<JsonObject> list = LISTS.get(type);
        return list != null && list.test(o);
    }

    /** A date as yyyy-M-d or yyyy-MM-dd; null when it is none. */
    static LocalDate parseDate(String date) {
        try {
            return LocalDate.parse(date.trim(), DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static boolean onDay(JsonObject o, LocalDate day) {
        long seconds = parseLong(Backend.str(o, "dateline"));
        return java.time.Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate().equals(day);
    }

    /** The orders of a list, filtered by the body's optional date and keyword, newest first. */
    static List<JsonObject> filter(Backend b, JsonObject body) {
        String type = Backend.str(body, "type");
        String date = Backend.str(body, "date");
        String keyword = Backend.str(body, "keyword").trim();
        LocalDate day = date.isEmpty() ? null : parseDate(date);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : listOrders(b)) {
            if (!inList(o, type)) {
                continue;
            }
            if (!date.isEmpty() && (day == null || !onDay(o, day))) {
                continue;
            }
            if (!keyword.isEmpty() && !Backend.str(o, "order_id").contains(keyword)
                    && !Backend.str(o, "mobile").contains(keyword)) {
                continue;
            }
            result.add(o);
        }
        result.sort((x, y) -> {
            int c = Long.compare(parseLong(Backend.str(y, "dateline")), parseLong(Backend.str(x, "dateline")));
            return c != 0 ? c : Backend.str(y, "order_id").compareTo(Backend.str(x, "order_id"));
        });
        return result;
    }

    private static JsonObject items(Backend b, JsonObject body, JsonObject shop) {
        String type = Backend.str(body, "type");
        if (!LISTS.containsKey(type)) {
            return Backend.fail("1", "未知的订单类型");
        }
        String date = Backend.str(body, "date");
        if (!date.isEmpty() && parseDate(date) == null) {
            return Backend.fail("1", "日期格式错误");
        }
        return page(filter(b, body), body, Backend::copy);
    }

    /**
     * The reply of one page of rows (the body's "page", from 1; PAGE_SIZE rows a page), each row
     * as view shows it, with the total_count of all rows.
     */
    static JsonObject page(List<JsonObject> rows, JsonObject body, Function<JsonObject, JsonElement> view) {
        int page = Math.max(1, parseInt(Backend.str(body, "page")));
        JsonArray items = new JsonArray();
        // With page 3 and 25 rows, i runs from 20 to 24. A page past the end gives an empty items
        // array but still the full total_count.
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            items.add(view.apply(rows.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total_count", String.valueOf(rows.size()));
        return Backend.ok(data);
    }

    /** The order (own, third-party or booked) with this id, or null. */
    static JsonObject find(Backend b, String orderId) {
        for (JsonElement e : b.state.getAsJsonArray("orders")) {
            if (Backend.str(e.getAsJsonObject(), "order_id").equals(orderId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The label the app shows for an own order's status. */
    static String label(JsonObject o) {
        switch (Backend.str(o, "order_status")) {
            case "0": return "待接单";
            case "2": return "3".equals(Backend.str(o, "pei_type")) ? "待自提" : "待配送";
            case "3": return "配送中";
            case "4": return "已送达";
            case "8": return "已完成";
            case "-1": return "已取消";
            default: return "";
        }
    }

    private static JsonObject change(Backend b, JsonObject body, String action) {
        JsonObject o = find(b, Backend.str(body, "order_id"));
        if (o == null) {
            return Backend.fail("1", "订单不存在");
        }
        String status = Backend.str(o, "order_status");
        String pei = Backend.str(o, "pei_type");
        String refund = Backend.str(o, "refund_status");
        String message;
        switch (action) {
            case "accept":
                if (!"0".equals(status)) {
                    return Backend.fail("1", "订单不是待接单状态");
                }
                o.addProperty("order_status", "2");
                message = "接单成功";
                break;
            case "cancel":
                if ("-1".equals(status) || "8".equals(status) || "3".equals(status) || "4".equals(status)) {
                    return Backend.fail("1", "订单当前不能取消");
                }
                o.addProperty("order_status", "-1");
                message = "弃单成功";
                break;
            case "send":
                if (!"2".equals(status) || !"0".equals(pei)) {
                    return Backend.fail("1", "订单当前不能开始配送");
                }
                o.addProperty("order_status", "3");
                message = "开始配送";
                break;
            case "qiang":
                if (!"2".equals(status) || !"1".equals(pei)) {
                    return Backend.fail("1", "订单不是平台配送待取");
                }
                // Switching pei_type from "1" to "0" makes the order a merchant delivery, so the
                // complete action accepts it afterwards.
                o.addProperty("pei_type", "0");
                o.addProperty("order_status", "3");
                message = "商家已接手配送";
                break;
            case "complete":
                if (!"3".equals(status) || !"0".equals(pei)) {
                    return Backend.fail("1", "订单不在商家配送中");
                }
                o.addProperty("order_status", "8");
                message = "配送已完成";
                break;
            case "verify":
                if (!"2".equals(status) || !"3".equals(pei)) {
                    return Backend.fail("1", "订单不是待自提状态");
                }
                o.addProperty("order_status", "8");
                message = "核销成功";
                break;
            case "agree_refund":
                if (!"1".equals(refund)) {
                    return Backend.fail("1", "没有待处理的退款");
                }
                o.addProperty("refund_status", "2");
                o.addProperty("order_status", "-1");
                message = "退款成功";
                break;
            case "refuse_refund": {
                if (!"1".equals(refund)) {
                    return Backend.fail("1", "没有待处理的退款");
                }
                String reason = Backend.str(body, "reason").trim();
                if (reason.isEmpty()) {
                    return Backend.fail("1", "请填写拒绝理由");
                }
                o.addProperty("refund_status", "-1");
                o.addProperty("refuse_reason", reason);
                message = "已拒绝退款";
                break;
            }
            case "reply_comment": {
                if (!"8".equals(status) || !"1".equals(Backend.str(o, "comment_info"))) {
                    return Backend.fail("1", "没有待回复的评价");
                }
                String reply = Backend.str(body, "reply").trim();
                if (reply.isEmpty()) {
                    return Backend.fail("1", "回复内容不能为空");
                }
                o.addProperty("comment_info", "2");
                o.addProperty("comment_reply", reply);
                message = "回复成功";
                break;
            }
            case "cui_reply": {
                if (parseInt(Backend.str(o, "cui_count")) <= 0) {
                    return Backend.fail("1", "该订单没有催单");
                }
                String reply = Backend.str(body, "reply").trim();
                if (reply.isEmpty()) {
                    return Backend.fail("1", "回复内容不能为空");
                }
                o.addProperty("reply_time", String.valueOf(System.currentTimeMillis() / 1000));
                o.addProperty("cui_reply", reply);
                message = "催单回复成功";
                break;
            }
            default:
                return Backend.fail("1", "unknown action");
        }
        o.addProperty("order_status_label", label(o));
        JsonObject reply = Backend.ok(null);
        reply.addProperty("message", message);
        return reply;
    }

    /** The number in s, 0 when it is none. */
    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
