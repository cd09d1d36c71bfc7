/*
 * Robolectric tests of the app's side screens: adding the keyboard, its settings, themes, the
 * about pages and the translator, together with the values these screens store in SessionManager,
 * SaveSharedPreferenceSound and Constant. Screens are opened with open(), which resumes the
 * activity and then calls Screens.idle(). Navigation is followed by taking the intent the current
 * screen started, through next(), and opening the target activity with it. Translator runs are
 * awaited by polling Constant.count, which each finished translation request changes.
 */
package com.teltator.norwegiankeyboard.activitys

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.Screens
import com.teltator.norwegiankeyboard.utils.Constant
import com.teltator.norwegiankeyboard.utils.SaveSharedPreferenceSound
import com.teltator.norwegiankeyboard.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInputMethodManager
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/** The app's side screens (jobs 14-18 of JOBS.md) and the rules beneath them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ScreensTest {

    /** Records the input method picker, which the host's InputMethodManager does not show. */
    @Implements(InputMethodManager::class)
    class PickerShadow : ShadowInputMethodManager() {
        @Implementation
        fun showInputMethodPicker() {
            shown = true
        }

        companion object {
            /**
             * Static in the companion, so it keeps its value between tests; the test using it
             * resets it first.
             */
            var shown = false
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * With a null intent Robolectric uses a default launch intent. setup() runs create, start and
     * resume before the idle.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { Screens.idle() }

    /**
     * Each call takes the next intent the activity started, in start order, so reading it straight
     * after each click pairs intent and click.
     */
    private fun next(from: Activity): Intent = shadowOf(from).nextStartedActivity

    private fun main(): MainActivity {
        Screens.startTranslationStandIn()
        return open(MainActivity::class.java)
    }

    /**
     * Each row is built fresh with getView(position, null, list), so this reflects the adapter's
     * state, not old views on screen.
     */
    private fun marked(list: ListView) = (0 until list.adapter.count)
        .filter { list.adapter.getView(it, null, list).findViewById<View>(R.id.overlay).visibility == View.VISIBLE }

    /**
     * Runs the list's item click listener with a freshly built row view and id 0.
     */
    private fun tap(list: ListView, position: Int) =
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)

    /** Clicks Translate and waits for the translation task to hand its result over. */
    private fun translate(screen: Translator, text: String) {
        screen.findViewById<EditText>(R.id.translator_input).setText(text)
        // The count before the click is what the wait loop compares against.
        val before = Constant.count
        screen.findViewById<View>(R.id.translator_translate).performClick()
        val end = System.currentTimeMillis() + 10000
        // Polls every 20 ms for up to 10 s, running the main looper each round so the result
        // handed back from the task is delivered. On timeout it returns quietly and the caller's
        // assertions fail instead.
        while (Constant.count == before && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            Screens.idle()
        }
    }

    // Job 14
    @Test
    fun addKeyboardListsSevenStepsAndTwoRows() {
        val screen = open(AddKeyboard::class.java)
        val steps = screen.findViewById<ListView>(R.id.listview).adapter
        val rows = screen.findViewById<ListView>(R.id.listview2).adapter
        val stepIds = listOf(R.string.step1, R.string.step2, R.string.step3, R.string.step4,
            R.string.step5, R.string.step6, R.string.step7)
        // The steps list holds step1 to step7 in that order, compared as strings.
        assertEquals(stepIds.map { screen.getString(it) }, (0 until steps.count).map { steps.getItem(it) })
        assertEquals(listOf(screen.getString(R.string.row1), screen.getString(R.string.row2)),
            (0 until rows.count).map { rows.getItem(it) })
        Screens.shoot(screen, "add_keyboard")
    }

    // Job 15
    @Test
    @Config(shadows = [PickerShadow::class])
    fun settingsOpenPickerInputSettingsThemesAndKeepSound() {
        // Cleared because the flag is static.
        PickerShadow.shown = false
        val screen = open(KeyboardSetting::class.java)
        screen.findViewById<View>(R.id.btnEnableKeyboard).performClick()
        assertTrue(PickerShadow.shown)
        screen.findViewById<View>(R.id.install_keyboard).performClick()
        // The install entry starts the system's input method settings screen.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next(screen).action)
        screen.findViewById<View>(R.id.textViewTheme).performClick()
        assertEquals(ThemesActivity::class.java.name, next(screen).component!!.className)
        screen.findViewById<View>(R.id.checkBoxSound).performClick()
        // A new settings screen shows the box checked, so the value is stored outside the screen
        // that was clicked.
        val again = open(KeyboardSetting::class.java)
        Screens.shoot(again, "keyboard_setting")
        assertTrue(again.findViewById<CheckBox>(R.id.checkBoxSound).isChecked)
    }

    // Job 16
    @Test
    fun themesMarkSavedOneAndDoneSavesTappedOne() {
        // Position 3 is saved before any theme screen opens.
        SessionManager(app).setPosition(3)
        // Done without a tap, in a fresh process, keeps the saved theme.
        ThemesActivity.i = 0
        shadowOf(open(ThemesActivity::class.java)).clickMenuItem(R.id.action_done)
        // Done with no tap keeps position 3 and stores "west_side" as the background.
        assertEquals(3 to "west_side", SessionManager(app).let { it.position to it.keyboardBackground })
        val screen = open(ThemesActivity::class.java)
        val list = screen.findViewById<ListView>(R.id.list)
        // There are 23 themes, and only the saved position 3 is marked.
        assertEquals(23, list.adapter.count)
        assertEquals(listOf(3), marked(list))
        tap(list, 4)
        Screens.idle()
        Screens.shoot(screen, "themes")
        // A tap moves the single mark from 3 to 4.
        assertEquals(listOf(4), marked(list))
        shadowOf(screen).clickMenuItem(R.id.action_done)
        assertTrue(screen.isFinishing)
        val session = SessionManager(app)
        // Done finishes the screen and saves position 4 together with its background,
        // "purple_heart".
        assertEquals("purple_heart", session.keyboardBackground)
        assertEquals(4, session.position)
    }

    // Job 17: the drawer's about us, then each entry's page
    @Test
    fun aboutUsEntriesOpenTheirPages() {
        // main() prepares the translation service and then opens MainActivity, so drawer entries
        // have a live activity to start from.
        val home = main()
        home.findViewById<View>(R.id.aboutus).performClick()
        val about = open(AboutUS::class.java, next(home))
        Screens.shoot(about, "about_us")
        val pages = mapOf(R.id.about_page to "http://www.appmaker.example",
            R.id.privacy_page to "https://privacy.example/policy")
        // Each entry starts Webview, and the WebView shadow records the address it last loaded.
        for ((entry, url) in pages) {
            about.findViewById<View>(entry).performClick()
            val page = open(Webview::class.java, next(about))
            assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
            // The screenshot is named after the first extras key of the intent that opened the
            // page.
            Screens.shoot(page, "webview_" + page.intent.extras!!.keySet().first())
        }
    }

    // Job 18: the drawer's translator, "takk" typed there
    @Test
    fun translatorFromDrawerTranslatesTakk() {
        val home = main()
        // The translator input stays empty even though Constant.text holds "hei".
        Constant.text = "hei"
        home.findViewById<View>(R.id.translator).performClick()
        val screen = open(Translator::class.java, next(home))
        assertEquals("", screen.findViewById<EditText>(R.id.translator_input).text.toString())
        translate(screen, "takk")
        // For "takk" the result view holds the translation twice, separated by a blank line.
        assertEquals("thanks\n\nthanks", screen.findViewById<TextView>(R.id.translator_result).text.toString())
        Screens.shoot(screen, "translator")
    }

    // ThemesActivity: one theme marked at a time; Done saves the last tapped, and reopening marks it
    @Test
    fun themesKeepOneMarkAndDoneSavesLastTapped() {
        val screen = open(ThemesActivity::class.java)
        val list = screen.findViewById<ListView>(R.id.list)
        tap(list, 2)
        // A second tap clears the first mark, so only position 20 stays marked.
        tap(list, 20)
        assertEquals(listOf(20), marked(list))
        shadowOf(screen).clickMenuItem(R.id.action_done)
        // Position 20 is saved with its background, "keyboard_bg10".
        assertEquals("keyboard_bg10", SessionManager(app).keyboardBackground)
        // A reopened screen marks the saved position.
        assertEquals(listOf(20), marked(open(ThemesActivity::class.java).findViewById(R.id.list)))
    }

    // KeyboardSetting: each box changes only its own setting; reopening shows both without saving
    @Test
    fun soundAndVibrationBoxesKeepEachOther() {
        val screen = open(KeyboardSetting::class.java)
        val sound = screen.findViewById<CheckBox>(R.id.checkBoxSound)
        val vibrate = screen.findViewById<CheckBox>(R.id.checkBoxVibrate)
        // The pair is (sound, vibrate) as stored, read fresh on each call.
        fun saved() = SaveSharedPreferenceSound.getSound(app) to SaveSharedPreferenceSound.getVibret(app)
        sound.performClick()
        // Each click flips one value and stores it at once, with no save step: (true, false), then
        // (true, true), then (false, true).
        assertEquals(true to false, saved())
        vibrate.performClick()
        assertEquals(true to true, saved())
        sound.performClick()
        assertEquals(false to true, saved())
        // A new screen shows both stored values as they are, and opening it changes neither.
        val again = open(KeyboardSetting::class.java)
        assertFalse(again.findViewById<CheckBox>(R.id.checkBoxSound).isChecked)
        assertTrue(again.findViewById<CheckBox>(R.id.checkBoxVibrate).isChecked)
        assertEquals(false to true, saved())
    }

    // Translator: blank input only toasts; a failed request shows an empty result and hides the dialog
    @Test
    fun translatorBlankToastsAndFailureShowsNothing() {
        Screens.startTranslationStandIn()
        val screen = open(Translator::class.java)
        val count = Constant.count
        // Only spaces count as blank input.
        screen.findViewById<EditText>(R.id.translator_input).setText("   ")
        screen.findViewById<View>(R.id.translator_translate).performClick()
        Screens.idle()
        assertEquals("Please Enter the text", ShadowToast.getTextOfLatestToast())
        // A blank request shows a toast and sends nothing, so the count does not change.
        assertEquals(count, Constant.count)
        // Binds a free port and closes the socket again, leaving nothing listening there.
        val closed = ServerSocket(0).use { it.localPort }
        val url = Constant.TRANSLATE_URL
        // TRANSLATE_URL is static, so it is restored in finally even when the wait throws.
        Constant.TRANSLATE_URL = "http://localhost:$closed/translate_a/t?client=at"
        try {
            translate(screen, "takk")
        } finally {
            Constant.TRANSLATE_URL = url
        }
        // A failed request still changes the count by one, which ends the wait.
        assertEquals(count + 1, Constant.count)
        assertEquals("", screen.findViewById<TextView>(R.id.translator_result).text.toString())
        // The result is empty and the last dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
