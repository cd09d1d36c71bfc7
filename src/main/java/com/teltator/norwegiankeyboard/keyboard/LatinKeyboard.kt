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
    private val mLanguageSwitchKey: Key? = keys.firstOrNull { it.codes[0] == LatinKeyboardView.KEYCODE_LANGUAGE_SWITCH }
    private val mSpaceKey: Key? = keys.firstOrNull { it.codes[0] == 32 }
    private val mSwitchWidth = mLanguageSwitchKey?.width ?: 0
    private val mSpaceWidth = mSpaceKey?.width ?: 0
    private val mSwitchLabel = mLanguageSwitchKey?.label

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

    /**
     * Shows the key that switches to the next input method, or hides it: no label and no width,
     * its room going to the space key before it. Layouts without that key are left as they are.
     */
    fun setLanguageSwitchKeyVisibility(visible: Boolean) {
        val key = mLanguageSwitchKey ?: return
        key.width = if (visible) mSwitchWidth else 0
        key.label = if (visible) mSwitchLabel else null
        mSpaceKey!!.width = if (visible) mSpaceWidth else mSpaceWidth + key.gap + mSwitchWidth
    }
}
