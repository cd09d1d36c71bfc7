package com.teltator.norwegiankeyboard.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ToggleButton

/**
 * An EditText with bold, italic and underline toggle buttons: turning one on or off styles or
 * unstyles the selected text, and while one is on, the text typed gets its style. setColor
 * colours a range.
 */
class MyEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {
    private var boldToggleButton: ToggleButton? = null
    private var italicsToggleButton: ToggleButton? = null
    private var underlineToggleButton: ToggleButton? = null

    init {
        addTextChangedListener(object : TextWatcher {
            private var start = 0
            private var count = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                this.start = start
                this.count = count
            }

            // The spans go on once the change is complete, over just the inserted text.
            override fun afterTextChanged(s: Editable) {
                if (count == 0) return
                if (boldToggleButton?.isChecked == true) s.setSpan(newSpan(Typeface.BOLD), start, start + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (italicsToggleButton?.isChecked == true) s.setSpan(newSpan(Typeface.ITALIC), start, start + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (underlineToggleButton?.isChecked == true) s.setSpan(newSpan(UNDERLINE), start, start + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        })
    }

    fun setBoldToggleButton(button: ToggleButton) {
        boldToggleButton = button
        styleSelectionOnToggle(button, Typeface.BOLD)
    }

    fun setItalicsToggleButton(button: ToggleButton) {
        italicsToggleButton = button
        styleSelectionOnToggle(button, Typeface.ITALIC)
    }

    fun setUnderlineToggleButton(button: ToggleButton) {
        underlineToggleButton = button
        styleSelectionOnToggle(button, UNDERLINE)
    }

    /** Colours start..end (either order); an empty range colours nothing. */
    fun setColor(color: Int, start: Int, end: Int) {
        val from = minOf(start, end)
        val to = maxOf(start, end)
        if (from >= 0 && from < to) text!!.setSpan(ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun styleSelectionOnToggle(button: ToggleButton, style: Int) {
        button.setOnCheckedChangeListener { _, isChecked ->
            val from = minOf(selectionStart, selectionEnd)
            val to = maxOf(selectionStart, selectionEnd)
            if (from >= 0 && from < to) {
                if (isChecked) text!!.setSpan(newSpan(style), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                else removeStyle(style, from, to)
            }
        }
    }

    // Takes the style off from..to; the parts of a span outside the range keep it.
    private fun removeStyle(style: Int, from: Int, to: Int) {
        val text = text!!
        for (span in text.getSpans(from, to, CharacterStyle::class.java)) {
            val isStyle = if (style == UNDERLINE) span is UnderlineSpan else span is StyleSpan && span.style == style
            if (!isStyle) continue
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            text.removeSpan(span)
            if (spanStart < from) text.setSpan(newSpan(style), spanStart, from, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (spanEnd > to) text.setSpan(newSpan(style), to, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun newSpan(style: Int): CharacterStyle = if (style == UNDERLINE) UnderlineSpan() else StyleSpan(style)

    companion object {
        // Stands beside Typeface.BOLD and Typeface.ITALIC as the style key of an UnderlineSpan.
        private const val UNDERLINE = -1
    }
}
