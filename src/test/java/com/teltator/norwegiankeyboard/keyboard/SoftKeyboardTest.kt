/*
 * Runs the SoftKeyboard input method service the way the system would bind it to a focused
 * EditText in a plain Activity. bind() calls initializeInternal with a proxy for the privileged
 * operations, then bindInput and startInput, then shows the keyboard with showSoftInputWithToken.
 * Typing is done by dispatching touches at key centres on the KeyboardView in the service's
 * window. hideRequests and switches count the proxy calls for hiding and for switching input
 * method. Results are read from the editor's text and composing span, the suggestion bar, the
 * view's keyboard and drawables, stored settings, and the audio and vibrator services.
 */
package com.teltator.norwegiankeyboard.keyboard

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.inputmethodservice.InputMethodService
import android.inputmethodservice.KeyboardView
import android.media.AudioManager
import android.media.IAudioService
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputBinding
import android.view.inputmethod.InputMethod
import android.view.textservice.SentenceSuggestionsInfo
import android.view.textservice.SuggestionsInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.window.WindowContextController
import androidx.recyclerview.widget.RecyclerView
import com.android.internal.infra.AndroidFuture
import com.android.internal.inputmethod.IInputMethod
import com.android.internal.inputmethod.IInputMethodPrivilegedOperations
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.Screens
import com.teltator.norwegiankeyboard.activitys.KeyboardSetting
import com.teltator.norwegiankeyboard.database.Databasehelper
import com.teltator.norwegiankeyboard.utils.Constant
import com.teltator.norwegiankeyboard.utils.SaveSharedPreferenceSound
import com.teltator.norwegiankeyboard.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy
import java.time.Duration

