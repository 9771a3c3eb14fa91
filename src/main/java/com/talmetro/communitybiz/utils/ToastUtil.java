/*
 * Shows short toasts: plain ones from text or a string resource, and a centred one built in code
 * with an icon above the text.
 */
package com.talmetro.communitybiz.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ImageView;
import android.widget.Toast;

import com.biz.httputils.App;

public class ToastUtil {

    public static void show(Context context, String text) {
        // The application context keeps the toast from holding on to the calling screen.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    /** A centred toast with an icon above the text. */
    public static void showToastWithImg(String text, int imageRes) {
        // The context comes from App, so callers need none of their own.
        Context context = App.getInstance();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp.
        layout.setPadding(32, 24, 32, 24);
        // In ARGB this is black at alpha 0xCC, about 80 % opaque.
        layout.setBackgroundColor(0xCC000000);
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        layout.addView(image);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        layout.addView(textView);
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
