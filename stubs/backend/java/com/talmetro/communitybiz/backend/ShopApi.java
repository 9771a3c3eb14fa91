package com.talmetro.communitybiz.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Backend stand-in: the shop's settings (see Backend). Each shop of the seed holds "info" (the
 * bulletin), "verify", "bank" {bank_user, bank_name, bank_account} and "album" [{photo_id, type,
 * title, photo}].
 */
class ShopApi {

    static void register(Backend backend) {
        backend.api("biz/shop/shop/info", (b, body, shop) -> {
            JsonObject data = new JsonObject();
            data.addProperty("shop_title", Backend.str(shop, "shop_title"));
            data.addProperty("info", Backend.str(shop, "info"));
            data.add("verify", shop.has("verify") ? shop.get("verify") : new JsonObject());
            JsonObject bank = shop.has("bank") ? shop.getAsJsonObject("bank") : new JsonObject();
            for (String key : new String[]{"bank_user", "bank_name", "bank_account"}) {
                data.addProperty(key, Backend.str(bank, key));
            }
            return Backend.ok(data);
        });
        backend.api("biz/v3/shop/shop/set_info", (b, body, shop) -> {
            String info = Backend.str(body, "info").trim();
            if (info.isEmpty()) {
                return Backend.fail("1", "请输入公告信息");
            }
            shop.addProperty("info", info);
            return Backend.ok(null);
        });
        backend.api("biz/shop/shop/set_bank", (b, body, shop) -> {
            JsonObject bank = new JsonObject();
            for (String key : new String[]{"bank_user", "bank_name", "bank_account"}) {
                bank.addProperty(key, Backend.str(body, key));
            }
            shop.add("bank", bank);
            return Backend.ok(null);
        });
        backend.api("biz/shop/album/items", (b, body, shop) -> {
            String type = Backend.str(body, "type");
            JsonArray items = new JsonArray();
            if (shop.has("album")) {
                for (JsonElement photo : shop.getAsJsonArray("album")) {
                    if (type.isEmpty() || type.equals(Backend.str(photo.getAsJsonObject(), "type"))) {
                        items.add(photo);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            data.addProperty("total_count", String.valueOf(items.size()));
            return Backend.ok(data);
        });
    }
}
