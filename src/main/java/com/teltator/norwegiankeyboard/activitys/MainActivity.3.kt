package com.teltator.norwegiankeyboard.activitys

import android.annotation.SuppressLint
import android.app.Service
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.inputmethodservice.InputMethodService
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.utils.Constant
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import yuku.ambilwarna.AmbilWarnaDialog

/**
 * Activity hosting an in-app keyboard. Letter keys share onClick, which commits the string mapped
 * to the key's view id in the active layer. The shift and number keys switch layers through their
 * own listeners. The companion object attaches the same drawer menu to input-method views.
 */
class MainActivity : AppCompatActivity(),View.OnClickListener, AmbilWarnaDialog.OnAmbilWarnaListener {

    private var show = false
    private var data:String? = null
    internal lateinit var popup:EmojiconsPopup
    /**
     * Current layer: "Norwegian", "Norwegian_Shift" or "Norwegian_No". The shift key, the number
     * key and onClick each compare these exact strings, so a new layer needs a branch in all
     * three. Any other value falls into onClick's base-layer branch.
     */
    private var keyboardType = "Norwegian"
    private lateinit var button21 : ImageView
    private lateinit var mButton21 : ImageView
    private lateinit var mButton36: ImageView
    private lateinit var mButtonDelete: ImageView
    private var mButton22: Button? = null
    private var mButton31: Button? = null
    private var mButton33: Button? = null
    private var mButton23: Button? = null
    private var mButton35: Button? = null
    private var mButton34: Button? = null
    private var mButton3: Button? = null
    private var mButton2: Button? = null
    private var mButton9: Button? = null
    private var mButton0: Button? = null
    private var mButton1: Button? = null
    private var mButton4: Button? = null
    private var mButton5: Button? = null
    private var mButton6: Button? = null
    private var mButton7: Button? = null
    private var mButton8: Button? = null
    private var button_row1: Button? = null
    private var button_row2: Button? = null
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
    private var mButton24: Button? = null
    private var mButton25: Button? = null
    private var mButton26: Button? = null
    private var mButton27: Button? = null
    private var mButton28: Button? = null
    private var mButton29: Button? = null
    private var mButton32: Button? = null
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
    private lateinit var button_21_layout : LinearLayout
    private lateinit var button_delete_layout : LinearLayout
    private lateinit var buttonEmoji_layout : LinearLayout
    private lateinit var button_33_layout : LinearLayout
    private lateinit var button_36_layout : LinearLayout
    private lateinit var translator: LinearLayout
    private lateinit var defaultKeyboard: LinearLayout
    private lateinit var rateUS: LinearLayout
    private lateinit var moreApp:LinearLayout
    private lateinit var buttonEmoji:ImageView
    private lateinit var aboutUs:LinearLayout
    private lateinit var home:LinearLayout
    private lateinit var setting:LinearLayout
    private lateinit var drawer:DrawerLayout
    /**
     * Every key handler dereferences this with !!, so it must be assigned before the first key
     * tap, or the tap throws.
     */
    private var inputConnection: InputConnection? = null
    private lateinit var editLayout:LinearLayout
    private lateinit var clearImg: ImageView
    private lateinit var guj: LinearLayout
    private lateinit var open_keyboard: ImageView
    private lateinit var transalateImg: ImageView

