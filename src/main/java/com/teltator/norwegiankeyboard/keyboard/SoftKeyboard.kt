/*
 * Runs a soft keyboard as an Android input method with five LatinKeyboard layouts: English
 * letters, Norwegian letters, a shifted Norwegian layout, and a symbols layout for each language.
 * onKey routes every soft key press to one of several actions: composing or committing text,
 * deleting, shifting, switching layouts or opening the emoji popup or settings. In fields with
 * prediction on, typed letters collect in mComposing and are shown as composing text. Edits to
 * that buffer call updateCandidates, which starts a spell check and pushes a word list into a
 * horizontal RecyclerView through setSuggestions. Every layout change goes through
 * setLatinKeyboard, which records Constant.Keyboard_Type and reapplies key icons with setTheme. A
 * mic button starts a SpeechRecognizer session whose top result is committed to the editor.
 */
package com.teltator.norwegiankeyboard.keyboard

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.inputmethodservice.InputMethodService
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.InputType
import android.text.method.MetaKeyKeyListener
import android.util.Log
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.InputMethodSubtype
import android.view.textservice.SentenceSuggestionsInfo
import android.view.textservice.SpellCheckerSession
import android.view.textservice.SuggestionsInfo
import android.view.textservice.TextInfo
import android.view.textservice.TextServicesManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.activitys.KeyboardSetting
import com.teltator.norwegiankeyboard.adapter.SggestListAdapter
import com.teltator.norwegiankeyboard.database.Databasehelper
import com.teltator.norwegiankeyboard.utils.Constant
import com.teltator.norwegiankeyboard.utils.Helper
import com.teltator.norwegiankeyboard.utils.SaveSharedPreferenceSound
import com.teltator.norwegiankeyboard.utils.SessionManager

import github.ankushsachdeva.emojicon.EmojiconGridView
import github.ankushsachdeva.emojicon.EmojiconsPopup

import java.util.Locale

/**
 * Serves as the input method service, as the key listener of mInputView and as the listener of its
 * own spell checker session, so key events, spelling results and view callbacks all read and write
 * the same composing buffer and suggestion fields.
 */
class SoftKeyboard : InputMethodService(), KeyboardView.OnKeyboardActionListener, SpellCheckerSession.SpellCheckerSessionListener {
    /**
     * Replaced on each startSpeechToText call after any earlier instance is destroyed; the
     * isInitialized check there covers the first call, when nothing exists yet.
     */
    internal lateinit var speechRecognizer: SpeechRecognizer
    internal lateinit var settingApp: ImageView
    /**
     * Root of the inflated input view, rebuilt by every onCreateInputView call;
     * candidateViewReflact looks up the suggestion bar, settings icon, mic icon and status text
     * inside it.
     */
    private var inputViewAdds: LinearLayout? = null
    internal lateinit var suggestionRecyclerView: RecyclerView
    private lateinit var HorizontalLayout: LinearLayoutManager
    private lateinit var SuggestionListAdapter: SggestListAdapter
    internal lateinit var candidate_view_sug: LinearLayout
    private lateinit var speakImageView: ImageView
    /**
     * Speech status line: shown in place of the suggestion list while listening, it receives the
     * prompts and partial results, and onEndOfSpeech hides it again.
     */
    var tv: TextView? = null
    /**
     * The Norwegian letters and their shifted form are two separate layout objects rather than one
     * layout with a shift state; the Norwegian shift key swaps between them in onKey.
     */
    private var mQwertyKeyboardNorwegian: LatinKeyboard? = null
    private var mQwertyKeyboardNorwegian_shift: LatinKeyboard? = null
    /**
     * English letter layout, the only layout whose shift key follows KeyboardView shift state,
     * which updateShiftKeyState and handleShift keep in step.
     */
    private var mQwertyKeyboard: LatinKeyboard? = null
    /**
     * Chosen by onStartInput from the field's input class, applied to the view at the end of
     * onStartInputView, and reset to mQwertyKeyboard by onFinishInput.
     */
    private var mCurKeyboard: LatinKeyboard? = null
    private var mInputMethodManager: InputMethodManager? = null
    private var mInputView: KeyboardView? = null
    /**
     * Width recorded by onInitializeInterface so the layouts are not rebuilt when maxWidth has not
     * changed.
     */
    private var mLastDisplayWidth = 0
    /**
     * Flipped on every shift press by checkToggleCapsLock; while true, updateShiftKeyState and
     * handleShift force the view to shifted.
     */
    private var mCapsLock = false
    private lateinit var wordBar: View
    /**
     * Set by onStartInput: true only for text fields that are not password, email, URI, filter or
     * auto-complete fields. While true, handleCharacter buffers letters in mComposing instead of
     * committing each one.
     */
    private var mPredictionOn = false
    /**
     * True only for auto-complete text fields in fullscreen mode; then onDisplayCompletions fills
     * the suggestion bar and updateCandidates stops refreshing it.
     */
    private var mCompletionOn = false
    /**
     * Meta key bits kept with MetaKeyKeyListener across hardware key events; reset when
     * onStartInput sees a new field rather than a restart.
     */
    private var mMetaState = 0L
    /**
     * Completions supplied by the editor; pickSuggestionManually commits one by index while
     * completion mode is on.
     */
    private var mCompletions: Array<CompletionInfo>? = null
    private var mSymbolsKeyboard: LatinKeyboard? = null
    private var mSymbolsKeyboard_Norwegian: LatinKeyboard? = null
    /**
     * Characters from R.string.word_separators; a key whose code, taken as a char, appears here
     * ends the current word.
     */
    private var wordSeparators: String? = null
    /**
     * Word typed but not yet committed, mirrored in the editor as composing text; commitTyped,
     * onUpdateSelection, onStartInput and onFinishInput empty it.
     */
    private val mComposing = StringBuilder()
    /**
     * List last passed to setSuggestions. pickSuggestionManually indexes into it, so the adapter's
     * positions must refer to this same list.
     */
    private var mSuggestions: MutableList<String>? = null
    /**
     * Created in onCreateCandidatesView; setSuggestions installs the RecyclerView adapter only
     * while this is non-null.
     */
    private var mCandidateView: CandidateView? = null
    private var mUseSystemDefault: Boolean = false
    /**
     * Emoji popup, recreated by each onCreateInputView and again by each press of the emoji key;
     * closeEmoticons dismisses it at every input view start.
     */
    internal lateinit var popup: EmojiconsPopup
    /**
     * Word database used by updateCandidates.
     */
    private lateinit var databasehelper: Databasehelper

    /**
     * Holds the saved background name and the key preview preference, read in onCreateInputView,
     * setTheme, handleShift, onStartInputView, onPress and onRelease.
     */
    private lateinit var sessionManager: SessionManager
    private var tsm: TextServicesManager? = null
    /**
     * Spell checker session opened once in onCreate; results come back asynchronously through
     * onGetSentenceSuggestions and onGetSuggestions.
     */
    private var mScs: SpellCheckerSession? = null


    /**
     * Window token of the input method's dialog, which InputMethodManager needs to check and
     * perform a switch to the next input method; null while the window does not exist.
     */
    private val token: IBinder?
        get() {
            val dialog = window ?: return null
            val window = dialog.window ?: return null
            return window.attributes.token
        }

