/*
 * Shows a centred, focusable popup with a captcha picture and a text field, and hands the entered
 * code to SandSmsCodeListener. ShowImageCodePoouWindow builds the popup, wires its buttons and
 * starts the first download, and each tap on the picture downloads again. loadImage fetches on a
 * new thread and posts results back through a main-looper Handler, because views may only be
 * changed on the UI thread. The fields are replaced on each show, so a late download lands in the
 * newest popup's picture.
 */
package com.talmetro.communitybiz.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.model.Api;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图形验证码弹窗: shows the picture of GET magic/imgcode (tap it for a new one) and a field;
 * confirm hands the typed code to the listener, which resends the SMS request with it.
 */
public class ImageCodeUtils {

    public interface SandSmsCodeListener {
        void SendSmsCode(String ImageCode);
    }

    private final Activity activity;
    private final SandSmsCodeListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private PopupWindow popupWindow;
    private ImageView ivImageCode;

    public ImageCodeUtils(Activity activity, SandSmsCodeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void ShowImageCodePoouWindow(View anchor) {
        View view = activity.getLayoutInflater().inflate(R.layout.pop_image_code, null);
        ivImageCode = (ImageView) view.findViewById(R.id.iv_image_code);
        final EditText etImageCode = (EditText) view.findViewById(R.id.et_image_code);
        // The last argument makes the popup focusable, so the field can take keyboard input.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        ivImageCode.setOnClickListener(v -> loadImage());
        view.findViewById(R.id.bt_image_cancel).setOnClickListener(v -> popupWindow.dismiss());
        // The popup is dismissed before the callback runs, and the trimmed code goes on unchecked
        // even when it is empty.
        view.findViewById(R.id.bt_image_confirm).setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.SendSmsCode(etImageCode.getText().toString().trim());
        });
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        // The first picture is fetched only after the popup is shown.
        loadImage();
    }

    /** Fetches a new picture in the background and shows it; a failure keeps the old one. */
    private void loadImage() {
        // The URL is read at each call, so it follows the current Api.BASE_URL.
        final String url = Api.BASE_URL + "magic/imgcode";
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // The connection waits at most 10 s to connect and 15 s for each read.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(15000);
                final Bitmap bitmap;
                try (InputStream in = conn.getInputStream()) {
                    // decodeStream returns null for data it cannot decode, which is why the check
                    // below is needed.
                    bitmap = BitmapFactory.decodeStream(in);
                }
                main.post(() -> {
                    if (bitmap != null) {
                        ivImageCode.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                // Every failure ends in this toast, including an HTTP error status that makes
                // getInputStream throw.
                main.post(() -> ToastUtil.show(activity, "网络异常！"));
            }
        }).start();
    }
}
