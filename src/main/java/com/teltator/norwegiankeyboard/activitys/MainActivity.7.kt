package com.teltator.norwegiankeyboard.activitys

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.utils.CustomTypefaceSpan
import yuku.ambilwarna.AmbilWarnaDialog

class MainActivity : AppCompatActivity(), View.OnClickListener,
    AmbilWarnaDialog.OnAmbilWarnaListener {

    private var imgChangeColor: ImageView? = null
    private var popupWindow: PopupWindow? = null
    private var selectionStart: Int = 0
    private var selectionEnd: Int = 0
    private lateinit var text1: Spannable

    private fun initiatePopupWindow(v: View?) {
        // This catch only covers building and showing the popup. Exceptions thrown later inside
        // the listeners are not caught here.
        try {
            // We need to get the instance of the LayoutInflater
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // With a null parent, the root layout params in the XML are ignored. The popup size
            // comes from the WRAP_CONTENT values below.
            val layout = inflater.inflate(R.layout.tack_fontsize_dialog, null)

            // Initiate {@link PopupWindow} .
            popupWindow = PopupWindow(
                layout,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                true
            )
            // The popup is already showing before the seek bar is wired. If a later step throws,
            // the catch below leaves it on screen without a listener. The y value is 200 px above
            // location.top.
            popupWindow!!.showAtLocation(v, Gravity.TOP or Gravity.LEFT, location!!.left,
                location!!.top- 200)

            // The range is read once, when the popup opens. Every later size change applies to
            // this range, even if the selection in editText moves meanwhile.
            selectionStart = editText.selectionStart
            selectionEnd = editText.selectionEnd


            val seekBar = layout.findViewById<View>(R.id.seekBar) as SeekBar

            // This is set before the listener is attached, so the starting value of 18 adds no
            // span. The value is in dip, because AbsoluteSizeSpan gets true below.
            seekBar.progress = 18

            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                    val str = editText.text as Spannable
                    Log.d("Seekbar", "" + progress)

                    val text = editText.text as Spannable
                    // Each progress step adds another span over the same range. Earlier size spans
                    // stay in the text.
                    val span = AbsoluteSizeSpan(progress, true)

                    // With EXCLUSIVE_EXCLUSIVE, text typed at either edge of the range does not
                    // take the new size.
                    text.setSpan(span, selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // setText moves the cursor, so the saved range is selected again on the next
                    // line.
                    editText.setText(text)
                    editText.setSelection(selectionStart, selectionEnd)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {

                }
            })


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun initiatePopupWindow2(v: View?) {
        try {
            // We need to get the instance of the LayoutInflater
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(R.layout.fontlist, null)

            // Initiate {@link PopupWindow} .
            popupWindow = PopupWindow(
                layout,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                true
            )
            // The font list sits 550 px above location.top, higher than the size popup's 200 px.
            popupWindow!!.showAtLocation(v, Gravity.TOP or Gravity.LEFT, location!!.left,
                location!!.top- 550)

            // The font listeners share these fields with the size popup. Whichever popup opened
            // last decides the range.
            selectionStart = editText.selectionStart
            selectionEnd = editText.selectionEnd

            editText.setSelection(selectionStart, selectionEnd)

            val txtunverse_font = layout.findViewById<View>(R.id.universetxt) as TextView
            // createFromAsset throws if the file is missing. The catch then stops setup here,
            // after the popup is already shown.
            txtunverse_font.setTypeface(Typeface.createFromAsset(assets, "fonts/universe.ttf"))

            val BangLi_font = layout.findViewById<View>(R.id.BangLitxt) as TextView
            BangLi_font.typeface = Typeface.createFromAsset(assets, "fonts/BangLi.ttf")

            val Norasi_font = layout.findViewById<View>(R.id.Norasitxt) as TextView
            Norasi_font.typeface = Typeface.createFromAsset(assets, "fonts/Norasi.ttf")
            Norasi_font.setOnClickListener {
                // text1 is lateinit and is assigned here before use, so the listeners never read
                // it uninitialised.
                text1 = editText.text as Spannable
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/Norasi.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                // With INCLUSIVE_INCLUSIVE, text typed at either edge of the range also gets this
                // font, unlike the exclusive size span.
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }
            BangLi_font.setOnClickListener {
                text1 = editText.text as Spannable
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/BangLi.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }
            txtunverse_font.setOnClickListener {
                text1 = editText.text as Spannable
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/universe.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }

            val Circular_font = layout.findViewById<View>(R.id.Circulartxt) as TextView
            Circular_font.typeface = Typeface.createFromAsset(assets, "fonts/Circular.ttf")
            val SabuyDee_font = layout.findViewById<View>(R.id.SabuyDeetxt) as TextView
            SabuyDee_font.typeface = Typeface.createFromAsset(assets, "fonts/SabuyDee.ttf")
            val Manorah_font = layout.findViewById<View>(R.id.Manorahtxt) as TextView
            Manorah_font.typeface = Typeface.createFromAsset(assets, "fonts/Manorah.ttf")
            val Suphanburi_font = layout.findViewById<View>(R.id.Suphanburi) as TextView
            Suphanburi_font.typeface = Typeface.createFromAsset(assets, "fonts/Suphanburi.ttf")
            val wadkhen_font = layout.findViewById<View>(R.id.wadkhen) as TextView
            wadkhen_font.typeface = Typeface.createFromAsset(assets, "fonts/wadkhen.ttf")
            val Siam_font = layout.findViewById<View>(R.id.Siam) as TextView
            Siam_font.typeface = Typeface.createFromAsset(assets, "fonts/Siam.ttf")




            Siam_font.setOnClickListener {
                text1 = editText.text as Spannable
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/Siam.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }

            wadkhen_font.setOnClickListener {
                text1 = editText.text as Spannable
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/wadkhen.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }
            Suphanburi_font.setOnClickListener {
                Log.d("abc", "Suphanburi")
                text1 = editText.text as Spannable
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/Suphanburi.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }
            Manorah_font.setOnClickListener {
                text1 = editText.text as Spannable
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/Manorah.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }
            SabuyDee_font.setOnClickListener {
                text1 = editText.text as Spannable
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/SabuyDee.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }

            Circular_font.setOnClickListener {
                text1 = editText.text as Spannable
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/Circular.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }

            // A View holds one click listener, so this replaces the BangLi listener set earlier.
            // Both apply the same font.
            BangLi_font.setOnClickListener {
                text1 = editText.text as Spannable
                val commitTypeface = Typeface.createFromAsset(assets, "fonts/BangLi.ttf")
                val typefaceSpan = CustomTypefaceSpan("", commitTypeface)
                text1.setSpan(typefaceSpan, selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(text1)
                editText.setSelection(selectionStart, selectionEnd)
            }

            editText.setSelection(selectionStart, selectionEnd)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * The colour is applied to the range saved by whichever popup opened last, not to the current
     * selection. imgChangeColor must be set before this runs.
     */
    override fun onOk(dialog: AmbilWarnaDialog, color: Int) {
        editText.setColor(color, selectionStart, selectionEnd)
        imgChangeColor!!.setBackgroundColor(color)

    }


}
