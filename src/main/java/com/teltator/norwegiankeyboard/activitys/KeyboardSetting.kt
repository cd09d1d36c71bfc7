/*
 * Builds the keyboard settings screen, with a banner ad, buttons that open the system input method
 * picker and input method settings, links to ThemesActivity, and sound and vibration checkboxes
 * stored through SaveSharedPreferenceSound. onCreate reads the enabled input method list once into
 * list, and the install and default checks then walk it and only log what they find. Each save
 * writes sound and vibration together, so both are kept in fields. Whether SoftKeyboard is the
 * default input method is computed once and stored in Constant.keyboarset.
 */
package com.teltator.norwegiankeyboard.activitys

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.keyboard.SoftKeyboard
import com.teltator.norwegiankeyboard.utils.Constant
import com.teltator.norwegiankeyboard.utils.SaveSharedPreferenceSound

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class KeyboardSetting : AppCompatActivity() {

    private lateinit var btnEnableKeyboard: Button
    private lateinit var installKeyboard: Button
    private lateinit var packageLocal: String
    internal lateinit var list: List<InputMethodInfo>
    private var inputMethodManager: InputMethodManager? = null
    private lateinit var enableBtnLay: LinearLayout
    private lateinit var installBtnLay: LinearLayout
    private lateinit var textViewTheme: TextView
    private lateinit var imageViewTheme: ImageView
    private lateinit var checkBoxSound: CheckBox
    private lateinit var checkBoxVibrate: CheckBox
    /**
     * Cached copies of the two stored settings. Each checkbox listener updates its own field and
     * passes the other field unchanged to setSoundVibrate.
     */
    private var sound = false
    private var vibration = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keyboarsetting)
        // Any exception during setup is printed and the remaining steps are skipped, so views
        // further down may be left without listeners.
        try {
            setTitle("Settings")

            CoroutineScope(Dispatchers.IO).launch {
                MobileAds.initialize(this@KeyboardSetting) {}
            }
            val mAdView = findViewById<AdView>(R.id.adViewsetting)
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)


            btnEnableKeyboard = findViewById(R.id.btnEnableKeyboard)
            installKeyboard = findViewById(R.id.install_keyboard)

            packageLocal = this.getPackageName()
            inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Snapshot taken once. checkKeyboardInstall and checkKeyboardDefault iterate it, so
            // both must run after this assignment.
            list = inputMethodManager!!.getEnabledInputMethodList()

            enableBtnLay = findViewById(R.id.enable_btn_lay)
            installBtnLay = findViewById(R.id.install_btn_lay)
            textViewTheme = findViewById(R.id.textViewTheme)
            imageViewTheme = findViewById(R.id.imageViewTheme)
            textViewTheme.setOnClickListener {
                startActivity(Intent(applicationContext, ThemesActivity::class.java))
            }
            imageViewTheme.setOnClickListener {
                startActivity(Intent(applicationContext, ThemesActivity::class.java))
            }
            checkBoxSound = findViewById(R.id.checkBoxSound)
            checkBoxVibrate = findViewById(R.id.checkBoxVibrate)
            // The checkboxes are set from preferences before their listeners are attached, so
            // setting isChecked here triggers no save.
            sound = SaveSharedPreferenceSound.getSound(this)
            vibration = SaveSharedPreferenceSound.getVibret(this)
            checkBoxSound.isChecked = SaveSharedPreferenceSound.getSound(this)
            checkBoxVibrate.isChecked = SaveSharedPreferenceSound.getVibret(this)
            // Each change toggles the stored setting and saves both values
            checkBoxSound.setOnCheckedChangeListener { buttonView, isChecked ->
                Log.d("parul", "sound=> " + isChecked)
                // The new value is the stored one inverted, not isChecked. For example, with
                // stored sound true and vibration false, a tap saves (false, false).
                sound = !SaveSharedPreferenceSound.getSound(application)
                SaveSharedPreferenceSound.setSoundVibrate(applicationContext, sound, vibration)
            }

            // Mirrors the sound listener: only vibration is re-read and inverted, and the cached
            // sound field is written back with it.
            checkBoxVibrate.setOnCheckedChangeListener { buttonView, isChecked ->
                vibration = !SaveSharedPreferenceSound.getVibret(application)
                SaveSharedPreferenceSound.setSoundVibrate(applicationContext, sound, vibration)
            }
            KeyboardIsEnabled1()
            checkKeyboardInstall()
            checkKeyboardDefault()
            // Evaluated only here, so the shared flag reflects the default keyboard when this
            // screen was created.
            Constant.keyboarset = KeyboardIsSet()
            btnEnableKeyboard.setOnClickListener {

                Log.d("Hindi set : ", "" + KeyboardIsEnabled())

            }
            installKeyboard.setOnClickListener {
                startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
            }
        }catch (e:Exception)
        {
            e.printStackTrace()
        }



    }

    // Shows the system input method picker; always reports false
    private fun KeyboardIsEnabled(): Boolean {
        var isKeyEnabled = false
        val inputManager =
            applicationContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showInputMethodPicker()
        return isKeyEnabled
    }
    /**
     * Finds the enabled entry whose id equals the system default input method id and logs whether
     * its service class name is SoftKeyboard's fully qualified name. It changes no state.
     */
    private fun checkKeyboardDefault() {
        for (info in list) {
            // The default id is read again from the secure settings on every pass through the
            // list.
            if (info.id == Settings.Secure.getString(contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)) {

                Log.d("Hindi paka : ", "" + info.packageName)
                Log.d("Hindi service : ", "" + info.serviceName)

                if (info.serviceName == "com.teltator.norwegiankeyboard.keyboard.SoftKeyboard") {
                    Log.d("Hindi set : ", "if true")
                } else {
                    Log.d("Hindi set : ", "elase false")
                }
            }
        }
    }
    /**
     * Logs one line per enabled input method, saying whether that entry's package equals this
     * app's package. With several keyboards enabled, both messages can appear.
     */
    private fun checkKeyboardInstall() {
        for (info in list) {
            if (info.packageName == packageLocal) {
                Log.d("Hindi set : ", "Your keyboard Enable")
            } else {
                Log.d("Hindi set : ", "Your keyboard Not Enable")
            }
        }
    }
    /**
     * Searches the text form of the whole enabled list for this app's package name, so any entry
     * whose printed form contains that name counts as a match.
     */
    private fun KeyboardIsEnabled1(): Boolean {
        val localInputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        return localInputMethodManager.enabledInputMethodList.toString().contains(applicationContext.packageName)
    }

    // True when this app's keyboard is the current default input method
    private fun KeyboardIsSet(): Boolean {
        var isKeyboardDefault = false
        try {
            val inputName = ComponentName(this, SoftKeyboard::class.java)
            val defaultInputMethod = Settings.Secure.getString(
                applicationContext.contentResolver,
                Settings.Secure.DEFAULT_INPUT_METHOD
            )
            // The setting holds a component name flattened as package/class, which this parses
            // back into a ComponentName.
            val enabledInputMethod =
                ComponentName.unflattenFromString(defaultInputMethod)
            // ComponentName equality compares both package and class. Any exception in this block
            // leaves the result false.
            isKeyboardDefault = inputName == enabledInputMethod
        } catch (e: Exception) {
        }
        return isKeyboardDefault
    }
}
