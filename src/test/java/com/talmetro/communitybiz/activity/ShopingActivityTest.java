/*
 * Checks the password login screen opened with a mobile extra. It shows that number, refuses an
 * empty password on the device, shows the backend's error for a wrong password and stays, and with
 * the right password starts MainActivity with the token saved in Hawk. A raw request through
 * HttpRequestUtil must then be answered as a success, which shows the library sends the saved
 * token.
 */
package com.talmetro.communitybiz.activity;

import android.content.Intent;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.orhanobut.hawk.Hawk;
import com.talmetro.communitybiz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopingActivityTest extends AccountFlow {

    @Test
    public void shopLoginReachesMainAndNextRequestCarriesToken() {
        Intent intent = new Intent(app, ShopingActivity.class).putExtra("mobile", "13800000001");
        ShopingActivity shop = Robolectric.buildActivity(ShopingActivity.class, intent).setup().get();
        assertEquals("13800000001", ((TextView) shop.findViewById(R.id.tv_login_phone)).getText().toString());
        click(shop, R.id.bt_login);
        assertTrue(ShadowToast.showedToast("请输入密码"));
        type(shop, R.id.et_login_user_pwd, "654321");
        click(shop, R.id.bt_login);
        awaitToast("账号或密码错误");
        assertNull(shadowOf(shop).getNextStartedActivity());
        type(shop, R.id.et_login_user_pwd, "123456");
        click(shop, R.id.bt_login);
        awaitStarted(shop, MainActivity.class);
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertEquals("13800000001", backend.tokens.get(Hawk.get("token")));

        AtomicReference<String> answer = new AtomicReference<>();
        // Made outside any screen: onSuccess records error and is_verify, and goLogin records a
        // marker, so the assertion tells a refused session apart from a success.
        HttpRequestUtil.httpRequest("biz/waimai/info/index", "{}", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                answer.set(response.error + " " + response.data.is_verify);
            }

            @Override
            public void goLogin() {
                answer.set("goLogin");
            }
        });
        await(() -> answer.get() != null);
        // error 0 and is_verify 1: the request was accepted for this verified shop.
        assertEquals("0 1", answer.get());
    }
}
