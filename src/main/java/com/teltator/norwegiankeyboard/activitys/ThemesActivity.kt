/*
 * Shows the keyboard background themes as a selectable list and saves the chosen one through
 * SessionManager. onCreate builds one Theme per entry of two parallel arrays, marks the saved
 * position as selected and hands the list to MyAdapter. A click only moves the selection in memory
 * and records its index in the companion field i. Done in the action bar reads i, saves that
 * theme's background name and position, and closes the screen. Because i lives in the companion
 * object, it outlives this activity and is shared by every instance.
 */
package com.teltator.norwegiankeyboard.activitys

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.QueueProcessingType
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.adapter.MyAdapter
import com.teltator.norwegiankeyboard.pojo.Theme
import com.teltator.norwegiankeyboard.utils.Constant
import com.teltator.norwegiankeyboard.utils.SessionManager

class ThemesActivity : AppCompatActivity() {
    /**
     * Built in onCreate and never null after it; the adapter and both handlers read it through !!.
     */
    private var themesList: ArrayList<Theme>? = null
    internal lateinit var theme: Theme
    private lateinit var images: Array<Int>
    private lateinit var bgImages: Array<String>
    private lateinit var mContext: Context
    private var myAdapter: MyAdapter? = null
    private lateinit var sessionManager: SessionManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_themes)
        setTitle("Themes")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        initImageLoader(applicationContext)
        sessionManager = SessionManager(this)
        mContext = this
        // Drawable previews, paired by index with bgImages, so both arrays must keep the same
        // length and order, 23 entries each.
        images = arrayOf(
            R.drawable.keyboard_black,
            R.drawable.keyboard_white,
            R.drawable.keyboard_wild_watermelon,
            R.drawable.keyboard_west_side,
            R.drawable.keyboard_purple_heart,
            R.drawable.keyboard_malachite_font,
            R.drawable.keyboard_malachite,
            R.drawable.keyboard_lipstick,
            R.drawable.keyboard_coral_red,
            R.drawable.keyboard_back_westside,
            R.drawable.keyboard_caribbean_green,
            R.drawable.keyboard_1,
            R.drawable.keyboard_2,
            R.drawable.keyboard_3,
            R.drawable.keyboard_4,
            R.drawable.keyboard_5,
            R.drawable.keyboard_6,
            R.drawable.keyboard_7,
            R.drawable.keyboard_8,
            R.drawable.keyboard_9,
            R.drawable.keyboard_10,
            R.drawable.keyboard_11,
            R.drawable.keyboard_12
        )
        // Background names saved through SessionManager; for example, index 5 pairs
        // keyboard_malachite_font with "malachite_font".
        bgImages = arrayOf(
            "black",
            "white",
            "wild_watermelon",
            "west_side",
            "purple_heart",
            "malachite_font",
            "malachite",
            "lipstick",
            "coral_red",
            "back_westside",
            "caribbean_green",
            "keyboard_bg1",
            "keyboard_bg2",
            "keyboard_bg3",
            "keyboard_bg4",
            "keyboard_bg5",
            "keyboard_bg6",
            "keyboard_bg7",
            "keyboard_bg8",
            "keyboard_bg9",
            "keyboard_bg10",
            "keyboard_bg11",
            "keyboard_bg12"
        )
        sessionManager = SessionManager(mContext)
        val themesListView = findViewById<ListView>(R.id.list)
        themesList = ArrayList()
        // The loop runs over images.indices and indexes bgImages with the same i, so a shorter
        // bgImages would throw.
        for (i in images.indices) {
            val theme = Theme()
            theme.setImageId(images[i])
            theme.setBgImageId(bgImages[i])
            // A saved position selects that theme, writes its background name again and is what
            // Done applies until another is clicked. A position outside 0..22 leaves every theme
            // unselected.
            if (i == sessionManager.getPosition()) {
                theme.setSelected(true)
                // If no position matches, i keeps its earlier value, 0 in a fresh process, so Done
                // then applies the first theme.
                ThemesActivity.i = i
                sessionManager.setKeyboardBackground(bgImages[i])
            } else theme.setSelected(false)
            themesList!!.add(theme)
        }
        myAdapter = MyAdapter(themesList!!, mContext)
        themesListView.adapter = myAdapter
        themesListView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, v: View, position: Int, id: Long) {
                // A click changes nothing saved; only i and the in-memory selection move until
                // Done is pressed.
                i = position
                theme = themesList!![position]
                // Exactly one theme stays selected: the clicked one is set and every other is
                // cleared.
                theme.setSelected(true)
                val j = themesList!!.size
                for (index in 0 until j) {
                    if (index != position) {
                        themesList!![index].setSelected(false)
                    }
                }
                Log.d(Constant.TAG, "$position    Potion")
                // Tells MyAdapter to redraw the rows so the new selection shows.
                myAdapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.theme, menu)
        // Returning true makes the inflated menu, with its Done item, appear.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_done) {
            Toast.makeText(this@ThemesActivity, "Apply", Toast.LENGTH_SHORT).show()
            // Without a click, i is the saved position, so Done keeps the saved theme.
            theme = themesList!![i]
            theme.setSelected(true)
            val j = themesList!!.size
            for (index in 0 until j) {
                if (index != i) {
                    themesList!![index].setSelected(false)
                }
            }
            // Saves the background name and the index that onCreate matches against on the next
            // visit; with i = 5 this stores "malachite_font" and 5.
            sessionManager.setKeyboardBackground(theme.getBgImageId())
            sessionManager.setPosition(i)
            Log.d("tester", "$i    Potion")
            myAdapter!!.notifyDataSetChanged()
            // Leaves the screen once the choice is saved.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated(
        "Deprecated in Java", ReplaceWith(
            "super.onBackPressed()",
            "androidx.appcompat.app.AppCompatActivity"
        )
    )
    override fun onBackPressed() {
        super.onBackPressed()
    }

    companion object {
        /**
         * Index of the current choice, kept across activity instances: set from the saved
         * position, changed by clicks and read by Done.
         */
        var i = 0
        /**
         * Sets up the shared ImageLoader singleton with lower thread priority, one cached size per
         * image in memory, MD5-hashed disk cache file names, and newest requests handled first.
         */
        fun initImageLoader(context: Context) {
            // This configuration tuning is custom. You can tune every option, you may tune some of them,
            // or you can create default configuration by
            //  ImageLoaderConfiguration.createDefault(this);
            // method.
            val config =
                ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .discCacheFileNameGenerator(Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO).build()
            // Initialize ImageLoader with configuration.
            ImageLoader.getInstance().init(config)
        }
    }
}
