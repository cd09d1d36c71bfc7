// Stand-in for RateThisApp of the Android-RateThisApp library (com.kobakei:ratethisapp), which is
// not served here. It counts launches, keeps the Config's title and message, and shows them in a
// rate dialog whose three buttons reach the Callback.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class RateThisApp {
    private static final String PREF_NAME = "RateThisApp";
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";

    private static Config sConfig = new Config();
    private static Callback sCallback = null;

    private RateThisApp() {
    }

    /** Call from the launcher activity's onCreate: counts the launch. */
    public static void onStart(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        pref.edit().putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    public static void init(Config config) {
        sConfig = config;
    }

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }

    /** Shows the rate dialog now, with the Config's title and message, in the given dialog theme. */
    public static void showRateDialog(Context context, int themeResId) {
        new AlertDialog.Builder(context, themeResId)
                .setTitle(sConfig.titleId)
                .setMessage(sConfig.messageId)
                .setPositiveButton("Rate now", (dialog, which) -> {
                    if (sCallback != null) sCallback.onYesClicked();
                })
                .setNegativeButton("No, thanks", (dialog, which) -> {
                    if (sCallback != null) sCallback.onNoClicked();
                })
                .setNeutralButton("Later", (dialog, which) -> {
                    if (sCallback != null) sCallback.onCancelClicked();
                })
                .show();
    }

    public static class Config {
        private int titleId;
        private int messageId;

        /** @param stringId string resource id of the dialog's title */
        public void setTitle(int stringId) {
            titleId = stringId;
        }

        /** @param stringId string resource id of the dialog's message */
        public void setMessage(int stringId) {
            messageId = stringId;
        }
    }

    public interface Callback {
        void onYesClicked();

        void onNoClicked();

        void onCancelClicked();
    }
}
