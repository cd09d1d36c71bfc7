package com.teltator.norwegiankeyboard.keyboard

import android.content.Context
import android.content.res.Resources
import android.inputmethodservice.Keyboard
import android.view.inputmethod.EditorInfo

import com.teltator.norwegiankeyboard.R

/**
 * A keyboard built from one of the res/xml key layouts. Its enter key (code 10) is labelled by
 * the field's action.
 */
class LatinKeyboard(context: Context, xmlLayoutResId: Int) : Keyboard(context, xmlLayoutResId) {
    private val mEnterKey: Key = keys.first { it.codes[0] == 10 }

    /**
     * Go, Next, Search and Send show as the enter key's label; any other action shows its icon,
     * which the theme may have replaced.
     */
    fun setImeOptions(res: Resources, options: Int) {
        mEnterKey.label = when (options and (EditorInfo.IME_MASK_ACTION or EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            EditorInfo.IME_ACTION_GO -> res.getText(R.string.label_go_key)
            EditorInfo.IME_ACTION_NEXT -> res.getText(R.string.label_next_key)
            EditorInfo.IME_ACTION_SEARCH -> res.getText(R.string.label_search_key)
            EditorInfo.IME_ACTION_SEND -> res.getText(R.string.label_send_key)
            else -> null
        }
    }

    /** No layout carries a KEYCODE_LANGUAGE_SWITCH key, so there is none to show or hide. */
    fun setLanguageSwitchKeyVisibility(visible: Boolean) {
    }
}
