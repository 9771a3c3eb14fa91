package com.talmetro.communitybiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmetro.communitybiz.AppTest;
import com.talmetro.communitybiz.R;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the account screens share: typing, clicking, the image-code popup and its SMS code. */
abstract class AccountFlow extends AppTest {

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks, then lets ButterKnife's click debouncing settle. */
    static void click(Activity activity, int id) {
        touch(activity.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Waits for the image code popup to show its picture and types what it shows. */
    void answerImageCode(String code) {
        await(() -> popup() != null && popup().isShowing());
        View content = popup().getContentView();
        ImageView picture = (ImageView) content.findViewById(R.id.iv_image_code);
        await(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertEquals(120, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        ((TextView) content.findViewById(R.id.et_image_code)).setText(
                code != null ? code : backend.state.get("img_code").getAsString());
        content.findViewById(R.id.bt_image_confirm).performClick();
    }

    /** Taps bt_obtain_code, answers the popup and returns the SMS code the backend "sent". */
    String requestSmsCode(Activity activity) {
        int logged = backend.log.size();
        click(activity, R.id.bt_obtain_code);
        answerImageCode(null);
        await(() -> backend.log.size() > logged);
        String line = backend.log.get(backend.log.size() - 1);
        assertTrue(line, line.startsWith("sms to "));
        return line.substring(line.length() - 6);
    }

    /** The activity started next from this one, after waiting for it. */
    Intent awaitStarted(Activity from, Class<?> expected) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next.getComponent());
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Logs in on a fresh login screen and returns it. */
    NewLoginActivity login(String mobile, String passwd) {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        type(login, R.id.cet_phone, mobile);
        type(login, R.id.cet_passwd, passwd);
        click(login, R.id.btn_login);
        return login;
    }
}
