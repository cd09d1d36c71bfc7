package com.teltator.norwegiankeyboard.activitys

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.teltator.norwegiankeyboard.R

/**
 * Top-level compile-time constant that any code in this package can use by its bare name.
 */
const val SIMPLE_TEMPLATE_ID = "10104090"

/**
 * The about screen: the app's name and two entries that open Webview, one for the about page and
 * one for the privacy page.
 */
class AboutUS : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        findViewById<TextView>(R.id.about_page).setOnClickListener {
            startActivity(Intent(this, Webview::class.java).putExtra("About", "About"))
        }
        findViewById<TextView>(R.id.privacy_page).setOnClickListener {
            startActivity(Intent(this, Webview::class.java).putExtra("Privacy", "Privacy"))
        }
    }
}