/** The system keyboard (jobs 20-23), bound to an editor as the system binds an input method. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SoftKeyboardTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var ime: SoftKeyboard
    private lateinit var impl: InputMethodService.InputMethodImpl
    private lateinit var editor: EditText
    /**
     * Counts hideMySoftInput calls made by the service.
     */
    private var hideRequests = 0
    /**
     * Counts switchToNextInputMethod calls.
     */
    private var switches = 0
    /**
     * The decor view of the service's window, where the keyboard and suggestion bar live.
     */
    private val root get() = ime.window.window!!.decorView
    private val view get() = root.findViewById<KeyboardView>(R.id.keyboard)
    private val bar get() = root.findViewById<RecyclerView>(R.id.recyclerviewsug)
    /**
     * Words of the laid-out suggestion rows only.
     */
    private val shown get() = (0 until bar.childCount).map { bar.getChildAt(it).findViewById<TextView>(R.id.textViewsuggetion).text.toString() }
    /**
     * getComposingSpanStart is -1 when the editor has no composing region.
     */
    private val composing get() = BaseInputConnection.getComposingSpanStart(editor.text) >= 0
    private val text get() = editor.text.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Every call on the proxy goes to call with the method name and its arguments (an empty array
     * when there are none) and returns null. It therefore suits only methods returning void or an
     * object; a primitive return type would make the proxy throw.
     */
    private fun <T> fake(type: Class<T>, call: (String, Array<Any?>) -> Unit): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a -> call(m.name, a ?: arrayOf()); null })

    /** Binds the service to a focused editor of this input type as the system does, and shows it. */
    private fun bind(inputType: Int = InputType.TYPE_CLASS_TEXT, offersNext: Boolean = false) {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        editor = EditText(activity).also { it.inputType = inputType }
        activity.setContentView(editor)
        editor.requestFocus()
        // create() only: the service is not shown until bind() finishes below.
        ime = Robolectric.buildService(SoftKeyboard::class.java).create().get()
        impl = ime.onCreateInputMethodInterface() as InputMethodService.InputMethodImpl
        // The host has no display area for window contexts: marked attached, attachToken runs.
        ReflectionHelpers.getField<WindowContextController>(ime, "mController").mAttachedToDisplayArea = 1 // STATUS_ATTACHED
        // The system side: requestHideSelf hides the window; a next input method is offered or not.
        impl.initializeInternal(IInputMethod.InitParams().apply {
            token = Binder()
            privilegedOperations = fake(IInputMethodPrivilegedOperations::class.java) { name, a ->
                @Suppress("UNCHECKED_CAST") val done = a.lastOrNull() as? AndroidFuture<Any?>
                when (name) {
                    "hideMySoftInput" -> { hideRequests++; done!!.complete(null)
                        Handler(Looper.getMainLooper()).post { impl.hideSoftInputWithToken(0, null, Binder(), null) } }
                    "shouldOfferSwitchingToNextInputMethod" -> done!!.complete(offersNext)
                    "switchToNextInputMethod" -> { switches++; done!!.complete(true) }
                }
            }
        })
        // Input starts before the show, so the view is created with an editor connection in place.
        startInput()
        impl.showSoftInputWithToken(InputMethod.SHOW_EXPLICIT, null, Binder(), null)
        // On a device the app's window keeps the input focus while the keyboard shows.
        activity.window.decorView.viewRootImpl.windowFocusChanged(true)
        idle()
    }

    /**
     * onCreateInputConnection fills info from the editor's input type. Calling this again re-runs
     * startInput, which job23 uses to re-apply a newly saved background.
     */
    private fun startInput() {
        val info = EditorInfo()
        val ic = editor.onCreateInputConnection(info)
        impl.bindInput(InputBinding(ic, Binder(), 0, 0))
        impl.startInput(ic, info)
        idle()
    }

    /** A finger on the key of each code in turn: down and up at its centre. */
    private fun tap(vararg codes: Int) = codes.forEach { code ->
        val k = key(code)
        val x = k.x + k.width / 2f
        val y = k.y + k.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up event is 20 ms after the down, a short press, so no long press is triggered.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /**
     * Each char is used as a key code, so every char must be a primary code on the current layout.
     */
    private fun type(word: String) = tap(*word.map { it.code }.toIntArray())
    private fun firstLabel() = view.keyboard.keys[0].label.toString()
    private fun key(code: Int) = view.keyboard.keys.first { it.codes[0] == code }
    /**
     * Matches by ConstantState; a null drawable throws.
     */
    private fun same(d: Drawable?, id: Int) = d!!.constantState == app.getDrawable(id)!!.constantState

    @Test
    fun job20_typesThroughItsLayersAndCloses() {
        // offersNext is true, so the key coded -102 is shown and used.
        bind(offersNext = true)
        type("hei")
        // Typed letters stay in a composing region.
        assertEquals("hei", text); assertTrue(composing)
        Screens.shoot(root, "softkeyboard_letters")
        // -102 asks the system to switch input method once.
        tap(-102)
        assertEquals(1, switches)
        // -5 trims "hei" to "he" while it is composing, then space commits "he " and ends
        // composing.
        tap(-5, 32)
        assertEquals("he ", text); assertFalse(composing)
        // With no composing region, -5 deletes in the editor.
        tap(-5)
        assertEquals("he", text)
        // -22 switches to the shifted layout, whose first key is "Q".
        tap(-22)
        assertEquals("Q", firstLabel())
        Screens.shoot(root, "softkeyboard_shift")
        // "Å" is typed on the shifted layout, -22 goes back, "ø" is typed, and -2 opens the symbol
        // layout with first key "1".
        tap('Å'.code, -22, 'ø'.code, -2)
        assertEquals("1", firstLabel())
        Screens.shoot(root, "softkeyboard_symbols")
        // After "1" and "@", -2 returns to letters and -101 switches to the English layout, which
        // has no "å" key.
        tap('1'.code, '@'.code, -2, -101)
        assertEquals("heÅø1@", text)
        assertEquals("ENG", Constant.Keyboard_Type)
        assertTrue(view.keyboard.keys.none { it.label == "å" })
        Screens.shoot(root, "softkeyboard_english")
        // -101 again restores the Norwegian layout, where code 229 is labelled "å".
        tap(-101)
        assertEquals("Norwegian", Constant.Keyboard_Type)
        assertEquals("å", key(229).label)
        type("ja")
        // -2 then -3: "ja" is committed, and -3 asks the system to hide the keyboard once.
        tap(-2, -3)
        assertEquals("heÅø1@ja", text); assertFalse(composing)
        assertEquals(1, hideRequests); assertFalse(ime.isInputViewShown)
        // Without a next input method on offer, the key to it has no room.
        bind()
        // The key keeps its code but has zero width and no label.
        assertEquals(0, key(-102).width); assertNull(key(-102).label)
        // A word typed before other text leaves the cursor right after it.
        editor.setText("x")
        // The cursor is at 0 in "x", so "hei" and a space are inserted before it: "hei x".
        editor.setSelection(0)
        type("hei")
        tap(32)
        assertEquals("hei x", text)
        // A new display width (the screen turned) builds the layouts again.
        val built = ReflectionHelpers.getField<Any>(ime, "mQwertyKeyboardNorwegian")
        RuntimeEnvironment.setQualifiers("+land")
        ime.onConfigurationChanged(app.resources.configuration)
        assertNotSame(built, ReflectionHelpers.getField<Any>(ime, "mQwertyKeyboardNorwegian"))
    }

    @Test
    fun job21_suggestsWordsFromTheDatabaseAndCommitsThePick() {
        // The word list is copied before binding so the database has words to suggest.
        Databasehelper(app).createDatabase()
        bind()
        type("hei")
        // "hei" shows only itself; after a backspace to "he" the bar starts with "hei", "helt",
        // "hender".
        assertEquals(listOf("hei"), shown)
        tap(-5)
        assertEquals(listOf("hei", "helt", "hender"), shown.take(3))
        // Picking the second word replaces "he" with "helt", adds no space, and ends composing.
        bar.getChildAt(1).findViewById<View>(R.id.textViewsuggetion).performClick()
        idle()
        assertEquals("helt", text); assertFalse(composing)
        // "hus" is typed right after "helt", with no space between.
        type("hus")
        // The spell checker's answer is shown on the English layout only.
        val spell = arrayOf(SentenceSuggestionsInfo(arrayOf(SuggestionsInfo(0, arrayOf("okay", "oak"))), intArrayOf(0), intArrayOf(2)))
        ime.onGetSentenceSuggestions(spell)
        idle()
        // On the Norwegian layout the bar keeps the database's "hus" first.
        assertEquals("hus", shown[0])
        tap(32)
        assertEquals("helthus ", text)
        // Space commits "helthus " and empties the bar.
        assertEquals(0, bar.adapter!!.itemCount)
        // This host has no spell checker to ask: its answer is handed over as the session would.
        tap(-101)
        type("ok")
        ime.onGetSentenceSuggestions(spell)
        idle()
        // On the English layout the bar shows exactly the spell checker's words.
        assertEquals(listOf("okay", "oak"), shown)
        bar.getChildAt(0).findViewById<View>(R.id.textViewsuggetion).performClick()
        // Picking "okay" replaces the typed "ok".
        assertEquals("helthus okay", text)
    }

    @Test
    fun job22_emojiSettingsAndVoice() {
        bind()
        // Tapping the key with code 500000 leaves a showing popup.
        tap(500000)
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        val row = popup.contentView as android.view.ViewGroup
        row.getChildAt(0).performClick()
        // The first cell types one emoji (a surrogate pair), and the last cell deletes all of it.
        assertEquals("\uD83D\uDE00", text)
        row.getChildAt(row.childCount - 1).performClick()
        idle()
        assertEquals("", text)

        tap(400000)
        root.findViewById<View>(R.id.imagesetting).performClick()
        // Two starts are expected, one from the key coded 400000 and one from the settings image.
        // Both carry FLAG_ACTIVITY_NEW_TASK, which a start from a service context needs.
        for (i in 0..1) {
            val started = shadowOf(app).nextStartedActivity
            assertEquals(KeyboardSetting::class.java.name, started.component!!.className)
            assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }

        root.findViewById<View>(R.id.speakImageView).performClick()
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // The recognizer intent asks for "no-NO", and the speech view shows at once.
        assertEquals("no-NO", recognizer.lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        val speech = root.findViewById<TextView>(R.id.textSpeech)
        assertEquals(View.VISIBLE, speech.visibility)
        recognizer.triggerOnReadyForSpeech(Bundle())
        assertEquals("Speak now", speech.text.toString())
        recognizer.triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("god dag", "god lag")) })
        recognizer.triggerOnEndOfSpeech()
        // The first result is committed, and the end of speech hides the speech view.
        assertEquals("god dag", text)
        assertEquals(View.GONE, speech.visibility)
        // Empty partial results show nothing; an error that would only repeat ends voice input.
        root.findViewById<View>(R.id.speakImageView).performClick()
        val again = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        shadowOf(again).triggerOnPartialResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf()) })
        shadowOf(again).triggerOnError(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS)
        assertSame(again, ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // The speech view hides and the suggestion bar shows again.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(speech.visibility, bar.visibility))
    }

    @Test
    fun job23_eachBackgroundHasItsLayoutAndIcons() {
        bind()
        val layouts = mapOf("coral_red" to R.layout.input_coralred, "wild_watermelon" to R.layout.input_wild_watermelon,
            "back_westside" to R.layout.input_black_westside, "black" to R.layout.input_black_color,
            "white" to R.layout.input_white_color, "malachite_font" to R.layout.input_malachite_font,
            "lipstick" to R.layout.input_lipstick, "purple_heart" to R.layout.input_purple_heart,
            "caribbean_green" to R.layout.input_caribbean_green, "west_side" to R.layout.input_westside,
            "malachite" to R.layout.input_malachite)
        // Backgrounds with these indexes use the black-font image layout; other unnamed
        // backgrounds use the white-font one.
        val dark = listOf(1, 3, 7, 8, 9, 11).map { "keyboard_bg$it" }
        for (bg in Constant.bgImagesColors + Constant.bgImagesPhotos) {
            SessionManager(app).setKeyboardBackground(bg)
            // startInput again makes the service apply the background just saved.
            startInput()
            val layout = layouts[bg] ?: if (bg in dark) R.layout.input_black_font_images else R.layout.input_white_font_images
            val want = LayoutInflater.from(ime).inflate(layout, null).findViewById<KeyboardView>(R.id.keyboard)
            for (field in listOf("mKeyTextColor", "mKeyBackground"))
                // Text colour and key background must match those of a fresh inflation of the
                // expected layout. Drawables are compared by ConstantState, other values by
                // equality, and bg is the failure message.
                assertEquals(bg, ReflectionHelpers.getField<Any>(want, field).let { (it as? Drawable)?.constantState ?: it },
                    ReflectionHelpers.getField<Any>(view, field).let { (it as? Drawable)?.constantState ?: it })
            val white = bg in Constant.bgWhiteIcon
            // Backgrounds in bgWhiteIcon get the white settings and backspace icons; all others
            // get the black ones.
            assertTrue(bg, same(root.findViewById<ImageView>(R.id.imagesetting).foreground, if (white) R.drawable.ic_setting_white else R.drawable.ic_setting_black))
            assertTrue(bg, same(key(-5).icon, if (white) R.drawable.ic_backspace_white else R.drawable.ic_backspace))
            // Goes to the symbol layout for a screenshot, then back.
            if (bg == "white" || bg == "keyboard_bg3") { tap(-2); Screens.shoot(root, "softkeyboard_$bg"); tap(-2) }
        }

        // Sound and vibration on keys follow the settings.
        val clicks = mutableListOf<Any?>()
        // Key clicks go through AudioManager's static service. It is replaced by a proxy that
        // records the effect of each playSoundEffectVolume call, and restored in finally so later
        // tests get the real one.
        val audio = ReflectionHelpers.getStaticField<IAudioService>(AudioManager::class.java, "sService")
        ReflectionHelpers.setStaticField(AudioManager::class.java, "sService", fake(IAudioService::class.java) { name, a -> if (name == "playSoundEffectVolume") clicks += a[0] })
        try {
            val vibrator = shadowOf(app.getSystemService(android.os.Vibrator::class.java))
            tap('a'.code)
            // With both settings off, a key gives no click and no vibration.
            assertEquals(0, clicks.size); assertEquals(0L, vibrator.milliseconds)
            SaveSharedPreferenceSound.setSoundVibrate(app, true, true)
            tap('a'.code)
            // With both on, one key gives one FX_KEY_CLICK and a 40 ms vibration.
            assertEquals(listOf<Any?>(AudioManager.FX_KEY_CLICK), clicks); assertEquals(40L, vibrator.milliseconds)
        } finally {
            ReflectionHelpers.setStaticField(AudioManager::class.java, "sService", audio)
        }
    }

    @Test
    fun predictionAndLayoutFollowTheFieldsInputType() {
        val text = InputType.TYPE_CLASS_TEXT
        // Only plain TYPE_CLASS_TEXT predicts. Password, email, URI and filter variations,
        // auto-complete, and the number, phone and datetime classes do not.
        val cases = listOf(text to true, text or InputType.TYPE_TEXT_VARIATION_PASSWORD to false,
            text or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD to false, text or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS to false,
            text or InputType.TYPE_TEXT_VARIATION_URI to false, text or InputType.TYPE_TEXT_VARIATION_FILTER to false,
            text or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE to false, InputType.TYPE_CLASS_NUMBER to false,
            InputType.TYPE_CLASS_PHONE to false, InputType.TYPE_CLASS_DATETIME to false)
        for ((type, predicts) in cases) {
            bind(type)
            // Only the text class gets letters. For example TYPE_CLASS_NUMBER fails this check, so
            // its first key is "1".
            val letters = type and InputType.TYPE_MASK_CLASS == text
            assertEquals("$type", if (letters) "q" else "1", firstLabel())
            // The first two keys of whichever layout is shown are typed, and the editor always
            // ends with two chars.
            tap(view.keyboard.keys[0].codes[0], view.keyboard.keys[1].codes[0])
            assertEquals("$type", predicts, composing)
            assertEquals("$type", 2, editor.text.length)
        }
    }

    @Test
    fun backspaceTrimsTheWordThenDeletesInTheEditor() {
        bind()
        type("hei")
        // A hardware DEL trims the composing word as the on-screen key does, leaving "he" still
        // composing.
        ime.onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertEquals("he", text); assertTrue(composing)
        tap(-5, -5)
        // Two more backspaces empty the word, end composing and clear the bar.
        assertEquals("", text); assertFalse(composing)
        assertEquals(0, bar.adapter!!.itemCount)
        bind(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        type("ab")
        tap(-5)
        // In a password field there is no composing region, so -5 deletes in the editor.
        assertEquals("a", text)
    }

    @Test
    fun englishShiftIsCapsLockAndNorwegianShiftIsALayout() {
        bind()
        tap(-22)
        // On the Norwegian layout -22 switches to a capital layout that stays until toggled, so
        // all three letters come out capitals.
        type("HEI")
        assertEquals("HEI", text)
        tap(-22, -101, -1)
        // -22 back, -101 to English, then -1 sets shift, shown by the bold arrow icon.
        assertTrue(view.isShifted)
        assertTrue(same(key(-1).icon, R.drawable.ic_arrow_up_bold_white))
        // English shift stays on across letters, so "ab" comes out "AB".
        type("ab")
        tap(-1)
        assertFalse(view.isShifted)
        assertTrue(same(key(-1).icon, R.drawable.ic_arrow_up_bold_outline_white))
        type("c")
        // After -1 turns shift off, shown by the outline icon, "c" is lower case.
        assertEquals("HEIABc", text)
    }
}
