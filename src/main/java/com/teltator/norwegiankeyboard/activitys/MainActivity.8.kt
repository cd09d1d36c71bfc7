package com.teltator.norwegiankeyboard.activitys

import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.utils.Constant
import com.teltator.norwegiankeyboard.utils.SessionManager
import github.ankushsachdeva.emojicon.EmojiconsPopup
import yuku.ambilwarna.AmbilWarnaDialog

// This file shows one part of the MainActivity class. This part sets up the emoji popup,
// handles the activity restart, and applies the keyboard theme colours and backgrounds.
// Members used here but declared in other parts of the class:
//   internal var popup: EmojiconsPopup
//   internal val ic: InputConnection?
//   private fun setKeyBackground(keyboardBackground: Int, keyBackground: Int, i: Int, candidatebg: Int)
class MainActivity : AppCompatActivity(), View.OnClickListener,
    AmbilWarnaDialog.OnAmbilWarnaListener {

    private lateinit var guj: LinearLayout
    private lateinit var candidateView: LinearLayout

    private lateinit var clearImg: ImageView

    private lateinit var sessionManager: SessionManager


    //initialize popup
    private fun setEmoji() {
        popup = EmojiconsPopup(guj, this)

        // Sizes the popup from the soft keyboard height before it is shown at the bottom.
        popup.setSizeForSoftKeyboard()
        popup.showAtBottom()

        //On emoji clicked, commit it to the current input connection
        popup.setOnEmojiconClickedListener { v ->
            if (v != null) {
                try {
                    // newCursorPosition 1 puts the cursor after the inserted emoji. A failure
                    // here, including a null ic, is only logged.
                    ic!!.commitText(v.emoji, 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        //On backspace clicked, emulate the KEYCODE_DEL key event
        popup.setOnEmojiconBackspaceClickedListener { v ->
            val event = KeyEvent(
                0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
            )
            // Only a down event (action 0) is sent, with zero times, device and scan code.
            ic!!.sendKeyEvent(event)
        }

        //If the text keyboard closes, also dismiss the emoji popup
        popup.setOnSoftKeyboardOpenCloseListener(object :
            EmojiconsPopup.OnSoftKeyboardOpenCloseListener {
            override fun onKeyboardOpen(keyBoardHeight: Int) {}
            override fun onKeyboardClose() {
                // Checked first so a popup that is already closed is not dismissed again.
                if (popup.isShowing) popup.dismiss()
            }
        })
    }


    override fun onRestart() {
        Log.d("StatusActivity", "        onRestart")
        // Reapplies the saved theme on every restart, so a choice saved while the activity was
        // stopped takes effect.
        setTheme()
        super.onRestart()
        guj.visibility = View.GONE
        clearImg.requestFocus()
        // A popup left open before the activity stopped is closed on return.
        if (popup.isShowing) {
            popup.dismiss()
        }
    }

    /**
     * Maps the saved theme name to the keyboard colour, the normal and special key drawables, and
     * the candidate colour. Names are matched exactly, and any other name gets the transparent
     * default set.
     */
    fun setTheme() {
        val keyboardBackground = sessionManager.keyboardBackground
        if (keyboardBackground != null) {
            when (keyboardBackground) {
                "lipstick" -> setKeyBackground(
                    resources.getColor(
                        R.color.Lipstick
                    ),
                    R.drawable.key_theme_lipstick,
                    R.drawable.key_theme_lipstick_special,
                    R.color.Lipstick_key_special_bg
                )
                "caribbean_green" -> setKeyBackground(
                    resources.getColor(
                        R.color.white
                    ),
                    R.drawable.key_theme_caribbean_green,
                    R.drawable.key_theme_caribbean_green_special,
                    R.color.Caribbean_Green_special_bg
                )
                "malachite_font" -> setKeyBackground(
                    resources.getColor(
                        R.color.Malachite_keyboard_bg
                    ),
                    R.drawable.key_theme_malachite_font,
                    R.drawable.key_theme_malachite_font_special,
                    R.color.malachite_key_special_bg
                )
                "black" -> setKeyBackground(
                    resources.getColor(
                        R.color.blackkeyboardbg
                    ),
                    R.drawable.theme_black,
                    R.drawable.key_normal_black_color_special,
                    R.color.black_keyboard_bg_candidate
                )
                "back_westside" -> setKeyBackground(
                    resources.getColor(R.color.BLACK),
                    R.drawable.key_theme_back_westside,
                    R.drawable.key_theme_back_westside_special,
                    R.color.West_Side_key_special_bg_black

                )
                "purple_heart" -> setKeyBackground(
                    resources.getColor(R.color.Purple_Heart),
                    R.drawable.key_theme_purpleheart,
                    R.drawable.key_theme_purpleheart_special,
                    R.color.Purple_Heart_key_special_bg

                )

                "wild_watermelon" -> setKeyBackground(
                    resources.getColor(R.color.WildWatermelon_keyboard_bg),
                    R.drawable.key_theme_watermelon,
                    R.drawable.key_theme_watermelon_special,
                    R.color.WildWatermelon
                )

                "coral_red" -> setKeyBackground(
                    resources.getColor(R.color.Coral_Red),
                    R.drawable.key_theme_coralred,
                    R.drawable.key_theme_coralred_special,
                    R.color.coral_red_key_special_bg
                )

                "white" -> setKeyBackground(
                    resources.getColor(R.color.bg),
                    R.drawable.theme_white,
                    R.drawable.key_background_special_key,
                    R.color.specialkeybg
                )


                "malachite" -> setKeyBackground(
                    resources.getColor(R.color.Malachite_keyboard_bg),
                    R.drawable.key_theme_malachite,
                    R.drawable.key_theme_malachite_special,
                    R.color.Malachite

                )

                "west_side" -> setKeyBackground(
                    resources.getColor(R.color.West_Side),
                    R.drawable.key_theme_westside,
                    R.drawable.key_theme_westside_special,
                    R.color.West_Side_key_special_bg

                )


                else -> setKeyBackground(
                    resources.getColor(R.color.transparent),
                    R.drawable.key_background_new,
                    R.drawable.key_background_new,
                    R.color.imagekeybg
                )

            }
        } else {
            // A missing saved value uses the same defaults as an unknown theme name.
            setKeyBackground(
                resources.getColor(R.color.transparent),
                R.drawable.key_background_new,
                R.drawable.key_background_new,
                R.color.imagekeybg
            )
        }

        // Runs after the colour choice, so for a photo background it overrides only the keyboard
        // backdrop and candidate strip. The keys keep whatever the when picked, which is the
        // default set unless the name also matches a theme.
        if (Constant.bgImagesPhotos.contains(sessionManager.keyboardBackground)) {
            // The saved background name is also the drawable resource name. If no drawable has
            // that name, getIdentifier returns 0 and setBackgroundResource(0) leaves guj with no
            // background.
            val resID = resources.getIdentifier(
                sessionManager.keyboardBackground,
                "drawable", packageName
            )
            guj.setBackgroundResource(resID)
            // The candidate strip gets the plain key background instead of the photo.
            candidateView.setBackgroundDrawable(
                resources.getDrawable(
                    R.drawable.key_background_new
                )
            )

        }
    }

}
