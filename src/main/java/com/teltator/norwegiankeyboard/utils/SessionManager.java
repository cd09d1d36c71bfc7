package com.teltator.norwegiankeyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved keyboard theme (background name and its position in the theme list) and the key
 * preview switch, kept in shared preferences. Until a theme is chosen, position 0 and its
 * background "black" apply.
 */
public class SessionManager {
    private static final String PREF_NAME = "NorwegianKeyboardSession";
    private static final String KEY_KEYBOARD_BACKGROUND = "keyboardBackground";
    private static final String KEY_POSITION = "position";
    private static final String KEY_POPUP = "popup";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getKeyboardBackground() {
        return pref.getString(KEY_KEYBOARD_BACKGROUND, "black");
    }

    public void setKeyboardBackground(String keyboardBackground) {
        pref.edit().putString(KEY_KEYBOARD_BACKGROUND, keyboardBackground).apply();
    }

    public int getPosition() {
        return pref.getInt(KEY_POSITION, 0);
    }

    public void setPosition(int position) {
        pref.edit().putInt(KEY_POSITION, position).apply();
    }

    /** Whether the keyboard shows a preview of the pressed key; on until switched off. */
    public Boolean getPopup() {
        return pref.getBoolean(KEY_POPUP, true);
    }
}
