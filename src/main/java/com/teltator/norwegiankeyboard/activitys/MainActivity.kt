/*
 * Runs an on-screen Norwegian keyboard inside an activity and types into a rich-text field through
 * that field's own input connection, so the system keyboard is not needed. A key tap reaches
 * onClick, which takes the string for the key's view id from the Constant map of the current
 * layer, queries the word database for suggestions, and commits the string. The shift and number
 * keys change keyboardType and relabel the same buttons, and onClick reads keyboardType on every
 * tap. The saved theme restyles every key once they are bound, and companion functions attach the
 * same drawer and key styling to an input method service view.
 */
package com.teltator.norwegiankeyboard.activitys

import android.Manifest
import android.annotation.SuppressLint
import android.app.Service
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.SQLException
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.inputmethodservice.InputMethodService
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Spannable
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.View.OnLongClickListener
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.annotation.RequiresApi
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.kobakei.ratethisapp.RateThisApp
import com.kobakei.ratethisapp.RateThisApp.Callback
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.adapter.SggestListAdapter
import com.teltator.norwegiankeyboard.database.Databasehelper
import com.teltator.norwegiankeyboard.utils.Constant
import com.teltator.norwegiankeyboard.utils.CustomTypefaceSpan
import com.teltator.norwegiankeyboard.utils.Helper
import com.teltator.norwegiankeyboard.utils.MyEditText
import com.teltator.norwegiankeyboard.utils.SaveSharedPreference
import com.teltator.norwegiankeyboard.utils.SaveSharedPreferenceSound
import com.teltator.norwegiankeyboard.utils.SessionManager
import github.ankushsachdeva.emojicon.EmojiconGridView
import github.ankushsachdeva.emojicon.EmojiconsPopup
import github.ankushsachdeva.emojicon.emoji.Emojicon
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import yuku.ambilwarna.AmbilWarnaDialog

