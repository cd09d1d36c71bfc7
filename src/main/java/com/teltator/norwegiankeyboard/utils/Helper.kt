/*
 * Holds one nullable flag, starting false, shared across the process.
 */
package com.teltator.norwegiankeyboard.utils

object Helper {
    var isFromKeyboardSetting: Boolean? = false
}
