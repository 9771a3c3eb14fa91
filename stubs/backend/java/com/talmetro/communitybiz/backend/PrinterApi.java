package com.talmetro.communitybiz.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Backend stand-in: the shop's cloud printers (see Backend). The seed's "printers" are
 * {plat_id, title, status ("1" on), shop (its mobile)}; each print sent is added to
 * state "print_jobs" as {plat_id, order_id, num}.
 */
class PrinterApi {

    static void register(Backend backend) {
        backend.api("biz/printer/items", (b, body, shop) -> {
            JsonArray items = new JsonArray();
            for (JsonElement printer : b.state.getAsJsonArray("printers")) {
                if (Backend.str(shop, "mobile").equals(Backend.str(printer.getAsJsonObject(), "shop"))) {
                    items.add(printer);
                }
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return Backend.ok(data);
        });
        backend.api("biz/printer/printorder", (b, body, shop) -> {
            String platId = Backend.str(body, "plat_id");
            String orderId = Backend.str(body, "order_id");
            int num = OrderApi.parseInt(Backend.str(body, "num"));
            JsonObject printer = null;
            for (JsonElement e : b.state.getAsJsonArray("printers")) {
                JsonObject p = e.getAsJsonObject();
                if (platId.equals(Backend.str(p, "plat_id")) && Backend.str(shop, "mobile").equals(Backend.str(p, "shop"))) {
                    printer = p;
                }
            }
            if (printer == null) {
                return Backend.fail("1", "打印机不存在");
            }
            if (!"1".equals(Backend.str(printer, "status"))) {
                return Backend.fail("1", Backend.str(printer, "title") + "未开启");
            }
            if (num < 1 || num > 99) {
                return Backend.fail("1", "打印份数应为1至99");
            }
            if (OrderApi.find(b, orderId) == null) {
                return Backend.fail("1", "订单不存在");
            }
            JsonObject job = new JsonObject();
            job.addProperty("plat_id", platId);
            job.addProperty("order_id", orderId);
            job.addProperty("num", String.valueOf(num));
            if (!b.state.has("print_jobs")) {
                b.state.add("print_jobs", new JsonArray());
            }
            b.state.getAsJsonArray("print_jobs").add(job);
            JsonObject reply = Backend.ok(null);
            reply.addProperty("message", Backend.str(printer, "title") + "打印成功" + num + "份");
            return reply;
        });
    }
}
