package com.talmetro.communitybiz.backend;

import com.google.gson.JsonObject;

/**
 * Backend stand-in: the order counts of one day (biz/v3/waimai/order/total_count). A day's
 * counts are the sizes of that day's "complete" and "cancel" lists of biz/v3/waimai/order/items
 * (OrderApi), so the tab labels of the date page match the rows its tabs list.
 */
class ListApi {

    static void register(Backend backend) {
        backend.api("biz/v3/waimai/order/total_count", ListApi::totalCount);
    }

    private static JsonObject totalCount(Backend b, JsonObject body, JsonObject shop) {
        String date = Backend.str(body, "date");
        if (OrderApi.parseDate(date) == null) {
            return Backend.fail("1", "日期格式错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("complete_count", String.valueOf(count(b, "complete", date)));
        data.addProperty("cancel_count", String.valueOf(count(b, "cancel", date)));
        return Backend.ok(data);
    }

    private static int count(Backend b, String type, String date) {
        JsonObject query = new JsonObject();
        query.addProperty("type", type);
        query.addProperty("date", date);
        return OrderApi.filter(b, query).size();
    }
}
