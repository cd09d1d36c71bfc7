/*
 * Robolectric test helpers. One points Constant's two translation URLs at a local
 * TranslationServer. One runs the main looper's queued work. Two draw a view or an activity's
 * window into a PNG.
 */
package com.teltator.norwegiankeyboard

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.teltator.norwegiankeyboard.stub.TranslationServer
import com.teltator.norwegiankeyboard.utils.Constant
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Test helpers: the translation stand-in, the main looper, screenshots. */
object Screens {
    fun startTranslationStandIn() {
        // Port 0 lets the server take any free port, and the returned number goes into both URLs.
        val port = TranslationServer.start(0)
        Constant.BASE_URL = "http://localhost:$port/translate?sl=no&tl=en"
        Constant.TRANSLATE_URL = "http://localhost:$port/translate_a/t?client=at&sc=1&v=2.0"
    }

    /**
     * Runs everything queued on the paused main looper, so posted work is done before the test
     * checks.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Draws the activity's window into target/screenshots/<name>.png. */
    fun shoot(activity: Activity, name: String) = shoot(activity.window.decorView, name)

    fun shoot(view: View, name: String) {
        // The view must already be laid out, because createBitmap throws on a width or height of
        // 0.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screenshots").mkdirs()
        File("target/screenshots/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
