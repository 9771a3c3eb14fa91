/*
 * Registers the account endpoints on a Backend. Login and registration both end in session, which
 * stores a random hex token mapped to the shop's mobile so that later calls can find the caller.
 * Registration and password reset need an SMS code. magic/sendsms issues one only after the caller
 * has fetched magic/imgcode and sent back its four-character code, and that image code is removed
 * once used. checkSms removes the SMS code only when both it and a password of at least six
 * characters pass. page/identify marks a shop verified from the mobile number in its query.
 */
package com.talmetro.communitybiz.backend;

import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Backend stand-in: the account endpoints (login, shop status, image and SMS codes, register,
 * forgotten password) and the agreement and verification pages. The SMS gateway is not here:
 * a code "sent" is logged (Backend.log). State: "shops", "img_code" (the last image code
 * issued, good for one sendsms), "sms_codes" (mobile -> code sent).
 */
class AccountApi {

    private static final Random RANDOM = new SecureRandom();
    private static final String CODE_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    static void register(Backend backend) {
        backend.publicApi("biz/account/login", (b, body, shop) -> {
            JsonObject user = b.shop(Backend.str(body, "mobile"));
            if (user == null || !Backend.str(user, "passwd").equals(Backend.str(body, "passwd"))) {
                return Backend.fail("1", "账号或密码错误");
            }
            user.addProperty("register_id", Backend.str(body, "register_id"));
            return Backend.ok(session(b, user));
        });
        backend.api("biz/waimai/info/index", (b, body, shop) -> {
            JsonObject data = new JsonObject();
            data.addProperty("is_verify", Backend.str(shop, "is_verify"));
            data.addProperty("shop_title", Backend.str(shop, "shop_title"));
            return Backend.ok(data);
        });
        backend.publicApi("magic/sendsms", (b, body, shop) -> {
            String mobile = Backend.str(body, "mobile");
            if (!mobile.matches("1\\d{10}")) {
                return Backend.fail("1", "手机号格式不正确");
            }
            String imgCode = Backend.str(body, "img_code");
            String issued = Backend.str(b.state, "img_code");
            JsonObject data = new JsonObject();
            // A missing or wrong image code still gets an ok reply, with sms_code "1" instead of
            // "0". The issued image code is left in place, so the caller can try again.
            if (imgCode.isEmpty() || issued.isEmpty() || !imgCode.equalsIgnoreCase(issued)) {
                data.addProperty("sms_code", "1");
                return Backend.ok(data);
            }
            b.state.remove("img_code");
            String sms = String.format("%06d", RANDOM.nextInt(1000000));
            smsCodes(b).addProperty(mobile, sms);
            b.log("sms to " + mobile + ": " + sms);
            data.addProperty("sms_code", "0");
            return Backend.ok(data);
        });
        backend.page("magic/imgcode", (b, query, exchange) -> {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                code.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
            }
            b.state.addProperty("img_code", code.toString());

            exchange.getResponseHeaders().set("Content-Type", "image/png");
            return png(code.toString());
        });
        backend.publicApi("biz/register/setmobile", (b, body, shop) -> {
            String mobile = Backend.str(body, "mobile");
            String passwd = Backend.str(body, "passwd");
            if (!mobile.matches("1\\d{10}")) {
                return Backend.fail("1", "手机号格式不正确");
            }
            if (b.shop(mobile) != null) {
                return Backend.fail("1", "该手机号已注册");
            }
            JsonObject failed = checkSms(b, mobile, Backend.str(body, "sms"), passwd);
            if (failed != null) {
                return failed;
            }
            JsonObject user = new JsonObject();
            user.addProperty("mobile", mobile);
            user.addProperty("passwd", passwd);
            user.addProperty("is_verify", "0");
            user.addProperty("shop_title", "");
            b.state.getAsJsonArray("shops").add(user);
            return Backend.ok(session(b, user));
        });
        backend.publicApi("biz/account/forgot", (b, body, shop) -> {
            String mobile = Backend.str(body, "mobile");
            JsonObject user = b.shop(mobile);
            if (user == null) {
                return Backend.fail("1", "该手机号未注册");
            }
            String passwd = Backend.str(body, "passwd");
            JsonObject failed = checkSms(b, mobile, Backend.str(body, "sms"), passwd);
            if (failed != null) {
                return failed;
            }
            user.addProperty("passwd", passwd);
            return Backend.ok(null);
        });
        backend.page("page/protocol", (b, query, exchange) -> html(exchange, "商家入驻协议",
                "<h3>商家入驻协议</h3><p>商家应保证所售商品合法、卫生，按时出餐并如实描述商品。</p>"
                        + "<p>平台按订单结算货款，商家可随时申请退出。</p>"));
        backend.page("page/identify", (b, query, exchange) -> {
            String mobile = query.get("mobile");
            if (mobile == null) {
                return html(exchange, "商家认证", "<h3>商家认证</h3>"
                        + "<form action=\"identify\" method=\"get\">"
                        + "<p>手机号 <input name=\"mobile\" type=\"tel\"></p>"
                        + "<p><button type=\"submit\">提交认证</button></p></form>");
            }
            JsonObject user = b.shop(mobile.trim());
            if (user == null) {
                return html(exchange, "商家认证", "<p>未找到该手机号的店铺</p><p><a href=\"identify\">返回</a></p>");
            }
            user.addProperty("is_verify", "1");
            b.log("shop " + mobile.trim() + " verified");
            return html(exchange, "商家认证", "<p>认证成功，请返回登录</p>");
        });
    }

    /** A new token for the shop, with the user fields the app keeps. */
    private static JsonObject session(Backend b, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        b.tokens.put(token, Backend.str(user, "mobile"));
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("mobile", Backend.str(user, "mobile"));
        data.addProperty("shop_title", Backend.str(user, "shop_title"));
        data.addProperty("is_verify", Backend.str(user, "is_verify"));
        return data;
    }

    /** The failure reply for a wrong SMS code or short password, or null (the code is then used up). */
    private static JsonObject checkSms(Backend b, String mobile, String sms, String passwd) {
        JsonObject codes = smsCodes(b);
        if (sms.isEmpty() || !codes.has(mobile) || !codes.get(mobile).getAsString().equals(sms)) {
            return Backend.fail("1", "验证码错误");
        }
        if (passwd.length() < 6) {
            return Backend.fail("1", "密码不小于6位");
        }
        codes.remove(mobile);
        return null;
    }

    private static JsonObject smsCodes(Backend b) {
        if (!b.state.has("sms_codes")) {
            b.state.add("sms_codes", new JsonObject());
        }
        return b.state.getAsJsonObject("sms_codes");
    }

    /** The code drawn on a noisy background, as PNG bytes (AWT in headless mode). */
    private static byte[] png(String code) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 44);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(RANDOM.nextInt(0xFFFFFF)));
            g.drawLine(RANDOM.nextInt(120), RANDOM.nextInt(44), RANDOM.nextInt(120), RANDOM.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(RANDOM.nextInt(0x80), RANDOM.nextInt(0x80), RANDOM.nextInt(0x80)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 27, 32 + RANDOM.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] html(com.sun.net.httpserver.HttpExchange exchange, String title, String body) {
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
