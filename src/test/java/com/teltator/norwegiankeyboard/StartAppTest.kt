package com.teltator.norwegiankeyboard

import android.content.Intent
import com.teltator.norwegiankeyboard.activitys.MainActivity
import com.teltator.norwegiankeyboard.activitys.SplashScreen
import com.teltator.norwegiankeyboard.utils.AppController
import org.junit.Assert.assertEquals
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
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        Screens.idle()
        Screens.shoot(main, "main")
    }
}
