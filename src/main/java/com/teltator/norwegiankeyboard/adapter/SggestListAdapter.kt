/*
 * Shows suggestion strings in a RecyclerView, one suggetiontext row per entry, and reports taps on
 * a row's text through PersonItemsClickListener. On each bind it reads the saved keyboard
 * background name from SessionManager and picks the divider drawable and text colour to match.
 * Rows therefore follow the current background whenever they are rebound.
 */
package com.teltator.norwegiankeyboard.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.utils.Constant
import com.teltator.norwegiankeyboard.utils.SessionManager

class SggestListAdapter(
    private val context: Context,
    private val listArray: List<String>?,
    private val clickListners: PersonItemsClickListener
) : RecyclerView.Adapter<SggestListAdapter.ViewHolder>() {
    private lateinit var sessionManager : SessionManager

    /**
     * The owner of the list implements this; it receives the tapped TextView and the position that
     * row was bound at.
     */
    interface PersonItemsClickListener {
        fun setPersonClickListener(v:View, position: Int)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvName: TextView = view.findViewById<View>(R.id.textViewsuggetion) as TextView
        var divider: LinearLayout = view.findViewById<View>(R.id.divider) as LinearLayout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.suggetiontext, parent, false)
        )
    }



    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // A new SessionManager is built on every bind, so the background checks below use the
        // value saved at bind time.
        sessionManager = SessionManager(context)
        try {
            viewHolder.tvName.text = listArray!![position]
            Log.d(
                "SggestListAdapter",
                "setSuggestions call " + listArray!!.toList().toString()
            )
            // Only the background named "white" gets the black divider; every other name,
            // including those in the colour lists below, gets the white one.
            if (sessionManager.keyboardBackground.equals("white")){
                viewHolder.divider.setBackgroundResource(R.drawable.key_divider_black)
            }else{
                viewHolder.divider.setBackgroundResource(R.drawable.key_divider_white)
            }

            // A name in bgBlackIcon gets black text and one in bgWhiteIcon gets white text, with
            // "malachite_font" then switched to Malachite. A name in neither list leaves the
            // colour the row already had.
            if (Constant.bgBlackIcon.contains(sessionManager.keyboardBackground)){
                viewHolder.tvName.setTextColor(context.resources.getColor(R.color.BLACK))
            }else if (Constant.bgWhiteIcon.contains(sessionManager.keyboardBackground)){
                viewHolder.tvName.setTextColor(context.resources.getColor(R.color.white))
                if (sessionManager.keyboardBackground.equals("malachite_font")){
                    viewHolder.tvName.setTextColor(context.resources.getColor(R.color.Malachite))
                }
            }


            viewHolder.tvName.setOnClickListener { view -> clickListners.setPersonClickListener(view, position) }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * A null list shows no rows.
     */
    override fun getItemCount(): Int {
        return listArray?.size ?: 0
    }
}
