package com.talmetro.communitybiz.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.biz.httputils.App;
import com.orhanobut.hawk.Hawk;
import com.talmetro.communitybiz.activity.NewLoginActivity;
import com.talmetro.communitybiz.model.Api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /** Formats unix seconds with the pattern; empty for a missing or bad value. */
    public static String convertDate(String seconds, String pattern) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** 0 for null or bad text. */
    public static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 0 for null or bad text. */
    public static Integer parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    /** Eleven digits starting with 1. */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** Asks the question, then opens the dialler on the number. */
    public static void dialPhone(final Context context, String question, final String number) {
        new AlertDialog.Builder(context)
                .setMessage(question + "\n" + number)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) ->
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number))))
                .show();
    }

    /** Drops the session and opens the login screen as a new task. */
    public static void goLogin(Context context) {
        Api.TOKEN = "";
        Hawk.delete("token");
        App.getInstance().setTOKEN("");
        Intent intent = new Intent(context, NewLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
