package com.teltator.norwegiankeyboard.activitys

import android.content.Intent
import android.graphics.Rect
import android.os.AsyncTask
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.utils.Constant
import com.teltator.norwegiankeyboard.utils.MyEditText
import github.ankushsachdeva.emojicon.EmojiconGridView
import github.ankushsachdeva.emojicon.EmojiconsPopup
import github.ankushsachdeva.emojicon.emoji.Emojicon
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URLEncoder
import org.apache.http.client.methods.HttpPost
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.params.CoreConnectionPNames
import org.apache.http.params.CoreProtocolPNames
import org.apache.http.params.HttpProtocolParams
import org.apache.http.protocol.HTTP
import org.json.JSONException
import org.json.JSONObject
import yuku.ambilwarna.AmbilWarnaDialog

// This file shows part of the MainActivity class: the delete dialog, the location helper,
// the emoji listeners and the translation task. It uses these members declared in other
// parts of the class:
//   internal val TAG: String
//   internal lateinit var popup: EmojiconsPopup
//   internal var ic: InputConnection?
//   private fun setValue()
class MainActivity : AppCompatActivity(), View.OnClickListener,
    AmbilWarnaDialog.OnAmbilWarnaListener {

    private var show = false

    private fun deleteText() {
        var alertDialog: AlertDialog? = null
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.dialogTitle)
        builder.setMessage(R.string.dialogMessage)
        builder.setPositiveButton("Yes") { _, _ ->
            editText.setText("")
            // The shared list is cleared along with the text, then setValue() refreshes from the
            // emptied state.
            Constant.name_ArrayList.clear()
            setValue()
        }
        builder.setNeutralButton("Cancel") { _, _ ->
            alertDialog!!.hide()
        }
        builder.setNegativeButton("No") { _, _ ->
            alertDialog!!.hide()
        }
        alertDialog = builder.create()
        // Back and outside taps are ignored, so only the three buttons close the dialog.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    override fun onCancel(dialog: AmbilWarnaDialog) {
    }

    inner class EmojiClickListener : EmojiconGridView.OnEmojiconClickedListener {
        override fun onEmojiconClicked(emojicon: Emojicon?) {
            if (emojicon == null) {
                return
            }

            try {
                // A cursor position of 1 places the cursor after the inserted emoji. A null ic is
                // caught here.
                ic!!.commitText(emojicon.emoji, 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class BackspaceClickListener :
        EmojiconsPopup.OnEmojiconBackspaceClickedListener {
        override fun onEmojiconBackspaceClicked(v: View) {
            // Only an ACTION_DOWN for DEL is sent, with zero down and event times. No matching
            // ACTION_UP follows.
            val event = KeyEvent(
                0, 0, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
            )
            ic!!.sendKeyEvent(event)
        }
    }

    inner class SoftKeyboardListener : EmojiconsPopup.OnSoftKeyboardOpenCloseListener {
        override fun onKeyboardOpen(keyBoardHeight: Int) {}

        override fun onKeyboardClose() {
            // The emoji popup is closed whenever the soft keyboard closes.
            if (popup.isShowing) {
                popup.dismiss()
            }
        }
    }

    companion object {
        lateinit var editText: MyEditText
        /**
         * This is shared by every call, and each successful call replaces it.
         */
        private var location: Rect? = null

        fun locateView(v: View?): Rect? {
            try {
                val loc_int = IntArray(2)
                if (v == null) {
                    return null
                }
                try {
                    v.getLocationOnScreen(loc_int)
                } catch (npe: NullPointerException) {
                    return null
                }

                location = Rect()
                location!!.left = loc_int[0]
                location!!.top = loc_int[1]
                // A view at (100, 200) sized 50x30 gives Rect(100, 200, 150, 230).
                location!!.right = location!!.left + v.width
                location!!.bottom = location!!.top + v.height
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return location
        }
    }

    private inner class MyAsyncTask1 : AsyncTask<String, Void, String>() {
        override fun onPreExecute() {
            // The dialog is created on applicationContext before the background work starts.
            Constant.prossesDialog(applicationContext)
            Constant.showProgressDialog()
        }

        override fun doInBackground(vararg params: String): String {
            var list: String? = null
            var list1: String? = null
            var str = ""
            try {
                val client = DefaultHttpClient()
                val params1 = client.params
                // Connect and read timeouts are both 10000 ms, so 10 s each.
                params1.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000)
                params1.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000)
                params1.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "utf-8")
                HttpProtocolParams.setUserAgent(
                    params1,
                    "AndroidTranslate/2.5.3 2.5.3 (gzip)"
                )
                val result: String? = try {
                    // Source and target languages come from Constant, and the text is URL-encoded
                    // as UTF-8.
                    val post =
                        HttpPost("https://translate.google.com/translate_a/t?client=at&sc=1&v=2.0&sl=" + Constant.mainLanguage + "&tl=" + Constant.language_code + "&ie=UTF-8&oe=UTF-8&text=" + URLEncoder.encode(
                            params[0],
                            HTTP.UTF_8
                        ))
                    val response = client.execute(post)
                    val `is`: InputStream = response.entity.content
                    val br: BufferedReader = BufferedReader(InputStreamReader(`is`, "utf-8"), 8)
                    // Only the first line of the body is parsed. The reader's buffer is 8 chars.
                    br.readLine()
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                }

                val src_json: JSONObject? = try {
                    JSONObject(result!!)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    null
                }
                // If the request or JSON parsing failed, this throws, and the outer catch leaves
                // str as it was, initially "".
                val length = src_json!!.length()

                // Only the first two keys of the response matter. At j == 0 the sentences and the
                // first dict term are built, and at j == 1 the terms of the second dict entry are
                // appended. Later keys are ignored, and a one-key object never reaches j == 1.
                for (j in 0 until length) {
                    if (j == 0) {
                        try {
                            val sentences = src_json.getJSONArray("sentences")
                            val sb = StringBuilder()
                            for (i in 0 until sentences.length()) sb.append(
                                sentences.getJSONObject(
                                    i
                                ).getString("trans")
                            )
                            list = sb.toString()

                            if (src_json.has("dict")) {
                                list1 = src_json.getJSONArray("dict")
                                    .getJSONObject(0)
                                    .getJSONArray("terms")
                                    .getString(0)
                                str = list.toString() + "\n\n" + list1
                            } else {
                                str = list
                            }
                            println(list)
                        } catch (e: Exception) {
                            // Retry without the last sentence
                            try {
                                val sentences = src_json.getJSONArray("sentences")
                                val sb = StringBuilder()
                                // This retry drops the last sentence. With zero or one sentence it
                                // appends nothing, so list becomes empty.
                                for (i in 0 until sentences.length() - 1) sb.append(
                                    sentences.getJSONObject(
                                        i
                                    ).getString("trans")
                                )
                                list = sb.toString()

                                if (src_json.has("dict")) {
                                    list1 = src_json.getJSONArray("dict")
                                        .getJSONObject(0)
                                        .getJSONArray("terms")
                                        .getString(0)
                                    str = list.toString() + "\n\n" + list1
                                } else {
                                    str = list
                                }
                            } catch (retryError: Exception) {
                                retryError.printStackTrace()
                                try {
                                    val looper =
                                        applicationContext.mainLooper
                                    Handler(looper).post(Runnable { })
                                } catch (handlerError: Exception) {
                                    handlerError.printStackTrace()
                                }

                                // Set so that the j == 1 concatenation does not insert the text
                                // "null" for list1.
                                list1 = ""
                            }
                        }
                    } else if (j == 1) {
                        try {
                            val terms = src_json.getJSONArray("dict")
                                .getJSONObject(1).getJSONArray("terms")
                            val sb = StringBuilder()
                            for (n in 0 until terms.length()) sb.append(
                                terms.getString(
                                    n
                                ) + "\n"
                            )
                            // For example, list "Hei", list1 "hallo" and terms ["a","b"] give
                            // "Hei\n\nhallo\na\nb\n".
                            str = list.toString() + "\n\n" + list1 + "\n" + sb.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return str
        }

        override fun onPostExecute(result: String) {
            Log.d(TAG, "Result  " + result)
            Constant.hideProgressDialog()
            // The result is handed over through Constant. count is bumped on every completion,
            // including empty results.
            Constant.decodetext = result
            Constant.count++

        }

        /**
         * Constructing this task starts the Translator activity right away, before execute() is
         * called and before onPreExecute shows the progress dialog.
         */
        init {

            startActivity(
                Intent(
                    this@MainActivity,
                    Translator::class.java
                )
            )
        }
    }


}
