/*
 * A process-wide singleton holding mutable keyboard state (search text, language codes,
 * translation endpoints, key maps, background and icon name lists) alongside helpers for
 * connectivity, a progress dialog, key click sound, vibration, current input method lookup and the
 * microphone permission. Every field is a plain var read and written by any caller without
 * synchronisation. The progress dialog is a single private instance, so prossesDialog must run
 * before showProgressDialog or hideProgressDialog, and each later call to it replaces the dialog
 * those two act on.
 */
package com.teltator.norwegiankeyboard.utils

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Typeface
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.util.SparseArray
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.teltator.norwegiankeyboard.R

object Constant {
    var count: Int = 0

    var Search_Word: String = ""
    var keyboarset: Boolean = false
    var show: Boolean = false
    var status: Boolean = false
    var TAG: String = "NorwegianStatus"
    var Keyboard_Type: String = ""
    /**
     * The defaults "no" and "en" match the sl=no and tl=en pair fixed in BASE_URL's query.
     */
    var MainLanguage: String = "no"
    var language_code: String = "en"

    // The translation service (stubs/translation/TranslationServer on this machine). Both carry a
    // query part, since callers append "&...".
    var BASE_URL = "http://localhost:8765/translate?sl=no&tl=en"
    var TRANSLATE_URL = "http://localhost:8765/translate_a/t?client=at&sc=1&v=2.0"
    var item: Int = 18
    var name_ArrayList = ArrayList<String>()
    var id_ArrayList = ArrayList<String>()
    /**
     * Three int-keyed string maps that start empty, so SparseArray.get returns null for every key
     * until other code fills them.
     */
    var keyValues = SparseArray<String>()
    var keyValues_No = SparseArray<String>()
    var keyValues_shift = SparseArray<String>()
    var press_type: String = ""
    // Key backgrounds of the companion's keyboards: index 2 the letter keys, 1 the special-key
    // layouts, 5 the special-key icons (even: normal key, odd: special key).
    var image = intArrayOf(
        R.drawable.key_background_new,
        R.drawable.key_background_special_key,
        R.drawable.key_background_new,
        R.drawable.key_background_special_key,
        R.drawable.key_background_new,
        R.drawable.key_background_special_key
    )
    var currentdescription: String? = null
    var face: Typeface? = null
    var newFont: Boolean = false





    var text = ""
    var decodetext = ""
    /**
     * Twelve photo background names; each appears in exactly one of bgBlackIcon or bgWhiteIcon
     * (six each).
     */
    var bgImagesPhotos = arrayOf(
        "keyboard_bg1",
        "keyboard_bg2",
        "keyboard_bg3",
        "keyboard_bg4",
        "keyboard_bg5",
        "keyboard_bg6",
        "keyboard_bg7",
        "keyboard_bg8",
        "keyboard_bg9",
        "keyboard_bg10",
        "keyboard_bg11",
        "keyboard_bg12"
    )
    /**
     * Eleven colour background names; three sit in bgBlackIcon and eight in bgWhiteIcon, so every
     * colour also has exactly one icon list.
     */
    var bgImagesColors = arrayOf(
        "black",
        "white",
        "wild_watermelon",
        "west_side",
        "purple_heart",
        "malachite",
        "malachite_font",
        "lipstick",
        "coral_red",
        "back_westside",
        "caribbean_green"
    )

    /**
     * Backgrounds listed here and in bgWhiteIcon do not overlap, so checking membership in one
     * list decides the icon colour for any name from the two background arrays.
     */
    var bgBlackIcon = arrayOf(
        "white",
        "west_side",
        "caribbean_green",
        "keyboard_bg1",
        "keyboard_bg3",
        "keyboard_bg7",
        "keyboard_bg8",
        "keyboard_bg9",
        "keyboard_bg11"
    )
    var bgWhiteIcon = arrayOf(
        "black",
        "wild_watermelon",
        "purple_heart",
        "malachite",
        "malachite_font",
        "lipstick",
        "coral_red",
        "back_westside",
        "keyboard_bg2",
        "keyboard_bg4",
        "keyboard_bg5",
        "keyboard_bg6",
        "keyboard_bg10",
        "keyboard_bg12"
    )

    /**
     * Returns true while a network is connected or connecting; otherwise it shows a toast itself
     * before returning false, so callers get the user message for free.
     */
    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            return true
        } else {
            Toast.makeText(context, "Check your network connection..!", Toast.LENGTH_SHORT).show()
        }
        return false
    }

    /**
     * Shared by the three dialog methods below; stays null until prossesDialog has run.
     */
    private var pDialog: ProgressDialog? = null
    fun prossesDialog(
        context: Context?
    )
    {
        pDialog = ProgressDialog(context)
        pDialog!!.setMessage("Translating...")
        // Not cancelable, so the back button cannot close it and only hideProgressDialog dismisses
        // it.
        pDialog!!.setCancelable(false)
    }

    fun showProgressDialog() {
        try {
            // The isShowing check avoids a second show call, and any exception, including one from
            // pDialog still being null, is printed and swallowed.
            if (!pDialog!!.isShowing) pDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideProgressDialog() {
        // Unlike showProgressDialog this has no try, so calling it before prossesDialog throws.
        if (pDialog!!.isShowing) pDialog!!.dismiss()
    }


    fun playClick(context: Context) {

        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Plays at half volume and does not consult SaveSharedPreferenceSound.getSound, so callers
        // must check that preference themselves.
        audio.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5f)

    }

    fun setVibrate(
        context: Context
    ) {
        // Reads the VIBRATE preference, which is false until setSoundVibrate stores true.
        val keystroke = SaveSharedPreferenceSound.getVibret(
            context
        )

        Log.d("parul", "key vibrateonoff$keystroke")
        // Both branches vibrate: 40 ms when the preference is on and 1 ms when it is off.
        if (keystroke) {
            (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                VibrationEffect.createOneShot(
                    40,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                VibrationEffect.createOneShot(
                    1,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        }
    }


    /**
     * Scans the enabled input methods for the one whose id equals the DEFAULT_INPUT_METHOD secure
     * setting, returning null when none of them matches.
     */
    fun getCurrentImeInfo(mContext: Context):  InputMethodInfo? {
        val imms = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        val imis = imms!!.enabledInputMethodList
        val N = imis.size
        var currentInfo: InputMethodInfo? = null
        for (i in 0 until N) {
            val imi = imis.get(i)
            if (imi.getId() == Settings.Secure.getString(mContext.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)) {
                currentInfo = imi
                break
            }
        }
        return currentInfo
    }


    /**
     * The cast throws unless the context is an Activity; the result reaches that Activity's
     * onRequestPermissionsResult with request code 1.
     */
    fun checkPermission(context: Context) {
        ActivityCompat.requestPermissions(
            context as Activity,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            1
        )
    }
}
