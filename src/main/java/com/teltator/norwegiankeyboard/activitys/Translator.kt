/*
 * Runs a translation screen whose state lives in Constant. onCreate fills the input from
 * Constant.text. A click stores the trimmed input back into Constant.text and starts MyAsyncTask1.
 * That task posts the text to Constant.TRANSLATE_URL, from Constant.MainLanguage to
 * Constant.language_code, and builds a display string from the JSON reply. onPostExecute hides
 * Constant's progress dialog, saves the string in Constant.decodetext, bumps Constant.count and
 * shows the string. Any failure in the request or parsing ends with an empty string, so the output
 * is blanked rather than showing an error.
 */
package com.teltator.norwegiankeyboard.activitys

import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.utils.Constant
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

/**
 * The translator screen: shows Constant.text in its input, translates the input through
 * Constant.TRANSLATE_URL and shows the result.
 */
class Translator : AppCompatActivity() {

    private val TAG = "Translator"
    private lateinit var input: EditText
    private lateinit var output: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translator)
        input = findViewById(R.id.translator_input)
        output = findViewById(R.id.translator_result)
        // The input starts with whatever Constant.text holds, so text stored there by another
        // screen appears here.
        input.setText(Constant.text)
        findViewById<Button>(R.id.translator_translate).setOnClickListener {
            // Trimming drops leading and trailing spaces and control characters (all chars up to '
            // '). A blank input therefore gets the toast, not a request.
            Constant.text = input.text.toString().trim { it <= ' ' }
            if (Constant.text.isNotEmpty()) {
                // When Constant.isOnline returns false, the click does nothing visible.
                if (Constant.isOnline(this)) {
                    MyAsyncTask1().execute(Constant.text)
                }
            } else {
                Toast.makeText(applicationContext, "Please Enter the text", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Takes the text as params[0] and returns the display string built in doInBackground.
     */
    private inner class MyAsyncTask1 : AsyncTask<String, Void, String>() {
        override fun onPreExecute() {
            // Constant.prossesDialog is called before Constant.showProgressDialog, and
            // onPostExecute hides the dialog again.
            Constant.prossesDialog(applicationContext)
            Constant.showProgressDialog()
        }

        override fun doInBackground(vararg params: String): String {
            var list: String? = null
            var list1: String? = null
            // Stays "" unless a parse step succeeds, and it is what doInBackground returns.
            var str = ""
            try {
                val client = DefaultHttpClient()
                val params1 = client.params
                // Both the connect timeout and the read timeout are 10000 ms.
                params1.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000)
                params1.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000)
                params1.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "utf-8")
                HttpProtocolParams.setUserAgent(
                    params1,
                    "AndroidTranslate/2.5.3 2.5.3 (gzip)"
                )
                // result is null when the request throws an IOException. Then result!! throws, the
                // outer catch takes it, and the method returns "".
                val result: String? = try {
                    val post =
                        HttpPost(Constant.TRANSLATE_URL + "&sl=" + Constant.MainLanguage + "&tl=" + Constant.language_code + "&ie=UTF-8&oe=UTF-8&text=" + URLEncoder.encode(
                            params[0],
                            HTTP.UTF_8
                        ))
                    val response = client.execute(post)
                    val `is`: InputStream = response.entity.content
                    val br: BufferedReader = BufferedReader(InputStreamReader(`is`, "utf-8"), 8)
                    // Only the first line of the reply is read and parsed as JSON.
                    br.use { it.readLine() }
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                } finally {
                    // The connections are shut down whether or not the request succeeded. The body
                    // has already been read by this point.
                    client.connectionManager.shutdown()
                }

                val src_json: JSONObject? = try {
                    JSONObject(result!!)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    null
                }
                val length = src_json!!.length()

                // length is the number of top-level keys in the reply. The j == 1 pass runs only
                // when the reply has at least two keys.
                for (j in 0 until length) {
                    if (j == 0) {
                        try {
                            val sentences = src_json.getJSONArray("sentences")
                            val sb = StringBuilder()
                            // Joins every sentence's "trans". For example, [{trans:"Hei
                            // "},{trans:"verden"}] gives "Hei verden". With a "dict", the first
                            // term is appended after a blank line: "Hei verden\n\nhallo".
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
                                // Joins all but the last sentence. For example, with three
                                // sentences where the last has no "trans", only the first two are
                                // joined.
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

                                list1 = ""
                            }
                        }
                    } else if (j == 1) {
                        try {
                            // Uses the second "dict" entry's terms, one per line. If "dict" is
                            // missing or has only one entry, the exception is logged and str keeps
                            // the j == 0 result.
                            val terms = src_json.getJSONArray("dict")
                                .getJSONObject(1).getJSONArray("terms")
                            val sb = StringBuilder()
                            for (n in 0 until terms.length()) sb.append(
                                terms.getString(
                                    n
                                ) + "\n"
                            )
                            // For example, list "Hei", list1 "hallo" and terms [a, b] give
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
            // The result is kept in Constant.decodetext as well as shown, so it outlives this
            // screen.
            Constant.decodetext = result
            Constant.count++
            output.text = Constant.decodetext

        }
    }
}
