/*
 * Robolectric tests of the app's start on a fixed phone-sized screen with native graphics. In the
 * first, the launcher intent into SplashScreen must lead to MainActivity, which is then built from
 * that intent and shot. In the second, each consent answer must start MainActivity exactly once.
 */
package com.teltator.norwegiankeyboard

import android.content.Intent
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.teltator.norwegiankeyboard.activitys.MainActivity
import com.teltator.norwegiankeyboard.activitys.SplashScreen
import com.teltator.norwegiankeyboard.utils.AppController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The README's start command: the launcher's start, followed to MainActivity, and its screenshot. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartAppTest {

    @Test
    fun launcherOpensMainActivityWithItsKeyboard() {
        Screens.startTranslationStandIn()
        assertTrue(RuntimeEnvironment.getApplication() is AppController)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashScreen::class.java, launch).setup().get()
        Screens.idle()
        // nextStartedActivity hands back the intent SplashScreen started without running it, so
        // MainActivity is built from that same intent next.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        Screens.idle()
        Screens.shoot(main, "main")
    }

    // A first launch (nothing cached) waits for the consent update; a form that need not be shown
    // lets the app go on; either way MainActivity starts once.
    @Test
    fun consentAnswersStartMainActivityOnce() {
        try {
            // Each pair sets the stubbed consent status and whether a form is available, and then
            // a fresh SplashScreen is built.
            for ((status, form) in listOf(ConsentStatus.UNKNOWN to false, ConsentStatus.NOT_REQUIRED to true)) {
                ConsentInformation.status = status
                ConsentInformation.formAvailable = form
                val splash = shadowOf(Robolectric.buildActivity(SplashScreen::class.java).setup().get())
                Screens.idle()
                assertEquals("$status", MainActivity::class.java.name, splash.nextStartedActivity?.component?.className)
                // nextStartedActivity consumes the intent it returns, so a null second call shows
                // MainActivity was started only once.
                assertNull("$status", splash.nextStartedActivity)
            }
        } finally {
            // Resets the shared consent stub, so tests run after this one see NOT_REQUIRED with no
            // form.
            ConsentInformation.status = ConsentStatus.NOT_REQUIRED
            ConsentInformation.formAvailable = false
        }
    }
}