    /**
     * Finds the in-app keyboard views, attaches their listeners and fills the three Constant key
     * maps. The content view must already be set, and editLayout must be assigned before this
     * runs, because its listener is attached here. drawer, guj, popup, editText and
     * inputConnection are read only when a key or menu item is tapped.
     */
    private fun inflateNorwegian(){
        transalateImg=findViewById(R.id.transalate_img)
        clearImg=findViewById(R.id.clear_img)
        button21= findViewById(R.id.button_21)
        transalateImg.setOnClickListener {

            val input =
                editText.text.toString()

            // strip leading and trailing whitespace and control characters
            Constant.text=input.trim { it <= ' ' }

            editText.setText(Constant.text)
            if(Constant.text.isNotEmpty()){
                try{
                    // Form-encodes the trimmed text as UTF-8 for the query string, so "hei på deg"
                    // becomes "hei+p%C3%A5+deg". doInBackground reads this field, so it must be
                    // set before the task starts.
                    data = URLEncoder.encode(Constant.text, "utf-8");
                    editText.setText("")
                    // Offline, no request is made and no toast appears, but the field is still
                    // cleared and status still set.
                    if (Constant.isOnline(this)) {
                        MyAsyncTask1().execute(editText.text.toString())
                    }

                    // Routes the next result to the "translated to english" toast. onPostExecute
                    // clears the flag only on that success path.
                    Constant.status = true
                }catch (e: UnsupportedEncodingException){
                    e.printStackTrace()
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }else{
                Toast.makeText(applicationContext,"Please Enter the text", Toast.LENGTH_SHORT).show()
            }
        }
        // Swaps the system keyboard for the in-app one. With no focused view, currentFocus!!
        // throws, the catch swallows it, and guj keeps its current visibility.
        editLayout.setOnClickListener {
            try {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(this.currentFocus!!.windowToken, 0)
                show = false
                guj.visibility=View.VISIBLE

            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        // Whitespace-only text counts as empty and only shows the toast.
        clearImg.setOnClickListener {

            if(editText.text.toString().trim().isNotEmpty()) {
                deleteText()
            }else{
                Toast.makeText(applicationContext,"Oops write Something",Toast.LENGTH_SHORT).show()
            }
        }
        home=findViewById(R.id.home)
        defaultKeyboard=findViewById(R.id.defaultNorwegian)
        home.setOnClickListener {
            drawer.closeDrawers()
        }
        defaultKeyboard.setOnClickListener {
            drawer.closeDrawers()
            val intent =Intent(this,AddKeyboard::class.java)
            startActivity(intent)
        }
        translator=findViewById(R.id.translator)
        translator.setOnClickListener {
            drawer.closeDrawers()
            Constant.text=""
            val intent =Intent(this,Translator::class.java)
            startActivity(intent)
        }
        rateUS=findViewById(R.id.rate_us)
        rateUS.setOnClickListener {
            drawer.closeDrawers()
            val uri = Uri.parse("market://details?id=" + this.applicationContext.packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // NO_HISTORY keeps the store screen off the back stack. NEW_DOCUMENT together with
            // MULTIPLE_TASK opens it in its own task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                // Falls back to the web listing when no installed app handles the market: scheme.
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.applicationContext.packageName)))
            }
        }
        moreApp=findViewById(R.id.moreapp)
        moreApp.setOnClickListener {
            drawer.closeDrawers()
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=SAMPLE++STUDIO")
            )
            // Opened without a back-stack entry and as its own document, so returning leaves this
            // screen as it was.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )
            startActivity(intent)
        }
        aboutUs=findViewById(R.id.aboutus)
        aboutUs.setOnClickListener {
            drawer.closeDrawers()

            val intent=Intent(this,AboutUS::class.java)
            startActivity(intent)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        setting=findViewById(R.id.setting)
        setting.setOnClickListener {
            drawer.closeDrawers()
            val intent=Intent(this,KeyboardSetting::class.java)
            startActivity(intent)
        }
        buttonEmoji=findViewById(R.id.buttonEmoji)

        buttonEmoji.setOnClickListener { setEmoji() }
        mButton1 =findViewById(R.id.button_1)
        mButton2 =findViewById(R.id.button_2)
        mButton3 =findViewById(R.id.button_3)
        mButton4 =findViewById(R.id.button_4)
        mButton5 =findViewById(R.id.button_5)
        mButton6 =findViewById(R.id.button_6)
        mButton7 =findViewById(R.id.button_7)
        mButton8 =findViewById(R.id.button_8)
        mButton9 =findViewById(R.id.button_9)
        mButton0 =findViewById(R.id.button_0)
        button_row1 =findViewById(R.id.button_row1)
        button_row2 =findViewById(R.id.button_row2)
        mButton11=findViewById(R.id.button_11)
        mButton12=findViewById(R.id.button_12)
        mButton13=findViewById(R.id.button_13)
        mButton14=findViewById(R.id.button_14)
        mButton15=findViewById(R.id.button_15)
        mButton16=findViewById(R.id.button_16)
        mButton17=findViewById(R.id.button_17)
        mButton18=findViewById(R.id.button_18)
        mButton19=findViewById(R.id.button_19)
        mButton20=findViewById(R.id.button_20)
        mmButton11=findViewById(R.id.mbutton_11)
        mmButton12=findViewById(R.id.mbutton_12)
        mmButton13=findViewById(R.id.mbutton_13)
        mmButton14=findViewById(R.id.mbutton_14)
        mmButton15=findViewById(R.id.mbutton_15)
        mmButton16=findViewById(R.id.mbutton_16)
        mmButton17=findViewById(R.id.mbutton_17)
        mmButton18=findViewById(R.id.mbutton_18)
        mmButton19=findViewById(R.id.mbutton_19)
        mmButton20=findViewById(R.id.mbutton_20)
        mButton21 =findViewById(R.id.button_21)
        mButton22 =findViewById(R.id.button_22)
        mButton23 =findViewById(R.id.button_23)
        mButton24 =findViewById(R.id.button_24)
        mButton25 =findViewById(R.id.button_25)
        mButton26 =findViewById(R.id.button_26)
        mButton27 =findViewById(R.id.button_27)
        mButton28 =findViewById(R.id.button_28)
        mButton29 =findViewById(R.id.button_29)
        mButton31 =findViewById(R.id.button_31)
        mButton32=findViewById(R.id.button_32)
        mButton33=findViewById(R.id.button_33)
        mButton34=findViewById(R.id.button_34)
        mButton35=findViewById(R.id.button_35)
        mButton36 =findViewById(R.id.button_36)
        mButtonDelete=findViewById(R.id.button_delete)
        button_21_layout =findViewById(R.id.button_21_layout)
        button_delete_layout=findViewById(R.id.button_delete_layout)
        buttonEmoji_layout=findViewById(R.id.buttonEmoji_layout)
        button_33_layout =findViewById(R.id.button_33_layout)
        // A tap on the layout around the space key goes to setSpace. A tap on button_33 itself
        // goes through onClick and commits the space from the key maps.
        button_33_layout.setOnClickListener {
            setSpace()
        }
        button_36_layout =findViewById(R.id.button_36_layout)
        open_keyboard=findViewById(R.id.open_keyboard)
        // Each tap flips Constant.show. From false, guj is hidden and the system keyboard forced
        // up. From true, guj is shown and the system keyboard hidden. Constant.show is shared
        // state rather than a field of this activity, so a tap continues from whatever state other
        // code left.
        open_keyboard.setOnClickListener {
                        // popup is lateinit, so it must be created before the first tap, or
                        // reading isShowing throws.
                        if(popup.isShowing){
                            popup.dismiss()
                        }
                        guj.visibility=View.GONE
                        if(!Constant.show){
                            guj.visibility=View.GONE
                            Constant.show=true
                        }else if(Constant.show){
                            guj.visibility=View.VISIBLE
                            Constant.show=false
                        }

                        if(guj.visibility==View.VISIBLE){
                            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(it.windowToken, 0)

                        }else{
                            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            // SHOW_FORCED keeps the system keyboard up until it is hidden
                            // explicitly.
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0)
                        }


                    }
        mButton1!!.setOnClickListener(this)
        mButton2!!.setOnClickListener(this)
        mButton3!!.setOnClickListener(this)
        mButton4!!.setOnClickListener(this)
        mButton5!!.setOnClickListener(this)
        mButton6!!.setOnClickListener(this)
        mButton7!!.setOnClickListener(this)
        mButton8!!.setOnClickListener(this)
        mButton9!!.setOnClickListener(this)
        mButton0!!.setOnClickListener(this)
        button_row1!!.setOnClickListener(this)
        button_row2!!.setOnClickListener(this)
        mButton11!!.setOnClickListener(this)
        mButton12!!.setOnClickListener(this)
        mButton13!!.setOnClickListener(this)
        mButton14!!.setOnClickListener(this)
        mButton15!!.setOnClickListener(this)
        mButton16!!.setOnClickListener(this)
        mButton17!!.setOnClickListener(this)
        mButton18!!.setOnClickListener(this)
        mButton19!!.setOnClickListener(this)
        mButton20!!.setOnClickListener(this)
        mmButton11!!.setOnClickListener(this)
        mmButton12!!.setOnClickListener(this)
        mmButton13!!.setOnClickListener(this)
        mmButton14!!.setOnClickListener(this)
        mmButton15!!.setOnClickListener(this)
        mmButton16!!.setOnClickListener(this)
        mmButton17!!.setOnClickListener(this)
        mmButton18!!.setOnClickListener(this)
        mmButton19!!.setOnClickListener(this)
        mmButton20!!.setOnClickListener(this)
        // Shift switches between the two letter layers. From the number layer it returns to
        // lowercase letters rather than entering shift.
        mButton21 .setOnClickListener{
                when (keyboardType) {
                    "Norwegian" -> {

                        NorwegianShiftText()
                        keyboardType = "Norwegian_Shift"
                    }
                    "Norwegian_No" -> {

                        NorwegianText()
                        keyboardType = "Norwegian"
                    }
                    "Norwegian_Shift" -> {

                        NorwegianText()
                        keyboardType = "Norwegian"
                    }

                }
        }
        mButton22!!.setOnClickListener(this)
        mButton23!!.setOnClickListener(this)
        mButton24!!.setOnClickListener(this)
        mButton25!!.setOnClickListener(this)
        mButton26!!.setOnClickListener(this)
        mButton27!!.setOnClickListener(this)
        mButton28!!.setOnClickListener(this)
        mButton29!!.setOnClickListener(this)
        // Toggles between numbers and letters. Leaving the number layer always lands on lowercase,
        // so a shift held before entering it is lost.
        mButton31!!.setOnClickListener {
               when (keyboardType) {
                    "Norwegian",
                    "Norwegian_Shift" -> {

                        keyboardType = "Norwegian_No"
                        numberText()
                    }
                    "Norwegian_No" -> {

                        keyboardType = "Norwegian"
                        NorwegianText()
                    }
                }
        }
        mButton32!!.setOnClickListener(this)
        mButton33!!.setOnClickListener(this)
        // Hides the in-app keyboard and forces the system one up. SHOW_FORCED keeps it open until
        // it is hidden explicitly.
        mButton34!!.setOnClickListener {
            guj.visibility=View.GONE
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0)
        }
        mButton35!!.setOnClickListener(this)
        mButton36.setOnClickListener(this)
        // One long press removes one character before the cursor and does not repeat while held.
        // Returning true consumes the event, so the click listener does not also run.
        mButtonDelete.setOnLongClickListener {
            inputConnection!!.deleteSurroundingText(1,0)
            Log.d("Translator : long press", "true")
            true
        }

        mButtonDelete.setOnClickListener(this)


        // Base layer. onClick acts only on ids present here, so every key that should type needs
        // an entry, even if it only types in the shift or number layer.
        Constant.keyValues[R.id.button_1] = resources.getString(R.string.key_1)
        Constant.keyValues[R.id.button_2] = resources.getString(R.string.key_2)
        Constant.keyValues[R.id.button_3] = resources.getString(R.string.key_3)
        Constant.keyValues[R.id.button_4] = resources.getString(R.string.key_4)
        Constant.keyValues[R.id.button_5] = resources.getString(R.string.key_5)
        Constant.keyValues[R.id.button_6] = resources.getString(R.string.key_6)
        Constant.keyValues[R.id.button_7] = resources.getString(R.string.key_7)
        Constant.keyValues[R.id.button_8] = resources.getString(R.string.key_8)
        Constant.keyValues[R.id.button_9] = resources.getString(R.string.key_9)
        Constant.keyValues[R.id.button_0] = resources.getString(R.string.key_0)
        Constant.keyValues[R.id.button_row1] = resources.getString(R.string.key_row1)
        Constant.keyValues[R.id.button_row2] = resources.getString(R.string.key_row2)


        //second row of keyboard
        Constant.keyValues[R.id.button_11] = resources.getString(R.string.key_11)
        Constant.keyValues[R.id.button_12] = resources.getString(R.string.key_12)
        Constant.keyValues[R.id.button_13] = resources.getString(R.string.key_13)
        Constant.keyValues[R.id.button_14] = resources.getString(R.string.key_14)
        Constant.keyValues[R.id.button_15] = resources.getString(R.string.key_15)
        Constant.keyValues[R.id.button_16] = resources.getString(R.string.key_16)
        Constant.keyValues[R.id.button_17] = resources.getString(R.string.key_17)
        Constant.keyValues[R.id.button_18] = resources.getString(R.string.key_18)
        Constant.keyValues[R.id.button_19] = resources.getString(R.string.key_19)
        Constant.keyValues[R.id.button_20] = resources.getString(R.string.key_20)

        //third row
        Constant.keyValues[R.id.mbutton_11] = resources.getString(R.string.key_21)
        Constant.keyValues[R.id.mbutton_12] = resources.getString(R.string.key_22)
        Constant.keyValues[R.id.mbutton_13] = resources.getString(R.string.key_23)
        Constant.keyValues[R.id.mbutton_14] = resources.getString(R.string.key_24)
        Constant.keyValues[R.id.mbutton_15] = resources.getString(R.string.key_25)
        Constant.keyValues[R.id.mbutton_16] = resources.getString(R.string.key_26)
        Constant.keyValues[R.id.mbutton_17] = resources.getString(R.string.key_27)
        Constant.keyValues[R.id.mbutton_18] = resources.getString(R.string.key_28)
        Constant.keyValues[R.id.mbutton_19] = resources.getString(R.string.key_29)
        Constant.keyValues[R.id.mbutton_20] = resources.getString(R.string.key_30)

        //fourth row
        Constant.keyValues[R.id.button_22] = resources.getString(R.string.key_32)
        Constant.keyValues[R.id.button_23] = resources.getString(R.string.key_33)
        Constant.keyValues[R.id.button_24] = resources.getString(R.string.key_34)
        Constant.keyValues[R.id.button_25] = resources.getString(R.string.key_35)
        Constant.keyValues[R.id.button_26] = resources.getString(R.string.key_36)
        Constant.keyValues[R.id.button_27] = resources.getString(R.string.key_37)
        Constant.keyValues[R.id.button_28] = resources.getString(R.string.key_38)
        Constant.keyValues[R.id.button_29] = resources.getString(R.string.key_39)

        //fifth row
        Constant.keyValues[R.id.button_32] = resources.getString(R.string.coma)
        // Space, full stop and newline are the same in all three maps, so they type the same in
        // every layer.
        Constant.keyValues[R.id.button_33] = " "
        Constant.keyValues[R.id.button_35] = "."
        Constant.keyValues[R.id.button_36] = "\n"

        // Shift layer. An absent or empty entry makes onClick commit the base value and drop back
        // to the base layer.
        Constant.keyValues_shift[R.id.button_1] = resources.getString(R.string.shiftkey_1)
        Constant.keyValues_shift[R.id.button_2] = resources.getString(R.string.shiftkey_2)
        Constant.keyValues_shift[R.id.button_3] = resources.getString(R.string.shiftkey_3)
        Constant.keyValues_shift[R.id.button_4] = resources.getString(R.string.shiftkey_4)
        Constant.keyValues_shift[R.id.button_5] = resources.getString(R.string.shiftkey_5)
        Constant.keyValues_shift[R.id.button_6] = resources.getString(R.string.shiftkey_6)
        Constant.keyValues_shift[R.id.button_7] = resources.getString(R.string.shiftkey_7)
        Constant.keyValues_shift[R.id.button_8] = resources.getString(R.string.shiftkey_8)
        Constant.keyValues_shift[R.id.button_9] = resources.getString(R.string.shiftkey_9)
        Constant.keyValues_shift[R.id.button_0] = resources.getString(R.string.shiftkey_0)
        Constant.keyValues_shift[R.id.button_row1] = resources.getString(R.string.shiftkey_row1)
        Constant.keyValues_shift[R.id.button_row2] = resources.getString(R.string.shiftkey_row2)


        //second row of keyboard
        Constant.keyValues_shift[R.id.button_11] = resources.getString(R.string.shiftkey_11)
        Constant.keyValues_shift[R.id.button_12] = resources.getString(R.string.shiftkey_12)
        Constant.keyValues_shift[R.id.button_13] = resources.getString(R.string.shiftkey_13)
        Constant.keyValues_shift[R.id.button_14] = resources.getString(R.string.shiftkey_14)
        Constant.keyValues_shift[R.id.button_15] = resources.getString(R.string.shiftkey_15)
        Constant.keyValues_shift[R.id.button_16] = resources.getString(R.string.shiftkey_16)
        Constant.keyValues_shift[R.id.button_17] = resources.getString(R.string.shiftkey_17)
        Constant.keyValues_shift[R.id.button_18] = resources.getString(R.string.shiftkey_18)
        Constant.keyValues_shift[R.id.button_19] = resources.getString(R.string.shiftkey_19)
        Constant.keyValues_shift[R.id.button_20] = resources.getString(R.string.shiftkey_20)

        //third row
        Constant.keyValues_shift[R.id.mbutton_11] = resources.getString(R.string.shiftkey_21)
        Constant.keyValues_shift[R.id.mbutton_12] = resources.getString(R.string.shiftkey_22)
        Constant.keyValues_shift[R.id.mbutton_13] = resources.getString(R.string.shiftkey_23)
        Constant.keyValues_shift[R.id.mbutton_14] = resources.getString(R.string.shiftkey_24)
        Constant.keyValues_shift[R.id.mbutton_15] = resources.getString(R.string.shiftkey_25)
        Constant.keyValues_shift[R.id.mbutton_16] = resources.getString(R.string.shiftkey_26)
        Constant.keyValues_shift[R.id.mbutton_17] = resources.getString(R.string.shiftkey_27)
        Constant.keyValues_shift[R.id.mbutton_18] = resources.getString(R.string.shiftkey_28)
        Constant.keyValues_shift[R.id.mbutton_19] = resources.getString(R.string.shiftkey_29)
        Constant.keyValues_shift[R.id.mbutton_20] = resources.getString(R.string.shiftkey_30)

        //fourth row
        Constant.keyValues_shift[R.id.button_22] = resources.getString(R.string.shiftkey_32)
        Constant.keyValues_shift[R.id.button_23] = resources.getString(R.string.shiftkey_33)
        Constant.keyValues_shift[R.id.button_24] = resources.getString(R.string.shiftkey_34)
        Constant.keyValues_shift[R.id.button_25] = resources.getString(R.string.shiftkey_35)
        Constant.keyValues_shift[R.id.button_26] = resources.getString(R.string.shiftkey_36)
        Constant.keyValues_shift[R.id.button_27] = resources.getString(R.string.shiftkey_37)
        Constant.keyValues_shift[R.id.button_28] = resources.getString(R.string.shiftkey_38)
        Constant.keyValues_shift[R.id.button_29] = resources.getString(R.string.shiftkey_39)

        //fifth row
        Constant.keyValues_shift[R.id.button_32] = resources.getString(R.string.coma)
        Constant.keyValues_shift[R.id.button_33] = " "
        Constant.keyValues_shift[R.id.button_35] = "."
        Constant.keyValues_shift[R.id.button_36] = "\n"



        // Number layer. button_row1 and button_row2 have no entry here, so in this layer they type
        // their base value unchanged.
        Constant.keyValues_No[R.id.button_1] = resources.getString(R.string.one)
        Constant.keyValues_No[R.id.button_2] = resources.getString(R.string.two)
        Constant.keyValues_No[R.id.button_3] = resources.getString(R.string.there)
        Constant.keyValues_No[R.id.button_4] = resources.getString(R.string.four)
        Constant.keyValues_No[R.id.button_5] = resources.getString(R.string.five)
        Constant.keyValues_No[R.id.button_6] = resources.getString(R.string.six)
        Constant.keyValues_No[R.id.button_7] = resources.getString(R.string.seven)
        Constant.keyValues_No[R.id.button_8] = resources.getString(R.string.eight)
        Constant.keyValues_No[R.id.button_9] = resources.getString(R.string.nine)
        Constant.keyValues_No[R.id.button_0] = resources.getString(R.string.zero)


        //second row of keyboard
        Constant.keyValues_No[R.id.button_11] = "@"
        Constant.keyValues_No[R.id.button_12] = "#"
        Constant.keyValues_No[R.id.button_13] = "$"
        Constant.keyValues_No[R.id.button_14] = "₹"
        Constant.keyValues_No[R.id.button_15] = "?"
        Constant.keyValues_No[R.id.button_16] = "&"
        Constant.keyValues_No[R.id.button_17] = "("
        Constant.keyValues_No[R.id.button_18] = ")"
        Constant.keyValues_No[R.id.button_19] = "{"
        Constant.keyValues_No[R.id.button_20] = "}"

        //third row
        Constant.keyValues_No[R.id.mbutton_11] = "!"
        Constant.keyValues_No[R.id.mbutton_12] = "\""
        Constant.keyValues_No[R.id.mbutton_13] = "'"
        Constant.keyValues_No[R.id.mbutton_14] = ":"
        Constant.keyValues_No[R.id.mbutton_15] = ";"
        Constant.keyValues_No[R.id.mbutton_16] = "°"
        Constant.keyValues_No[R.id.mbutton_17] = "<"
        Constant.keyValues_No[R.id.mbutton_18] = ">"
        Constant.keyValues_No[R.id.mbutton_19] = "_"
        Constant.keyValues_No[R.id.mbutton_20] = "/"

        //fourth row
        Constant.keyValues_No[R.id.button_22] = "*"
        Constant.keyValues_No[R.id.button_23] = "-"
        Constant.keyValues_No[R.id.button_24] = "+"
        Constant.keyValues_No[R.id.button_25] = "÷"
        Constant.keyValues_No[R.id.button_26] = "%"
        Constant.keyValues_No[R.id.button_27] = "="
        Constant.keyValues_No[R.id.button_28] = "|"
        Constant.keyValues_No[R.id.button_29] = "।।"

        //fifth row
        Constant.keyValues_No[R.id.button_32] = resources.getString(R.string.coma)
        Constant.keyValues_No[R.id.button_33] =" "
        Constant.keyValues_No[R.id.button_35] = "."
        Constant.keyValues_No[R.id.button_36] = "\n"
    }
    /**
     * Commits the string mapped to the tapped view's id in the current layer. Ids missing from
     * Constant.keyValues are ignored. A key therefore types nothing, even in the shift or number
     * layer, until its base value is registered.
     */
    override fun onClick(p0: View?) {

        val id: Int = p0!!.id
        // Get the corresponding string from the key_values HashMap
        if (Constant.keyValues.containsKey(id)) {
            val keyValue = Constant.keyValues[id]
            // Missing shift and number entries become empty strings. Each branch below then treats
            // an absent mapping and an empty one alike and falls back to the base value.
            val shiftkeyValue = Constant.keyValues_shift[id] ?: ""
            val noValue = Constant.keyValues_No[id] ?: ""

            // Handle specific keyboard types (Norwegian_Shift and Norwegian_No)
            when (keyboardType) {
                "Norwegian_Shift" -> {
                    // Use shiftkeyValue if available for Norwegian_Shift
                    if (shiftkeyValue.isNotEmpty()) {
                        // button_row1 and button_row2 are upper-cased with Norwegian locale rules
                        // before commit; a mapped "å" would be committed as "Å". While shift
                        // values exist the layer stays on Norwegian_Shift, and only the fallback
                        // path below returns to the base layer.
                        if (id == R.id.button_row1 || id == R.id.button_row2) {
                            inputConnection!!.commitText(
                                shiftkeyValue.toUpperCase(Locale.forLanguageTag("no-NO")),
                                1
                            )
                        } else inputConnection!!.commitText(shiftkeyValue, 1)
                    } else {
                        if (id == R.id.button_row1 || id == R.id.button_row2) {
                            inputConnection!!.commitText(
                                keyValue.toString().toUpperCase(Locale.forLanguageTag("no-NO")),
                                1
                            )
                        } else inputConnection!!.commitText(keyValue.toString(), 1)

                        // Set Norwegian keyboard back after commit from shift to Norwegian for one word
                        keyboardType = "Norwegian"
                        NorwegianText()
                    }
                }
                "Norwegian_No" -> {
                    // Handle number keys for Norwegian_No
                    if (noValue.isNotEmpty()) {
                        inputConnection!!.commitText(noValue, 1)

                    } else {
                        // Keys with no number mapping, such as button_row1 and button_row2, commit
                        // their base value unchanged in this layer.
                        inputConnection!!.commitText(keyValue, 1)
                    }
                }
                else ->
                    if (noValue.isNotEmpty() && keyboardType == "Norwegian_No") {

                        inputConnection!!.commitText(noValue, 1)

                    } else {
                        // In the base layer button_row1 and button_row2 are still committed in
                        // upper case. Every other key commits its base value as mapped.
                        if (id == R.id.button_row1 || id == R.id.button_row2) {
                            inputConnection!!.commitText(
                                keyValue.toString().toUpperCase(Locale.forLanguageTag("no-NO")),
                                1
                            )
                        } else {
                            inputConnection!!.commitText(keyValue, 1)
                        }

                    }
            }
        }


    }

    /**
     * Fetches the translation off the main thread and reports it in a toast. As an inner class it
     * holds this activity until the request finishes.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class MyAsyncTask1 : AsyncTask<String, Void, String>() {



        @SuppressLint("WrongThread")
        override fun doInBackground(vararg p0: String?): String {

            try {

                val sb = StringBuilder()
                // The text is appended with "&", so Constant.BASE_URL must already carry a query
                // part. The request uses the field data; the task argument p0 is never read.
                val url = URL(Constant.BASE_URL + "&text=$data")
                val urlConnection = url.openConnection() as HttpURLConnection

                val `in` = BufferedInputStream(urlConnection.inputStream)
                val ip = BufferedReader(
                    InputStreamReader(`in`)
                )
                var line: String? = ""
                // Lines are joined with no separator, so line breaks in the response are dropped.
                // A JSON body split across lines still parses.
                while (ip.readLine().also { line = it } != null) {
                    sb.append(line)
                }
                return sb.toString()


            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // null.toString() is the four-letter string "null", which onPostExecute compares
            // against as the failure marker. A response body of exactly "null" is handled the same
            // way as a failed request.
            return null.toString()
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

        @SuppressLint("WrongThread")
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            Log.e("second====", result.toString())
            // Results are routed by Constant.status. When true, the raw body is shown and the flag
            // cleared. When false, the body is parsed as JSON. On the failure marker the flag
            // stays set.
            if (result.equals("null")) {
                // status!! throws if the flag was never set. The translate tap sets it to true
                // before starting this task.
                if (Constant.status!!) {
                    Toast.makeText(applicationContext,"not translated",Toast.LENGTH_SHORT).show()
                }
            } else if (Constant.status!!) {
                Toast.makeText(applicationContext,"translated to english\n"+result,Toast.LENGTH_SHORT).show()
                Constant.status=false
            } else {
                // Expects a JSON object with a string field "translated". Malformed JSON or a
                // missing key is only logged, and no toast appears.
                try {
                    val json_data = JSONObject(result.toString())
                    Toast.makeText(applicationContext,"translated to Norwegian\n"+
                            json_data.getString("translated"),
                        Toast.LENGTH_SHORT).show()


                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }



        }
    }


    override fun onCancel(dialog: AmbilWarnaDialog?) {

    }
    override fun onOk(dialog: AmbilWarnaDialog?, color: Int) {

    }
    /**
     * Resets the RewardedVideoAdManager fields to false and -1 whenever this activity is
     * destroyed. Anything reading them afterwards sees those values.
     */
    override fun onDestroy() {
        super.onDestroy()
        RewardedVideoAdManager.adsInitializedPartner = false
        RewardedVideoAdManager.lastWatchStatus = -1
        RewardedVideoAdManager.videoStatus = -1
        RewardedVideoAdManager.videoWatchStatus = -1
        RewardedVideoAdManager.trailBuyRestore = -1
        RewardedVideoAdManager.lastWatchStatusVideo = -1
    }
    companion object {

        /**
         * Shared across instances. It must be assigned before the translate or clear icon is
         * tapped, or the handlers throw UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var editText: EditText

        /**
         * Attaches the drawer menu and key backgrounds to an input-method view, and callers must
         * be on API 23 or later. Every id used below must exist in view; a missing one makes
         * findViewById return null, and the call on it throws.
         */
        @SuppressLint("DiscouragedApi")
        @RequiresApi(Build.VERSION_CODES.M)
        fun setUpKeyboard(
            keyboard: LinearLayout,
            context: Context,
            view: View,
            inputMethodService: InputMethodService,
        ) {
            if (Constant.press_type == "1") {
                keyboard.setBackgroundResource(
                    context.resources.getIdentifier(
                        "value.toString()",
                        "drawable",
                        "com.teltator.tamilkeyboard"
                    )
                )
            }
            view.findViewById<ImageView>(R.id.setting).setOnClickListener {
                view.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
            }
            // Long-pressing settings opens the system input-method picker. Returning true stops
            // the click from also firing.
            view.findViewById<Button>(R.id.setting).setOnLongClickListener {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showInputMethodPicker()
                true
            }
            view.findViewById<ImageView>(R.id.home).setOnClickListener {
                view.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
            }
            view.findViewById<ImageView>(R.id.defaultNorwegian).setOnClickListener {
                view.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                val intent = Intent(context, AddKeyboard::class.java)
                startActivity(keyboard.context,intent,Bundle.EMPTY)
            }
            view.findViewById<ImageView>(R.id.translator).setOnClickListener {
                view.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                Constant.text = ""
                val intent = Intent(context, Translator::class.java)
                startActivity(keyboard.context,intent,Bundle.EMPTY)
            }
            view.findViewById<ImageView>(R.id.rate_us).setOnClickListener {
                view.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                val uri = Uri.parse("market://details?id=" + context.packageName)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                )
                try {
                    startActivity(keyboard.context,goToMarket,Bundle.EMPTY)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        keyboard.context,Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + context.packageName)
                    ),Bundle.EMPTY)
                }
            }
            view.findViewById<ImageView>(R.id.moreapp).setOnClickListener {
                view.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=SAMPLE++STUDIO")
                )
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                )
                startActivity(keyboard.context,intent,Bundle.EMPTY)
            }
            view.findViewById<ImageView>(R.id.aboutus).setOnClickListener {
                view.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()

                val intent = Intent(context, AboutUS::class.java)
                startActivity(keyboard.context,intent,Bundle.EMPTY)
            }
            // A view keeps a single click listener, so this replaces the drawer-opening listener
            // set above. The long-press picker is unaffected.
            view.findViewById<ImageView>(R.id.setting).setOnClickListener {
                view.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                val intent = Intent(context, KeyboardSetting::class.java)
                startActivity(keyboard.context,intent,Bundle.EMPTY)
            }
            val bg = intArrayOf(
                R.id.key_bg,
                R.id.key_bg1,
                R.id.key_bg2,
                R.id.key_bg3,
                R.id.key_bg4,
                R.id.key_bg5,
                R.id.key_bg6,
                R.id.key_bg7,
                R.id.key_bg8,
                R.id.key_bg9,
                R.id.key_bg10,
                R.id.key_bg11,
                R.id.key_bg12,
                R.id.key_bg13,
                R.id.key_bg14,
                R.id.key_bg15,
                R.id.key_bg16,
                R.id.key_bg17,
                R.id.key_bg18,
                R.id.key_bg19,
                R.id.key_bg20,
                R.id.key_bg21,
                R.id.key_bg22,
                R.id.key_bg23,
                R.id.key_bg24,
                R.id.key_bg25,
                R.id.key_bg26,
                R.id.key_bg27,
                R.id.key_bg28,
                R.id.key_bg29,
                R.id.key_bg30,
                R.id.key_bg31,
                R.id.key_bg33,
                R.id.key_bg35
            )
            val two = intArrayOf(
                R.id.buttonEmoji_layout,
                R.id.button_21_layout,
                R.id.button_delete_layout,
                R.id.button_33_layout,
                R.id.button_36_layout
            )
            // Regular keys take Constant.image[2] and the function keys Constant.image[1].
            // Constant.image needs at least six entries for the index 5 used below.
            for (ids in bg) {
                view.findViewById<LinearLayout>(ids).setBackgroundResource(Constant.image[2])
            }
            for (i in two) {
                view.findViewById<LinearLayout>(i).setBackgroundResource(Constant.image[1])
            }

            // imageview set
            val one = intArrayOf(
                R.id.buttonEmoji,
                R.id.button_delete,
                R.id.button_21,
                R.id.button_36,
            )
            for (ids in one) {
                view.findViewById<ImageView>(ids).background = Constant.image[5]
            }
            // Runs last, so the per-layout typeface and caps settings apply on top of the
            // backgrounds.
            description(Constant.currentdescription, view, inputMethodService)
        }

        /**
         * Same drawer wiring for a FrameLayout-rooted view, with fewer key backgrounds and its own
         * emoji and delete handling. Edits go through inputMethodService.currentInputConnection,
         * which is null when no editor is bound; the !! calls then throw.
         */
        @SuppressLint("DiscouragedApi")
        fun setUpKeyboard1(
            keyboard: FrameLayout,
            context: Context,
            view: View,
            inputMethodService: InputMethodService,
        ) {
            val value = ""
            if (Constant.press_type == "1") {
                keyboard.setBackgroundResource(
                    context.resources.getIdentifier(
                        "value.toString()",
                        "drawable",
                        "com.teltator.tamilkeyboard"
                    )
                )
            }
            view.findViewById<ImageView>(R.id.setting).setOnClickListener {
                view.findViewById<DrawerLayout>(R.id.drawerLayout)
                    .openDrawer(GravityCompat.START)
            }
            view.findViewById<Button>(R.id.setting).setOnLongClickListener {
                val imm = context.getSystemService(Service.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showInputMethodPicker()
                true
            }
            view.findViewById<ImageView>(R.id.home).setOnClickListener {
                view.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
            }
            view.findViewById<ImageView>(R.id.defaultNorwegian)
                .setOnClickListener {
                    view.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                    val intent = Intent(context, AddKeyboard::class.java)
                    startActivity(keyboard.context,intent,Bundle.EMPTY)
                }
            view.findViewById<ImageView>(R.id.translator).setOnClickListener {
                view.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                Constant.text = ""
                val intent = Intent(context, Translator::class.java)
                startActivity(keyboard.context,intent,Bundle.EMPTY)
            }
            view.findViewById<ImageView>(R.id.rate_us).setOnClickListener {
                view.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                val uri = Uri.parse("market://details?id=" + context.packageName)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                )
                try {
                    startActivity(keyboard.context,goToMarket,Bundle.EMPTY)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        keyboard.context,Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + context.packageName)
                    ),Bundle.EMPTY)
                }
            }
            view.findViewById<ImageView>(R.id.moreapp).setOnClickListener {
                view.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=SAMPLE++STUDIO")
                )
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                )
                startActivity(keyboard.context,intent,Bundle.EMPTY)
            }
            view.findViewById<ImageView>(R.id.aboutus).setOnClickListener {
                view.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                val intent = Intent(context, AboutUS::class.java)
                startActivity(keyboard.context,intent,Bundle.EMPTY)
            }
            // Replaces the drawer-opening click listener set above, because a view holds only one.
            // The long-press picker stays.
            view.findViewById<ImageView>(R.id.setting).setOnClickListener {
                view.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                val intent = Intent(context, KeyboardSetting::class.java)
                startActivity(keyboard.context,intent,Bundle.EMPTY)
            }
            val bg = intArrayOf(
                R.id.key_bg,
                R.id.key_bg1,
                R.id.key_bg2,
                R.id.key_bg3,
                R.id.key_bg4,
                R.id.key_bg5,
                R.id.key_bg6,
                R.id.key_bg7,
                R.id.key_bg8,
                R.id.key_bg9,
            )
            val two = intArrayOf(
                R.id.key_bg10,
                R.id.key_bg11
            )
            for (ids in bg) {
                view.findViewById<LinearLayout>(ids).setBackgroundResource(Constant.image[2])
            }
            for (i in two) {
                view.findViewById<LinearLayout>(i).setBackgroundResource(Constant.image[1])
            }
            view.findViewById<LinearLayout>(R.id.buttonEmoji1).setOnClickListener {
                setEmoji(view.findViewById(R.id.buttonEmoji1), view, context)
            }
            view.findViewById<LinearLayout>(R.id.button_delete_layout)
                .setOnLongClickListener {
                    // A long press removes one character before the cursor and does not repeat.
                    // Returning true keeps the click listener below from also running.
                    inputMethodService.currentInputConnection!!.deleteSurroundingText(1, 0)
                    Log.d("Translator : long press", "true")
                    true
                }
            // Deletes the word around the cursor by measuring between the nearest space behind it
            // and the nearest space ahead of it. For "ab cd ef" with the cursor at 4, posBehind is
            // 2 and posAthead is 5. The cursor moves to 6 and 5 - 2 = 3 characters ("cd ") are
            // removed, leaving "ab ef". When the character just after posBehind (with a space
            // found ahead) or just after posAthead is itself a space, only one character before
            // the cursor is removed instead.
            view.findViewById<LinearLayout>(R.id.button_delete_layout)
                .setOnClickListener {
                    val current_cursor =
                        inputMethodService.currentInputConnection!!.getExtractedText(
                            ExtractedTextRequest(),
                            0
                        ).selectionStart
                    val input =
                        inputMethodService.currentInputConnection!!.getExtractedText(ExtractedTextRequest(),
                            0).text
                    val posAthead =
                        input.indexOf(" ", current_cursor, true)
                    val posBehind =
                        input.lastIndexOf(" ", current_cursor)
                    if (posAthead != -1 && inputMethodService.currentInputConnection!!
                            .getExtractedText(ExtractedTextRequest(), 0).text.toString()[posBehind + 1] == ' ' || inputMethodService.currentInputConnection!!
                            .getExtractedText(ExtractedTextRequest(), 0).text.toString()[posAthead + 1] == ' '
                    ) {
                        inputMethodService.currentInputConnection!!.deleteSurroundingText(1, 0)
                    } else {
                        inputMethodService.currentInputConnection!!.setSelection(
                            posAthead + 1,
                            posAthead + 1
                        )
                        inputMethodService.currentInputConnection!!.deleteSurroundingText(
                            posAthead - posBehind,
                            0
                        )
                    }
                }
            // Each pass sets the buttonEmoji1 click listener again, replacing the setEmoji
            // listener set above. With an empty resourceList no pass runs, and the earlier
            // listener stays.
            for (key in emoji.resourceList.indices) {
                view.findViewById<LinearLayout>(R.id.buttonEmoji1).setOnClickListener {
                    view.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(
                        Gravity.LEFT
                    )
                    view.findViewById<LinearLayout>(R.id.keyboard).visibility = View.GONE
                    view.findViewById<RecyclerView>(R.id.keyboardView).visibility =
                        View.VISIBLE
                    view.findViewById<LinearLayout>(R.id.emoji_text).visibility =
                        View.VISIBLE
                    view.findViewById<RecyclerView>(R.id.emojiView).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.rateus).visibility = View.GONE
                    view.findViewById<LinearLayout>(R.id.moreApps).visibility = View.GONE
                    view.findViewById<LinearLayout>(R.id.emoji_text).visibility =
                        View.GONE
                    object : BaseAdapter() {
                        val mInflater: LayoutInflater = LayoutInflater.from(context)
                        val gmailPhotos = emoji.mThumbIds
                        val gmailnames = emoji.mThumbnames
                        override fun getCount(): Int {
                            return gmailPhotos.size
                        }

                        override fun getItem(position: Int): Any? {
                            return null
                        }

                        override fun getItemId(position: Int): Long {
                            return 0
                        }

                        override fun getView(
                            position: Int,
                            convertView: View?,
                            parent: ViewGroup?,
                        ): View {
                            val holder: ViewHolder
                            val itemView: View
                            if (convertView == null) {
                                itemView =
                                    mInflater.inflate(R.layout.custom_emoji_layout, null)
                                holder = ViewHolder()
                                holder.text =
                                    itemView.findViewById<View>(R.id.emoji_item_text) as TextView
                                holder.emoji =
                                    itemView.findViewById<View>(R.id.emoji_item) as TextView
                                itemView.tag = holder
                            } else {
                                itemView = convertView
                                holder = convertView.tag as ViewHolder
                            }
                            holder.text!!.text = gmailPhotos[position]
                            holder.emoji!!.text = gmailnames[position]
                            return itemView
                        }

                        inner class ViewHolder {
                            var text: TextView? = null
                            var emoji: TextView? = null
                        }
                    }
                }
            }
            description(Constant.currentdescription, view, inputMethodService)
        }

        @Suppress("DEPRECATION")
        @SuppressLint("MissingInflatedId", "ClickableViewAccessibility", "ServiceCast")
        private fun startActivity(context: Context?, intent: Intent, emptyBundle: Bundle) {

        }

        /**
         * Applies per-layout font and caps settings chosen by currentdescription. null or any
         * unlisted value falls into the else branch, which shows the labels of button_row1 and
         * button_row2 in upper case.
         */
        @SuppressLint("DiscouragedApi")
        fun description(currentdescription: String?, view: View, inputMethodService: InputMethodService) {
            when (currentdescription) {
                "1geta" -> {
                    view.findViewById<ImageView>(R.id.delete).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.emoji).visibility = View.VISIBLE
                    // An exception at any step, such as a missing id or a view of another type,
                    // silently skips every step after it. Typefaces already set stay.
                    try {
                        try {
                            view.findViewById<Button>(R.id.button_0).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_1).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_2).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_3).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_4).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_5).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_6).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_7).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_8).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_9).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_11).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_12).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_13).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_14).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_15).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_16).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_17).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_18).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_19).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_20).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_22).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_23).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_24).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_25).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_26).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_27).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_28).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_29).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_row1).setTypeface(Constant.face)
                            view.findViewById<Button>(R.id.button_row2).setTypeface(Constant.face)
                            // Long-pressing button_row1 commits the fixed text instead of the
                            // key's letter. Returning true stops the tap from also firing.
                            view.findViewById<Button>(R.id.button_row1).setOnLongClickListener {
                                inputMethodService.currentInputConnection!!
                                    .commitText("ather", 1)
                                true
                            }
                            view.findViewById<Button>(R.id.emoji_text).setTypeface(Constant.face)
                            val str = view.findViewById<Button>(R.id.button_36).text
                            if (str.length == 10) {
                                view.findViewById<Button>(R.id.button_36).setText("")
                                view.findViewById<Button>(R.id.button_36).setTypeface(Constant.face)
                                view.findViewById<Button>(R.id.button_36_show).visibility =
                                    View.VISIBLE
                                view.findViewById<Button>(R.id.button_36_show)
                                    .setTypeface(Constant.face)
                                view.findViewById<Button>(R.id.button_36).textSize = 10f
                                view.findViewById<Button>(R.id.button_33)
                                    .setTypeface(Constant.face)
                            }
                        } catch (ignored: Exception) {
                        }
                    } catch (ignored: Exception) {
                    }
                }

                "tegat1" -> {
                    // This branch and "alphabets1" differ only in the shared Constant.newFont
                    // flag.
                    Constant.newFont = false
                    view.findViewById<Button>(R.id.button_row1).isAllCaps = false
                    view.findViewById<Button>(R.id.button_row2).isAllCaps = false
                }

                "alphabets1" -> {
                    Constant.newFont = true
                    view.findViewById<Button>(R.id.button_row1).isAllCaps = false
                    view.findViewById<Button>(R.id.button_row2).isAllCaps = false
                }

                else -> {
                    Constant.newFont = true
                    view.findViewById<Button>(R.id.button_row1).isAllCaps = true
                    view.findViewById<Button>(R.id.button_row2).isAllCaps = true
                }
            }
        }

        /**
         * Swaps the key rows for a horizontal emoji strip in keyboardView. close restores the key
         * rows, and R.id.emoji switches to the emojiView grid. inputView must be non-null, or the
         * first line throws.
         */
        private fun setEmoji(em: LinearLayout, inputView: View?, context: Context) {
            inputView!!.findViewById<LinearLayout>(R.id.keyboard).visibility = View.GONE
            inputView.findViewById<RecyclerView>(R.id.keyboardView).visibility = View.VISIBLE
            inputView.findViewById<ImageView>(R.id.rateus).visibility = View.GONE
            inputView.findViewById<LinearLayout>(R.id.emoji_text).visibility = View.VISIBLE
            inputView.findViewById<RecyclerView>(R.id.emojiView).visibility = View.GONE

            // Restores the key rows and shows rateus again, undoing the swap above.
            inputView.findViewById<ImageView>(R.id.close).setOnClickListener {
                inputView.findViewById<LinearLayout>(R.id.keyboard)
                    .visibility = View.VISIBLE
                inputView.findViewById<RecyclerView>(R.id.keyboardView).visibility =
                    View.GONE
                inputView.findViewById<RecyclerView>(R.id.emojiView).visibility =
                    View.GONE
                inputView.findViewById<ImageView>(R.id.rateus).visibility =
                    View.VISIBLE
                inputView.findViewById<LinearLayout>(R.id.emoji_text).visibility =
                    View.GONE
            }
            val imageview = ImageView(context)
            val linearLayoutManager: LinearLayoutManager =
                LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false
                )
            inputView.findViewById<RecyclerView>(R.id.keyboardView).setLayoutManager(
                linearLayoutManager
            )
            val emojiAdapter = EmojiAdapter(
                context, emoji.mThumbIds,
                emoji.mThumbnames
            )
            inputView.findViewById<RecyclerView>(R.id.keyboardView).setAdapter(emojiAdapter)
            inputView.findViewById<ImageView>(R.id.emoji).setOnClickListener {
                inputView.findViewById<LinearLayout>(R.id.keyboard)
                    .visibility = View.VISIBLE
                inputView.findViewById<RecyclerView>(R.id.keyboardView).visibility =
                    View.GONE
                inputView.findViewById<RecyclerView>(R.id.emojiView).visibility =
                    View.VISIBLE
            }

            val imm = context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput flips the current state, so if the soft input is already showing,
            // this hides it.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
    }


}
