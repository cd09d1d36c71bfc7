package com.teltator.norwegiankeyboard.activitys

import android.Manifest
import android.content.pm.PackageManager
import android.speech.SpeechRecognizer
import android.text.Spannable
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teltator.norwegiankeyboard.adapter.SggestListAdapter
import com.teltator.norwegiankeyboard.database.Databasehelper
import com.teltator.norwegiankeyboard.utils.SessionManager
import github.ankushsachdeva.emojicon.EmojiconsPopup
import yuku.ambilwarna.AmbilWarnaDialog

/**
 * The activity is its own click listener and receives the color picker's callbacks.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener, AmbilWarnaDialog.OnAmbilWarnaListener {

    internal lateinit var settingApp: ImageView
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
    private var mButtonDelete: ImageView? = null
    private var button21: ImageView? = null
    private var mButton21: ImageView? = null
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
    private var mButton36: ImageView? = null

    var tv: TextView? = null
    private var myDbHelper: Databasehelper? = null
    private var sessionManager: SessionManager? = null

    internal var TAG = "Norwegian: "
    internal var show = true

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var popup: EmojiconsPopup
    internal var inputConnection: InputConnection? = null
    internal var ic: InputConnection? = null
    internal var lastWord: String = ""

    private var transalateImg: ImageView? = null
    private var keyboardType = "Norwegian"
    private var value: String = ""
    private var keyboardStatus: Boolean = true
    private var data: String? = null
    private var text1: Spannable? = null
    /**
     * Selection offsets start at 0, an empty range at the start of the text.
     */
    private var selectionStart = 0
    private var selectionEnd = 0

    private var row3Layout: LinearLayout? = null
    private var buttonEmoji_layout: LinearLayout? = null
    private var button_delete_layout: LinearLayout? = null
    private var button_33_layout: LinearLayout? = null
    private var button_21_layout: LinearLayout? = null
    private var button_36_layout: LinearLayout? = null
    private var candidateView: LinearLayout? = null
    private var editLayout: LinearLayout? = null
    internal lateinit var SuggestionListAdapter: SggestListAdapter
    private var suggestionRecyclerView: RecyclerView? = null
    private var HorizontalLayout: LinearLayoutManager? = null

    private var guj: LinearLayout? = null
    private var home: LinearLayout? = null
    private var translator: LinearLayout? = null
    private var setting: LinearLayout? = null

    private var defaultKeyboard: LinearLayout? = null
    private var drawer: DrawerLayout? = null
    private var clearImg: ImageView? = null
    private var popupWindow: PopupWindow? = null
    private var colorPickerDialog: AmbilWarnaDialog? = null
    private var btnChangeTextFontStyles: ImageView? = null
    private var btnChangeTextFontSize: ImageView? = null
    private var buttonEmoji: ImageView? = null
    private var open_keyboard: ImageView? = null
    private var imgChangeColor: ImageView? = null
    private var speakImageView: ImageView? = null


    /**
     * This must match the value tested in onRequestPermissionsResult, or grants for speech input
     * are ignored.
     */
    private val RecordAudioRequestCode = 1
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var speechRecognizer: SpeechRecognizer

    private var aboutUs: LinearLayout? = null
    private var rateUS: LinearLayout? = null
    private var moreApp: LinearLayout? = null


    private fun checkPermission() {
        // This returns at once and the answer arrives later in onRequestPermissionsResult, so code
        // after this call cannot rely on the permission being held. It asks every time it is
        // called, without checking for an earlier grant.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), RecordAudioRequestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The super call lets the framework pass results on to fragments that made their own
        // requests.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The request code separates this result from other permission requests. grantResults can
        // be empty when the request is interrupted before the user answers, so indexing it without
        // this check could throw.
        if(requestCode == RecordAudioRequestCode && grantResults.isNotEmpty()){
            // Only index 0 is read because checkPermission asks for RECORD_AUDIO alone. A denial
            // shows nothing and leaves no state behind, so callers must not assume access
            // afterwards.
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED)
                Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show()
        }
    }

}