    /**
     * Inflater used only by onCreateCandidatesView.
     */
    private lateinit var mainLayout: LayoutInflater

    /**
     * Sets up system services, the word database and the spell checker session before any view
     * exists. All steps share one try block, so a failure at one step leaves the fields of the
     * later steps unset; Constant.keyboarset records whether this service is the default input
     * method.
     */
    override fun onCreate() {
        super.onCreate()
        try {
            mInputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            sessionManager = SessionManager(applicationContext)
            wordSeparators = resources.getString(R.string.word_separators)
            databasehelper = Databasehelper(this)
            tsm = getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE) as TextServicesManager
            // The null Bundle passes no extra options; updateCandidates checks mScs for null
            // before each request, so a missing session only turns off spell checking.
            mScs = tsm!!.newSpellCheckerSession(null, Locale.ENGLISH, this, true)
            Constant.keyboarset = KeyboardIsSet()
            Log.d("Hindi : setkeyboard", "" + Constant.keyboarset)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Compares this service's component with the one stored in
     * Settings.Secure.DEFAULT_INPUT_METHOD. Equal components give true; a different IME, an
     * unparsable value or any exception gives false.
     */
    private fun KeyboardIsSet(): Boolean {
        try {
            val thisKeyboard = ComponentName(applicationContext, SoftKeyboard::class.java)
            val default = ComponentName.unflattenFromString(Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD))
            return thisKeyboard == default
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * Dismisses the emoji popup only while it is showing; popup is lateinit, so onCreateInputView
     * must have run first.
     */
    fun onKeyboardClose() {
        if (popup!!.isShowing) {
            popup!!.dismiss()
        }
    }

    /**
     * Called by the platform when the service starts and when the configuration changes. When
     * layouts already exist and maxWidth equals mLastDisplayWidth, it returns at once; otherwise,
     * for example after a rotation changes maxWidth from 1080 to 2340, all five layouts are
     * rebuilt from XML, which also drops any icons setTheme had put on their keys.
     */
    override fun onInitializeInterface() {
        if (mQwertyKeyboard != null) {
            val displayWidth = maxWidth
            if (displayWidth == mLastDisplayWidth) return
        }
        if (mQwertyKeyboardNorwegian != null) {
            val displayWidth = maxWidth
            if (displayWidth == mLastDisplayWidth) return
            mLastDisplayWidth = displayWidth
        }
        // Each layout is a distinct object, and the rest of the class tells layouts apart by
        // identity, so a view still holding an older layout object would match no branch in onKey
        // or setTheme.
        mQwertyKeyboardNorwegian = LatinKeyboard(this@SoftKeyboard, R.xml.italiankey)
        mQwertyKeyboardNorwegian_shift = LatinKeyboard(this@SoftKeyboard, R.xml.italian_shift)
        mQwertyKeyboard = LatinKeyboard(this@SoftKeyboard, R.xml.qwerty)
        mSymbolsKeyboard = LatinKeyboard(this@SoftKeyboard, R.xml.symbols)
        mSymbolsKeyboard_Norwegian = LatinKeyboard(this@SoftKeyboard, R.xml.italian_symbols)

    }

    /**
     * Inflates the root layout that matches the saved background name, wires the suggestion bar,
     * puts the Norwegian letter layout on the KeyboardView and creates a new emoji popup. Names
     * not listed, including null, fall to the else branch. onStartInputView calls this on every
     * input start, so the view fields are replaced each time.
     */
    override fun onCreateInputView(): View {
        val layoutInflater = layoutInflater
        val bg = sessionManager!!.keyboardBackground
        when (bg) {
            "coral_red" -> inputViewAdds = layoutInflater.inflate(R.layout.input_coralred, null) as LinearLayout
            "wild_watermelon" -> inputViewAdds = layoutInflater.inflate(R.layout.input_wild_watermelon, null) as LinearLayout
            "back_westside" -> inputViewAdds = layoutInflater.inflate(R.layout.input_black_westside, null) as LinearLayout
            "black" -> {
                Log.d("hindi", "black layout")
                inputViewAdds = layoutInflater.inflate(R.layout.input_black_color, null) as LinearLayout
            }
            "white" -> {
                Log.d("hindi", "white layout")
                inputViewAdds = layoutInflater.inflate(R.layout.input_white_color, null) as LinearLayout
            }
            "malachite_font" -> inputViewAdds = layoutInflater.inflate(R.layout.input_malachite_font, null) as LinearLayout
            "lipstick" -> inputViewAdds = layoutInflater.inflate(R.layout.input_lipstick, null) as LinearLayout
            "purple_heart" -> inputViewAdds = layoutInflater.inflate(R.layout.input_purple_heart, null) as LinearLayout
            "caribbean_green" -> inputViewAdds = layoutInflater.inflate(R.layout.input_caribbean_green, null) as LinearLayout
            "west_side" -> inputViewAdds = layoutInflater.inflate(R.layout.input_westside, null) as LinearLayout
            "malachite" -> inputViewAdds = layoutInflater.inflate(R.layout.input_malachite, null) as LinearLayout

            "keyboard_bg1" -> {
                Log.d("hindi", "all black layout")
                inputViewAdds = layoutInflater.inflate(R.layout.input_black_font_images, null) as LinearLayout
            }

            "keyboard_bg3" -> {
                Log.d("hindi", "all black layout")
                inputViewAdds = layoutInflater.inflate(R.layout.input_black_font_images, null) as LinearLayout
            }

            "keyboard_bg7" -> {
                Log.d("hindi", "all black layout")
                inputViewAdds = layoutInflater.inflate(R.layout.input_black_font_images, null) as LinearLayout
            }
            "keyboard_bg8" -> {
                Log.d("hindi", "all black layout")
                inputViewAdds = layoutInflater.inflate(R.layout.input_black_font_images, null) as LinearLayout
            }
            "keyboard_bg9" -> {
                Log.d("hindi", "all black layout")
                inputViewAdds = layoutInflater.inflate(R.layout.input_black_font_images, null) as LinearLayout
            }
            "keyboard_bg11" -> {
                Log.d("hindi", "all black layout")
                inputViewAdds = layoutInflater.inflate(R.layout.input_black_font_images, null) as LinearLayout
            }
            else -> {
                Log.d("hindi", "else layout")
                inputViewAdds = layoutInflater.inflate(R.layout.input_white_font_images, null) as LinearLayout
            }

        }
        // Must run before setTheme and setSuggestions, which use the views it looks up in this new
        // root.
        candidateViewReflact()
        // Empties the shared Constant.name_ArrayList, the list updateCandidates shows, so a new
        // view starts without the previous field's words.
        clearSuggestion()
        mInputView = inputViewAdds!!.findViewById<View>(R.id.keyboard) as KeyboardView
        mInputView!!.isPreviewEnabled = true
        mInputView!!.setOnKeyboardActionListener(this)
        mInputView!!.keyboard = mQwertyKeyboardNorwegian
        // Bound to the new root view; the emoji key later replaces it with a popup anchored to
        // mInputView.
        popup = EmojiconsPopup(inputViewAdds, applicationContext)

        return inputViewAdds!!
    }

    private fun clearSuggestion() {
        Constant.name_ArrayList!!.clear()
    }

    /**
     * Looks up the suggestion bar views in the current inputViewAdds and wires their clicks. The
     * settings icon opens KeyboardSetting in a new task, as Android requires when an activity is
     * started from a service context. The mic icon hides the suggestion list and the settings
     * icon, shows the status text and starts recognition; onEndOfSpeech reverses this.
     */
    fun candidateViewReflact() {
        candidate_view_sug = inputViewAdds!!.findViewById<View>(R.id.candidate_view_sug) as LinearLayout
        suggestionRecyclerView = inputViewAdds!!.findViewById<View>(R.id.recyclerviewsug) as RecyclerView
        HorizontalLayout = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        suggestionRecyclerView?.layoutManager = HorizontalLayout
        settingApp = inputViewAdds!!.findViewById(R.id.imagesetting)
        settingApp.setOnClickListener {
            val intent = Intent(applicationContext, KeyboardSetting::class.java)
            Helper.isFromKeyboardSetting = true
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        tv = inputViewAdds!!.findViewById<TextView>(R.id.textSpeech)!!
        speakImageView = inputViewAdds!!.findViewById(R.id.speakImageView)
        speakImageView.setOnClickListener {
            suggestionRecyclerView!!.visibility = View.GONE
            settingApp.visibility = View.GONE
            tv!!.visibility = View.VISIBLE
            startSpeechToText()
        }
    }

    /**
     * Updates Constant.Keyboard_Type only for letter layouts; a symbols layout leaves the previous
     * value. setTheme runs again because the keys of the new layout still carry the icons from
     * their XML.
     */
    private fun setLatinKeyboard(nextKeyboard: LatinKeyboard?) {
        try {
            // Asks the system whether a switch-to-next-IME key fits this window; the answer shows
            // or hides that key on the layout before the view displays it.
            val shouldSupportLanguageSwitchKey = mInputMethodManager!!.shouldOfferSwitchingToNextInputMethod(token)
            nextKeyboard!!.setLanguageSwitchKeyVisibility(shouldSupportLanguageSwitchKey)
            mInputView!!.keyboard = nextKeyboard
            val valueKey = mInputView!!.keyboard
            if (mQwertyKeyboard == valueKey) {
                Constant.Keyboard_Type = "ENG"
            } else if (mQwertyKeyboardNorwegian == valueKey || mQwertyKeyboardNorwegian_shift == valueKey) {
                Constant.Keyboard_Type = "Norwegian"
            }
            setTheme()
        } catch (e: Exception) {
            // An exception, such as a null nextKeyboard before onInitializeInterface has built the
            // layouts, skips the remaining steps and leaves the earlier state.
            e.printStackTrace()
        }

    }

    /**
     * Colours the suggestion bar for the saved background, then walks every key of the current
     * layout and swaps the icons of special keys for black or white drawables, depending on
     * whether the name is in Constant.bgBlackIcon or Constant.bgWhiteIcon. With a name in neither
     * set, the keys keep their XML icons. Image backgrounds get a transparent bar with tinted
     * settings and mic icons; solid colours get a matching bar colour.
     */
    fun setTheme() {
        val bg = sessionManager!!.keyboardBackground
        if (bg != null) {
            when (bg) {

                "keyboard_bg2", "keyboard_bg4", "keyboard_bg5", "keyboard_bg6", "keyboard_bg10", "keyboard_bg12" -> {
                    candidate_view_sug!!.setBackgroundColor(resources.getColor(R.color.transparent))
                    settingApp.foreground = resources.getDrawable(R.drawable.ic_setting_white)
                    speakImageView.foreground = resources.getDrawable(R.drawable.ic_mic_white)
                    tv!!.setTextColor(resources.getColor(R.color.white))
                }

                "keyboard_bg7", "keyboard_bg8", "keyboard_bg9", "keyboard_bg1", "keyboard_bg3", "keyboard_bg11" -> {
                    candidate_view_sug!!.setBackgroundColor(resources.getColor(R.color.transparent))
                    settingApp.foreground = resources.getDrawable(R.drawable.ic_setting_black)
                    speakImageView.foreground = resources.getDrawable(R.drawable.ic_mic_black)
                    tv!!.setTextColor(resources.getColor(R.color.BLACK))
                }
                "back_westside" -> setKeyBackground(resources.getColor(R.color.West_Side_key_special_bg_black))
                "coral_red" -> setKeyBackground(resources.getColor(R.color.coral_red_key_special_bg))
                "wild_watermelon" -> setKeyBackground(resources.getColor(R.color.WildWatermelon))
                "black" -> setKeyBackground(resources.getColor(R.color.black_keyboard_bg_candidate))
                "white" -> setKeyBackground(resources.getColor(R.color.bg))
                "malachite_font" -> setKeyBackground(resources.getColor(R.color.malachite_key_special_bg))
                "lipstick" -> setKeyBackground(resources.getColor(R.color.Lipstick_key_special_bg))
                "purple_heart" -> setKeyBackground(resources.getColor(R.color.Purple_Heart_key_special_bg))
                "caribbean_green" -> setKeyBackground(resources.getColor(R.color.Caribbean_Green_special_bg))
                "west_side" -> setKeyBackground(resources.getColor(R.color.West_Side_key_special_bg))
                "malachite" -> setKeyBackground(resources.getColor(R.color.Malachite))
            }
        }

        // Only the first code of each key is compared. 10 is Enter and 32 is space. 400000 opens
        // settings and 500000 the emoji popup, both handled in onKey.
        for (key in mInputView!!.keyboard.keys) {
            // The icon set is chosen per key from the saved background; the settings and mic icons
            // and the text colour are set again on each pass of the loop, which gives the same
            // result as setting them once.
            if (Constant.bgBlackIcon.contains(sessionManager!!.keyboardBackground)) {

                settingApp.foreground = resources.getDrawable(R.drawable.ic_setting_black)
                speakImageView.foreground = resources.getDrawable(R.drawable.ic_mic_black)
                tv!!.setTextColor(resources.getColor(R.color.black))

                if (key.codes[0] == 10) {
                    key.icon = resources.getDrawable(R.drawable.ic_keyboard_return)
                }

                // The Norwegian shift key shows an outline arrow on the Norwegian letters layout
                // and a solid arrow on its shift layout.
                if (key.codes[0] == LatinKeyboardView.KEYCODE_MODE_CHANGE_ALFA) {
                    val KeyboardType = mInputView!!.keyboard
                    if (KeyboardType === mQwertyKeyboardNorwegian) {
                        key.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold_outline)
                    }
                    if (KeyboardType === mQwertyKeyboardNorwegian_shift) {
                        key.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold)
                    }
                }

                // On the English layout the shift icon follows view shift state, with an outline
                // arrow when unshifted and a solid one when shifted. For example, English
                // unshifted gives the outline arrow. Every other layout gets the solid arrow.
                if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                    if (mInputView!!.keyboard === mQwertyKeyboard) {
                        if (mInputView!!.isShifted == false) {
                            key.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold_outline)

                        } else {
                            key.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold)

                        }
                    } else {
                        key.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold)

                    }
                }
                if (key.codes[0] == 32) {
                    key.icon = resources.getDrawable(R.drawable.ic_keyboard_space)
                }
                if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                    key.icon = resources.getDrawable(R.drawable.ic_backspace)
                }
                if (key.codes[0] == 400000) {
                    key.icon = resources.getDrawable(R.drawable.ic_setting_black)
                }
                if (key.codes[0] == 500000) {
                    key.icon = resources.getDrawable(R.drawable.ic_emoticon_outline)
                }
                if (key.codes[0] == LatinKeyboardView.KEYCODE_LANGUAGE_CHANGE) {
                    key.icon = resources.getDrawable(R.drawable.ic_web)
                }


            } else if (Constant.bgWhiteIcon.contains(sessionManager!!.keyboardBackground)) {
                settingApp.foreground = resources.getDrawable(R.drawable.ic_setting_white)
                speakImageView.foreground = resources.getDrawable(R.drawable.ic_mic_white)
                tv!!.setTextColor(resources.getColor(R.color.white))
                if (key.codes[0] == 10) {
                    key.icon = resources.getDrawable(R.drawable.ic_keyboard_return_white)
                }

                if (key.codes[0] == LatinKeyboardView.KEYCODE_MODE_CHANGE_ALFA) {
                    val KeyboardType = mInputView!!.keyboard
                    if (KeyboardType === mQwertyKeyboardNorwegian) {
                        key.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold_outline_white)
                    }
                    if (KeyboardType === mQwertyKeyboardNorwegian_shift) {
                        key.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold_white)
                    }
                }

                if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                    if (mInputView!!.keyboard === mQwertyKeyboard) {
                        if (mInputView!!.isShifted == false) {
                            key.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold_outline_white)
                        } else {
                            key.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold_white)
                        }
                    } else {
                        key.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold_white)
                    }
                }
                if (key.codes[0] == 32) {
                    key.icon = resources.getDrawable(R.drawable.ic_keyboard_space_white)
                }
                if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
                    key.icon = resources.getDrawable(R.drawable.ic_keyboard_hide_white_24dp)
                }
                if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                    key.icon = resources.getDrawable(R.drawable.ic_backspace_white)
                }
                if (key.codes[0] == 400000) {
                    key.icon = resources.getDrawable(R.drawable.ic_setting_white)
                }
                if (key.codes[0] == 500000) {
                    key.icon = resources.getDrawable(R.drawable.ic_emoticon_outline_white)
                }
                if (key.codes[0] == LatinKeyboardView.KEYCODE_LANGUAGE_CHANGE) {
                    key.icon = resources.getDrawable(R.drawable.ic_web_white)
                }


            }

        }
    }

    /**
     * Colours only the suggestion bar candidate_view_sug; the keys keep the colours from their
     * layout.
     */
    private fun setKeyBackground(candidateColor: Int) {
        candidate_view_sug!!.setBackgroundColor(candidateColor)
    }


    /**
     * Builds a CandidateView inside the inflated word bar and asks for the candidates area to be
     * shown, but returns null, so the platform gets no candidates view. Suggestions appear in the
     * RecyclerView of the input view. mCandidateView must still exist, because setSuggestions
     * installs the adapter only while it is non-null.
     */
    override fun onCreateCandidatesView(): View? {

        mainLayout = applicationContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        wordBar = mainLayout!!.inflate(R.layout.wordbar, null)
        val candiddateWrapper = wordBar!!.findViewById<View>(R.id.wordsLayout) as LinearLayout
        mCandidateView = CandidateView(this)
        mCandidateView!!.setService(this)
        setCandidatesViewShown(true)
        mCandidateView!!.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        candiddateWrapper.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        candiddateWrapper.addView(mCandidateView)

        return null
    }

    /**
     * Resets composing, prediction and completion state for the new field, then picks a layout by
     * input class. Number, date and phone fields get the Norwegian symbols layout; all others get
     * the Norwegian letter layout. Meta state carries over only when the same field restarts.
     */
    override fun onStartInput(attribute: EditorInfo, restarting: Boolean) {
        super.onStartInput(attribute, restarting)
        mComposing.setLength(0)
        updateCandidates()

        if (!restarting) {
            mMetaState = 0
        }

        mPredictionOn = false
        mCompletionOn = false
        mCompletions = null

        // Example: an email field has class TYPE_CLASS_TEXT with variation
        // TYPE_TEXT_VARIATION_EMAIL_ADDRESS. It gets the Norwegian letters with prediction off, so
        // each character is committed as it is typed.
        when (attribute.inputType and InputType.TYPE_MASK_CLASS) {
            InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_DATETIME, InputType.TYPE_CLASS_PHONE -> {
                mCurKeyboard = mSymbolsKeyboard_Norwegian
            }
            InputType.TYPE_CLASS_TEXT -> {
                mCurKeyboard = mQwertyKeyboardNorwegian
                mPredictionOn = true
                val variation = attribute.inputType and InputType.TYPE_MASK_VARIATION

                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    mPredictionOn = false
                }

                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS || variation == InputType.TYPE_TEXT_VARIATION_URI || variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                    mPredictionOn = false
                }

                // Auto-complete fields turn prediction off; the editor's own completions are shown
                // only when the keyboard is in fullscreen mode.
                if (attribute.inputType and InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE != 0) {
                    mPredictionOn = false
                    mCompletionOn = isFullscreenMode()
                }

                // Has an effect only when the view already shows mQwertyKeyboard; on the Norwegian
                // layouts it changes nothing.
                updateShiftKeyState(attribute)
            }
            else -> {
                mCurKeyboard = mQwertyKeyboardNorwegian
                updateShiftKeyState(attribute)
            }
        }

        // Needs the layouts built by onInitializeInterface; mCurKeyboard is null before they
        // exist.
        mCurKeyboard!!.setImeOptions(resources, attribute.imeOptions)
    }

    /**
     * Clears the buffer without committing it, clears suggestions, hides the candidates area,
     * resets mCurKeyboard to the English layout and closes any key popups on the view.
     */
    override fun onFinishInput() {
        super.onFinishInput()
        mComposing.setLength(0)
        updateCandidates()
        setCandidatesViewShown(false)
        mCurKeyboard = mQwertyKeyboard
        if (mInputView != null) {
            mInputView!!.closing()
        }
    }

    /**
     * Rebuilds the whole input view on every start, so a background saved in settings takes effect
     * at the next field. It then applies icons, the key preview preference and the background.
     * Order matters here: setTheme needs the views just inflated, and the final setLatinKeyboard
     * replaces the Norwegian layout set by onCreateInputView with mCurKeyboard.
     */
    override fun onStartInputView(attribute: EditorInfo, restarting: Boolean) {
        super.onStartInputView(attribute, restarting)

        setInputView(onCreateInputView())
        closeEmoticons()
        Log.d("jordan", "    onStartInputView")
        Log.d("jordan", " onStartInputView=> " + mInputView!!.keyboard.isShifted)

        setTheme()
        // When the preview preference is on, preview is enabled through PROCESS_HARD_KEYS, which
        // is always true.
        val popupOn = sessionManager!!.popup!!
        if (popupOn) {
            mInputView!!.isPreviewEnabled = PROCESS_HARD_KEYS
        } else {
            mInputView!!.isPreviewEnabled = false
        }

        val keyboardBg = sessionManager!!.keyboardBackground
        Log.d("jordan keyboardBg", keyboardBg!!.toString())

        // Backgrounds not in Constant.bgImagesColors are looked up as resources named after the
        // saved value; getIdentifier returns 0 when no resource of that name and type exists.
        if (!Constant.bgImagesColors!!.contains(sessionManager!!.keyboardBackground)) {
            mInputView!!.setBackgroundResource(resources.getIdentifier(keyboardBg!!, "ColorDrawable", packageName))
            inputViewAdds!!.setBackgroundResource(resources.getIdentifier(keyboardBg!!, "drawable", packageName))

        }

        // Applies the layout chosen by onStartInput for this field's input class, with its icons.
        setLatinKeyboard(mCurKeyboard)
        mInputView!!.closing()
    }

    private fun closeEmoticons() {
        popup!!.dismiss()

    }

    /**
     * If the cursor leaves the end of the composing region while a word is being typed, the word
     * stays in the editor as typed, and the buffer and suggestions are cleared. Example: composing
     * "hei" spans 10 to 13; a tap at 5 gives newSelStart 5, which differs from 13, so composing is
     * finished.
     */
    override fun onUpdateSelection(oldSelStart: Int, oldSelEnd: Int,
                                   newSelStart: Int, newSelEnd: Int,
                                   candidatesStart: Int, candidatesEnd: Int) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                candidatesStart, candidatesEnd)
        if (mComposing.isNotEmpty() && (newSelStart != candidatesEnd
                        || newSelEnd != candidatesEnd)) {
            mComposing.setLength(0)
            updateCandidates()
            val ic = currentInputConnection
            ic?.finishComposingText()
        }
    }

    /**
     * Used only in completion mode: copies the text of each non-null completion into a list and
     * shows it. Null entries are skipped, so list positions match mCompletions positions only when
     * there are none.
     */
    override fun onDisplayCompletions(completions: Array<CompletionInfo>) {
        if (mCompletionOn) {
            mCompletions = completions
            var suggestions: MutableList<String> = ArrayList()
            Log.d("keyboard : stringList", "" + suggestions)
            for (ci in completions) {
                Log.d("keyboard : completions", "" + completions)
                if (ci != null) suggestions.add(ci.getText().toString())
            }
            Log.d("SoftKeyboard", "SUGGESTIONS: stringList $suggestions")
            setSuggestions(suggestions, true, true)
        }
    }

    private fun translateKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        mMetaState = MetaKeyKeyListener.handleKeyDown(mMetaState,
                keyCode, event)
        var c = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(mMetaState).toInt())
        mMetaState = MetaKeyKeyListener.adjustMetaAfterKeypress(mMetaState)
        val ic = currentInputConnection
        if (c == 0 || ic == null) {
            return false
        }
        val dead = c and KeyCharacterMap.COMBINING_ACCENT != 0
        if (dead) c = c and KeyCharacterMap.COMBINING_ACCENT.inv()

        if (mComposing!!.isNotEmpty()) {
            val accent = mComposing[mComposing!!.length - 1]
            val composed = KeyEvent.getDeadChar(accent.code, c)
            if (composed != 0) {
                c = composed
                mComposing!!.setLength(mComposing!!.length - 1)
            }
        }

        onKey(c, null)
        return true
    }

    /**
     * Hardware Back first lets the keyboard view close its own popup. Hardware Delete trims
     * mComposing while a word is composing instead of editing the editor text. Enter returns
     * false, so the key is not consumed here. All other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        Log.d("keyboard : ", "KEYCODE onKeyDown: ${primaryCode}")
        Log.d("keyboard : ", "KEYCODE keyCode: ${keyCode}")
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> if (event.repeatCount == 0 && mInputView != null && mInputView!!.handleBack()) {
                return true
            }

            KeyEvent.KEYCODE_DEL -> if (mComposing!!.isNotEmpty()) {
                onKey(Keyboard.KEYCODE_DELETE, null)
                return true
            }

            KeyEvent.KEYCODE_ENTER -> return false
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {

        // If we want to do transformations on text being entered with a hard
        // keyboard, we need to process the up events to update the meta key
        // state we are tracking.
        if (PROCESS_HARD_KEYS) {
            if (mPredictionOn) {
                mMetaState = MetaKeyKeyListener.handleKeyUp(mMetaState,
                        keyCode, event)
            }

        }

        return super.onKeyUp(keyCode, event)
    }

    /**
     * Commits the buffered word with the cursor after it and empties the buffer. An empty buffer
     * does nothing, so callers may call it at any time.
     */
    private fun commitTyped(inputConnection: InputConnection) {
        if (mComposing.isNotEmpty()) {
            inputConnection.commitText(mComposing, 1)
            mComposing.setLength(0)
            updateCandidates()
        }
    }

    /**
     * Acts only while the view shows mQwertyKeyboard. getCursorCapsMode is non-zero where the
     * field's inputType asks for capitals at the cursor, for example at a sentence start with
     * sentence capitalisation, and caps lock forces shift on regardless.
     */
    private fun updateShiftKeyState(attr: EditorInfo?) {
        if (attr != null
                && mInputView != null
                && mQwertyKeyboard === mInputView!!.keyboard) {
            var caps = 0
            val ei = currentInputEditorInfo
            if (ei != null && ei.inputType != InputType.TYPE_NULL) {
                caps = currentInputConnection.getCursorCapsMode(attr.inputType)
            }
            mInputView!!.isShifted = mCapsLock || caps != 0
        }
    }

    private fun isAlphabet(code: Int): Boolean {
        return if (Character.isLetter(code)) {
            true
        } else
            false
    }

    /**
     * Sends a synthetic press and release of one key code; used for Enter, for digits and for
     * Delete when the buffer is empty.
     */
    private fun keyDownUp(keyEventCode: Int) {
        currentInputConnection.sendKeyEvent(
                KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode))
        currentInputConnection.sendKeyEvent(
                KeyEvent(KeyEvent.ACTION_UP, keyEventCode))
    }

    /**
     * Enter-like codes (newline, carriage return, and the values of KEYCODE_ENTER and
     * KEYCODE_SEARCH) become an Enter key event. Digits become key events: '7' (55) minus '0' (48)
     * plus KEYCODE_0 gives KEYCODE_7. Anything else is committed as text built from the
     * primaryCode field, which onKey sets before calling here.
     */
    private fun sendKey(keyCode: Int) {
        when (keyCode) {
            '\n'.code, '\r'.code, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_SEARCH -> keyDownUp(KeyEvent.KEYCODE_ENTER)
            else -> if (keyCode >= '0'.code && keyCode <= '9'.code) {
                keyDownUp(keyCode - '0'.code + KeyEvent.KEYCODE_0)
            } else {
                val chars = Character.toChars(primaryCode)
                currentInputConnection.commitText(String(chars), 1)
            }
        }
    }

    /**
     * Last code passed to onKey; sendKey reads it to build the text it commits.
     */
    private var primaryCode: Int = 0
    /**
     * Handles every soft key press. It plays the click and vibration if the saved preferences ask
     * for them, then checks in order for word separators, delete, shift, cancel, the Norwegian
     * shift key, the language keys, mode change, the emoji and settings keys, and finally treats
     * any other code as a character. The whole body is one try block, so an exception while
     * handling a key is printed and that key is dropped.
     */
    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        try {
            val sound = SaveSharedPreferenceSound.getSound(this@SoftKeyboard)
            val vibret = SaveSharedPreferenceSound.getVibret(this@SoftKeyboard)
            if (sound == true) {
                Constant.playClick(this.applicationContext)
            }
            if (vibret == true) {
                Constant.setVibrate(this.applicationContext)
            }

            this.primaryCode = primaryCode
            Log.d("keyboard : ", "KEYCODE: $primaryCode")

            // A separator first commits any composing word, then sends itself: typing "hei" then
            // space commits "hei" followed by the space, and the shift state is then rechecked for
            // the next word.
            if (isWordSeparator(primaryCode)) {
                if (mComposing.isNotEmpty()) {
                    commitTyped(currentInputConnection)
                }
                sendKey(primaryCode)
                updateShiftKeyState(currentInputEditorInfo)
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                handleBackspace()
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                handleShift()
            } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                handleClose()
                return
            } else if (primaryCode == LatinKeyboardView.KEYCODE_MODE_CHANGE_ALFA) {
                val currentKeyboard = mInputView!!.keyboard
                when {
                    currentKeyboard === mQwertyKeyboardNorwegian -> setLatinKeyboard(mQwertyKeyboardNorwegian_shift)
                    currentKeyboard === mQwertyKeyboardNorwegian_shift -> setLatinKeyboard(mQwertyKeyboardNorwegian)
                    currentKeyboard === mSymbolsKeyboard_Norwegian -> setLatinKeyboard(mQwertyKeyboardNorwegian)
                    currentKeyboard === mSymbolsKeyboard -> setLatinKeyboard(mQwertyKeyboard)
                }
                return
            } else if (primaryCode == LatinKeyboardView.KEYCODE_LANGUAGE_CHANGE) {
                val currentKeyboard = mInputView!!.keyboard
                when {
                    currentKeyboard === mQwertyKeyboardNorwegian -> {
                        Constant.Keyboard_Type = "ENG"
                        setLatinKeyboard(mQwertyKeyboard)
                    }
                    currentKeyboard === mQwertyKeyboard -> {
                        Constant.Keyboard_Type = "Norwegian"
                        setLatinKeyboard(mQwertyKeyboardNorwegian)
                    }
                    currentKeyboard === mSymbolsKeyboard -> {
                        Constant.Keyboard_Type = "Norwegian"
                        setLatinKeyboard(mQwertyKeyboardNorwegian)
                    }
                    currentKeyboard === mSymbolsKeyboard_Norwegian -> {
                        Constant.Keyboard_Type = "ENG"
                        setLatinKeyboard(mQwertyKeyboard)
                    }
                    currentKeyboard === mQwertyKeyboardNorwegian_shift -> {
                        Constant.Keyboard_Type = "ENG"
                        setLatinKeyboard(mQwertyKeyboard)
                    }
                }
                return
            } else if (primaryCode == LatinKeyboardView.KEYCODE_LANGUAGE_SWITCH) {
                handleLanguageSwitch()
                return
            } else if (primaryCode == LatinKeyboardView.KEYCODE_OPTIONS) {

            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE && mInputView != null) {
                val current = mInputView!!.keyboard
                when {
                    current === mQwertyKeyboard -> setLatinKeyboard(mSymbolsKeyboard)
                    current === mSymbolsKeyboard -> setLatinKeyboard(mQwertyKeyboard)
                    current === mSymbolsKeyboard_Norwegian -> setLatinKeyboard(mQwertyKeyboardNorwegian)
                    current === mQwertyKeyboardNorwegian -> setLatinKeyboard(mSymbolsKeyboard_Norwegian)
                    current === mQwertyKeyboardNorwegian_shift -> setLatinKeyboard(mSymbolsKeyboard_Norwegian)
                }
                return
            } else if (primaryCode == 500000) {
                // Each press creates a new popup anchored to the keyboard view, replacing the one
                // from onCreateInputView. A tapped emoji is committed as text.
                popup = EmojiconsPopup(mInputView, this)
                popup!!.setSizeForSoftKeyboard()
                popup!!.showAtBottom()
                popup!!.setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener {
                    if (it != null)
                        currentInputConnection!!.commitText(it.emoji, 1)
                })
                // The popup's backspace sends a single KEYCODE_DEL down event, flagged as coming
                // from a soft keyboard, through the input connection; the buffer is not touched.
                popup!!.setOnEmojiconBackspaceClickedListener(EmojiconsPopup.OnEmojiconBackspaceClickedListener {
                    val event = KeyEvent(
                            0, 0, KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE)
                    currentInputConnection.sendKeyEvent(event)
                })
                popup!!.setOnSoftKeyboardOpenCloseListener(object : EmojiconsPopup.OnSoftKeyboardOpenCloseListener {

                    override fun onKeyboardOpen(keyBoardHeight: Int) {}

                    override fun onKeyboardClose() {
                        if (popup!!.isShowing()) {
                            popup!!.dismiss()
                        }
                    }
                })
            } else if (primaryCode == 400000) {

                val intent = Intent(applicationContext, KeyboardSetting::class.java)
                Helper.isFromKeyboardSetting = true
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)


            } else {
                // Any code not matched above, including negative special codes the branches do not
                // handle, is passed on as a character.
                handleCharacter(primaryCode, keyCodes)
            }
        } catch (e:Exception) { e.printStackTrace() }
    }

    /**
     * Handles keys whose output is several characters. The batch edit groups committing the
     * pending word and inserting the new text into one editor update.
     */
    override fun onText(text: CharSequence) {
        val ic = currentInputConnection ?: return
        ic.beginBatchEdit()
        if (mComposing.isNotEmpty()) {
            commitTyped(ic)
        }
        ic.commitText(text, 1)
        ic.endBatchEdit()
        updateShiftKeyState(currentInputEditorInfo)
    }

    /**
     * Works only outside completion mode. With a non-empty buffer it calls the database for words
     * without an apostrophe, records the word in Constant.Search_Word and requests up to 5 spell
     * check suggestions. The spell check answer arrives later in onGetSentenceSuggestions. It then
     * shows Constant.name_ArrayList as the current list. An empty buffer clears the suggestions.
     */
    private fun updateCandidates() {
        try {

            if (!mCompletionOn) {
                if (mComposing!!.isNotEmpty()) {
                    var list: MutableList<String> = ArrayList<String>()

                    Log.d("Khmer ", "REQUESTING: $mComposing")


                    val serachWord = mComposing.toString()
                    if (!serachWord.contains("'")) {
                        val getval = databasehelper!!.getWordsName(serachWord)
                        Log.d("Khmer ", "found " + getval)
                    }
                    Constant.Search_Word = mComposing.toString()
                    if (mScs != null)
                        mScs!!.getSentenceSuggestions(arrayOf(TextInfo(mComposing.toString())), 5)

                    setSuggestions(Constant.name_ArrayList, true, true)

                    Log.d("Khmer ", "SUGGESTIONS: list $list")
                } else {
                    Log.d("Khmer ", "SUGGESTIONS: list else")
                    setSuggestions(null, false, false)
                }
            }
        } catch (e:Exception) { e.printStackTrace() }
    }

    /**
     * Builds a new adapter over the given list; a tap on an item calls pickSuggestionManually with
     * its position. The list is stored in mSuggestions and passed to mCandidateView, and the
     * adapter is installed on the RecyclerView. A null list is accepted: the inner try absorbs the
     * exception from suggestions!! in the log call. The completions flag is only logged.
     */
    fun setSuggestions(suggestions: MutableList<String>?, completions: Boolean,
                       typedWordValid: Boolean) {
        try {
            Log.d("keyboard", "setSuggestions call $suggestions")
            SuggestionListAdapter = SggestListAdapter(applicationContext, suggestions,
                    object : SggestListAdapter.PersonItemsClickListener {
                        override fun setPersonClickListener(view: View, position: Int) {
                            try {
                                pickSuggestionManually(position)
                            } catch (e:Exception) { e.printStackTrace() }
                        }
                    }
            )


            Log.d(Constant.TAG, "setSuggestions call")

            mSuggestions = suggestions
            if (mCandidateView != null) {
                mCandidateView!!.setSuggestions(suggestions, typedWordValid)

                try {
                    Log.d(Constant.TAG + "suggestions set", suggestions!!.toString())
                    Log.d(Constant.TAG + " : completions", "" + completions)
                    Log.d(Constant.TAG + " : typedWordValid", "" + typedWordValid)

                } catch (e: Exception) {
                    Log.d(Constant.TAG + " : error", "" + e)
                    Log.d(Constant.TAG + " : error", "" + e!!.message)
                }

                suggestionRecyclerView!!.adapter = SuggestionListAdapter

            }
        } catch (e:Exception) { e.printStackTrace() }
    }

    /**
     * With two or more buffered characters, drops the last one and sends the shorter composing
     * text, so "hei" becomes "he". With exactly one, clears the buffer and commits an empty
     * string, which removes the composing text from the editor. With none, sends a Delete key
     * event to erase text before the cursor.
     */
    private fun handleBackspace() {
        try {
            val lenght = mComposing.length
            if (lenght > 1) {
                mComposing.delete(lenght - 1, lenght)
                currentInputConnection.setComposingText(mComposing, 1)
                updateCandidates()
            } else if (lenght > 0) {
                mComposing.setLength(0)
                currentInputConnection.commitText("", 0)
                updateCandidates()
            } else {
                keyDownUp(KeyEvent.KEYCODE_DEL)
            }
            updateShiftKeyState(currentInputEditorInfo)
        } catch (e:Exception) { e.printStackTrace() }
    }

    /**
     * Flips caps lock and then sets shift to caps lock or the inverse of the current shift.
     * Starting unshifted: the first press gives caps true and shifted; the second gives caps false
     * and unshifted; the third gives shifted again. It then redraws only the shift key icons, with
     * the same rules as setTheme.
     */
    private fun handleShift() {
        try {
            if (mInputView == null) {
                return
            }
            checkToggleCapsLock()
            mInputView!!.isShifted = mCapsLock || !mInputView!!.isShifted
            for (key in mInputView!!.keyboard.keys) {
                if (Constant.bgBlackIcon.contains(sessionManager!!.keyboardBackground)) {
                    if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                        if (mInputView!!.keyboard === mQwertyKeyboard) {
                            if (mInputView!!.isShifted == false) {
                                key.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold_outline)
                            } else {
                                key.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold)
                            }
                        } else {
                            key.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold)

                        }
                    }
                } else if (Constant.bgWhiteIcon.contains(sessionManager!!.keyboardBackground)) {
                    if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                        if (mInputView!!.keyboard === mQwertyKeyboard) {
                            if (mInputView!!.isShifted == false) {
                                key.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold_outline_white)
                            } else {
                                key.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold_white)
                            }
                        } else {
                            key.icon = resources.getDrawable(R.drawable.ic_arrow_up_bold_white)

                        }
                    }

                }
            }
        } catch (e:Exception) { e.printStackTrace() }
    }

    /**
     * Upper-cases the code when the visible view is shifted, then either appends it to the
     * composing word (prediction on) or commits it at once. Example: with prediction on, typing
     * 'h' then 'e' leaves composing text "he" in the editor, and suggestions are refreshed after
     * each key.
     */
    private fun handleCharacter(primaryCode: Int, keyCodes: IntArray?) {
        var primaryCode = primaryCode
        try {
            if (isInputViewShown) {
                if (mInputView!!.isShifted) {
                    primaryCode = Character.toUpperCase(primaryCode)
                }
            }
            if (mPredictionOn) {
                mComposing.append(primaryCode.toChar())
                currentInputConnection.setComposingText(mComposing, 1)
                updateShiftKeyState(currentInputEditorInfo)
                updateCandidates()
            } else {
                currentInputConnection.commitText(primaryCode.toChar().toString(), 1)
            }
        } catch (e:Exception) { e.printStackTrace() }
    }

    /**
     * Commits the pending word before asking the system to hide the keyboard, so the typed text
     * stays in the editor.
     */
    private fun handleClose() {
        commitTyped(currentInputConnection)
        requestHideSelf(0)
        mInputView!!.closing()

    }

    /**
     * Moves to the next input method; false lets the switch go to other IMEs, not only to subtypes
     * of this one.
     */
    private fun handleLanguageSwitch() {
        mInputMethodManager!!.switchToNextInputMethod(token, false /* onlyCurrentIme */)
    }

    private fun checkToggleCapsLock() {
        mCapsLock = !mCapsLock
    }

    /**
     * Example: space (32) becomes " " and is a separator only if the separator string contains a
     * space.
     */
    private fun isWordSeparator(code: Int): Boolean {
        return wordSeparators!!.contains(code.toChar().toString())
    }

    /**
     * Index 0 is the first entry of the current suggestion or completion list.
     */
    private fun pickDefaultCandidate() {
        pickSuggestionManually(0)
    }

    /**
     * In completion mode with an index inside mCompletions, commits the editor's own completion
     * and clears the candidate view. Otherwise, while a word is composing, it replaces the whole
     * buffer with mSuggestions[index] and commits it. An exception, such as an index outside the
     * list, is logged, and nothing is committed.
     */
    fun pickSuggestionManually(index: Int) {
        try {

            if (mCompletionOn && mCompletions != null && index >= 0 && index < mCompletions!!.size) {
                val ci = mCompletions!![index]
                currentInputConnection!!.commitCompletion(ci)
                if (mCandidateView != null) {
                    mCandidateView!!.clear()
                }
                updateShiftKeyState(currentInputEditorInfo)
            } else if (mComposing.isNotEmpty()) {
                val lenght = mComposing.length
                mComposing.replace(0, lenght, mSuggestions!![index])
                val ic = currentInputConnection
                commitTyped(ic!!)
            }
        } catch (e:Exception) { Log.d("Khmer : error", e.message.toString()) }

    }

    /**
     * A right swipe picks the first suggestion, but only while prediction or completion is on.
     */
    override fun swipeRight() {
        Log.d("SoftKeyboard", "Swipe right")
        if (mCompletionOn || mPredictionOn) {
            pickDefaultCandidate()
        }
    }

    /**
     * A left swipe acts like the delete key.
     */
    override fun swipeLeft() {
        Log.d("SoftKeyboard", "Swipe left")
        handleBackspace()
    }

    /**
     * A down swipe closes the emoji popup and then hides the keyboard after committing the pending
     * word.
     */
    override fun swipeDown() {
        popup!!.dismiss()
        handleClose()
    }

    override fun swipeUp() {

    }

    /**
     * Outside fullscreen, sets the content inset to the visible top, so the app lays out its
     * content above the whole visible keyboard area, suggestion bar included.
     */
    override fun onComputeInsets(outInsets: InputMethodService.Insets) {
        super.onComputeInsets(outInsets)
        if (!isFullscreenMode) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets
        }
    }

    /**
     * Turns off the key preview balloon for the listed codes: mode change, Enter, space, cancel,
     * shift, delete and the large custom codes. For any other key it turns the preview back on if
     * the preference allows it.
     */
    override fun onPress(primaryCode: Int) {

        if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE
                || primaryCode == 10
                || primaryCode == 300000
                || primaryCode == 400000
                || primaryCode == 500000
                || primaryCode == 100000
                || primaryCode == 32
                || primaryCode == 200000
                || primaryCode == Keyboard.KEYCODE_CANCEL
                || primaryCode == Keyboard.KEYCODE_SHIFT
                || primaryCode == Keyboard.KEYCODE_DELETE) {
            mInputView!!.isPreviewEnabled = false

        } else {
            val popupOn = sessionManager!!.popup!!
            if (popupOn) {
                mInputView!!.isPreviewEnabled = PROCESS_HARD_KEYS
            }
        }

    }

    /**
     * After release, turns the preview back on when the preference allows it; delete and space
     * keep whatever onPress set.
     */
    override fun onRelease(primaryCode: Int) {
        val popupOn = sessionManager!!.popup!!
        if (popupOn) {

            if (primaryCode == (Keyboard.KEYCODE_DELETE)
                    || primaryCode == 32) {

            } else {
                mInputView!!.isPreviewEnabled = PROCESS_HARD_KEYS
            }
        }

    }

    override fun onCurrentInputMethodSubtypeChanged(subtype: InputMethodSubtype) {

    }

    /**
     * Word-level results are only turned into a log line. Example: one entry with suggestions a
     * and b gives "\n,a,b (2)".
     */
    override fun onGetSuggestions(results: Array<SuggestionsInfo>) {
        val sb = StringBuilder()
        val length = results.size
        for (j in 0 until length) {
            val si = results[j]
            val len = si.suggestionsCount
            sb.append('\n')
            for (i in 0 until len) {
                sb.append("," + si.getSuggestionAt(i))
            }
            sb.append(" (" + len + ")")
        }
        Log.d("SoftKeyboard", "SUGGESTIONS: " + sb)
    }

    /**
     * Appends each suggestion of si to sb in order.
     */
    private fun dumpSuggestionsInfoInternal(
            sb: MutableList<String>, si: SuggestionsInfo, length: Int, offset: Int) {

        Log.d("SoftKeyboard", " dump" + si)
        val len = si.suggestionsCount
        for (j in 0 until len) {
            sb.add(si.getSuggestionAt(j))
        }
    }

    /**
     * Flattens the suggestions for every word of every sentence into one list. The list is shown
     * only while Constant.Keyboard_Type is "ENG"; on the Norwegian layouts the spell checker's
     * answer is dropped. Because this callback comes after updateCandidates has shown
     * Constant.name_ArrayList, on English it replaces that list.
     */
    override fun onGetSentenceSuggestions(results: Array<SentenceSuggestionsInfo>) {
        Log.d("SoftKeyboard", "onGetSentenceSuggestions")
        var sb: MutableList<String> = ArrayList()
        val length = results.size
        for (i in 0 until length) {
            val ssi = results[i]
            val len = ssi.suggestionsCount
            for (j in 0 until len) {
                dumpSuggestionsInfoInternal(
                        sb, ssi.getSuggestionsInfoAt(j), ssi.getOffsetAt(j), ssi.getLengthAt(j))
            }
        }
        Log.d("SoftKeyboard", "SUGGESTIONS: sb $sb")
        if (Constant.Keyboard_Type == "ENG") {
            setSuggestions(sb, true, true)
        }
    }



    companion object {
        /**
         * Always true; also used as the value that turns key previews on.
         */
        internal val PROCESS_HARD_KEYS = true
    }

    fun setUseSystemDefault(useSystemDefault: Boolean) {
        mUseSystemDefault = useSystemDefault
    }


    /**
     * Destroys any earlier recognizer before creating a new one, so only one session listens at a
     * time. The intent asks for free-form recognition in Norwegian ("no-NO") with partial results,
     * which update the status text while the user speaks.
     */
    private fun startSpeechToText() {
        if (::speechRecognizer.isInitialized) speechRecognizer.destroy()
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(applicationContext)
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                packageName)

        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "no-NO")
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)


        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(bundle: Bundle?) {
                tv!!.setText("Speak now")
            }

            override fun onBeginningOfSpeech() {
                tv!!.setText("Listening...")
            }

            override fun onRmsChanged(rmsdB: Float) {

            }

            override fun onBufferReceived(buffer: ByteArray?) {}
            // Restores the suggestion list and the settings icon and hides the status text;
            // onError reuses it to end the session view.
            override fun onEndOfSpeech() {
                suggestionRecyclerView.visibility = View.VISIBLE
                settingApp.visibility = View.VISIBLE
                tv!!.visibility = View.GONE
            }

            override fun onError(error: Int) {
                var message: String
                when (error) {
                    SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> message = "Network operation timed out."
                    SpeechRecognizer.ERROR_NETWORK -> message = "Other network related errors."
                    SpeechRecognizer.ERROR_AUDIO -> message = "Audio recording error."
                    SpeechRecognizer.ERROR_SERVER -> message = "Server sends error status"
                    SpeechRecognizer.ERROR_CLIENT -> message = " Other client side errors."
                    SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> message = "No speech input"
                    SpeechRecognizer.ERROR_NO_MATCH -> message = "No recognition result matched."
                    SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> message = "RecognitionService busy."
                    SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> message = "Insufficient permissions"
                    else -> message = "unknown!!"
                }
                Log.d("SpeechStatus", message)
                // Every error destroys this recognizer. Only no match and no speech start a new
                // session; other errors would only repeat, so the header comes back instead.
                speechRecognizer.destroy()
                if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) startSpeechToText()
                else onEndOfSpeech()
            }

            // Commits only the first match, then destroys the recognizer, so the next mic tap
            // creates a new one.
            override fun onResults(results: Bundle) {
                val matches = results
                        .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                if (matches != null) {
                    val inputConnection = currentInputConnection
                    inputConnection!!.commitText(matches.get(0), 1)
                }
                speechRecognizer.destroy()
            }

            // Partial results only update the status text; nothing reaches the editor until
            // onResults.
            override fun onPartialResults(bundle: Bundle) {
                val data = bundle
                        .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                var str = ""
                for (match in data!!) {
                    str += (" $match").trimIndent()
                }
                val data1 = bundle
                        .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                // Shows the last entry of the partial results as live text, if there is one.
                val result = data1!!.lastOrNull() ?: return
                Log.d("TAYLORQUINN", result)
                Log.i("TEST", "partial_results: $result")
                tv!!.setText(result)
            }

            override fun onEvent(eventType: Int, params: Bundle?) {}
        })

        speechRecognizer.startListening(speechRecognizerIntent)
    }

}
