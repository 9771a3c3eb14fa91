package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the push service SDK, which is not served: it keeps a registration id and the
 * push-stopped flag on the device (read and cleared by resumePush), and delivers no pushes.
 */
public class JPushInterface {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (!prefs(context).contains("registration_id")) {
            prefs(context).edit().putString("registration_id", UUID.randomUUID().toString()).apply();
        }
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }
}
