package com.teltator.norwegiankeyboard.activitys

import android.Manifest
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnLongClickListener
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import android.widget.ToggleButton
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.kobakei.ratethisapp.RateThisApp
import com.kobakei.ratethisapp.RateThisApp.Callback
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.database.Databasehelper
import com.teltator.norwegiankeyboard.utils.Constant
import com.teltator.norwegiankeyboard.utils.SaveSharedPreference
import com.teltator.norwegiankeyboard.utils.SessionManager
import github.ankushsachdeva.emojicon.EmojiconsPopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import yuku.ambilwarna.AmbilWarnaDialog
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener

class MainActivity : AppCompatActivity(), OnClickListener, OnAmbilWarnaListener {
    private var show = false
    private var myDbHelper: Databasehelper? = null
    private var ic: InputConnection? = null
    private lateinit var guj: LinearLayout
    private lateinit var candidateView: LinearLayout
    private lateinit var editLayout: LinearLayout
    private var btnChangeTextFontSize: ImageView? = null
    private var btnChangeTextFontStyles: ImageView? = null
    private lateinit var row3Layout: LinearLayout
    private lateinit var sessionManager: SessionManager
    private lateinit var drawer: androidx.drawerlayout.widget.DrawerLayout
    private var colorPickerDialog: AmbilWarnaDialog? = null
    private var imgChangeColor: ImageView? = null
    private var selectionStart = 0
    private var selectionEnd = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // A result of 0 means PERMISSION_GRANTED, so the request is made only when audio recording
        // is not yet allowed.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != 0) {
            checkPermission()
        }
        setSupportActionBar(toolbar)
        // Ad SDK initialization runs on the IO dispatcher rather than the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(this@MainActivity) {}
        }
        setCandidate()
        sessionManager = SessionManager(applicationContext)
        title = "Norwegian"
        val mAdView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        Log.d("Norwegian : ", applicationContext.packageName)
        Log.d("Norwegian : ", applicationContext.packageName)
        drawer = findViewById(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer.setDrawerListener(toggle)
        toggle.syncState()

        //for rate this app
        RateThisApp.onStart(this)
        val config = RateThisApp.Config()
        config.setTitle(R.string.app_name)
        config.setMessage(R.string.my_own_message)
        RateThisApp.init(config)
        RateThisApp.setCallback(object : Callback {
            override fun onYesClicked() {}
            override fun onNoClicked() {
                // The refusal is stored before leaving so it is kept even though the activity may
                // finish.
                SaveSharedPreference.setStatus(this@MainActivity, true)
                onBackPressed()
            }

            override fun onCancelClicked() {
                onBackPressed()
            }
        })

        editText = findViewById(R.id.editText)
        editText.setText(Constant.text)

        colorPickerDialog = AmbilWarnaDialog(this, Color.BLACK, this)

        val bold = findViewById<ToggleButton>(R.id.btnBold)
        val italics = findViewById<ToggleButton>(R.id.btnItalics)
        val underline = findViewById<ToggleButton>(R.id.btnUnderline)

        imgChangeColor = findViewById(R.id.btnChangeTextColor)
        btnChangeTextFontSize = findViewById(R.id.btnChangeTextFontSize)
        btnChangeTextFontStyles = findViewById(R.id.btnChangeTextFontStyles)

        btnChangeTextFontSize!!.setOnClickListener { v ->
            locateView(v)
            initiatePopupWindow(v)
        }

        btnChangeTextFontStyles!!.setOnClickListener { v ->
            locateView(v)
            initiatePopupWindow2(v)
        }

        // A float passed to textSize is in sp units.
        editText.textSize = 18f

        imgChangeColor!!.setOnClickListener(View.OnClickListener {

            // The selection is captured before the picker opens, while editText still holds it, so
            // the chosen color has a range to apply to.
            this@MainActivity.selectionStart = editText.selectionStart
            this@MainActivity.selectionEnd = editText.selectionEnd

            colorPickerDialog!!.show()
        })

        editText.setText(Constant.text)
        editText.setBoldToggleButton(bold)
        editText.setItalicsToggleButton(italics)
        editText.isEnabled = true
        editText.isFocusableInTouchMode = true
        editText.isFocusable = true

        try {
            editText.setUnderlineToggleButton(underline)

        } catch (e: ClassFormatError) {
            e.printStackTrace()
        }

        // Passing the event to the view first keeps its normal cursor placement and click
        // handling. Returning true marks the touch as consumed, and the system keyboard is hidden
        // on every touch so only the in-app keyboard is used.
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

        // Returning false leaves the long press unconsumed, so the default long-press handling
        // still runs after guj is hidden.
        editText.setOnLongClickListener(View.OnLongClickListener {
            // guj is assigned later in onCreate; this is safe because the listener only runs on
            // user input after onCreate returns.
            guj.visibility = View.GONE
            false
        })

        editLayout = findViewById(R.id.edit_layout)
        editLayout.setOnClickListener {
            try {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // If no view has focus, the !! throws and the catch skips the rest, so guj keeps
                // its current visibility.
                imm.hideSoftInputFromWindow(this@MainActivity.currentFocus!!.windowToken, 0)
                show = false
                guj.visibility = View.VISIBLE

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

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
        // guj must already be assigned here because the emoji popup is anchored to it.
        setPopup(EmojiconsPopup(guj, this))
        try {
            myDbHelper = Databasehelper(this)
            myDbHelper!!.createDatabase()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A failed createDatabase is only logged, but a failed open is rethrown and aborts
        // onCreate.
        try {
            myDbHelper!!.openDatabase()
        } catch (sqle: SQLException) {
            Log.d("Norwegian: ", sqle.message.toString())
            throw sqle
        }
        // The connection is built with an empty EditorInfo, and any pending composing text is
        // committed so typing starts with nothing composing.
        ic = editText.onCreateInputConnection(EditorInfo())
        setInputConnection(ic)
        if (ic != null) {
            ic!!.finishComposingText()
        }
        // The system keyboard is kept hidden because text is entered through the in-app keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        inflateNorwegian()

        editText.setOnClickListener {
            this@MainActivity.showKeyboard()
        }

        setTheme()
    }

    /**
     * Hides the system keyboard, shows the in-app keyboard and focuses editText.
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
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // closed.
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

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_share) {
            // The trim drops leading and trailing characters up to and including a space, control
            // characters too. For example, "  \n" becomes empty and shows the toast instead of the
            // chooser.
            val message = editText.text.toString().trim { it <= ' ' }
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here")
            intent.putExtra(Intent.EXTRA_TEXT, message)
            if (editText.text.toString().trim { it <= ' ' }.length > 0)
                startActivity(Intent.createChooser(intent, resources.getString(R.string.share_using)))
            else
                Toast.makeText(applicationContext, "Please Write Something", Toast.LENGTH_SHORT).show()

            // Share is always reported as handled. Settings falls through to the superclass
            // result.
            return true
        }
        if (id == R.id.action_setting) {
            startActivity(Intent(this@MainActivity, KeyboardSetting::class.java))
        }
        return super.onOptionsItemSelected(item)
    }
}
