package com.teltator.norwegiankeyboard.keyboard

import android.content.Context
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet

/**
 * The KeyboardView of the input_* layouts, holding the key codes of SoftKeyboard's own keys.
 */
class LatinKeyboardView : KeyboardView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    companion object {
        /** Norwegian shift key: toggles italiankey and italian_shift. */
        const val KEYCODE_MODE_CHANGE_ALFA = -22
        /** Language (globe) key: English letters and back to Norwegian. */
        const val KEYCODE_LANGUAGE_CHANGE = -101
        /** Switches to the next input method: the Next key of the letter layouts. */
        const val KEYCODE_LANGUAGE_SWITCH = -102
        const val KEYCODE_OPTIONS = -100
    }
}
