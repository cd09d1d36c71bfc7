/*
 * Drives MainActivity under Robolectric through its editing, menu, drawer, rate and theme
 * features. Results are checked through shadows: spans on the editor text, the latest toast,
 * dialog or popup, the next started intent, and saved preferences. Each test builds a fresh
 * activity with start(). The small helpers tap a view and drain the looper, answer either kind of
 * AlertDialog, and read the latest toast. Constant.text and Constant.BASE_URL are process-wide, so
 * the first is emptied before each test and the second put back after it.
 */
package com.teltator.norwegiankeyboard.activitys

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.ToggleButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.Screens
import com.teltator.norwegiankeyboard.utils.Constant
import com.teltator.norwegiankeyboard.utils.CustomTypefaceSpan
import com.teltator.norwegiankeyboard.utils.MyEditText
import com.teltator.norwegiankeyboard.utils.SaveSharedPreference
import com.teltator.norwegiankeyboard.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

/** MainActivity's tools: styling, clear, share, translate, drawer, rate dialog, keyboard theme (jobs 6-11, 13, 19). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MainActivityToolsTest {

    /**
     * This is read when JUnit builds the test instance, before any test changes it, so
     * restoreServiceSetting can put it back.
     */
    private val baseUrl = Constant.BASE_URL

    @Before
    fun clearSharedText() {
        // Constant.text outlives each activity, so a value left by an earlier test would leak into
        // this one.
        Constant.text = ""
    }

    @After
    fun restoreServiceSetting() {
        Constant.BASE_URL = baseUrl
    }

    /**
     * setup() runs create, start and resume, and the idle after it runs whatever the activity
     * posted meanwhile.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Screens.idle() }

    private fun MainActivity.editor() = findViewById<MyEditText>(R.id.editText)

    /**
     * performClick runs the listener at once, and the idle then runs what it posted, such as a
     * dialog or toast.
     */
    private fun MainActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        Screens.idle()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * The platform and AppCompat AlertDialog share no type, so the cast picks whichever getButton
     * applies. A dialog of any other kind throws ClassCastException.
     */
    private fun android.app.Dialog.answer(which: Int) {
        (if (this is AlertDialog) getButton(which) else (this as androidx.appcompat.app.AlertDialog).getButton(which)).performClick()
        Screens.idle()
    }

    /** Job 6: bold / italic / underline on, then a key typed takes all three; the colour picker's OK colours the selection. */
    @Test
    fun styleTogglesAndColourPicker() {
        val a = start()
        val e = a.editor()
        // With no selection the toggles style nothing yet. They only arm MyEditText's watcher,
        // which styles the next inserted text.
        a.tap(R.id.btnBold); a.tap(R.id.btnItalics); a.tap(R.id.btnUnderline)
        a.tap(R.id.button_1)
        assertEquals("q", e.text.toString())
        // Bold and italic are separate StyleSpans over 0..1, so their styles are compared as a
        // set.
        assertEquals(setOf(Typeface.BOLD, Typeface.ITALIC), e.text!!.getSpans(0, 1, StyleSpan::class.java).map { it.style }.toSet())
        assertEquals(1, e.text!!.getSpans(0, 1, UnderlineSpan::class.java).size)

        // Selecting the q gives the picker's OK a range to colour. OK is pressed without choosing,
        // and black is expected.
        e.setSelection(0, 1)
        a.tap(R.id.btnChangeTextColor)
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        picker.answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(Color.BLACK, e.text!!.getSpans(0, 1, ForegroundColorSpan::class.java).single().foregroundColor)
    }

    /** Jobs 6 and 19: the size popup, placed by locateView above its icon, sizes the selection; the font list sets its font. */
    @Test
    fun fontSizeAndFontPopups() {
        val a = start()
        val e = a.editor()
        e.setText("hei du")
        // Selecting 0..3 (hei) lets the checks show that size and font cover only the selection,
        // not all six characters.
        e.setSelection(0, 3)
        a.tap(R.id.btnChangeTextFontSize)
        val size = shadowOf(a.application).latestPopupWindow
        assertTrue(size.isShowing)
        val at = IntArray(2).also { a.findViewById<View>(R.id.btnChangeTextFontSize).getLocationOnScreen(it) }
        val place = size.contentView.rootView.layoutParams as WindowManager.LayoutParams
        // The popup window must sit at the icon's screen x and 200 pixels above its screen y.
        assertEquals(at[0] to at[1] - 200, place.x to place.y)
        Screens.shoot(size.contentView, "main_font_size_popup")
        // Setting progress fires the seek bar's listener, which sizes the selection to 30.
        size.contentView.findViewById<SeekBar>(R.id.seekBar).progress = 30
        assertEquals(30, e.text!!.getSpans(0, 3, AbsoluteSizeSpan::class.java).single().size)
        size.dismiss()

        a.tap(R.id.btnChangeTextFontStyles)
        val fonts = shadowOf(a.application).latestPopupWindow
        Screens.shoot(fonts.contentView, "main_font_list_popup")
        fonts.contentView.findViewById<View>(R.id.Norasitxt).performClick()
        // single() fails unless exactly one font span exists, and its bounds must match the
        // selection.
        val span = e.text!!.getSpans(0, 6, CustomTypefaceSpan::class.java).single()
        assertEquals(0 to 3, e.text!!.getSpanStart(span) to e.text!!.getSpanEnd(span))
    }

    /** Job 7: blank text only toasts; otherwise the clear icon asks, and Yes empties the editor. */
    @Test
    fun clearAsksThenEmpties() {
        val a = start()
        val e = a.editor()
        a.tap(R.id.clear_img)
        // With an empty editor only the toast appears, and no dialog opens.
        assertEquals("Oops write Something", toast())
        e.setText("hei")
        a.tap(R.id.clear_img)
        // The tap alone keeps the text. Only the confirmation's positive button empties it.
        assertEquals("hei", e.text.toString())
        ShadowDialog.getLatestDialog().answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals("", e.text.toString())
    }

    /** Job 8: menu Share sends the trimmed text through a chooser; blank text toasts. */
    @Test
    fun shareSendsTextThroughChooser() {
        val a = start()
        shadowOf(a).clickMenuItem(R.id.action_share)
        assertEquals("Please Write Something", toast())
        // The padding spaces check that the shared text is trimmed.
        a.editor().setText("  hei  ")
        shadowOf(a).clickMenuItem(R.id.action_share)
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The send intent travels inside the chooser as EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to "hei", send.action to send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** Job 9: the translate icon shows the stand-in's translation; blank text only toasts. */
    @Test
    fun translateIconShowsTranslation() {
        Screens.startTranslationStandIn()
        // Runs each AsyncTask's work at once on the calling thread, so the request and its toast
        // finish within the tap.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        val a = start()
        a.tap(R.id.transalate_img)
        assertEquals("Please Enter the text", toast())
        a.editor().setText("god morgen")
        a.tap(R.id.transalate_img)
        assertEquals("translated to english\ngood morning", toast())
    }

    /** Job 9's error paths: offline nothing is sent; a failed request shows "not translated". */
    @Test
    fun translateOfflineAndFailure() {
        val sent = mutableListOf<Runnable>()
        // Queued AsyncTask work is collected instead of run, so the test sees whether a request
        // was started and runs it when it chooses.
        ShadowPausedAsyncTask.overrideExecutor { sent += it }
        val a = start()
        val net = shadowOf(a.getSystemService(ConnectivityManager::class.java))
        val online = a.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // A null active network makes the device count as offline.
        net.setActiveNetworkInfo(null)
        a.editor().setText("takk")
        a.tap(R.id.transalate_img)
        // Offline, no task is queued, only the network toast is shown.
        assertTrue(sent.isEmpty())
        assertEquals("Check your network connection..!", toast())

        net.setActiveNetworkInfo(online)
        // Binding and closing a ServerSocket on port 0 yields a port with no listener, so the
        // request fails to connect.
        val closed = ServerSocket(0).use { it.localPort }
        Constant.BASE_URL = "http://localhost:$closed/translate?sl=no&tl=en"
        a.editor().setText("takk")
        a.tap(R.id.transalate_img)
        // single() requires exactly one queued task. Running it and idling delivers its result to
        // the main thread.
        sent.single().run()
        Screens.idle()
        assertEquals("not translated", toast())
    }

    /** Job 10: the drawer's items open their screens, rate us falls back to the web page, home and Back close the drawer. */
    @Test
    fun drawerItems() {
        val a = start()
        val drawer = a.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The first ImageButton among the toolbar's children is taken as the drawer toggle.
        val hamburger = a.findViewById<Toolbar>(R.id.toolbar).let { t -> (0 until t.childCount).map(t::getChildAt).first { it is ImageButton } }
        // The drawer slides as frames are drawn; Robolectric draws none, so frames are drawn here.
        fun settle() = repeat(2) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); a.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))) }
        fun open() { hamburger.performClick(); settle(); assertTrue(drawer.isDrawerOpen(GravityCompat.START)) }
        fun next() = shadowOf(a).nextStartedActivity
        // A non-empty value here lets the check after the loop show that the drawer items emptied
        // it.
        Constant.text = "hei"
        for ((id, screen) in listOf(R.id.defaultNorwegian to AddKeyboard::class.java, R.id.translator to Translator::class.java,
                R.id.aboutus to AboutUS::class.java, R.id.setting to KeyboardSetting::class.java)) {
            open()
            a.tap(id)
            settle()
            assertEquals(screen.name, next().component!!.className)
        }
        assertEquals("", Constant.text)
        a.tap(R.id.rate_us)
        // Without activity checks Robolectric records any intent as started, so the market: link
        // is what rate us sends first.
        assertEquals("market://details?id=" + a.packageName, next().dataString)
        a.tap(R.id.moreapp)
        assertEquals(Intent.ACTION_VIEW to "play.google.com", next().let { it.action to it.data!!.host })

        // checkActivities(true) makes startActivity throw for intents nothing resolves. The market
        // link then fails, and the web link registered next must be used instead.
        shadowOf(a.application).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + a.packageName))
        shadowOf(a.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "web"; name = "Web" } })
        a.tap(R.id.rate_us)
        assertEquals(web.dataString, next().dataString)

        open()
        a.tap(R.id.home)
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        open()
        Screens.shoot(a, "main_drawer_open")
        // Back with the drawer open must only close the drawer, not finish the activity.
        a.onBackPressed()
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(a.isFinishing)
    }

    /** Job 11: key presses show the rate dialog with the app's strings until it is answered No; the answer is kept. */
    @Test
    fun rateDialogUntilAnsweredNo() {
        val a = start()
        fun press(m: MainActivity): AlertDialog? {
            // A volume-up key is dispatched to the activity as the key press under test.
            m.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
            Screens.idle()
            return ShadowAlertDialog.getLatestAlertDialog()
        }
        val first = press(a)!!
        assertEquals(a.getString(R.string.app_name), shadowOf(first).title)
        assertEquals(a.getString(R.string.my_own_message), shadowOf(first).message)
        // The neutral answer leaves the question open, so the next press must build a new dialog.
        first.answer(DialogInterface.BUTTON_NEUTRAL)
        val second = press(a)!!
        assertNotSame(first, second)
        // The No answer is stored through SaveSharedPreference, which the next line checks.
        second.answer(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(SaveSharedPreference.getStatus(a))
        // A fresh activity reads the stored No and opens no dialog, so the latest dialog is still
        // the second one.
        assertSame(second, press(start()))
    }

    /** Job 13: the saved background colours the keyboard, its keys and the candidate strip on start, and again on restart. */
    @Test
    fun savedThemeOnStartAndRestart() {
        val session = SessionManager(RuntimeEnvironment.getApplication())
        // The theme is saved before the activity is built, so it is applied during the first
        // start.
        session.keyboardBackground = "lipstick"
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = c.get()
        // The cast to ColorDrawable requires the view's background to be a plain colour.
        fun colour(id: Int) = (a.findViewById<View>(id).background as ColorDrawable).color
        assertEquals(a.getColor(R.color.Lipstick), colour(R.id.guj))
        assertEquals(a.getColor(R.color.Lipstick_key_special_bg), colour(R.id.candidate_view))
        assertEquals(Color.WHITE, a.findViewById<Button>(R.id.button_1).currentTextColor)
        Screens.shoot(a, "main_theme_lipstick")

        session.keyboardBackground = "white"
        // A stop and restart of the same activity checks that the theme is read again on start.
        c.pause().stop().restart().start().resume()
        assertEquals(a.getColor(R.color.bg), colour(R.id.guj))
        assertEquals(Color.BLACK, a.findViewById<Button>(R.id.button_1).currentTextColor)

        // keyboard_bg2 is expected to give a bitmap background rather than a colour.
        session.keyboardBackground = "keyboard_bg2"
        val photo = start()
        assertTrue(photo.findViewById<View>(R.id.guj).background is BitmapDrawable)
        Screens.shoot(photo, "main_theme_keyboard_bg2")
    }
}