/**
 * Activity hosting an in-app keyboard. Letter keys share onClick, which commits the string mapped
 * to the key's view id in the active layer. The shift and number keys switch layers through their
 * own listeners. The companion object attaches the same drawer menu to input-method views.
 * The activity is its own click listener and receives the color picker's callbacks.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener, AmbilWarnaDialog.OnAmbilWarnaListener {

    /**
     * Settings icon in the suggestion bar, bound in setCandidate. Speech input hides it while
     * listening, and setKeyBackground swaps its foreground icon, so setCandidate has to run before
     * setTheme.
     */
    internal lateinit var settingApp: ImageView
    /**
     * These stay null until assigned. The shift method dereferences them with !!, so calling it
     * before assignment throws NullPointerException.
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
    private lateinit var mButtonDelete: ImageView
    private var button21: ImageView? = null
    private lateinit var mButton21: ImageView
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
    private lateinit var mButton36: ImageView

    /**
     * Speech status label bound in setCandidate. It takes the place of the suggestion list while
     * recognition runs, and setKeyBackground sets its colour through !!.
     */
    var tv: TextView? = null
    /**
     * Created and opened in onCreate. onClick calls it with !! only inside try blocks, so a
     * missing helper prints a stack trace there instead of ending the tap.
     */
    private var myDbHelper: Databasehelper? = null
    private lateinit var sessionManager: SessionManager

    /**
     * Prefix for the suggestion log lines written by onClick.
     */
    internal var TAG = "Norwegian: "
    private var show = false

    /**
     * Replaced by a new popup on each emoji tap. open_keyboard and onRestart dismiss whichever
     * instance is current, and the instance built in onCreate lets their isShowing checks run
     * before the first emoji tap.
     */
    internal lateinit var popup: EmojiconsPopup
    /**
     * onClick returns while this is null; the space, long-press delete, suggestion and speech
     * handlers dereference it with !!, so it must be assigned before they run, or they throw.
     */
    internal var inputConnection: InputConnection? = null
        private set
    /**
     * Holds the same connection as inputConnection, because onCreate assigns both from one call.
     * The emoji popup and the emoji listener classes commit through this field.
     */
    internal var ic: InputConnection? = null
    /**
     * Refreshed only by lastWord(), so it holds the word before the cursor as of the last refresh.
     * The suggestion click handler reads its length to know how many characters to replace.
     */
    internal var lastWord: String = ""

    private lateinit var transalateImg: ImageView
    /**
     * Current layer: "Norwegian", "Norwegian_Shift" or "Norwegian_No". The shift key, the number
     * key and onClick each compare these exact strings, so a new layer needs a branch in all
     * three. Any other value matches no branch of onClick, which then commits the previous value.
     */
    private var keyboardType = "Norwegian"
    /**
     * String of the most recent key. It is reassigned only when keyboardType matches a branch in
     * onClick.
     */
    private var value: String = ""
    private var keyboardStatus: Boolean = true
    /**
     * URL-encoded form of the trimmed text, set by the translate tap and read by MyAsyncTask1 on
     * its worker thread when it builds the request URL.
     */
    private var data: String? = null
    /**
     * Holds the field's Editable while a font span is added to it.
     */
    private lateinit var text1: Spannable
    /**
     * Selection saved when the size popup, the font popup or the colour dialog opens. Spans are
     * applied to this saved range later, so moving the cursor after opening does not change which
     * text is styled.
     */
    private var selectionStart = 0
    private var selectionEnd = 0

    private lateinit var row3Layout: LinearLayout
    private lateinit var buttonEmoji_layout : LinearLayout
    private lateinit var button_delete_layout : LinearLayout
    private lateinit var button_33_layout : LinearLayout
    private lateinit var button_21_layout : LinearLayout
    private lateinit var button_36_layout : LinearLayout
    private lateinit var candidateView: LinearLayout
    private lateinit var editLayout: LinearLayout
    internal lateinit var SuggestionListAdapter: SggestListAdapter
    private lateinit var suggestionRecyclerView: RecyclerView
    private var HorizontalLayout: LinearLayoutManager? = null

    private lateinit var guj: LinearLayout
    private lateinit var home:LinearLayout
    private lateinit var translator: LinearLayout
    private lateinit var setting:LinearLayout

    private lateinit var defaultKeyboard: LinearLayout
    private lateinit var drawer:DrawerLayout
    private lateinit var clearImg: ImageView
    /**
     * The size or font popup opened last. Each open builds a new PopupWindow and stores it here.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Built once in onCreate, starting at black, with this activity as its listener, so the chosen
     * colour arrives in onOk.
     */
    private var colorPickerDialog: AmbilWarnaDialog? = null
    private var btnChangeTextFontStyles: ImageView? = null
    private var btnChangeTextFontSize: ImageView? = null
    private lateinit var buttonEmoji:ImageView
    private lateinit var open_keyboard: ImageView
    private var imgChangeColor: ImageView? = null
    private lateinit var speakImageView: ImageView


    /**
     * Links the request in checkPermission to the check in onRequestPermissionsResult.
     */
    private val RecordAudioRequestCode = 1
    /**
     * A new recognizer is made on every start. The isInitialized check in startSpeechToText stops
     * the first start from touching an unset value.
     */
    internal lateinit var speechRecognizer: SpeechRecognizer

    private lateinit var aboutUs:LinearLayout
    private lateinit var rateUS: LinearLayout
    private lateinit var moreApp:LinearLayout


    /**
     * Asks for the microphone permission. Both onCreate and the microphone tap call this, and the
     * answer arrives in onRequestPermissionsResult.
     */
    private fun checkPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), RecordAudioRequestCode)
    }

    /**
     * Only the first entry of grantResults is checked, because only one permission is requested. A
     * denial shows no message.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if(requestCode == RecordAudioRequestCode && grantResults.isNotEmpty()){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED)
                Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * The order of setup matters. setCandidate binds the views that setTheme restyles. editText
     * must be set before its input connection is taken. editLayout must exist before
     * inflateNorwegian rebinds its listener, and every key must be bound before setTheme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Resize mode lets the layout shrink when a keyboard window appears.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The request is made only when audio recording is not yet allowed.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            checkPermission()
        }
        setSupportActionBar(toolbar)
        // Ad initialisation runs on the IO dispatcher in a new scope that is not tied to the
        // activity's lifecycle, so it continues even if the activity finishes first.
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(this@MainActivity) {}
        }
        // Binds the suggestion list, settings icon, microphone and speech label, which the later
        // theme pass depends on.
        setCandidate()
        // setTheme and the three relabel methods read the saved keyboard background through this
        // manager.
        sessionManager = SessionManager(applicationContext)
        title = "Norwegian"
        val mAdView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        Log.d("Norwegian : ", applicationContext.packageName)
        Log.d("Norwegian : ", applicationContext.packageName)
        // Drawer listeners in inflateNorwegian close this drawer, so it must be set before any of
        // them can fire.
        drawer = findViewById(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer.setDrawerListener(toggle)
        toggle.syncState()

        //for rate this app
        RateThisApp.onStart(this)
        // Only the title and message are configured here. onKeyDown decides when the dialog is
        // shown.
        val config = RateThisApp.Config()
        config.setTitle(R.string.app_name)
        config.setMessage(R.string.my_own_message)
        RateThisApp.init(config)
        // Choosing No stores status true, which stops onKeyDown from showing the dialog again. No
        // and Cancel both then act like the back key, which closes the drawer or leaves the
        // activity.
        RateThisApp.setCallback(object : Callback {
            override fun onYesClicked() {}
            override fun onNoClicked() {
                SaveSharedPreference.setStatus(this@MainActivity, true)
                onBackPressed()
            }

            override fun onCancelClicked() {
                onBackPressed()
            }
        })

        // The field lives in the companion object, so other code reaches the same MyEditText. It
        // starts with the shared Constant.text.
        editText = findViewById(R.id.editText)
        editText.setText(Constant.text)

        // The colour picker is created once and reused by the colour icon.
        colorPickerDialog = AmbilWarnaDialog(this, Color.BLACK, this)

        val bold = findViewById<ToggleButton>(R.id.btnBold)
        val italics = findViewById<ToggleButton>(R.id.btnItalics)
        val underline = findViewById<ToggleButton>(R.id.btnUnderline)

        imgChangeColor = findViewById(R.id.btnChangeTextColor)
        btnChangeTextFontSize = findViewById(R.id.btnChangeTextFontSize)
        btnChangeTextFontStyles = findViewById(R.id.btnChangeTextFontStyles)

        // locateView stores the icon's screen rectangle in the companion's location, and the popup
        // reads it for placement, so it must run before the popup opens.
        btnChangeTextFontSize!!.setOnClickListener { v ->
            locateView(v)
            initiatePopupWindow(v)
        }

        btnChangeTextFontStyles!!.setOnClickListener { v ->
            locateView(v)
            initiatePopupWindow2(v)
        }

        editText.textSize = 18f

        // The selection is read before the dialog opens, because the dialog can take focus and
        // onOk later colours this saved range.
        imgChangeColor!!.setOnClickListener(View.OnClickListener {

            this@MainActivity.selectionStart = editText.selectionStart
            this@MainActivity.selectionEnd = editText.selectionEnd

            colorPickerDialog!!.show()
        })

        editText.setText(Constant.text)
        // The toggle buttons are handed to MyEditText, which uses them for bold and italic
        // styling.
        editText.setBoldToggleButton(bold)
        editText.setItalicsToggleButton(italics)
        editText.isEnabled = true
        editText.isFocusableInTouchMode = true
        editText.isFocusable = true

        // An error while linking the underline toggle is printed and setup continues without it.
        try {
            editText.setUnderlineToggleButton(underline)

        } catch (e: ClassFormatError) {
            e.printStackTrace()
        }

        // The touch is passed on so the cursor still moves, and then the system keyboard is
        // hidden. Returning true consumes the event, so the system keyboard cannot open from a tap
        // on the field.
        editText.setOnTouchListener { v, event ->
            v.onTouchEvent(event) // this line shows blinking cursor
            try {
                val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)

            } catch (e: Exception) {
                e.printStackTrace()
            }

            true
        }

        // Hides the in-app keyboard, and returning false lets the field run its own long-press
        // handling.
        editText.setOnLongClickListener(View.OnLongClickListener {
            guj.visibility = View.GONE
            false
        })

        // inflateNorwegian replaces this click listener with one that has the same body.
        editLayout = findViewById(R.id.edit_layout)
        editLayout.setOnClickListener {
            try {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // currentFocus!! throws when nothing has focus. The catch then skips showing the
                // keyboard panel.
                imm.hideSoftInputFromWindow(this@MainActivity.currentFocus!!.windowToken, 0)
                show = false
                guj.visibility = View.VISIBLE

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Hides only the system keyboard and leaves the in-app panel as it is. Returning false
        // does not consume the long press.
        editLayout.setOnLongClickListener(OnLongClickListener {
            try {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(this@MainActivity.currentFocus!!.windowToken, 0)
                show = false;

            } catch (e: Exception) {
                e.printStackTrace()
            }

            false
        })


        candidateView = findViewById(R.id.candidate_view)
        row3Layout = findViewById(R.id.row3_layout)
        guj = findViewById(R.id.guj)
        // An initial emoji popup exists from here on, so isShowing can be checked before any emoji
        // tap.
        popup = EmojiconsPopup(guj, this)
        // Errors while creating the database are only printed.
        try {
            myDbHelper = Databasehelper(this)
            myDbHelper!!.createDatabase()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A failure to open is logged and thrown again, so onCreate stops here instead of running
        // without the word database.
        try {
            myDbHelper!!.openDatabase()
        } catch (sqle: SQLException) {
            Log.d("Norwegian: ", sqle.message.toString())
            throw sqle
        }
        // The activity takes the field's own input connection, and every key commits text through
        // it directly. finishComposingText ends any composing region first, so the first commit is
        // not merged into one.
        ic = editText.onCreateInputConnection(EditorInfo())
        inputConnection = ic
        if (ic != null) {
            ic!!.finishComposingText()
        }
        // setSoftInputMode sets the whole mode, so this call replaces the resize mode set above.
        // From here on only the always-hidden state is in force.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Binds every key and fills the three key maps that onClick reads.
        inflateNorwegian()

        // A tap on the field brings back the in-app keyboard.
        editText.setOnClickListener {
            this@MainActivity.showKeyboard()
        }

        // Runs last because setKeyBackground dereferences every key with !!.
        setTheme()
    }

    /**
     * The system keyboard is hidden before the in-app panel is shown. If nothing has focus,
     * currentFocus!! throws, the rest of the try is skipped, and the panel stays as it was.
     */
    private fun showKeyboard() {
        try {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
            guj.visibility = View.VISIBLE
            editText.requestFocus()
            show = false

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * Share and settings are handled here. Settings falls through to the default return value
     * after starting its activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_share) {
            // The trim removes every character whose code is at most a space, so control
            // characters at the ends are removed as well.
            val message = editText.text.toString().trim { it <= ' ' }
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here")
            intent.putExtra(Intent.EXTRA_TEXT, message)
            // Nothing is shared when the trimmed text is empty, and a toast asks for input.
            if (editText.text.toString().trim { it <= ' ' }.length > 0)
                startActivity(Intent.createChooser(intent, resources.getString(R.string.share_using)))
            else
                Toast.makeText(applicationContext, "Please Write Something", Toast.LENGTH_SHORT).show()

            return true
        }
        if (id == R.id.action_setting) {
            startActivity(Intent(this@MainActivity, KeyboardSetting::class.java))
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Binds the keys, drawer entries and toolbar icons of the in-app keyboard, wires their
     * listeners, and fills Constant.keyValues, keyValues_shift and keyValues_No by view id.
     * onClick looks up these maps on every tap, and setTheme depends on the bindings made here.
     */
    private fun inflateNorwegian(){
        transalateImg=findViewById(R.id.transalate_img)
        clearImg=findViewById(R.id.clear_img)
        button21= findViewById(R.id.button_21)
        // Trims the text, writes it back to the field, and starts a translation request for it.
        // Blank input only shows a toast.
        transalateImg.setOnClickListener {

            val input =
                editText.text.toString()

            // strip leading and trailing whitespace and control characters
            Constant.text=input.trim { it <= ' ' }

            // For example, "  hei  " becomes "hei" in Constant.text and in the field.
            editText.setText(Constant.text)
            if(Constant.text.isNotEmpty()){
                try{
                    // The encoded text goes into data, because the worker thread builds its URL
                    // from that field.
                    data = URLEncoder.encode(Constant.text, "utf-8");
                    // The field is cleared before the task starts, so the argument passed to
                    // execute is the empty string. The request still uses data.
                    editText.setText("")
                    // When offline no request is made, but Constant.status below is still set to
                    // true.
                    if (Constant.isOnline(this)) {
                        MyAsyncTask1().execute(editText.text.toString())
                    }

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
        // Replaces the click listener set in onCreate. The body is the same: hide the system
        // keyboard and show the in-app panel.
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
        // The confirmation dialog opens only when the field has non-blank text.
        clearImg.setOnClickListener {

            if(editText.text.toString().trim().isNotEmpty()) {
                deleteText()
            }else{
                Toast.makeText(applicationContext,"Oops write Something",Toast.LENGTH_SHORT).show()
            }
        }
        home=findViewById(R.id.home)
        defaultKeyboard=findViewById(R.id.defaultNorwegian)
        // Home only closes the drawer.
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
            // Constant.text is shared, so it is cleared here to let the translator screen start
            // empty.
            Constant.text=""
            val intent =Intent(this,Translator::class.java)
            startActivity(intent)
        }
        rateUS=findViewById(R.id.rate_us)
        rateUS.setOnClickListener {
            drawer.closeDrawers()
            // Opens the app's store page through the market scheme.
            val uri = Uri.parse("market://details?id=" + this.applicationContext.packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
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
            // The fullscreen flag is cleared on this window after the about screen starts.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        setting=findViewById(R.id.setting)
        setting.setOnClickListener {
            drawer.closeDrawers()
            val intent=Intent(this,KeyboardSetting::class.java)
            startActivity(intent)
        }
        buttonEmoji=findViewById(R.id.buttonEmoji)

        // Opens a new emoji popup through setEmoji.
        buttonEmoji.setOnClickListener { setEmoji() }
        // If an id is missing from the layout, its field stays null and the !! calls below throw
        // while this method runs.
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
        // The space key's wrapper layout goes through setSpace, which clears suggestions before
        // committing a space. A tap on the inner button_33 goes through onClick and its map entry
        // instead.
        button_33_layout.setOnClickListener {
            setSpace()
        }
        button_36_layout =findViewById(R.id.button_36_layout)
        open_keyboard=findViewById(R.id.open_keyboard)
        // Switches between the in-app panel and the system keyboard. With Constant.show false, a
        // tap hides the panel, sets show to true and forces the system keyboard. The next tap
        // shows the panel, sets show to false and hides the system keyboard. An open emoji popup
        // is dismissed first.
        open_keyboard.setOnClickListener {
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
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0)
                        }


                    }
        // Letter, digit and symbol keys all share onClick. The key's view id selects the string to
        // commit from the current layer's map.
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
        // Shift cycles between the letter layers. From the base layer it goes to shift; from shift
        // or numbers it goes back to the base layer. The relabel methods do not read keyboardType,
        // so the order of the two lines in each branch does not matter.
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
        // The number key goes from either letter layer to the number layer, and from the number
        // layer back to the base letter layer.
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
        // Hands input over to the system keyboard: the in-app panel is hidden and the system
        // keyboard is forced open.
        mButton34!!.setOnClickListener {
            guj.visibility=View.GONE
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0)
        }
        mButton35!!.setOnClickListener(this)
        mButton36.setOnClickListener(this)
        // A long press deletes one character before the cursor. Returning true consumes it, so the
        // click handler does not also run.
        mButtonDelete.setOnLongClickListener {
            inputConnection!!.deleteSurroundingText(1,0)
            Log.d("Translator : long press", "true")
            true
        }

        // A plain tap on delete is handled in the delete branch of onClick.
        mButtonDelete.setOnClickListener(this)


        // Base letter layer. Every key routed to onClick needs an entry in the map of each layer
        // where it is visible, because onClick casts the looked-up value with as String and a
        // missing entry throws there.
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
        // The two extra row keys appear only in the letter maps. numberText hides both keys, so
        // the number map needs no entry for them.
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
        // Space, full stop and newline map to the same strings in all three layers, so these keys
        // behave the same whatever the layer.
        Constant.keyValues[R.id.button_33] = " "
        Constant.keyValues[R.id.button_35] = "."
        Constant.keyValues[R.id.button_36] = "\n"

        // Shift layer. Each label set in NorwegianShiftText must match the entry here, or a key
        // would show one character and type another.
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



        // Number and symbol layer. The symbols must match the labels set in numberText, key by
        // key.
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
        // This key is visible only in the number layer, because both letter relabel methods hide
        // it.
        Constant.keyValues_No[R.id.button_29] = "।।"

        //fifth row
        Constant.keyValues_No[R.id.button_32] = resources.getString(R.string.coma)
        Constant.keyValues_No[R.id.button_33] =" "
        Constant.keyValues_No[R.id.button_35] = "."
        Constant.keyValues_No[R.id.button_36] = "\n"
    }

    /**
     * Inner task that requests a translation of data and reports the reply in a toast. As an inner
     * class it holds a reference to this activity until it ends.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class MyAsyncTask1 : AsyncTask<String, Void, String>() {



        @SuppressLint("WrongThread")
        override fun doInBackground(vararg p0: String?): String {

            try {

                val sb = StringBuilder()
                // Constant.BASE_URL is joined with the encoded text from data. The execute
                // argument is not used.
                val url = URL(Constant.BASE_URL + "&text=$data")
                val urlConnection = url.openConnection() as HttpURLConnection

                val `in` = BufferedInputStream(urlConnection.inputStream)
                val ip = BufferedReader(
                    InputStreamReader(`in`)
                )
                var line: String? = ""
                // readLine drops line breaks, so a body of "a\nb" comes back as "ab".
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
            // Calling toString on null gives the four-letter string "null" in Kotlin, and this is
            // the failure marker.
            return null.toString()
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

        @SuppressLint("WrongThread")
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            Log.e("second====", result.toString())
            // A reply whose body is exactly "null" takes this failure branch as well.
            if (result.equals("null")) {
                // The translate tap sets the flag to true before starting this task.
                if (Constant.status) {
                    Toast.makeText(applicationContext,"not translated",Toast.LENGTH_SHORT).show()
                }
            } else if (Constant.status) {
                Toast.makeText(applicationContext,"translated to english\n"+result,Toast.LENGTH_SHORT).show()
                Constant.status=false
            } else {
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

    /**
     * Resets static values on RewardedVideoAdManager. That object outlives this activity, and it
     * keeps these values after the activity is destroyed.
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

    /**
     * Back hides the in-app panel first. Other keys can trigger the rate dialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // When the panel is visible, back only hides it and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (guj.visibility == View.VISIBLE) {
                guj.visibility = View.GONE
                return true
            }

        }

        // Every key except delete shows the rate dialog until No has stored status true. This
        // includes back when the panel is already hidden.
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            if (!SaveSharedPreference.getStatus(this@MainActivity)) {
                RateThisApp.showRateDialog(this@MainActivity, R.style.MyAlertDialogStyle2)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Commits the string for the tapped key, or deletes for the delete key, and refreshes the
     * suggestion list from the word before the cursor.
     */
    override fun onClick(view: View) {
        // Click sound and vibration follow the saved preferences. They play before the connection
        // check below, so they play even when nothing is typed.
        var Sound =
            SaveSharedPreferenceSound.getSound(this@MainActivity)
        var Vibret =
            SaveSharedPreferenceSound.getVibret(this@MainActivity)
        if (Sound) {
            Constant.playClick(applicationContext)
        }


        if (Vibret) {
            Constant.setVibrate(applicationContext)
        }
        // Trim leading and trailing whitespace from the edited text
        val inputText = editText.getText().toString()
        // Trims from both ends by hand. For "  ab ", startIndex moves from 0 to 2 at 'a'. endIndex
        // then moves from 4 to 3 at 'b', and the substring from 2 to 4 gives "ab". For empty text
        // endIndex is -1, the loop does not run, and the result is "".
        var startIndex = 0
        var endIndex = inputText.length - 1
        var isCharacterFound = false
        while (startIndex <= endIndex) {
            val isCharAtIndexEmpty: Boolean = inputText.toCharArray()
                .get(if (isCharacterFound) endIndex else startIndex).code <= ' '.code
            if (!isCharacterFound) {
                if (!isCharAtIndexEmpty) {
                    isCharacterFound = true
                } else {
                    startIndex++
                }
            } else {
                if (!isCharAtIndexEmpty) {
                    break
                }
                endIndex--
            }
        }
        val strTrim: String = inputText.subSequence(startIndex, endIndex + 1).toString()


        // A field with nothing but whitespace clears the shared suggestion list.
        if (strTrim.length==0)
        {
            Constant.name_ArrayList.clear()
        }
        // Without a connection nothing is typed or deleted, but the feedback above has already
        // played.
        if (inputConnection == null) return

        if (view.getId() == R.id.button_delete) {
          // With no selection, one character before the cursor is deleted and the suggestions are
          // rebuilt. With a selection, committing an empty string replaces it.
          if(TextUtils.isEmpty(inputConnection!!.getSelectedText(0)))
              {
                  inputConnection!!.deleteSurroundingText(1, 0)
                  lastWord()
                  try {
                      // The word before the cursor is looked up only when it is non-empty and has
                      // no apostrophe. Otherwise the suggestion list is emptied.
                      if (lastWord != " " && lastWord.length > 0 && lastWord != "") {
                          if (!lastWord.contains("'")) {
                              // The lookup's return value is only logged. The list passed on is
                              // the shared Constant.name_ArrayList as it is after the lookup.
                              val app = myDbHelper!!.getWordsNameApp(lastWord)
                              Log.d("$TAG","found delete" + app)
                              Log.d("$TAG","lastWord delete" + lastWord)
                              pickSuggestionManually(Constant.name_ArrayList)
                          }
                      } else {
                          Constant.name_ArrayList.clear()
                          pickSuggestionManually(Constant.name_ArrayList)
                      }
                  } catch (e: Exception) {
                      e.printStackTrace()
                  }
                  // Rebinds the adapter over the shared list so the bar shows its current
                  // contents.
                  setValue()
              } else
          {
              // Committing an empty string over a selection removes the selected text.
              inputConnection!!.commitText("", 1)
          }


        } else {

       // Picks the string for this key from the map of the active layer. With keyboardType
       // "Norwegian_No" and button_11, for example, value becomes "@".
       when (keyboardType) {
            "Norwegian" -> {
                value = Constant.keyValues[view.id] as String
            }

            "Norwegian_Shift" -> {
                value = Constant.keyValues_shift[view.id] as String
            }
            "Norwegian_No" -> {
                value = Constant.keyValues_No[view.id] as String
            }
        }

            // Suggestions are skipped when the key string plus the previous word has an
            // apostrophe, or when the stored word has a colon, quote, angle bracket or space.
            var lastword:String=lastWord+value
            try {
                if (!lastword.contains("'")&&!lastWord.contains(":")&&
                    !lastWord.contains("\"")&&!lastWord.contains("<")&&
                    !lastWord.contains(">")&&!lastWord.contains(" ")) {
                    // A space ends the word, so the suggestion list is emptied instead of queried.
                    if (value != " ") {
                        // The word is read before the commit below, so lastWord + value is the
                        // word as it will be after the commit. With "hu" before the cursor and "s"
                        // tapped, the lookup is for "hus".
                        lastWord()
                        val app = myDbHelper!!.getWordsNameApp(lastWord + value)
                        Log.d("$TAG","found " + app)
                        Log.d("$TAG","lastWord " + lastWord)
                        pickSuggestionManually(Constant.name_ArrayList)
                    } else {
                        Constant.name_ArrayList.clear()
                        pickSuggestionManually(Constant.name_ArrayList)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The commit comes after the suggestion update, which is why that step adds value to
            // lastWord itself.
            inputConnection!!.commitText(value, 1)

        }
    }

    /**
     * Rebinds the suggestion bar over the shared list.
     */
    private fun setValue() {

        pickSuggestionManually(Constant.name_ArrayList)
    }

    /**
     * Clears suggestions, because a space ends the word, and then commits the space.
     */
    private fun setSpace() {
        Constant.name_ArrayList.clear()
        pickSuggestionManually(Constant.name_ArrayList)
        inputConnection!!.commitText(" ", 1)
    }

    /**
     * Builds a new adapter over the given list on each call. A tapped suggestion replaces the word
     * before the cursor and then empties the list.
     */
    private fun pickSuggestionManually(array: ArrayList<String>) {
        SuggestionListAdapter = SggestListAdapter(this, array,
            object : SggestListAdapter.PersonItemsClickListener {
                override fun setPersonClickListener(view: View, data: Int) {
                    try {
                        // Replace the word being typed with the chosen suggestion
                        lastWord()
                        // lastWord() is refreshed just before this, so the deleted length is the
                        // word actually typed. With "hu" typed and "hus" chosen, 2 characters are
                        // removed and "hus" is committed.
                        inputConnection!!.deleteSurroundingText(lastWord.length, 0)
                        inputConnection!!.commitText(array[data], 1)
                        // Every shown caller passes Constant.name_ArrayList, so this empties the
                        // shared list.
                        array.clear()
                        SuggestionListAdapter.notifyDataSetChanged()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })

        // Replaces whatever adapter the list had before.
        suggestionRecyclerView.adapter = SuggestionListAdapter
    }


 /**
  * Binds the suggestion bar, the settings icon and the speech controls. setKeyBackground later
  * dereferences these, so this has to run first.
  */
 fun setCandidate() {

        suggestionRecyclerView = findViewById(R.id.recyclerviewsug)
        HorizontalLayout = LinearLayoutManager(
            this@MainActivity, LinearLayoutManager.HORIZONTAL, false
        )
        suggestionRecyclerView.layoutManager = HorizontalLayout

        settingApp = findViewById(R.id.imagesetting)
        settingApp.setOnClickListener {
            val i = Intent(this, KeyboardSetting::class.java)
            // Sets the shared flag before the settings screen starts, so that screen can see where
            // it was opened from.
            Helper.isFromKeyboardSetting = true
            // Adds NEW_TASK to the intent before starting the settings screen.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
        }
        // findViewById returns null when the id is missing, and the !! makes that fail here rather
        // than later.
        tv = findViewById<TextView>(R.id.textSpeech)!!
        speakImageView = findViewById(R.id.speakImageView)

        // Swaps the suggestion bar for the speech label and starts listening.
        speakImageView.setOnClickListener {

           // The permission request does not block. Recognition starts right away, whatever the
           // answer will be.
           if(ContextCompat.checkSelfPermission(
                    this@MainActivity,
                    Manifest.permission.RECORD_AUDIO
                )!=PackageManager.PERMISSION_GRANTED
           )
           {
               checkPermission()
           }
            suggestionRecyclerView.visibility = View.GONE
            settingApp.visibility = View.GONE
            tv!!.visibility = View.VISIBLE
          startSpeechToText()
        }

    }

    /**
     * Starts one recognition session with a new recognizer. Its callbacks update the speech label,
     * type the final result through inputConnection, and restore the suggestion bar when speech
     * ends.
     */
    private fun startSpeechToText() {
        // Any earlier recognizer is destroyed before it is replaced.
        if (::speechRecognizer.isInitialized) speechRecognizer.destroy()
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(applicationContext)
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra("calling_package",packageName)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            // Recognition language is set to Norwegian as spoken in Norway, through a standard
            // language tag.
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, "no-NO")
            // Partial results are asked for, so onPartialResults receives text while the user is
            // still speaking.
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)

        }
        speechRecognizer.setRecognitionListener(object :
            RecognitionListener {

            override fun onReadyForSpeech(p0: Bundle?) {

                    tv!!.text = "Speak now"

            }

            override fun onBeginningOfSpeech() {

                    tv!!.text = "Listening..."

            }

            override fun onRmsChanged(rmsdB: Float) {
            }

            override fun onBufferReceived(buffer: ByteArray?) {
            }

            // Restores the suggestion list and settings icon and hides the speech label. onError
            // also calls this to restore the bar.
            override fun onEndOfSpeech() {


                    suggestionRecyclerView.visibility = View.VISIBLE
                    settingApp.visibility = View.VISIBLE
                    tv!!.visibility = View.GONE


            }

            override fun onError(error: Int) {
                val errorMessage = when (error) {
                    SpeechRecognizer.ERROR_AUDIO -> "Audio recording error."
                    SpeechRecognizer.ERROR_CLIENT -> " Other client side errors."
                    SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "Insufficient permissions"
                    SpeechRecognizer.ERROR_NETWORK -> "Other network related errors."
                    SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "Network operation timed out."
                    SpeechRecognizer.ERROR_NO_MATCH -> "No recognition result matched."
                    SpeechRecognizer.ERROR_SERVER -> "Server sends error status"
                    SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "No speech input"
                    SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "RecognitionService busy."
                    else -> "unknown!!"
                }
                Log.d("SpeechStatus",errorMessage)
                // Restart listening with a fresh recognizer after no match or no speech; other
                // errors would only repeat, so the header comes back instead.
                speechRecognizer.destroy()
                if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) startSpeechToText()
                else onEndOfSpeech()
            }

            // Types the first recognised phrase through the activity's connection, and then
            // releases the recognizer.
            override fun onResults(results: Bundle) {
                // Retrieve text from Bundle
                val speechResults: ArrayList<String>? =
                    results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                speechResults?.let {
                    inputConnection!!.commitText(speechResults[0], 1)
                }
                speechRecognizer.destroy()

            }

            // Shows the newest partial phrase in the speech label while recognition continues.
            override fun onPartialResults(partialResults: Bundle) {
                var partialResponse = ""

                val results =partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)!!
                for (result:String in results)
                {
                    partialResponse+=""" $result""".trimIndent()
               }
                // Show the latest partial recognition result
                val partialArray = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                // Only the last entry of the partial list is shown, if there is one.
                val latestPartial = partialArray!!.lastOrNull() ?: return
                Log.d("TESTUSER",latestPartial)

                Log.i("TEST","partial_results: "+latestPartial)
                tv!!.setText(latestPartial)

            }

            override fun onEvent(eventType: Int, params: Bundle?) {
            }

        })
        // Listening starts only after the listener is attached, so no callback can be missed.
        speechRecognizer.startListening(speechRecognizerIntent)


    }

    // Stores the word before the cursor in lastWord
    private fun lastWord() {
        // For "hei du" with the cursor at 6, the text before the cursor is "hei du", the last
        // space is at 3, and lastWord becomes "du".
        val cursorPos = editText.selectionEnd
        var t = editText.text.toString()
        // A negative cursor position means the field has no selection, and then the whole text is
        // searched.
        if (cursorPos >= 0) {
            t = t.substring(0, cursorPos)
        }
        var p = t.lastIndexOf(" ")
        if (p != -1)
            t = t.substring(p + " ".length)
        lastWord = t
    }

    // Switches the keyboard labels and the shift icon to their shift-key texts.
    private fun NorwegianShiftText() {
        // The shift layer uses the bold arrow icon, while the base and number layers use the
        // outline arrow. The white variant is used when the saved background is in bgWhiteIcon.
        if (Constant.bgWhiteIcon.contains(sessionManager.getKeyboardBackground())) {
            mButton21.setImageResource(R.drawable.ic_arrow_up_bold_white)
        } else {
            mButton21.setImageResource(R.drawable.ic_arrow_up_bold)
        }
        // Letter layers hide the third-row layout and button_29, and show the two extra row keys.
        row3Layout.visibility = View.GONE
        mButton29!!.visibility = View.GONE
        button_row1!!.visibility = View.VISIBLE
        button_row2!!.visibility = View.VISIBLE

        // These labels must match keyValues_shift for the same ids, because onClick types from the
        // map, not from the label.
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
        mButton22!!.text = resources.getString(R.string.shiftkey_32)
        mButton23!!.text = resources.getString(R.string.shiftkey_33)
        mButton24!!.text = resources.getString(R.string.shiftkey_34)
        mButton25!!.text = resources.getString(R.string.shiftkey_35)
        mButton26!!.text = resources.getString(R.string.shiftkey_36)
        mButton27!!.text = resources.getString(R.string.shiftkey_37)
        mButton28!!.text = resources.getString(R.string.shiftkey_38)
        mButton29!!.text = resources.getString(R.string.shiftkey_39)

        // The number key shows the label that leads to the number layer.
        mButton31!!.text = resources.getString(R.string.number)
        mButton32!!.text = resources.getString(R.string.coma)
        mButton33!!.text = " "
        mButton35!!.text = "."
    }

    /** Switches the keys to the Norwegian letter layout. */
    private fun NorwegianText() {
        // The base layer uses the outline arrow. The white variant is used when the saved
        // background is in bgWhiteIcon.
        if (Constant.bgWhiteIcon.contains(sessionManager.keyboardBackground)) {
            mButton21.setImageResource(R.drawable.ic_arrow_up_bold_outline_white)
        } else {
            mButton21.setImageResource(R.drawable.ic_arrow_up_bold_outline)
        }

        // Same visibility as the shift layer, so switching between the two letter layers only
        // changes labels and the arrow icon.
        row3Layout.visibility = View.GONE
        mButton29!!.visibility = View.GONE
        button_row1!!.visibility = View.VISIBLE
        button_row2!!.visibility = View.VISIBLE
        // These labels must match keyValues for the same ids.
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
        mButton33!!.text = " "
        mButton35!!.text = "."
        // Placed last. Only the text changes, and the key keeps its own listener.
        mButton31!!.text = resources.getString(R.string.number)
    }

    /** Switches the keys to the number and symbol layout. */
    private fun numberText() {
        // keyboardStatus is set to false on entering the number layer.
        keyboardStatus = false
        if (Constant.bgWhiteIcon.contains(sessionManager.keyboardBackground)) {
            mButton21.setImageResource(R.drawable.ic_arrow_up_bold_outline_white)
        } else {
            mButton21.setImageResource(R.drawable.ic_arrow_up_bold_outline)
        }

        // The reverse of the letter layers: the third-row layout and button_29 appear, and the two
        // extra row keys are hidden.
        mButton29!!.visibility = View.VISIBLE
        row3Layout.visibility = View.VISIBLE
        button_row1!!.visibility = View.GONE
        button_row2!!.visibility = View.GONE
        // The symbols set from here on must match keyValues_No key by key.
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

        // The number key now shows the label for returning to the letter layer.
        mButton31!!.text = resources.getString(R.string.Norwegian)
        mButton32!!.text = resources.getString(R.string.coma)
        mButton33!!.text = " "
        mButton35!!.text = "."
    }

    /**
     * Opens a seek bar popup that sets the text size of the selection saved when the popup opens.
     */
    private fun initiatePopupWindow(v: View?) {
        try {
            // We need to get the instance of the LayoutInflater
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(R.layout.tack_fontsize_dialog, null)

            // Initiate {@link PopupWindow} .
            popupWindow = PopupWindow(
                layout,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                true
            )
            // Placed using the rectangle that locateView stored just before, 200 px above the
            // icon. If location was never set, the !! throws and the catch below ends the method.
            popupWindow!!.showAtLocation(v, Gravity.TOP or Gravity.LEFT, location!!.left,
                location!!.top- 200)

            // The range is saved once here. Every later move of the slider styles this same range.
            selectionStart = editText.selectionStart
            selectionEnd = editText.selectionEnd


            val seekBar = layout.findViewById<View>(R.id.seekBar) as SeekBar

            // The slider starts at 18 to match the 18 set as the field's text size in onCreate.
            seekBar.progress = 18

            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                    Log.d("Seekbar", "" + progress)

                    val text = editText.text
                    // The second argument makes the size count in density-independent pixels. Each
                    // slider move adds another span over the same range.
                    val span = AbsoluteSizeSpan(progress, true)

                    text.setSpan(span, selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // setText moves the cursor, so the saved selection is restored right after.
                    editText.setText(text)
                    editText.setSelection(selectionStart, selectionEnd)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {

                }
            })


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Opens a list of fonts. Each entry is drawn in its own font, and a tap applies that font to
     * the selection saved when the list opened.
     */
    private fun initiatePopupWindow2(v: View?) {
        try {
            // We need to get the instance of the LayoutInflater
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(R.layout.fontlist, null)

            // Initiate {@link PopupWindow} .
            popupWindow = PopupWindow(
                layout,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                true
            )
            // Placed 550 px above the icon, using the same stored rectangle as the size popup.
            popupWindow!!.showAtLocation(v, Gravity.TOP or Gravity.LEFT, location!!.left,
                location!!.top- 550)

            selectionStart = editText.selectionStart
            selectionEnd = editText.selectionEnd

            editText.setSelection(selectionStart, selectionEnd)

            val txtunverse_font = layout.findViewById<View>(R.id.universetxt) as TextView
            // Each typeface is loaded from the app's assets by file name, so a missing file throws
            // and the catch ends the popup setup.
            txtunverse_font.setTypeface(Typeface.createFromAsset(assets, "fonts/universe.ttf"))

            val BangLi_font = layout.findViewById<View>(R.id.BangLitxt) as TextView
            BangLi_font.typeface = Typeface.createFromAsset(assets, "fonts/BangLi.ttf")

            val Norasi_font = layout.findViewById<View>(R.id.Norasitxt) as TextView
            Norasi_font.typeface = Typeface.createFromAsset(assets, "fonts/Norasi.ttf")
            // INCLUSIVE_INCLUSIVE makes the span grow over text typed at either edge, so typing at
            // the ends of the styled range keeps the font.
            Norasi_font.setOnClickListener {
                text1 = editText.text
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/Norasi.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }
            BangLi_font.setOnClickListener {
                text1 = editText.text
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/BangLi.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }
            txtunverse_font.setOnClickListener {
                text1 = editText.text
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/universe.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }

            val Circular_font = layout.findViewById<View>(R.id.Circulartxt) as TextView
            Circular_font.typeface = Typeface.createFromAsset(assets, "fonts/Circular.ttf")
            val SabuyDee_font = layout.findViewById<View>(R.id.SabuyDeetxt) as TextView
            SabuyDee_font.typeface = Typeface.createFromAsset(assets, "fonts/SabuyDee.ttf")
            val Manorah_font = layout.findViewById<View>(R.id.Manorahtxt) as TextView
            Manorah_font.typeface = Typeface.createFromAsset(assets, "fonts/Manorah.ttf")
            val Suphanburi_font = layout.findViewById<View>(R.id.Suphanburi) as TextView
            Suphanburi_font.typeface = Typeface.createFromAsset(assets, "fonts/Suphanburi.ttf")
            val wadkhen_font = layout.findViewById<View>(R.id.wadkhen) as TextView
            wadkhen_font.typeface = Typeface.createFromAsset(assets, "fonts/wadkhen.ttf")
            val Siam_font = layout.findViewById<View>(R.id.Siam) as TextView
            Siam_font.typeface = Typeface.createFromAsset(assets, "fonts/Siam.ttf")




            Siam_font.setOnClickListener {
                text1 = editText.text
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/Siam.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }

            wadkhen_font.setOnClickListener {
                text1 = editText.text
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/wadkhen.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }
            Suphanburi_font.setOnClickListener {
                Log.d("abc", "Suphanburi")
                text1 = editText.text
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/Suphanburi.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }
            Manorah_font.setOnClickListener {
                text1 = editText.text
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/Manorah.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }
            SabuyDee_font.setOnClickListener {
                text1 = editText.text
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/SabuyDee.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }

            Circular_font.setOnClickListener {
                text1 = editText.text
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/Circular.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }

            // Setting this listener again replaces the earlier one for the same entry, which
            // applies the same font.
            BangLi_font.setOnClickListener {
                text1 = editText.text
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/BangLi.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }

            // Puts the saved selection back once the list is built.
            editText.setSelection(selectionStart, selectionEnd)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Colours the range saved when the colour icon was tapped, and tints the icon with the chosen
     * colour.
     */
    override fun onOk(dialog: AmbilWarnaDialog, color: Int) {
        editText.setColor(color, selectionStart, selectionEnd)
        imgChangeColor!!.setBackgroundColor(color)

    }

    //initialize popup
    private fun setEmoji() {
        // A new popup is built on each call and stored in popup, so dismiss calls elsewhere act on
        // the latest one.
        popup = EmojiconsPopup(guj, this)

        popup.setSizeForSoftKeyboard()
        popup.showAtBottom()

        //On emoji clicked, commit it to the current input connection
        popup.setOnEmojiconClickedListener { v ->
            if (v != null) {
                try {
                    // Emoji are committed through ic, the same connection the keys use.
                    ic!!.commitText(v.emoji, 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        //On backspace clicked, emulate the KEYCODE_DEL key event
        popup.setOnEmojiconBackspaceClickedListener { v ->
            val event = KeyEvent(
                0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
            )
            // Only a down event is sent, with zero times, device and scan code.
            ic!!.sendKeyEvent(event)
        }

        //If the text keyboard closes, also dismiss the emoji popup
        popup.setOnSoftKeyboardOpenCloseListener(object :
            EmojiconsPopup.OnSoftKeyboardOpenCloseListener {
            override fun onKeyboardOpen(keyBoardHeight: Int) {}
            // When the keyboard window closes, the emoji popup closes with it.
            override fun onKeyboardClose() {
                if (popup.isShowing) popup.dismiss()
            }
        })
    }


    /**
     * The theme is applied again when the activity comes back, because the settings screen may
     * have changed the saved background. The in-app panel is hidden and any emoji popup is closed.
     */
    override fun onRestart() {
        Log.d("StatusActivity", "        onRestart")
        setTheme()
        super.onRestart()
        guj.visibility = View.GONE
        // Focus moves to the clear icon, so the text field does not have focus on return.
        clearImg.requestFocus()
        if (popup.isShowing) {
            popup.dismiss()
        }
    }

    /**
     * Turns the saved background name into the four arguments for setKeyBackground. A null or
     * unknown name gets the transparent default.
     */
    fun setTheme() {
        val keyboardBackground = sessionManager.keyboardBackground
        // With no saved background, the else branch applies the same default as an unknown name.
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
            setKeyBackground(
                resources.getColor(R.color.transparent),
                R.drawable.key_background_new,
                R.drawable.key_background_new,
                R.color.imagekeybg
            )
        }

        // For photo backgrounds, the keyboard uses the drawable named after the saved setting, and
        // the candidate bar gets the default key drawable.
        if (Constant.bgImagesPhotos.contains(sessionManager.keyboardBackground)) {
            // getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
            // then clears the background.
            val resID = resources.getIdentifier(
                sessionManager.keyboardBackground,
                "drawable", packageName
            )
            guj.setBackgroundResource(resID)
            candidateView.setBackgroundDrawable(
                resources.getDrawable(
                    R.drawable.key_background_new
                )
            )

        }
    }

    // Applies key backgrounds, icons and text colours for the chosen keyboard background.
    private fun setKeyBackground(keyBoardbackgroundColor: Int, keySetting_firstAndFifthRow: Int, keySettingSecondThirdAndFourthRow: Int, candidateColorRes: Int) {

        // Both keySetting arguments are drawable resource ids and candidateColorRes is a colour
        // resource id. keyBoardbackgroundColor is already a colour int and is used as is. Each
        // view gets the result of its own getDrawable call.
        button_row1!!.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        // Letter, digit and symbol keys all use the first drawable.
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

        // Function keys and the wrappers around the image keys use the second drawable.
        mButton31!!.setBackground(resources.getDrawable(keySettingSecondThirdAndFourthRow))
        mButton32!!.setBackground(resources.getDrawable(keySettingSecondThirdAndFourthRow))
        mButton34!!.setBackground(resources.getDrawable(keySettingSecondThirdAndFourthRow))
        mButton35!!.setBackground(resources.getDrawable(keySettingSecondThirdAndFourthRow))
        button_21_layout.setBackground(resources.getDrawable(keySettingSecondThirdAndFourthRow))
        button_delete_layout.setBackground(resources.getDrawable(keySettingSecondThirdAndFourthRow))
        buttonEmoji_layout.setBackground(resources.getDrawable(keySettingSecondThirdAndFourthRow))

        // The space wrapper uses the letter-key drawable, not the function-key one.
        button_33_layout.setBackground(resources.getDrawable(keySetting_firstAndFifthRow))
        button_36_layout.setBackground(resources.getDrawable(keySettingSecondThirdAndFourthRow))




        // Solid colours for the keyboard and candidate bar are applied only to names in
        // bgImagesColors. Photo names get their background in setTheme.
        if (Constant.bgImagesColors.contains(sessionManager.getKeyboardBackground())) {
            guj.setBackgroundColor(keyBoardbackgroundColor)
            candidateView.setBackgroundColor(resources.getColor(candidateColorRes))

        }
        // Dark icons and black text for backgrounds in bgBlackIcon. This pass also resets the
        // shift icon to the outline arrow, whatever layer is showing.
        if (Constant.bgBlackIcon.contains(sessionManager.getKeyboardBackground())) {
            settingApp.setForeground(resources.getDrawable(R.drawable.ic_setting_black))
            speakImageView.setForeground(resources.getDrawable(R.drawable.ic_mic_black))
            tv!!.setTextColor(resources.getColor(R.color.black))
            mButton33!!.setBackground(resources.getDrawable(R.drawable.ic_keyboard_space))
            mButton36.setImageResource(R.drawable.ic_keyboard_return)
            mButton21.setImageResource(R.drawable.ic_arrow_up_bold_outline)
            buttonEmoji.setImageResource(R.drawable.ic_emoticon_outline)
            mButtonDelete.setImageResource(R.drawable.ic_backspace)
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
            // White icons and text for backgrounds in bgWhiteIcon. A name in neither list keeps
            // the icons and text colours it already has.
            if (Constant.bgWhiteIcon.contains(sessionManager.getKeyboardBackground())) {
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
                // malachite_font overrides the white text with the Malachite colour. This is
                // reached only when that name is in bgWhiteIcon and not in bgBlackIcon.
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

    /**
     * Asks before clearing the field. Yes empties the field and the suggestion bar, while Cancel
     * and No only hide the dialog.
     */
    private fun deleteText() {
        var alertDialog: AlertDialog? = null
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.dialogTitle)
        builder.setMessage(R.string.dialogMessage)
        // Empties the shared suggestion list as well and rebinds the bar, so no suggestion from
        // the old text stays on screen.
        builder.setPositiveButton("Yes") { _, _ ->
            editText.setText("")
            Constant.name_ArrayList.clear()
            setValue()
        }
        builder.setNeutralButton("Cancel") { _, _ ->
            alertDialog!!.hide()
        }
        builder.setNegativeButton("No") { _, _ ->
            alertDialog!!.hide()
        }
        // alertDialog is set before show, so the button lambdas that use it with !! run only after
        // it exists.
        alertDialog = builder.create()
        // With cancel turned off, only the three buttons can close the dialog.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Closing the colour picker without a choice changes nothing.
     */
    override fun onCancel(dialog: AmbilWarnaDialog) {
    }

    /**
     * Commits the tapped emoji through ic. A null emoji is ignored, and a failed commit is only
     * printed.
     */
    inner class EmojiClickListener : EmojiconGridView.OnEmojiconClickedListener {
        override fun onEmojiconClicked(emojicon: Emojicon?) {
            if (emojicon == null) {
                return
            }

            try {
                ic!!.commitText(emojicon.emoji, 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends a single key-down DEL event with zero times and device through ic, as the popup's
     * backspace does in setEmoji.
     */
    inner class BackspaceClickListener :
        EmojiconsPopup.OnEmojiconBackspaceClickedListener {
        override fun onEmojiconBackspaceClicked(v: View) {
            val event = KeyEvent(
                0, 0, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
            )
            ic!!.sendKeyEvent(event)
        }
    }

    /**
     * Closes the emoji popup when the keyboard window closes.
     */
    inner class SoftKeyboardListener : EmojiconsPopup.OnSoftKeyboardOpenCloseListener {
        override fun onKeyboardOpen(keyBoardHeight: Int) {}

        override fun onKeyboardClose() {
            if (popup.isShowing) {
                popup.dismiss()
            }
        }
    }

    /**
     * Static members shared by this activity and an input method service: the text field, drawer
     * and key styling for service views, and the last rectangle measured by locateView.
     */
    companion object {

        /**
         * Static, so it keeps this activity's field after the activity is gone, until onCreate
         * sets it again.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var editText: MyEditText

        /**
         * Wires drawer entries and key backgrounds onto an input method service's view. Each entry
         * starts its screen through the helper that adds NEW_TASK, because a service is not an
         * activity.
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
            // The click listener set later on this same id replaces this one. A tap on setting
            // therefore closes the drawer and opens KeyboardSetting.
            view.findViewById<ImageView>(R.id.setting).setOnClickListener {
                view.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
            }
            // A long press on the setting view opens the system input method picker.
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
                // Clears the shared Constant.text so the translator screen starts empty.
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
            view.findViewById<ImageView>(R.id.setting).setOnClickListener {
                view.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                val intent = Intent(context, KeyboardSetting::class.java)
                startActivity(keyboard.context,intent,Bundle.EMPTY)
            }
            // Ids of the key wrappers that get the Constant.image entry at index 2. The wrappers
            // in two below get index 1.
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
            // Every id must exist in the view, or findViewById returns null and this call throws.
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
            // The image keys get the Constant.image entry at index 5 as their background.
            for (ids in one) {
                view.findViewById<ImageView>(ids).setBackgroundResource(Constant.image[5])
            }
            // Runs last, once the shared views are styled, and applies the settings for the
            // current description value.
            description(Constant.currentdescription, view, inputMethodService)
        }

        /**
         * A version of setUpKeyboard for a frame-based view with fewer styled key wrappers. It
         * also wires emoji and delete on the service's input connection.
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
            // The loop below sets a new click listener on this same view, so this one is replaced
            // before any tap.
            view.findViewById<LinearLayout>(R.id.buttonEmoji1).setOnClickListener {
                setEmoji(view.findViewById(R.id.buttonEmoji1), view, context)
            }
            view.findViewById<LinearLayout>(R.id.button_delete_layout)
                .setOnLongClickListener {
                    // A long press deletes one character before the cursor in the focused app and
                    // consumes the press.
                    inputMethodService.currentInputConnection!!.deleteSurroundingText(1, 0)
                    Log.d("Translator : long press", "true")
                    true
                }
            // Deletes the word around the cursor. For "ab cd ef" with the cursor at 4, the next
            // space is at 5 and the previous one at 2. Neither index 3 nor 6 is a space, so the
            // cursor moves to 6 and 3 characters are removed, leaving "ab ef". If a space sits
            // right after either found space, only one character is deleted.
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
            // Each pass sets the same listener again, so after the loop buttonEmoji1 has one
            // listener whatever the list's size.
            for (key in emoji.resourceList.indices) {
                // The tap opens the drawer from the left, hides the letter keyboard and shows the
                // keyboardView list. It also hides the emoji grid, the rate icon, the more-apps
                // entry and the emoji text row.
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
            // FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from a context that is
            // not an activity, such as an input method service. A null context throws on the !!.
            context!!.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), emptyBundle)
        }

        /**
         * Changes key typefaces, caps and the font flag in the service view according to the
         * description value. An unknown or null value turns caps on for the two row keys and sets
         * newFont to true.
         */
        @SuppressLint("DiscouragedApi")
        fun description(currentdescription: String?, view: View, inputMethodService: InputMethodService) {
            when (currentdescription) {
                "1geta" -> {
                    view.findViewById<ImageView>(R.id.delete).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.emoji).visibility = View.VISIBLE
                    // Any missing view throws inside this block, and the empty catches skip the
                    // rest of it without a trace.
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
                            // A long press on the first row key commits a fixed string through the
                            // service's connection.
                            view.findViewById<Button>(R.id.button_row1).setOnLongClickListener {
                                inputMethodService.currentInputConnection!!
                                    .commitText("ather", 1)
                                true
                            }
                            view.findViewById<Button>(R.id.emoji_text).setTypeface(Constant.face)
                            val str = view.findViewById<Button>(R.id.button_36).text
                            // Only a return key whose label is exactly 10 characters is cleared,
                            // made smaller, and paired with the button_36_show label.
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
                    // This value turns off the newFont flag and keeps the two row keys in the case
                    // they are written in.
                    Constant.newFont = false
                    view.findViewById<Button>(R.id.button_row1).isAllCaps = false
                    view.findViewById<Button>(R.id.button_row2).isAllCaps = false
                }

                "alphabets1" -> {
                    // Same as above but with newFont turned on.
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
         * Swaps the service view's key rows for the horizontal emoji list. Close brings the keys
         * back, and the emoji icon switches to the emoji grid.
         */
        private fun setEmoji(em: LinearLayout, inputView: View?, context: Context) {
            inputView!!.findViewById<LinearLayout>(R.id.keyboard).visibility = View.GONE
            inputView.findViewById<RecyclerView>(R.id.keyboardView).visibility = View.VISIBLE
            inputView.findViewById<ImageView>(R.id.rateus).visibility = View.GONE
            inputView.findViewById<LinearLayout>(R.id.emoji_text).visibility = View.VISIBLE
            inputView.findViewById<RecyclerView>(R.id.emojiView).visibility = View.GONE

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
            // The adapter gets the two arrays from emoji in the same order, so their positions
            // must line up.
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
            // SHOW_IMPLICIT asks for the soft input without forcing it.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }

        /**
         * Shared by every caller of locateView, so each call overwrites the rectangle for all
         * readers.
         */
        private var location: Rect? = null

        /**
         * Measures a view's screen position and size into location and returns it. With a null
         * view it returns null and leaves location unchanged. The popups in the activity read
         * location directly, so after a null return they use the rectangle from the last
         * successful call.
         */
        fun locateView(v: View?): Rect? {
            try {
                val loc_int = IntArray(2)
                if (v == null) {
                    return null
                }
                try {
                    v.getLocationOnScreen(loc_int)
                } catch (npe: NullPointerException) {
                    return null
                }

                // A button at screen point (40, 900) that is 60 by 50 gives the rectangle from
                // (40, 900) to (100, 950).
                location = Rect()
                location!!.left = loc_int[0]
                location!!.top = loc_int[1]
                location!!.right = location!!.left + v.width
                location!!.bottom = location!!.top + v.height
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return location
        }
    }
}
