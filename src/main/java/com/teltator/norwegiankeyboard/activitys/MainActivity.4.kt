package com.teltator.norwegiankeyboard.activitys

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kobakei.ratethisapp.RateThisApp
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.adapter.SggestListAdapter
import com.teltator.norwegiankeyboard.database.Databasehelper
import com.teltator.norwegiankeyboard.utils.Constant
import com.teltator.norwegiankeyboard.utils.Helper
import com.teltator.norwegiankeyboard.utils.SaveSharedPreference
import com.teltator.norwegiankeyboard.utils.SaveSharedPreferenceSound
import yuku.ambilwarna.AmbilWarnaDialog

class MainActivity : AppCompatActivity(), View.OnClickListener,
    AmbilWarnaDialog.OnAmbilWarnaListener {

    internal var inputConnection: InputConnection? = null
        private set

    private lateinit var suggestionRecyclerView: RecyclerView
    private lateinit var speakImageView: ImageView
    private var myDbHelper: Databasehelper? = null

    private lateinit var guj: LinearLayout
    var tv: TextView? = null
    private var TAG="Norwegian: "

    private lateinit var HorizontalLayout: LinearLayoutManager

    private var keyboardType = "Norwegian"

    internal var lastWord = ""

    private var value = ""

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While this panel is visible, Back only hides it and consumes the event.
            if (guj.visibility == View.VISIBLE) {
                guj.visibility = View.GONE
                return true
            }

        }

        // Every key except delete shows the rate dialog until the saved status is true.
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            if (!SaveSharedPreference.getStatus(this@MainActivity)) {
                RateThisApp.showRateDialog(this@MainActivity, R.style.MyAlertDialogStyle2)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onClick(view: View) {
        var Sound =
            SaveSharedPreferenceSound.getSound(this@MainActivity)
        var Vibret =
            SaveSharedPreferenceSound.getVibret(this@MainActivity)
        if (Sound) {
            Constant.playClick(applicationContext)
        }


        if (Vibret) {
            Constant.setVibrate(applicationContext)
        }
        // Trim leading and trailing whitespace from the edited text
        val inputText = editText.getText().toString()
        // Blank means any char whose code is at most ' ', so control chars are trimmed too.
        // Example: "  ab " gives startIndex 2, endIndex 3 and "ab". Empty input gives endIndex -1,
        // the loop is skipped, and the result is "".
        var startIndex = 0
        var endIndex = inputText.length - 1
        var isCharacterFound = false
        while (startIndex <= endIndex) {
            val isCharAtIndexEmpty: Boolean = inputText.toCharArray()
                .get(if (isCharacterFound) endIndex else startIndex).code.toInt() <= ' '.code.toInt()
            if (!isCharacterFound) {
                if (!isCharAtIndexEmpty) {
                    isCharacterFound = true
                } else {
                    startIndex++
                }
            } else {
                if (!isCharAtIndexEmpty) {
                    break
                }
                endIndex--
            }
        }
        val strTrim: String = inputText.subSequence(startIndex, endIndex + 1).toString()


        // Runs before the inputConnection check, so an empty field clears the shared suggestion
        // list even with no connection.
        if (strTrim.length==0)
        {
            Constant.Name_ArrayList.clear()
        }
        if (inputConnection == null) return

        if (view.getId() == R.id.button_delete) {
          // No selection deletes one char before the cursor. A selection is replaced by ""
          // instead.
          if(TextUtils.isEmpty(inputConnection!!.getSelectedText(0)))
              {
                  inputConnection!!.deleteSurroundingText(1, 0)
                  // Refreshed after the deletion, so the lookup sees the shortened word.
                  lastWord()
                  try {
                      if (lastWord != " " && lastWord.length > 0 && lastWord != "") {
                          if (!lastWord.contains("'")) {
                              val app = myDbHelper!!.getWordsNameApp(lastWord)
                              Log.d("$TAG","found delete" + app)
                              Log.d("$TAG","lastWord delete" + lastWord)
                              pickSuggestionManually(Constant.Name_ArrayList)
                          }
                      } else {
                          Constant.Name_ArrayList.clear()
                          pickSuggestionManually(Constant.Name_ArrayList)
                      }
                  } catch (e: Exception) {
                      e.printStackTrace()
                  }
                  setValue()
              } else
          {
              inputConnection!!.commitText("", 1)
          }


        } else {

       // Each key view's id must be in the map for the current layout. A missing entry makes the
       // String cast throw outside the try block.
       when (keyboardType) {
            "Norwegian" -> {
                value = Constant.keyValues[view.id] as String
            }

            "Norwegian_Shift" -> {
                value = Constant.keyValues_shift[view.id] as String
            }
            "Norwegian_No" -> {
                value = Constant.keyValues_No[view.id] as String
            }
        }

            var lastword:String=lastWord+value
            try {
                // Suggestions are looked up only for words without quotes, colons, angle brackets
                // or spaces. Other words leave the list unchanged.
                if (!lastword.contains("'")&&!lastWord.contains(":")&&
                    !lastWord.contains("\"")&&!lastWord.contains("<")&&
                    !lastWord.contains(">")&&!lastWord.contains(" ")) {
                    // A space ends the word, so the suggestions are emptied.
                    if (value != " ") {
                        lastWord()
                        // The new char is not committed until below, so the lookup appends value
                        // to the word read from the field.
                        val app = myDbHelper!!.getWordsNameApp(lastWord + value)
                        Log.d("$TAG","found " + app)
                        Log.d("$TAG","lastWord " + lastWord)
                        pickSuggestionManually(Constant.Name_ArrayList)
                    } else {
                        Constant.Name_ArrayList.clear()
                        pickSuggestionManually(Constant.Name_ArrayList)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            inputConnection!!.commitText(value, 1)

        }
    }

    private fun setValue() {

        pickSuggestionManually(Constant.Name_ArrayList)
    }

    private fun setSpace() {
        Constant.Name_ArrayList.clear()
        pickSuggestionManually(Constant.Name_ArrayList)
        inputConnection!!.commitText(" ", 1)
    }

    private fun pickSuggestionManually(array: ArrayList<String>) {
        // A new adapter is built on every call. The click handler holds this particular list.
        suggestionListAdapter = SggestListAdapter(this, array,
            object : SggestListAdapter.PersonItemsClickListener {
                override fun setPersonClickListener(view: View, data: Int) {
                    try {
                        // Replace the word being typed with the chosen suggestion
                        inputConnection!!.deleteSurroundingText(lastWord.length + 1, 0)
                        inputConnection!!.commitText(array[data], 1)
                        // Every shown caller passes Constant.Name_ArrayList, so this empties the
                        // shared list.
                        array.clear()
                        suggestionListAdapter.notifyDataSetChanged()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })

        suggestionRecyclerView.adapter = suggestionListAdapter
    }


 fun setCandidate() {

        suggestionRecyclerView = findViewById(R.id.recyclerviewsug)
        HorizontalLayout = LinearLayoutManager(
            this@MainActivity, LinearLayoutManager.HORIZONTAL, false
        )
        suggestionRecyclerView.layoutManager = HorizontalLayout

        settingApp = findViewById(R.id.imagesetting)
        settingApp.setOnClickListener {
            val i = Intent(this, KeyboardSetting::class.java)
            Helper.setFromKeyboardSetting(true)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
        }
        tv = findViewById<TextView>(R.id.textSpeech)!!
        speakImageView = findViewById(R.id.speakImageView)

        speakImageView.setOnClickListener {

           if(ContextCompat.checkSelfPermission(
                    this@MainActivity,
                    Manifest.permission.RECORD_AUDIO
                )!=PackageManager.PERMISSION_GRANTED
           )
           {
               checkPermission()
           }
            // Suggestions and settings stay hidden until onEndOfSpeech shows them again.
            suggestionRecyclerView.visibility = View.GONE
            settingApp.visibility = View.GONE
            tv!!.visibility = View.VISIBLE
          startSpeechToText()
        }

    }

    private fun startSpeechToText() {
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(applicationContext)
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra("calling_package",packageName)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            // Recognition language is the BCP 47 tag for Norwegian as spoken in Norway.
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, "no-NO")
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)

        }
        speechRecognizer.setRecognitionListener(object :
            RecognitionListener {

            override fun onReadyForSpeech(p0: Bundle?) {

                    tv!!.text = "Speak now"

            }

            override fun onBeginningOfSpeech() {

                    tv!!.text = "Listening..."

            }

            override fun onRmsChanged(rmsdB: Float) {
            }

            override fun onBufferReceived(buffer: ByteArray?) {
            }

            override fun onEndOfSpeech() {


                    suggestionRecyclerView.visibility = View.VISIBLE
                    settingApp.visibility = View.VISIBLE
                    tv!!.visibility = View.GONE


            }

            override fun onError(error: Int) {
                val errorMessage = when (error) {
                    SpeechRecognizer.ERROR_AUDIO -> "Audio recording error."
                    SpeechRecognizer.ERROR_CLIENT -> " Other client side errors."
                    SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "Insufficient permissions"
                    SpeechRecognizer.ERROR_NETWORK -> "Other network related errors."
                    SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "Network operation timed out."
                    SpeechRecognizer.ERROR_NO_MATCH -> "No recognition result matched."
                    SpeechRecognizer.ERROR_SERVER -> "Server sends error status"
                    SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "No speech input"
                    SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "RecognitionService busy."
                    else -> "unknown!!"
                }
                Log.d("SpeechStatus",errorMessage)
                // Restart listening with a fresh recognizer
                speechRecognizer.destroy()
                startSpeechToText()
            }

            override fun onResults(results: Bundle) {
                // Retrieve text from Bundle
                val speechResults: ArrayList<String>? =
                    results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                speechResults?.let {
                    // Only the first candidate is committed. The list must hold at least one
                    // entry.
                    inputConnection!!.commitText(speechResults[0], 1)
                }

            }

            override fun onPartialResults(partialResults: Bundle) {
                var partialResponse = ""

                val results =partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)!!
                for (result:String in results)
                {
                    partialResponse+=""" $result""".trimIndent()
               }
                // Show the latest partial recognition result
                val partialArray = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                // Only the last entry of the partial list is shown.
                val finalrtial = partialArray!![partialArray!!.size - 1]
                Log.d("TESTUSER",finalrtial)

                Log.i("TEST","partial_results: "+finalrtial)
                tv!!.setText(finalrtial)

            }

            override fun onEvent(eventType: Int, params: Bundle?) {
            }

        })
        speechRecognizer.startListening(speechRecognizerIntent)


    }

    // Stores the word before the cursor in lastWord
    private fun lastWord() {
        // selectionEnd is -1 without a selection, and then the whole text is used.
        val cursorPos = editText.selectionEnd
        var t = editText.text.toString()
        if (cursorPos >= 0) {
            t = t.substring(0, cursorPos)
        }
        // The word starts after the last space. Example: "god morgen" with the cursor at 10 gives
        // "morgen". Text ending in a space gives "".
        var p = t.lastIndexOf(" ")
        if (p != -1)
            t = t.substring(p + " ".length)
        lastWord = t
    }


}
