package com.talmetro.communitybiz.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Backend stand-in: booked orders (yuding), the order detail, 出餐 (apply_delivery) and write-off
 * codes (biz/quan/get). Booked orders are seeded with a "day_offset" (0 today, 1 tomorrow) and a
 * "pei_clock" (HH:mm); at load they get their "yuding_date" (yyyy-M-d, China time, the form the
 * app sends), "pei_time" (unix seconds) and "pei_time_label". 出餐 sends a delivery order out
 * ("3"); a self-pickup one is finished by its write-off code instead. "codes" maps a code to
 * {order_id, used}; writing it off completes its order ("8").
 */
class BookedOrderApi {

    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08:00");

    static void register(Backend backend) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : backend.state.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.has("day_offset")) {
                placeOnDay(order, Integer.parseInt(Backend.str(order, "day_offset")), now);
            }
        }

        backend.api("biz/v3/waimai/order/yuding", (b, body, shop) -> {
            String date = Backend.str(body, "date");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.state.getAsJsonArray("orders")) {
                JsonObject order = e.getAsJsonObject();
                String status = Backend.str(order, "order_status");
                if (date.equals(Backend.str(order, "yuding_date")) && ("0".equals(status) || "2".equals(status))) {
                    found.add(order);
                }
            }
            found.sort((x, y) -> Long.compare(Long.parseLong(Backend.str(x, "pei_time")),
                    Long.parseLong(Backend.str(y, "pei_time"))));
            return OrderApi.page(found, body, order -> view(order, shop));
        });

        backend.api("biz/v3/waimai/order/detail", (b, body, shop) -> {
            JsonObject order = OrderApi.find(b, Backend.str(body, "order_id"));
            return order == null ? Backend.fail("1", "订单不存在") : Backend.ok(view(order, shop));
        });

        backend.api("biz/v3/waimai/order/apply_delivery", (b, body, shop) -> {
            JsonObject order = OrderApi.find(b, Backend.str(body, "order_id"));
            if (order == null) {
                return Backend.fail("1", "订单不存在");
            }
            String status = Backend.str(order, "order_status");
            if (!"0".equals(status) && !"2".equals(status)) {
                return Backend.fail("1", "订单当前状态不能出餐");
            }
            if ("3".equals(Backend.str(order, "pei_type"))) {
                return Backend.fail("1", "自提订单请在顾客到店时核销");
            }
            order.addProperty("order_status", "3");
            return Backend.ok(null);
        });

        backend.api("biz/quan/get", (b, body, shop) -> {
            JsonObject codes = b.state.getAsJsonObject("codes");
            String code = Backend.str(body, "code");
            if (!codes.has(code)) {
                return Backend.fail("1", "核销码不存在");
            }
            JsonObject entry = codes.getAsJsonObject(code);
            if ("1".equals(Backend.str(entry, "used"))) {
                return Backend.fail("1", "核销码已使用");
            }
            JsonObject order = OrderApi.find(b, Backend.str(entry, "order_id"));
            if (order == null || "-1".equals(Backend.str(order, "order_status"))) {
                return Backend.fail("1", "订单已取消，不能核销");
            }
            entry.addProperty("used", "1");
            order.addProperty("order_status", "8");
            return Backend.ok(view(order, shop));
        });
    }

    /** Sets the computed date fields of a booked order placed offset days from today. */
    private static void placeOnDay(JsonObject order, int offset, long now) {
        Calendar calendar = Calendar.getInstance(CHINA);
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        String date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH);
        String clock = Backend.str(order, "pei_clock");
        String[] hm = clock.split(":");
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        calendar.set(Calendar.SECOND, 0);
        order.addProperty("yuding_date", date);
        order.addProperty("pei_time", String.valueOf(calendar.getTimeInMillis() / 1000));
        order.addProperty("pei_time_label", date + " " + clock);
        if (!order.has("dateline")) {
            // Booked the day before, or an hour ago for a later day.
            order.addProperty("dateline", String.valueOf(Math.min(now - 3600, calendar.getTimeInMillis() / 1000 - 86400)));
        }
    }

    /** A copy of the order as the app reads it: with its status label and the shop's title. */
    private static JsonObject view(JsonObject order, JsonObject shop) {
        JsonObject copy = Backend.copy(order).getAsJsonObject();
        String label = OrderApi.label(order);
        if (!label.isEmpty()) {
            copy.addProperty("order_status_label", label);
        }
        if (!copy.has("shop_title") && shop != null && shop.has("shop_title")) {
            copy.addProperty("shop_title", Backend.str(shop, "shop_title"));
        }
        if (!copy.has("pei_time")) {
            copy.addProperty("pei_time", "0");
        }
        return copy;
    }
}
