/*
 * Binds one row of SggestListAdapter again and again, each time after saving a different keyboard
 * background in SessionManager, and checks the row's text colour and whether its divider uses the
 * black divider drawable. The same view holder is reused for every bind, so a bind that sets no
 * colour leaves the colour of the one before, and the last case depends on that order.
 */
package com.teltator.norwegiankeyboard.adapter

import android.view.View
import android.widget.FrameLayout
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The suggestion row's text and divider colours per saved keyboard background. */
@RunWith(RobolectricTestRunner::class)
class SggestListAdapterTest {

    @Test
    fun rowColoursFollowTheSavedBackground() {
        val context = RuntimeEnvironment.getApplication()
        // The click listener does nothing, since no click is made.
        val adapter = SggestListAdapter(context, listOf("hei"), object : SggestListAdapter.PersonItemsClickListener {
            override fun setPersonClickListener(v: View, position: Int) {}
        })
        // Built with a FrameLayout parent and view type 0.
        val row = adapter.onCreateViewHolder(FrameLayout(context), 0)
        fun bind(background: String): Pair<Int, Boolean> {
            SessionManager(context).keyboardBackground = background
            adapter.onBindViewHolder(row, 0)
            // getDrawable returns a new instance each time, so drawables from the same resource
            // are matched by their shared ConstantState.
            val blackDivider = row.divider.background.constantState == context.getDrawable(R.drawable.key_divider_black)!!.constantState
            return row.tvName.currentTextColor to blackDivider
        }
        // "white": black text and the black divider. "black": white text. "malachite_font":
        // Malachite text.
        assertEquals(context.getColor(R.color.BLACK) to true, bind("white"))
        assertEquals(context.getColor(R.color.white) to false, bind("black"))
        assertEquals(context.getColor(R.color.Malachite) to false, bind("malachite_font"))
        // "keyboard_bg1" gives black text with a divider other than the black one.
        assertEquals(context.getColor(R.color.BLACK) to false, bind("keyboard_bg1"))
        // A background in neither icon list keeps the colour of the previous bind.
        assertEquals(context.getColor(R.color.BLACK) to false, bind("keyboard_bg3"))
        // The row shows the list's item at position 0.
        assertEquals("hei", row.tvName.text.toString())
    }
}
