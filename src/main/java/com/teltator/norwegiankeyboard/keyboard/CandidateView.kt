package com.teltator.norwegiankeyboard.keyboard

import android.content.Context
import android.view.View

/**
 * The candidate view SoftKeyboard builds into wordBar. onCreateCandidatesView returns null, so it
 * is never shown: the suggestions appear in the input view's recycler (setSuggestions there), and
 * a tap on one reaches SoftKeyboard.pickSuggestionManually through that list's adapter.
 */
class CandidateView(context: Context) : View(context) {

    fun setService(listener: SoftKeyboard) {
    }

    fun setSuggestions(suggestions: List<String>?, typedWordValid: Boolean) {
    }

    fun clear() {
    }
}
