package com.teltator.norwegiankeyboard.keyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * A row of suggestion words; a tap on one hands its index to SoftKeyboard.pickSuggestionManually.
 */
class CandidateView(context: Context) : View(context) {
    private var mService: SoftKeyboard? = null
    private var mSuggestions: List<String> = emptyList()
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics)

    init {
        mPaint.color = Color.BLACK
        mPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics)
    }

    fun setService(listener: SoftKeyboard) {
        mService = listener
    }

    fun setSuggestions(suggestions: List<String>?, typedWordValid: Boolean) {
        mSuggestions = suggestions ?: emptyList()
        invalidate()
    }

    fun clear() {
        mSuggestions = emptyList()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (mPaint.fontSpacing + mGap).toInt()
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var x = mGap
        val y = (height - mPaint.ascent() - mPaint.descent()) / 2
        for (word in mSuggestions) {
            canvas.drawText(word, x, y, mPaint)
            x += mPaint.measureText(word) + mGap
        }
    }

    /**
     * Each word owns its width plus the gap after it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            var x = mGap
            for (i in mSuggestions.indices) {
                x += mPaint.measureText(mSuggestions[i]) + mGap
                if (event.x < x) {
                    mService?.pickSuggestionManually(i)
                    break
                }
            }
        }
        return true
    }
}
