/*
 * Tests the register screen against the backend through the AccountFlow helpers. Phone numbers are
 * checked before any request; the code request first needs an image code answered in a popup, asks
 * again after a wrong one, and after the right one sends the SMS and starts a countdown on the
 * button. The agreement gates commit, and the protocol link opens a page. A full registration then
 * goes through verification on the identify page's form and a login. get reads a URL straight from
 * the backend to check a page's content without the app.
 */
package com.talmetro.communitybiz.activity;

import android.content.Intent;
import android.widget.Button;

import com.biz.httputils.App;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.model.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AccountFlow {

    /**
     * A new screen on each call; one test opens a second one to register the same number again.
     */
    private RegisterActivity open() {
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @Test
    public void emptyAndMalformedPhoneNumbersAreRefused() {
        RegisterActivity register = open();
        click(register, R.id.bt_obtain_code);
        assertTrue(ShadowToast.showedToast("手机号为空"));
        // Ten digits, refused for its length on the device, so neither refusal sends a request.
        type(register, R.id.et_mobile, "2380000000");
        click(register, R.id.bt_obtain_code);
        assertTrue(ShadowToast.showedToast("手机号长度为11位"));
        assertTrue(backend.calls.isEmpty());
    }

    /** The first request asks for the image code; a wrong one asks again; the right one sends. */
    @Test
    public void codeRequestAsksImageCodeThenCountsDown() {
        RegisterActivity register = open();
        type(register, R.id.et_mobile, "13900000009");
        click(register, R.id.bt_obtain_code);
        answerImageCode("0000");
        // Two calls, the first without img_code and the second with the wrong answer; the popup
        // showing again and an img_code kept in backend state mark the second prompt.
        await(() -> backend.calls.size() == 2 && popup().isShowing() && backend.state.has("img_code"));
        assertFalse(backend.calls.get(0).contains("img_code"));
        // No SMS line in the log yet: a wrong image code sends nothing.
        assertTrue(backend.log.isEmpty());
        // null makes answerImageCode type the code the backend holds.
        answerImageCode(null);
        await(() -> !backend.log.isEmpty());
        // The image code is removed from backend state once it has been used to send the SMS.
        assertFalse(backend.state.has("img_code"));
        Button obtain = (Button) register.findViewById(R.id.bt_obtain_code);
        // While counting down the label ends with 秒 and the button is disabled.
        await(() -> obtain.getText().toString().endsWith("秒"));
        assertFalse(obtain.isEnabled());
        assertTrue(ShadowToast.showedToast("请稍等"));
    }

    @Test
    public void agreementGatesCommitAndProtocolOpens() throws Exception {
        RegisterActivity register = open();
        type(register, R.id.et_mobile, "13900000009");
        type(register, R.id.et_verify_code, "123456");
        type(register, R.id.et_password, "123456");
        // Commit with the agreement in its starting state sends nothing and shows no toast; two
        // clicks on ll_register bring the agreement back to that state, so the second commit is
        // blocked too.
        click(register, R.id.bt_commit);
        assertTrue(onScreen(register.findViewById(R.id.iv_register)));
        click(register, R.id.ll_register);
        click(register, R.id.ll_register);
        click(register, R.id.bt_commit);
        assertTrue(backend.calls.isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());

        click(register, R.id.tv_protocol);
        Intent next = awaitStarted(register, IdentifyWebViewActivity.class);
        String url = next.getStringExtra("url");
        assertEquals("http://127.0.0.1:" + backend.port() + "/page/protocol", url);
        // The protocol page is fetched directly to check the backend serves the agreement text.
        assertTrue(get(url).contains("商家入驻协议"));
    }

    /** Registers, gets verified on the identify page's form, then logs in to MainActivity. */
    @Test
    public void completeFormRegistersThenVerifiedAccountLogsIn() throws Exception {
        RegisterActivity register = open();
        type(register, R.id.et_mobile, "13900000009");
        String sms = requestSmsCode(register);
        type(register, R.id.et_verify_code, sms);
        // Five characters first to hit the six-character minimum; one click on ll_register ticks
        // the agreement for this commit.
        type(register, R.id.et_password, "12345");
        click(register, R.id.ll_register);
        click(register, R.id.bt_commit);
        assertTrue(ShadowToast.showedToast("密码不小于6位"));
        type(register, R.id.et_password, "qwerty");
        click(register, R.id.bt_commit);
        Intent next = awaitStarted(register, IdentifyWebViewActivity.class);
        assertTrue(ShadowToast.showedToast("注册成功"));
        assertEquals(Api.IDENTIFY, next.getStringExtra("url"));
        // Registering also starts a session: the stored token maps to the new mobile.
        assertEquals("13900000009", backend.tokens.get(App.getInstance().getTOKEN()));

        NewLoginActivity login = login("13900000009", "qwerty");
        // A new account is not yet verified, so login leads to the identify page.
        awaitStarted(login, IdentifyWebViewActivity.class);
        assertTrue(get(Api.IDENTIFY).contains("<form"));
        // Requesting the form's target with the mobile verifies the account, after which the same
        // login reaches MainActivity.
        assertTrue(get(Api.IDENTIFY + "?mobile=13900000009").contains("认证成功"));
        awaitStarted(login("13900000009", "qwerty"), MainActivity.class);

        RegisterActivity again = open();
        type(again, R.id.et_mobile, "13900000009");
        // Registering the same number again is refused with a toast and starts no screen.
        type(again, R.id.et_verify_code, sms);
        type(again, R.id.et_password, "qwerty");
        click(again, R.id.ll_register);
        click(again, R.id.bt_commit);
        awaitToast("该手机号已注册");
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // \A matches only at the start of input, so the one token is the whole body; an empty
            // body makes next() throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }
}
