package com.teltator.norwegiankeyboard.activitys

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.utils.AppController

private const val COUNTER_TIME = 5L

class SplashScreen : AppCompatActivity() {
    private var secondsRemaining: Long = 0L
    private var consentForm: ConsentForm? = null
    lateinit var consentInformation: ConsentInformation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            ConsentInformation.OnConsentInfoUpdateSuccessListener {
                // With no form available there is nothing to show, so the app continues without
                // asking.
                if (consentInformation.isConsentFormAvailable) {
                    loadForm()
                } else {

                    startMainActivity()

                }
            },
            ConsentInformation.OnConsentInfoUpdateFailureListener {

                // If the update fails, the app still continues to MainActivity.
                startMainActivity()

            })

        // requestConsentInfoUpdate is asynchronous, so this check runs first, on the status the
        // library cached from an earlier launch. OBTAINED goes straight to MainActivity; REQUIRED
        // and NOT_REQUIRED load the form; UNKNOWN (nothing cached yet) waits for the update.
        when (consentInformation.consentStatus) {
            ConsentInformation.ConsentStatus.UNKNOWN -> {}
            ConsentInformation.ConsentStatus.OBTAINED -> startMainActivity()
            else -> loadForm()
        }
    }
    fun loadForm() {
        // Once MainActivity has started, this screen is finishing and needs no form.
        if (isFinishing) return
        Log.d("Tester==>1",consentInformation.consentStatus.toString())
        UserMessagingPlatform.loadConsentForm(
            this,
            object : UserMessagingPlatform.OnConsentFormLoadSuccessListener {

                override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
                    this@SplashScreen.consentForm = consentForm
                    // A loaded form is shown only when consent is REQUIRED; otherwise it is kept
                    // in consentForm, not shown, and the app goes on.
                    if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                        consentForm.show(this@SplashScreen,
                            object : ConsentForm.OnConsentFormDismissedListener {

                                override fun onConsentFormDismissed(e: FormError?) {
                                    if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                                        startMainActivity()
                                    }
                                    Log.d("Tester==>2",consentInformation.consentStatus.toString())
                                    // The form is reloaded after every dismissal. It is shown
                                    // again only while the status is still REQUIRED; after
                                    // OBTAINED this screen is finishing and loads none.
                                    loadForm()
                                }
                            }
                        )
                    } else startMainActivity()
                }
            },
            object : UserMessagingPlatform.OnConsentFormLoadFailureListener {

                // Without a form the app goes on.
                override fun onConsentFormLoadFailure(p0: FormError) {
                    Log.e("TAG", "onConsentFormLoadFailure: ")
                    startMainActivity()

                }
            })
    }

    private fun createTimer(seconds: Long) {
        val countDownTimer: CountDownTimer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                secondsRemaining = (millisUntilFinished / 1000) + 1
            }

            override fun onFinish() {
                secondsRemaining = 0

                // Cast the Application class of the current context to AppController.
                val application = application as? AppController
                if (application == null) {
                    Log.e("tag", "Failed to cast application to MyApplication.")
                    startMainActivity()
                    return
                }

                // Show the app open ad.
                application.showAdIfAvailable(
                    this@SplashScreen,
                    object : AppController.OnShowAdCompleteListener {

                        override fun onShowAdComplete() {

                            Log.d("Tester==>3",consentInformation.consentStatus.toString())
                            startMainActivity()
                        }
                    })
            }
        }
        countDownTimer.start()
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP plus finish() keeps the splash screen off the back stack, so Back
     * from MainActivity does not return here. Whichever consent answer comes first starts it, once.
     */
    fun startMainActivity() {
        if (isFinishing) return
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()

    }


}
