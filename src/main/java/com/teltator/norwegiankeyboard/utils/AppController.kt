package com.teltator.norwegiankeyboard.utils

import android.app.Activity
import android.app.Application

/**
 * The app's Application. The app-open ad comes from the ad library's stand-in, which never has an
 * ad ready, so showAdIfAvailable completes at once.
 */
class AppController : Application() {

    fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        onShowAdCompleteListener.onShowAdComplete()
    }

    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }
}
