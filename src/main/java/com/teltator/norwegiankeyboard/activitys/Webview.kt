/*
 * Opens a WebView on one of two fixed pages, picked by which intent extra is present. A loading
 * dialog shows until a page finishes, and load errors raise an alert. Links followed inside the
 * page stay in this WebView.
 */
package com.teltator.norwegiankeyboard.activitys

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.teltator.norwegiankeyboard.R

class Webview : Activity() {
    private var myWebView: WebView? = null
    private var progressBar: ProgressDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview)
        title = "Privacy/Policy"
        val aboutus = intent.getStringExtra("About")
        val privacy = intent.getStringExtra("Privacy")
        myWebView = findViewById<View>(R.id.webview) as WebView
        val webSettings = myWebView!!.settings
        webSettings.javaScriptEnabled = true
        myWebView!!.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        val context = this
        val alertDialog = AlertDialog.Builder(context).create()
        // Shown before any load starts; onPageFinished dismisses it.
        progressBar = ProgressDialog.show(context, "Privacy/Policy", "Loading...")

        myWebView!!.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Loading the link here and returning true keeps navigation in this WebView
                // instead of handing it to another app.
                view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                // onPageFinished can fire more than once, so the dialog is dismissed only while it
                // is still showing.
                if (progressBar!!.isShowing) {
                    progressBar!!.dismiss()
                }
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                Toast.makeText(
                    this@Webview.applicationContext, "Oh no! $description",
                    Toast.LENGTH_SHORT
                ).show()
                // One AlertDialog is reused for every error; each call overwrites its title and
                // message.
                alertDialog.setTitle("Error")
                alertDialog.setMessage(description)
                alertDialog.show()
            }
        }
        // Only the presence of an extra matters, not its value. About wins when both are set, and
        // with neither, nothing is loaded.
        if (aboutus != null) {
            myWebView!!.loadUrl("http://www.appmaker.example")
        } else if (privacy != null) {
            myWebView!!.loadUrl("https://privacy.example/policy")
        }
    }
}
