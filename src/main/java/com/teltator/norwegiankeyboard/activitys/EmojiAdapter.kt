/*
 * Feeds a RecyclerView one row per entry of ids, each row inflated from custom_emoji_layout and
 * filled with the ids and names entries at that position. The row count comes from ids alone, so
 * names must hold at least as many entries.
 */
package com.teltator.norwegiankeyboard.activitys

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teltator.norwegiankeyboard.R

/** Lists each emoji of ids with the name at the same index of names, one custom_emoji_layout item each. */
class EmojiAdapter(
    private val context: Context,
    private val ids: Array<String>,
    private val names: Array<String>
) : RecyclerView.Adapter<EmojiAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_emoji_layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.text = ids[position]
        holder.emoji.text = names[position]
    }

    override fun getItemCount(): Int {
        return ids.size
    }

    /**
     * Both TextViews are looked up once, when the holder is created, so binding only sets text.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.emoji_item_text)
        val emoji: TextView = itemView.findViewById(R.id.emoji_item)
    }
}
