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
 * Hosts the on-screen keyboard preview. It listens for key clicks and AmbilWarnaDialog colour
 * picks. Its two layout methods relabel the same buttons rather than swapping views.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener, AmbilWarnaDialog.OnAmbilWarnaListener {

    private lateinit var sessionManager: SessionManager

    private var mButton33: Button? = null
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
    private var mButton31: Button? = null
    private var mButton32: Button? = null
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
    private var button_row1: Button? = null
    private var button_row2: Button? = null
    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException. The same
     * holds for sessionManager and row3Layout.
     */
    private lateinit var mButton21: ImageView
    private var mButton35: Button? = null
    private lateinit var row3Layout: LinearLayout
    /**
     * Starts true. In the shown code only numberText writes it, setting it to false.
     */
    private var keyboardStatus: Boolean = true

    /** Switches the keys to the Norwegian letter layout. */
    private fun NorwegianText() {
        // The shift icon follows the saved background. Backgrounds listed in Constant.bgWhiteIcon
        // get the white outline, all others the default one.
        if (Constant.bgWhiteIcon.contains(sessionManager.keyboardBackground)) {
            mButton21.setImageResource(R.drawable.ic_arrow_up_bold_outline_white)
        } else {
            mButton21.setImageResource(R.drawable.ic_arrow_up_bold_outline)
        }

        // The third row of keys exists only in the symbol layout. Here its space is given to
        // button_row1 and button_row2 instead.
        row3Layout.visibility = View.GONE
        // The key is hidden but still gets a label below, so its text is ready when the symbol
        // layout shows it again.
        mButton29!!.visibility = View.GONE
        button_row1!!.visibility = View.VISIBLE
        button_row2!!.visibility = View.VISIBLE
        // Every !! throws NullPointerException if its button has not been bound yet. Call this
        // only after the views are assigned.
        mButton1!!.text = resources.getString(R.string.key_1)
        mButton2!!.text = resources.getString(R.string.key_2)
        mButton3!!.text = resources.getString(R.string.key_3)
        mButton4!!.text = resources.getString(R.string.key_4)
        mButton5!!.text = resources.getString(R.string.key_5)
        mButton6!!.text = resources.getString(R.string.key_6)
        mButton7!!.text = resources.getString(R.string.key_7)
        mButton8!!.text = resources.getString(R.string.key_8)
        mButton9!!.text = resources.getString(R.string.key_9)
        mButton0!!.text = resources.getString(R.string.key_0)

        button_row1!!.text = resources.getString(R.string.key_row1)
        button_row2!!.text = resources.getString(R.string.key_row2)

        mButton11!!.text = resources.getString(R.string.key_11)
        mButton12!!.text = resources.getString(R.string.key_12)
        mButton13!!.text = resources.getString(R.string.key_13)
        mButton14!!.text = resources.getString(R.string.key_14)
        mButton15!!.text = resources.getString(R.string.key_15)
        mButton16!!.text = resources.getString(R.string.key_16)
        mButton17!!.text = resources.getString(R.string.key_17)
        mButton18!!.text = resources.getString(R.string.key_18)
        mButton19!!.text = resources.getString(R.string.key_19)
        mButton20!!.text = resources.getString(R.string.key_20)

        mmButton11!!.text = resources.getString(R.string.key_21)
        mmButton12!!.text = resources.getString(R.string.key_22)
        mmButton13!!.text = resources.getString(R.string.key_23)
        mmButton14!!.text = resources.getString(R.string.key_24)
        mmButton15!!.text = resources.getString(R.string.key_25)
        mmButton16!!.text = resources.getString(R.string.key_26)
        mmButton17!!.text = resources.getString(R.string.key_27)
        mmButton18!!.text = resources.getString(R.string.key_28)
        mmButton19!!.text = resources.getString(R.string.key_29)
        mmButton20!!.text = resources.getString(R.string.key_30)

        mButton22!!.text = resources.getString(R.string.key_32)
        mButton23!!.text = resources.getString(R.string.key_33)
        mButton24!!.text = resources.getString(R.string.key_34)
        mButton25!!.text = resources.getString(R.string.key_35)
        mButton26!!.text = resources.getString(R.string.key_36)
        mButton27!!.text = resources.getString(R.string.key_37)
        mButton28!!.text = resources.getString(R.string.key_38)
        mButton29!!.text = resources.getString(R.string.key_39)

        mButton32!!.text = resources.getString(R.string.coma)
        // A single space is the space bar's label in both layouts.
        mButton33!!.text = " "
        mButton35!!.text = "."
        // This key names the layout it switches to, not the one on screen. Here it shows the
        // number label; numberText sets the Norwegian label.
        mButton31!!.text = resources.getString(R.string.number)
    }

    /** Switches the keys to the number and symbol layout. */
    private fun numberText() {
        // NorwegianText leaves this flag as it is, so leaving the symbol layout does not restore
        // it.
        keyboardStatus = false
        if (Constant.bgWhiteIcon.contains(sessionManager.keyboardBackground)) {
            mButton21.setImageResource(R.drawable.ic_arrow_up_bold_outline_white)
        } else {
            mButton21.setImageResource(R.drawable.ic_arrow_up_bold_outline)
        }

        // These four visibility changes are the exact inverse of NorwegianText. Both methods must
        // keep them in step, or rows from both layouts show at once.
        mButton29!!.visibility = View.VISIBLE
        row3Layout.visibility = View.VISIBLE
        button_row1!!.visibility = View.GONE
        button_row2!!.visibility = View.GONE
        mButton1!!.text = resources.getString(R.string.one)
        mButton2!!.text = resources.getString(R.string.two)
        mButton3!!.text = resources.getString(R.string.there)
        mButton4!!.text = resources.getString(R.string.four)
        mButton5!!.text = resources.getString(R.string.five)
        mButton6!!.text = resources.getString(R.string.six)
        mButton7!!.text = resources.getString(R.string.seven)
        mButton8!!.text = resources.getString(R.string.eight)
        mButton9!!.text = resources.getString(R.string.nine)
        mButton0!!.text = resources.getString(R.string.zero)

        // Symbols are literals rather than string resources, so they stay the same whatever the
        // device locale.
        mButton11!!.text = "@"
        mButton12!!.text = "#"
        mButton13!!.text = "$"
        mButton14!!.text = "₹"
        mButton15!!.text = "?"
        mButton16!!.text = "&"
        mButton17!!.text = "("
        mButton18!!.text = ")"

        mButton19!!.text = "{"
        mButton20!!.text = "}"

        mmButton11!!.text = "!"
        mmButton12!!.text = "\""
        mmButton13!!.text = "'"
        mmButton14!!.text = ":"
        mmButton15!!.text = ";"
        mmButton16!!.text = "°"
        mmButton17!!.text = "<"
        mmButton18!!.text = ">"
        mmButton19!!.text = "_"
        mmButton20!!.text = "/"

        mButton22!!.text = "*"
        mButton23!!.text = "-"
        mButton24!!.text = "+"
        mButton25!!.text = "÷"
        mButton26!!.text = "%"
        mButton27!!.text = "="
        mButton28!!.text = "|"
        mButton29!!.text = "\u0964\u0964"

        mButton31!!.text = resources.getString(R.string.Norwegian)
        mButton32!!.text = resources.getString(R.string.coma)
        mButton33!!.text = " "
        mButton35!!.text = "."
    }

}
