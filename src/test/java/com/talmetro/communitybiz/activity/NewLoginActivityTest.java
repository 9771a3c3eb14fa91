/*
 * Drives the login screen under Robolectric against the local backend through the AccountFlow
 * helpers. The tests check the view binding at start, where a login leads depending on the account
 * (13800000001 to MainActivity, 13800000002 to the identify page), refusal of empty and wrong
 * passwords, the eye icon's password toggle, and a reset through image code and SMS code followed
 * by login with the new password. A request answered 101 must drop the session and reopen the
 * login screen. AppTest gives each test a new backend, so counts of calls and tokens from one test
 * do not leak into another.
 */
package com.talmetro.communitybiz.activity;

import android.content.Intent;
import android.text.InputType;

import com.biz.httputils.App;
import com.talmetro.communitybiz.MyApplication;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.model.Api;
import com.talmetro.communitybiz.widget.ClearEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewLoginActivityTest extends AccountFlow {

    /** The launcher screen starts through MyApplication with its views bound. */
    @Test
    public void startsThroughMyApplicationWithViewsBound() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // The library's App singleton must be the very application object Robolectric created.
        assertSame(app, App.getInstance());
        assertTrue(app instanceof MyApplication);
        // Must be non-empty because the login test checks that it is sent as register_id.
        assertFalse(Api.REGISTRATION_ID.isEmpty());
        assertTrue(login.cetPhone instanceof ClearEditText);
        // ButterKnife must have bound the field to the view with this id.
        assertSame(login.findViewById(R.id.btn_login), login.btnLogin);
        assertEquals("忘记密码", login.tvForgetPwd.getText().toString());
    }

    @Test
    public void verifiedShopReachesMainActivity() {
        NewLoginActivity login = login("13800000001", "123456");
        awaitStarted(login, MainActivity.class);
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertTrue(login.isFinishing());
        String token = App.getInstance().getTOKEN();
        // The token the app stored must be one the backend issued for this mobile, so the app kept
        // the token from the login answer.
        assertEquals("13800000001", backend.tokens.get(token));
        // calls.get(0) is the login request as the backend recorded it, and it must carry the
        // registration id.
        assertTrue(backend.calls.get(0).contains("\"register_id\":\"" + Api.REGISTRATION_ID + "\""));
    }

    @Test
    public void unverifiedShopOpensIdentifyPage() {
        NewLoginActivity login = login("13800000002", "123456");
        Intent next = awaitStarted(login, IdentifyWebViewActivity.class);
        assertEquals(Api.IDENTIFY, next.getStringExtra("url"));
        // The login screen stays open, unlike the verified case where it finishes.
        assertFalse(login.isFinishing());
        // Started from the captured intent so the web view loads exactly the url extra;
        // Api.IDENTIFY is built on the host AppTest set, hence the loopback address and port.
        IdentifyWebViewActivity page = Robolectric.buildActivity(IdentifyWebViewActivity.class, next).setup().get();
        assertEquals("http://127.0.0.1:" + backend.port() + "/page/identify",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void wrongPasswordStaysAndEmptyFieldSendsNothing() {
        // An empty password is refused on the device: a toast and no request at all.
        NewLoginActivity login = login("13800000001", "");
        assertTrue(ShadowToast.showedToast("账号和密码不能为空"));
        assertTrue(backend.calls.isEmpty());

        login = login("13800000001", "654321");
        // The progress dialog closing marks that the answer has arrived; the wrong password then
        // made exactly one request, started nothing and stored no token.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, backend.calls.size());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", App.getInstance().getTOKEN());
    }

    @Test
    public void eyeIconShowsAndHidesPassword() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // Starting input type of the password field; the eye icon switches only the variation
        // between PASSWORD and VISIBLE_PASSWORD, and its selected state follows.
        int hidden = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        assertEquals(hidden, login.cetPasswd.getInputType());
        click(login, R.id.iv_express);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                login.cetPasswd.getInputType());
        assertTrue(login.ivExpress.isSelected());
        click(login, R.id.iv_express);
        assertEquals(hidden, login.cetPasswd.getInputType());
        assertFalse(login.ivExpress.isSelected());
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        click(login, R.id.tv_forget_pwd);
        Intent next = awaitStarted(login, ForgetPasswordActivity.class);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        type(forget, R.id.et_mobile, "13800000001");
        // requestSmsCode returns the last six characters of the backend's SMS log line.
        String sms = requestSmsCode(forget);
        // Any code other than the real one: 111111 when the SMS code is 000000, otherwise 000000.
        type(forget, R.id.et_verify_code, "000000".equals(sms) ? "111111" : "000000");
        type(forget, R.id.et_password, "abcdef");
        click(forget, R.id.bt_commit);
        // The backend refuses the wrong code and the screen stays, so the right code can be tried
        // on the same screen.
        awaitToast("验证码错误");
        type(forget, R.id.et_verify_code, sms);
        click(forget, R.id.bt_commit);
        awaitToast("密码修改成功");
        assertTrue(forget.isFinishing());

        // The new password must work on a new login screen.
        awaitStarted(login("13800000001", "abcdef"), MainActivity.class);
    }

    /** A "101" answer on a screen that overrides goLogin drops the session and opens the login screen. */
    @Test
    public void notLoggedInReturnsToLogin() {
        // The session is held in two places, the library's App and Api.TOKEN; both get a token the
        // new backend has not issued, and the test later checks that both are emptied.
        App.getInstance().setTOKEN("expired");
        Api.TOKEN = "expired";
        BulletinManagerActivity bulletin = Robolectric.buildActivity(BulletinManagerActivity.class).setup().get();
        type(bulletin, R.id.et_declare, "今日满30减5");
        click(bulletin, R.id.bt_commit);
        Intent next = awaitStarted(bulletin, NewLoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK empties the back stack, so the bulletin screen cannot be
        // returned to.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", App.getInstance().getTOKEN());
        assertEquals("", Api.TOKEN);
    }
}
