package com.teltator.norwegiankeyboard.utils

import android.graphics.Typeface
import android.text.TextPaint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** CustomTypefaceSpan sets its font and fakes only the styles of the old font that the new one lacks. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomTypefaceSpanTest {

    /** Returns (fake bold, skew) after the span with a font of style [new] draws over a paint in style [old]. */
    private fun fake(old: Int?, new: Int, measure: Boolean = false): Pair<Boolean, Float> {
        val paint = TextPaint()
        paint.typeface = old?.let { Typeface.defaultFromStyle(it) }
        val font = Typeface.defaultFromStyle(new)
        val span = CustomTypefaceSpan("", font)
        if (measure) span.updateMeasureState(paint) else span.updateDrawState(paint)
        assertSame(font, paint.typeface)
        return paint.isFakeBoldText to paint.textSkewX
    }

    @Test
    fun fakesTheStylesTheNewFontLacks() {
        assertEquals(true to -0.25f, fake(Typeface.BOLD_ITALIC, Typeface.NORMAL))
        assertEquals(false to -0.25f, fake(Typeface.BOLD_ITALIC, Typeface.BOLD, measure = true))
        assertEquals(true to 0f, fake(Typeface.BOLD, Typeface.ITALIC))
        assertEquals(false to 0f, fake(Typeface.ITALIC, Typeface.ITALIC))
        assertEquals(false to 0f, fake(null, Typeface.NORMAL))
    }
}
