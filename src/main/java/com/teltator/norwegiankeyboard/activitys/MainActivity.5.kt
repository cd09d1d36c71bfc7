package com.teltator.norwegiankeyboard.activitys

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.utils.Constant
import com.teltator.norwegiankeyboard.utils.SessionManager
import yuku.ambilwarna.AmbilWarnaDialog

/**
 * Implements both the click and AmbilWarna color-picker callbacks, so the activity itself can
 * serve as the listener for key clicks and for the color dialog.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener,
    AmbilWarnaDialog.OnAmbilWarnaListener {

    /**
     * These stay null until assigned. The shift method dereferences them with !!, so calling it
     * before assignment throws NullPointerException.
     */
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
    private var mButton35: Button? = null

    private var button_row1: Button? = null
    private var button_row2: Button? = null

    /**
     * Reading a lateinit property before it is assigned throws
     * UninitializedPropertyAccessException. row3Layout, mButton21 and sessionManager must all be
     * set before any shift switch.
     */
    private lateinit var row3Layout: LinearLayout

    private lateinit var mButton21: ImageView
    private lateinit var sessionManager: SessionManager

    // Switches the keyboard labels and the shift icon to their shift-key texts.
    private fun NorwegianShiftText() {
        // Backgrounds listed in Constant.bgWhiteIcon get the white arrow. Any other value,
        // including one missing from the list, falls back to the default bold arrow.
        if (Constant.bgWhiteIcon.contains(sessionManager.getKeyboardBackground())) {
            mButton21.setImageResource(R.drawable.ic_arrow_up_bold_white)
        } else {
            mButton21.setImageResource(R.drawable.ic_arrow_up_bold)
        }
        // In shift mode row3Layout and mButton29 are hidden and button_row1 and button_row2 are
        // shown. mButton29 still receives its shifted label below while hidden.
        row3Layout.visibility = View.GONE
        mButton29!!.visibility = View.GONE
        button_row1!!.visibility = View.VISIBLE
        button_row2!!.visibility = View.VISIBLE

        mButton1!!.text = resources.getString(R.string.shiftkey_1)
        mButton2!!.text = resources.getString(R.string.shiftkey_2)
        mButton3!!.text = resources.getString(R.string.shiftkey_3)
        mButton4!!.text = resources.getString(R.string.shiftkey_4)
        mButton5!!.text = resources.getString(R.string.shiftkey_5)
        mButton6!!.text = resources.getString(R.string.shiftkey_6)
        mButton7!!.text = resources.getString(R.string.shiftkey_7)
        mButton8!!.text = resources.getString(R.string.shiftkey_8)
        mButton9!!.text = resources.getString(R.string.shiftkey_9)
        mButton0!!.text = resources.getString(R.string.shiftkey_0)

        button_row1!!.text = resources.getString(R.string.shiftkey_row1)
        button_row2!!.text = resources.getString(R.string.shiftkey_row2)

        mButton11!!.text = resources.getString(R.string.shiftkey_11)
        mButton12!!.text = resources.getString(R.string.shiftkey_12)
        mButton13!!.text = resources.getString(R.string.shiftkey_13)
        mButton14!!.text = resources.getString(R.string.shiftkey_14)
        mButton15!!.text = resources.getString(R.string.shiftkey_15)
        mButton16!!.text = resources.getString(R.string.shiftkey_16)
        mButton17!!.text = resources.getString(R.string.shiftkey_17)
        mButton18!!.text = resources.getString(R.string.shiftkey_18)
        mButton19!!.text = resources.getString(R.string.shiftkey_19)
        mButton20!!.text = resources.getString(R.string.shiftkey_20)
        // The mm buttons continue the numbering, so mmButton11 to mmButton20 take shiftkey_21 to
        // shiftkey_30.
        mmButton11!!.text = resources.getString(R.string.shiftkey_21)
        mmButton12!!.text = resources.getString(R.string.shiftkey_22)
        mmButton13!!.text = resources.getString(R.string.shiftkey_23)
        mmButton14!!.text = resources.getString(R.string.shiftkey_24)
        mmButton15!!.text = resources.getString(R.string.shiftkey_25)
        mmButton16!!.text = resources.getString(R.string.shiftkey_26)
        mmButton17!!.text = resources.getString(R.string.shiftkey_27)
        mmButton18!!.text = resources.getString(R.string.shiftkey_28)
        mmButton19!!.text = resources.getString(R.string.shiftkey_29)
        mmButton20!!.text = resources.getString(R.string.shiftkey_30)
        // Here the string index is the button number plus ten, so mButton22 takes shiftkey_32.
        // shiftkey_31 is not set, and mButton21 is the shift ImageView.
        mButton22!!.text = resources.getString(R.string.shiftkey_32)
        mButton23!!.text = resources.getString(R.string.shiftkey_33)
        mButton24!!.text = resources.getString(R.string.shiftkey_34)
        mButton25!!.text = resources.getString(R.string.shiftkey_35)
        mButton26!!.text = resources.getString(R.string.shiftkey_36)
        mButton27!!.text = resources.getString(R.string.shiftkey_37)
        mButton28!!.text = resources.getString(R.string.shiftkey_38)
        mButton29!!.text = resources.getString(R.string.shiftkey_39)

        mButton31!!.text = resources.getString(R.string.number)
        mButton32!!.text = resources.getString(R.string.coma)
        // The space and period keys use literal text, so their labels do not depend on string
        // resources.
        mButton33!!.text = " "
        mButton35!!.text = "."
    }

}
