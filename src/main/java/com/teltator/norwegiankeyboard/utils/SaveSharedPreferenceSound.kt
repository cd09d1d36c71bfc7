/*
 * Reads and writes the sound and vibrate flags in the app's default preferences, the same file
 * SaveSharedPreference uses. Both flags read false until setSoundVibrate has run, and
 * Constant.setVibrate picks its vibration length from getVibret.
 */
package com.teltator.norwegiankeyboard.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object SaveSharedPreferenceSound {
    private fun getSharedPreferencesSound(ctx: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(ctx)
    }
    /**
     * These key names are vars, so changing them makes the getters read different entries and lose
     * the stored values.
     */
    var SOUND_SET = "SOUND_SET"
    var VIBRATE = "VIBRATE"

    /**
     * Writes both flags in one edit, so callers must pass the current value of the flag they are
     * not changing.
     */
    fun setSoundVibrate(
        ctx: Context,
        soundset: Boolean,
        vibrateonoff: Boolean
    ) {
        val editor = getSharedPreferencesSound(ctx).edit()
        editor.putBoolean(SOUND_SET, soundset)
        editor.putBoolean(VIBRATE, vibrateonoff)
        editor.apply()
    }


    fun getSound(ctx: Context): Boolean {
        return getSharedPreferencesSound(ctx).getBoolean(SOUND_SET, false)
    }

    fun getVibret(ctx: Context): Boolean {
        return getSharedPreferencesSound(ctx).getBoolean(VIBRATE, false)
    }

    /**
     * Clears the whole default file, including the "ShowDialog" flag kept by SaveSharedPreference.
     */
    fun clearSetting(ctx: Context) {
        val editor = getSharedPreferencesSound(ctx).edit()
        editor.clear()
        editor.apply()
    }
}
