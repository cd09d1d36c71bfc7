/*
 * Shows keyboard setup instructions in two lists: seven step strings in the first and two row
 * strings in the second, each item drawn with the mytextview layout. It also initializes the ad
 * SDK and loads a banner at the bottom of the screen.
 */
package com.teltator.norwegiankeyboard.activitys

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.teltator.norwegiankeyboard.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddKeyboard : AppCompatActivity() {
    private lateinit var listView: ListView
    private lateinit var listView2: ListView

    private var step: Array<String>? = null
    private var step2: Array<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_keyboard)
        setTitle(" Default Norwegian keyboard")

        listView = findViewById(R.id.listview)
        listView2 = findViewById(R.id.listview2)

        // Both arrays are built here before the adapters use them, so the non-null assertions
        // below cannot fail.
        step = arrayOf(
            resources.getString(R.string.step1),
            resources.getString(R.string.step2),
            resources.getString(R.string.step3),
            resources.getString(R.string.step4),
            resources.getString(R.string.step5),
            resources.getString(R.string.step6),
            resources.getString(R.string.step7)
        )
        step2 = arrayOf(
            resources.getString(R.string.row1),
            resources.getString(R.string.row2)
        )

        // Each adapter renders one string per row in order, so the lists show exactly the seven
        // steps and the two rows.
        listView.adapter = ArrayAdapter(applicationContext, R.layout.mytextview, step!!)
        listView2.adapter = ArrayAdapter(applicationContext, R.layout.mytextview, step2!!)

        // Ad SDK setup runs in a coroutine on the IO dispatcher, and the banner request below is
        // sent right away without waiting for it.
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(this@AddKeyboard) {}
        }
        val mAdView = findViewById<AdView>(R.id.adViewkeyboard)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }
}
