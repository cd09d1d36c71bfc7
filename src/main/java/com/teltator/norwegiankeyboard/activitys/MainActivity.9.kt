package com.teltator.norwegiankeyboard.activitys

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.utils.Constant
import com.teltator.norwegiankeyboard.utils.SessionManager
import yuku.ambilwarna.AmbilWarnaDialog

/**
 * Implements both listener interfaces so the activity itself can be registered for key clicks and
 * for AmbilWarnaDialog colour results.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener, AmbilWarnaDialog.OnAmbilWarnaListener {
    /**
     * Nullable, but setKeyBackground dereferences it with !!, so it must be bound before any
     * styling call or a NullPointerException is thrown.
     */
    private var tv: TextView? = null
    /**
     * Reading a lateinit field before it is assigned throws UninitializedPropertyAccessException,
     * and setKeyBackground reads all of these.
     */
    private lateinit var sessionManager: SessionManager
    /**
     * These keys are ImageViews, so they take their icon through setImageResource and get no text
     * colour. Their key background sits on the matching wrapper layout instead.
     */
    private lateinit var mButton21: ImageView
    private lateinit var mButton36: ImageView
    private lateinit var mButtonDelete: ImageView
    private lateinit var speakImageView: ImageView
    private lateinit var buttonEmoji: ImageView
    private lateinit var guj: LinearLayout
    private lateinit var button_21_layout: LinearLayout
    private lateinit var button_36_layout: LinearLayout
    private lateinit var button_delete_layout: LinearLayout
    private lateinit var buttonEmoji_layout: LinearLayout
    private lateinit var button_33_layout: LinearLayout
    private lateinit var candidateView: LinearLayout
    /**
     * Every Button here is dereferenced with !! in setKeyBackground, so all of them must be found
     * before it runs. One unbound key aborts the whole restyle partway through.
     */
    private var button_row1: Button? = null
    private var button_row2: Button? = null
    private var mButton0: Button? = null
    private var mButton1: Button? = null
    private var mButton2: Button? = null
    private var mButton3: Button? = null
    private var mButton4: Button? = null
    private var mButton5: Button? = null
    private var mButton6: Button? = null
    private var mButton7: Button? = null
    private var mButton8: Button? = null
    private var mButton9: Button? = null
    private var mButton11: Button? = null
    private var mButton12: Button? = null
    private var mButton13: Button? = null
    private var mButton14: Button? = null
    private var mButton15: Button? = null
    private var mButton16: Button? = null
    private var mButton17: Button? = null
    private var mButton18: Button? = null
    private var mButton19: Button? = null
    private var mButton20: Button? = null
    private var mButton22: Button? = null
    private var mButton23: Button? = null
    private var mButton24: Button? = null
    private var mButton25: Button? = null
    private var mButton26: Button? = null
    private var mButton27: Button? = null
    private var mButton28: Button? = null
    private var mButton29: Button? = null
    private var mButton31: Button? = null
    private var mButton32: Button? = null
    private var mButton33: Button? = null
    private var mButton34: Button? = null
    private var mButton35: Button? = null
    private var mmButton11: Button? = null
    private var mmButton12: Button? = null
    private var mmButton13: Button? = null
    private var mmButton14: Button? = null
    private var mmButton15: Button? = null
    private var mmButton16: Button? = null
    private var mmButton17: Button? = null
    private var mmButton18: Button? = null
    private var mmButton19: Button? = null
    private var mmButton20: Button? = null

    // Applies key backgrounds, icons and text colours for the chosen keyboard background.
    private fun setKeyBackground(keyBoardbackgroundColor: Int, keySetting_firstAndFifthRow: Int, keySettingSecondThirdAndFourthRow: Int, candidateView1: Int) {

        // Both keySetting arguments are drawable resource ids and candidateView1 is a colour
        // resource id. keyBoardbackgroundColor is already a colour int and is used as is. Each
        // view gets the result of its own getDrawable call.
        button_row1!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        button_row2!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton1!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton2!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton3!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton4!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton5!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton6!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton7!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton8!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton9!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton0!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton11!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))

        mButton12!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))

        mButton13!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton14!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton15!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton16!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton17!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton18!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton19!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton20!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))

        mmButton11!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mmButton12!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mmButton13!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mmButton14!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mmButton15!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mmButton16!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mmButton17!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mmButton18!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mmButton19!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mmButton20!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))

        mButton22!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton23!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton24!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton25!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton26!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton27!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton28!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        mButton29!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))

        // These keys, and the wrappers of the shift, delete and emoji icons, use the second style.
        // mButton33 is absent from both lists, so its background is set only in the icon branches
        // below.
        mButton31!!.setBackground(resources.getDrawable(keySettingSecondThirdAndFourthRow))
        mButton32!!.setBackground(resources.getDrawable(keySettingSecondThirdAndFourthRow))
        mButton34!!.setBackground(resources.getDrawable(keySettingSecondThirdAndFourthRow))
        mButton35!!.setBackground(resources.getDrawable(keySettingSecondThirdAndFourthRow))
        button_21_layout.setBackground(resources.getDrawable(keySettingSecondThirdAndFourthRow))
        button_delete_layout.setBackground(resources.getDrawable(keySettingSecondThirdAndFourthRow))
        buttonEmoji_layout.setBackground(resources.getDrawable(keySettingSecondThirdAndFourthRow))

        // Unlike the other wrapper layouts, the space wrapper takes the first-and-fifth-row style.
        button_33_layout.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        button_36_layout.setBackground(resources.getDrawable(keySettingSecondThirdAndFourthRow))




        // The plain colours are applied only when the stored background name is in this list. For
        // any other name, guj and candidateView keep the background they already had.
        val bgImagesColors: Array<String> = Constant.getBgImagesColors()
        if (bgImagesColors.contains(sessionManager.getKeyboardBackground())) {
            guj.setBackgroundColor(keyBoardbackgroundColor)
            candidateView.setBackgroundColor(resources.getColor(candidateView1))

        }
        // The black list is checked first, so a name that appears in both lists gets black icons
        // and text. A name in neither list changes no icon, space drawable or text colour; those
        // keep whatever an earlier call set.
        val bgBlackIcon: Array<String> = Constant.getBgBlackIcon()
        if (bgBlackIcon.contains(sessionManager.getKeyboardBackground())) {
            settingApp.setForeground(resources.getDrawable(R.drawable.ic_setting_black))
            speakImageView.setForeground(resources.getDrawable(R.drawable.ic_mic_black))
            tv!!.setTextColor(resources.getColor(R.color.black))
            // The space key's background is replaced by an icon drawable, which overrides any row
            // style given to it above.
            mButton33!!.setBackground(resources.getDrawable(R.drawable.ic_keyboard_space))
            mButton36.setImageResource(R.drawable.ic_keyboard_return)
            mButton21.setImageResource(R.drawable.ic_arrow_up_bold_outline)
            buttonEmoji.setImageResource(R.drawable.ic_emoticon_outline)
            mButtonDelete.setImageResource(R.drawable.ic_backspace)
            // This list, the white list and the Malachite list must name the same keys as the
            // background lists. A key added to one and not the others keeps its old text colour.
            mButton1!!.setTextColor(Color.BLACK)
            mButton2!!.setTextColor(Color.BLACK)
            mButton3!!.setTextColor(Color.BLACK)
            mButton4!!.setTextColor(Color.BLACK)
            mButton5!!.setTextColor(Color.BLACK)
            mButton6!!.setTextColor(Color.BLACK)
            mButton7!!.setTextColor(Color.BLACK)
            mButton8!!.setTextColor(Color.BLACK)
            mButton9!!.setTextColor(Color.BLACK)
            mButton0!!.setTextColor(Color.BLACK)
            mButton11!!.setTextColor(Color.BLACK)
            mButton12!!.setTextColor(Color.BLACK)
            mButton13!!.setTextColor(Color.BLACK)
            mButton14!!.setTextColor(Color.BLACK)
            mButton15!!.setTextColor(Color.BLACK)
            mButton16!!.setTextColor(Color.BLACK)
            mButton17!!.setTextColor(Color.BLACK)
            mButton18!!.setTextColor(Color.BLACK)
            mButton19!!.setTextColor(Color.BLACK)
            mButton20!!.setTextColor(Color.BLACK)
            mmButton11!!.setTextColor(Color.BLACK)
            mmButton12!!.setTextColor(Color.BLACK)
            mmButton13!!.setTextColor(Color.BLACK)
            mmButton14!!.setTextColor(Color.BLACK)
            mmButton15!!.setTextColor(Color.BLACK)
            mmButton16!!.setTextColor(Color.BLACK)
            mmButton17!!.setTextColor(Color.BLACK)
            mmButton18!!.setTextColor(Color.BLACK)
            mmButton19!!.setTextColor(Color.BLACK)
            mmButton20!!.setTextColor(Color.BLACK)
            mButton22!!.setTextColor(Color.BLACK)
            mButton23!!.setTextColor(Color.BLACK)
            mButton24!!.setTextColor(Color.BLACK)
            mButton25!!.setTextColor(Color.BLACK)
            mButton26!!.setTextColor(Color.BLACK)
            mButton27!!.setTextColor(Color.BLACK)
            mButton28!!.setTextColor(Color.BLACK)
            mButton29!!.setTextColor(Color.BLACK)
            mButton31!!.setTextColor(Color.BLACK)
            mButton32!!.setTextColor(Color.BLACK)
            mButton33!!.setTextColor(Color.BLACK)
            mButton34!!.setTextColor(Color.BLACK)
            mButton35!!.setTextColor(Color.BLACK)
            button_row1!!.setTextColor(Color.BLACK)
            button_row2!!.setTextColor(Color.BLACK)


        } else {
            // The white list is only read when the name is not in the black list.
            val bgWhiteIcon: Array<String> = Constant.getBgWhiteIcon()

            if (bgWhiteIcon.contains(sessionManager.getKeyboardBackground())) {
                settingApp.setForeground(resources.getDrawable(R.drawable.ic_setting_white))
                speakImageView.setForeground(resources.getDrawable(R.drawable.ic_mic_white))

                tv!!.setTextColor(resources.getColor(R.color.white))
                mButton33!!.setBackground(resources.getDrawable(R.drawable.ic_keyboard_space_white))
                mButton36.setImageResource(R.drawable.ic_keyboard_return_white)
                mButton21.setImageResource(R.drawable.ic_arrow_up_bold_outline_white)
                buttonEmoji.setImageResource(R.drawable.ic_emoticon_outline_white)
                mButtonDelete.setImageResource(R.drawable.ic_backspace_white)
                mButton1!!.setTextColor(Color.WHITE)
                mButton2!!.setTextColor(Color.WHITE)
                mButton3!!.setTextColor(Color.WHITE)
                mButton4!!.setTextColor(Color.WHITE)
                mButton5!!.setTextColor(Color.WHITE)
                mButton6!!.setTextColor(Color.WHITE)
                mButton7!!.setTextColor(Color.WHITE)
                mButton8!!.setTextColor(Color.WHITE)
                mButton9!!.setTextColor(Color.WHITE)
                mButton0!!.setTextColor(Color.WHITE)
                mButton11!!.setTextColor(Color.WHITE)
                mButton12!!.setTextColor(Color.WHITE)
                mButton13!!.setTextColor(Color.WHITE)
                mButton14!!.setTextColor(Color.WHITE)
                mButton15!!.setTextColor(Color.WHITE)
                mButton16!!.setTextColor(Color.WHITE)
                mButton17!!.setTextColor(Color.WHITE)
                mButton18!!.setTextColor(Color.WHITE)
                mButton19!!.setTextColor(Color.WHITE)
                mButton20!!.setTextColor(Color.WHITE)
                mmButton11!!.setTextColor(Color.WHITE)
                mmButton12!!.setTextColor(Color.WHITE)
                mmButton13!!.setTextColor(Color.WHITE)
                mmButton14!!.setTextColor(Color.WHITE)
                mmButton15!!.setTextColor(Color.WHITE)
                mmButton16!!.setTextColor(Color.WHITE)
                mmButton17!!.setTextColor(Color.WHITE)
                mmButton18!!.setTextColor(Color.WHITE)
                mmButton19!!.setTextColor(Color.WHITE)
                mmButton20!!.setTextColor(Color.WHITE)
                mButton22!!.setTextColor(Color.WHITE)
                mButton23!!.setTextColor(Color.WHITE)
                mButton24!!.setTextColor(Color.WHITE)
                mButton25!!.setTextColor(Color.WHITE)
                mButton26!!.setTextColor(Color.WHITE)
                mButton27!!.setTextColor(Color.WHITE)
                mButton28!!.setTextColor(Color.WHITE)
                mButton29!!.setTextColor(Color.WHITE)
                mButton31!!.setTextColor(Color.WHITE)
                mButton32!!.setTextColor(Color.WHITE)
                mButton33!!.setTextColor(Color.WHITE)
                mButton34!!.setTextColor(Color.WHITE)
                mButton35!!.setTextColor(Color.WHITE)
                button_row1!!.setTextColor(Color.WHITE)
                button_row2!!.setTextColor(Color.WHITE)
                // This branch is reachable only if "malachite_font" is also in the white-icon
                // list. It runs after the white pass, so its colour wins for text, while the icons
                // stay white. The match is an exact, case-sensitive string comparison.
                if (sessionManager.getKeyboardBackground().equals("malachite_font")) {
                    mButton1!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton2!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton3!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton4!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton5!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton6!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton7!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton8!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton9!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton0!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton11!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton12!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton13!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton14!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton15!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton16!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton17!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton18!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton19!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton20!!.setTextColor(resources.getColor(R.color.Malachite))
                    mmButton11!!.setTextColor(resources.getColor(R.color.Malachite))
                    mmButton12!!.setTextColor(resources.getColor(R.color.Malachite))
                    mmButton13!!.setTextColor(resources.getColor(R.color.Malachite))
                    mmButton14!!.setTextColor(resources.getColor(R.color.Malachite))
                    mmButton15!!.setTextColor(resources.getColor(R.color.Malachite))
                    mmButton16!!.setTextColor(resources.getColor(R.color.Malachite))
                    mmButton17!!.setTextColor(resources.getColor(R.color.Malachite))
                    mmButton18!!.setTextColor(resources.getColor(R.color.Malachite))
                    mmButton19!!.setTextColor(resources.getColor(R.color.Malachite))
                    mmButton20!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton22!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton23!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton24!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton25!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton26!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton27!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton28!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton29!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton31!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton32!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton33!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton34!!.setTextColor(resources.getColor(R.color.Malachite))
                    mButton35!!.setTextColor(resources.getColor(R.color.Malachite))
                    button_row1!!.setTextColor(resources.getColor(R.color.Malachite))
                    button_row2!!.setTextColor(resources.getColor(R.color.Malachite))

                }
            }
        }
    }



    }
