/*
 * Robolectric drives MainActivity's in-app keyboard by clicking its key views, then checks the
 * EditText's text, the suggestion bar, the emoji popup, the speech recognizer and which keyboard
 * is showing. Each test first calls open(), which builds and resumes the activity, gives its
 * window focus and runs due work on the main looper. Clicks are not followed by looper runs, so
 * work a click posts is only seen after frame() or suggestions(). Constant.text and Constant.show
 * are static and live for the whole process, so start() clears them before every test; otherwise
 * one test's values would reach the next.
 */
package com.teltator.norwegiankeyboard.activitys

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.Screens
import com.teltator.norwegiankeyboard.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSpeechRecognizer
import java.time.Duration

/** MainActivity's in-app keyboard, driven through its key views: jobs 2, 3, 4, 5 and 12. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MainActivityTypingTest {
    /**
     * Set only by open(); every view helper below reads it, so calling one before open() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity

    @Before
    fun start() {
        Constant.text = ""
        Constant.show = false
    }

    private fun open() {
        // windowFocusChanged(true) gives the window focus as it would have on a device, and
        // frame() lets work posted during setup run before the first assertion.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true).get()
        frame()
    }

    /**
     * The main looper is paused under Robolectric, so idleFor moves its clock on by 100 ms and
     * runs everything due by then, including delayed posts shorter than that.
     */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    /**
     * The cast to T happens at the call site, so asking for the wrong view type fails with
     * ClassCastException there.
     */
    private fun <T : View> v(id: Int): T = main.findViewById(id)
    /**
     * Clicks in the order given, with no looper run in between.
     */
    private fun tap(vararg ids: Int) = ids.forEach { v<View>(it).performClick() }
    private val editor get() = v<EditText>(R.id.editText)
    private val text get() = editor.text.toString()
    private val keyboard get() = v<View>(R.id.guj).visibility
    /**
     * Robolectric's InputMethodManager shadow records show and hide calls, so this tells whether
     * the system keyboard was last asked to show.
     */
    private val systemKeyboardUp get() = shadowOf(main.getSystemService(InputMethodManager::class.java)).isSoftInputVisible

    /** A finger's tap on the editor: the first one focuses it, a later one clicks it. */
    private fun touchEditor() {
        // obtain(downTime, eventTime, action, x, y, metaState): down then up at (20, 20) inside
        // the editor, so the view's own touch handling runs rather than a plain performClick.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20f, 20f, 0))
        // The frame comes before reading the focus, so the focus change the touch caused has
        // already landed.
        frame()
        shadowOf(main).setCurrentFocus(main.window.decorView.findFocus()) // the host's Activity.getCurrentFocus reads only this
    }

    /** The suggestion words the candidate bar shows. */
    private fun suggestions(): List<String> {
        // Suggestions are posted, so the looper runs before the bar is read.
        frame()
        val bar = v<RecyclerView>(R.id.recyclerviewsug)
        // Only attached children are read, so the list holds what was laid out on screen, not the
        // adapter's full count.
        return (0 until bar.childCount).map { bar.getChildAt(it).findViewById<TextView>(R.id.textViewsuggetion).text.toString() }
    }

    @Test
    fun keysTypeLettersShiftNumbersPunctuationSpaceAndDelete() {
        open()
        // h, shift, h gives "hH": shift changes the next letter. button_31 then switches to the
        // number layer, so button_1 types "1" instead of its usual "q".
        tap(R.id.button_16, R.id.button_21, R.id.button_16, R.id.button_31, R.id.button_1)
        tap(R.id.button_32, R.id.button_35, R.id.button_36, R.id.button_33, R.id.button_33_layout)
        assertEquals("hH1,.\n  ", text)
        tap(R.id.button_delete)
        assertEquals("hH1,.\n ", text)
        // A long click removes one more character, taking "hH1,.\n " to "hH1,.\n".
        v<View>(R.id.button_delete).performLongClick()
        assertEquals("hH1,.\n", text)
    }

    @Test
    fun shiftAndNumberKeysSwitchTheLayers() {
        open()
        fun label(id: Int) = v<Button>(id).text.toString()
        fun shown(id: Int) = v<View>(id).visibility == View.VISIBLE
        // Letter layer at start: button_1 shows "q", button_row1 "å" and button_31 "123".
        assertEquals(listOf("q", "å", "123"), listOf(label(R.id.button_1), label(R.id.button_row1), label(R.id.button_31)))
        Screens.shoot(main, "typing-letters")
        tap(R.id.button_21)
        frame()
        // After shift and a frame the same keys show capitals, and button_row2 shows "Æ".
        assertEquals(listOf("Q", "Å", "Æ"), listOf(label(R.id.button_1), label(R.id.button_row1), label(R.id.button_row2)))
        Screens.shoot(main, "typing-shift")
        // Under shift button_row1 types "Å". button_31 then switches to the number layer, where it
        // is labelled "ÆØÅ" and the third row and button_29 appear while button_row1 hides.
        tap(R.id.button_row1, R.id.button_31)
        frame()
        assertEquals(listOf("1", "@", "!", "ÆØÅ"), listOf(label(R.id.button_1), label(R.id.button_11), label(R.id.mbutton_11), label(R.id.button_31)))
        assertEquals(listOf(true, true, false), listOf(shown(R.id.row3_layout), shown(R.id.button_29), shown(R.id.button_row1)))
        Screens.shoot(main, "typing-numbers")
        tap(R.id.mbutton_11, R.id.button_29, R.id.button_31, R.id.button_1)
        // Back on the letter layer the third row and button_29 are hidden again and button_row1
        // shows.
        assertEquals(listOf(false, false, true), listOf(shown(R.id.row3_layout), shown(R.id.button_29), shown(R.id.button_row1)))
        tap(R.id.button_31, R.id.button_21, R.id.button_1)
        // The whole text typed in this test, in order, starting with the "Å" from the shifted
        // layer.
        assertEquals("Å!।।qq", text)
    }

    @Test
    fun deleteRemovesTheSelectionOrOneCharacter() {
        open()
        editor.setText("hei du")
        // The selection 2..5 of "hei du" is "i d", so one delete removes all three characters and
        // leaves "heu" with the cursor at 2.
        editor.setSelection(2, 5)
        tap(R.id.button_delete)
        assertEquals("heu", text)
        // With nothing selected, delete removes the one character before the cursor: the "e" at
        // index 1, leaving "hu".
        tap(R.id.button_delete)
        assertEquals("hu", text)
    }

    @Test
    fun suggestionsFollowTheWordAndATapReplacesIt() {
        open()
        // Clicks the i-th laid-out row of the suggestion bar.
        fun pick(i: Int) = v<RecyclerView>(R.id.recyclerviewsug).getChildAt(i).findViewById<View>(R.id.textViewsuggetion).performClick()
        // button_16 types "h" and button_7 types "u", so the current word is "hu".
        tap(R.id.button_16, R.id.button_7)
        val words = suggestions()
        Screens.shoot(main, "typing-suggestions-hu")
        assertTrue(words.isNotEmpty() && words.all { it.startsWith("hu") })
        // Picking replaces the word being typed, so the text is exactly the picked word.
        pick(1)
        assertEquals(words[1], text)
        // Space, then "h", "u", one more letter and a delete: the word after the space is "hu"
        // again, so the bar must show the same list as before.
        tap(R.id.button_33, R.id.button_16, R.id.button_7, R.id.button_12, R.id.button_delete)
        val again = suggestions()
        assertEquals(words, again)
        pick(0)
        // Only the last word is replaced; the earlier pick and the space stay.
        assertEquals("${words[1]} ${again[0]}", text)
        tap(R.id.button_33)
        // After a space there is no current word, so the bar is empty.
        assertEquals(emptyList<String>(), suggestions())
        tap(R.id.button_16, R.id.button_delete)
        // Typing "h" and deleting it also leaves no word, so the bar is empty again.
        assertEquals(emptyList<String>(), suggestions())
    }

    @Test
    fun lastWordIsTheWordBeforeTheCursor() {
        open()
        editor.setText("god h")
        // The cursor is at the end of "god h", so "u" makes the word before it "hu".
        editor.setSelection(5)
        tap(R.id.button_7)
        assertTrue(suggestions().all { it.startsWith("hu") } && suggestions().isNotEmpty())
        editor.setText("hu god")
        editor.setSelection(2)
        // The cursor sits after "hu" in "hu god"; "n" gives "hun god", and only "hun" before the
        // cursor counts, giving exactly these three matches.
        tap(R.id.button_27)
        assertEquals(listOf("hun", "hund", "hundre"), suggestions())
        editor.setText("hun ")
        editor.setSelection(4)
        // The cursor is after the space of "hun ", so the new word is just "h".
        tap(R.id.button_16)
        assertTrue(suggestions().all { it.startsWith("h") } && suggestions().isNotEmpty())
    }

    @Test
    fun emojiKeyOpensThePopupThatTypesAndDeletes() {
        open()
        // The editor gets focus as a finger would give it, before the emoji key is used.
        touchEditor()
        tap(R.id.buttonEmoji)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        val row = popup.contentView as ViewGroup
        // The first two popup cells each type one emoji, which is a two-char surrogate pair in the
        // text.
        row.getChildAt(0).performClick()
        row.getChildAt(1).performClick()
        assertEquals("\uD83D\uDE00\uD83D\uDE02", text)
        // The last cell deletes, and it removes the whole last pair rather than half of it.
        row.getChildAt(row.childCount - 1).performClick()
        frame()
        assertEquals("\uD83D\uDE00", text)
    }

    @Test
    fun micAsksWhenNeededListensShowsPartialResultsCommitsTheFirstAndRestartsOnError() {
        open()
        val asked = mutableListOf<String>()
        // The delegate takes ActivityCompat.requestPermissions and records the names asked for
        // instead of showing a dialog. Returning false from onActivityResult leaves results to
        // normal handling.
        ActivityCompat.setPermissionCompatDelegate(object : ActivityCompat.PermissionCompatDelegate {
            override fun requestPermissions(a: Activity, p: Array<String>, code: Int) = asked.addAll(p)
            override fun onActivityResult(a: Activity, code: Int, result: Int, data: Intent?) = false
        })
        // The first tap has no RECORD_AUDIO, so it only asks. After the grant, the second tap
        // starts listening.
        try {
            tap(R.id.speakImageView)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
            tap(R.id.speakImageView)
        } finally {
            // The delegate is static, so it is cleared even when a tap throws; otherwise it would
            // stay for later tests.
            ActivityCompat.setPermissionCompatDelegate(null)
        }
        // The permission was asked for once, by the first tap only.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked)
        val recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        val listening = shadowOf(recognizer)
        // The recognizer intent asks for the "no-NO" language.
        assertEquals("no-NO", listening.lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        fun heard(vararg words: String) = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(*words)) }
        listening.triggerOnPartialResults(heard("hei"))
        // A partial result is shown in the speech text view, not typed into the editor.
        assertEquals("hei", v<TextView>(R.id.textSpeech).text.toString())
        listening.triggerOnResults(heard("hei du", "hei du der"))
        // Of the results, only the first is committed to the editor.
        assertEquals("hei du", text)
        listening.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        // ERROR_NO_MATCH destroys the recognizer and starts a new one, a different instance that
        // has already received an intent.
        assertTrue(listening.isDestroyed)
        assertNotNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer().also { assertNotSame(recognizer, it) }).lastRecognizerIntent)
        // Empty partial results show nothing; an error that would only repeat ends voice input.
        val again = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        shadowOf(again).triggerOnPartialResults(heard())
        shadowOf(again).triggerOnError(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS)
        // No new recognizer is created for this error.
        assertSame(again, ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        assertEquals(View.GONE, v<TextView>(R.id.textSpeech).visibility)
    }

    @Test
    fun keyboardSwitchesBetweenTheInAppAndTheSystemOne() {
        open()
        touchEditor()
        // open_keyboard hides the in-app keyboard (guj) and shows the system one.
        tap(R.id.open_keyboard)
        assertEquals(listOf(View.GONE, true), listOf(keyboard, systemKeyboardUp))
        // A second tap turns it back: the in-app keyboard shows and the system one is hidden.
        tap(R.id.open_keyboard)
        assertEquals(listOf(View.VISIBLE, false), listOf(keyboard, systemKeyboardUp))
        // button_34 switches to the system keyboard as well.
        tap(R.id.button_34)
        assertEquals(listOf(View.GONE, true), listOf(keyboard, systemKeyboardUp))
        // Touching the editor brings the in-app keyboard back and hides the system one.
        touchEditor()
        assertEquals(listOf(View.VISIBLE, false), listOf(keyboard, systemKeyboardUp))
        // Only ACTION_DOWN is sent. Back hides the in-app keyboard and the activity does not
        // finish.
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(View.GONE, keyboard)
        assertTrue(!main.isFinishing)
    }
}
