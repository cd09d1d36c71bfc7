/*
 * Persists one boolean under the "ShowDialog" key in the app's default preferences; getStatus
 * returns false until setStatus has stored a value.
 */
package com.teltator.norwegiankeyboard.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object SaveSharedPreference {
    private const val PREF_TOKEN = "ShowDialog"
    private fun getSharedPreferences(ctx: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(ctx)
    }

    fun setStatus(ctx: Context, show: Boolean

    ) {
        val editor = getSharedPreferences(ctx).edit()
        editor.putBoolean(PREF_TOKEN, show)
        editor.apply()
    }

    internal val showdialog = false

    fun getStatus(ctx: Context): Boolean {
        return getSharedPreferences(ctx).getBoolean(PREF_TOKEN, false)
    }

    /**
     * Clears the entire default preferences file, which SaveSharedPreferenceSound also uses, so
     * its sound and vibrate settings are erased as well.
     */
    fun clearUserName(ctx: Context) {
        val editor = getSharedPreferences(ctx).edit()
        editor.clear()
        editor.apply()
    }
}
