/*
 * Shows a list of Theme objects as custom_list rows and reuses rows through a ViewHolder stored in
 * each row's tag. Each row's image is loaded from the theme's drawable resource id through the
 * shared Universal Image Loader instance. The overlay on a row is visible only for a selected
 * theme.
 */
package com.teltator.norwegiankeyboard.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import com.nostra13.universalimageloader.core.ImageLoader
import com.teltator.norwegiankeyboard.R
import com.teltator.norwegiankeyboard.pojo.Theme

class MyAdapter(private val themesList: List<Theme> , private val mContext: Context) : BaseAdapter() {


    override fun getCount(): Int {
        return themesList.size
    }

    /**
     * Returns null for every position; getView reads each Theme straight from themesList instead.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup?): View {
        val theme = themesList[position]
        var holder: ViewHolder
        val root: View
        if (convertView == null) {
            root = View.inflate(mContext, R.layout.custom_list, null)
            holder = ViewHolder()
            holder.imageView = root.findViewById<View>(R.id.image) as ImageView
            holder.overlay = root.findViewById<View>(R.id.overlay) as RelativeLayout
            holder.selected = root.findViewById<View>(R.id.selected) as ImageView

            root.tag = holder
        }
        else
        {
            root = convertView
            holder = convertView.tag as ViewHolder
        }
        val imageLoader = ImageLoader.getInstance()
        imageLoader.displayImage("drawable://" + theme.imageId, holder.imageView!!)
        // Both branches set visibility, so a recycled row never keeps the overlay state of the
        // theme it showed before.
        if (theme.isSelected)
            holder.overlay!!.visibility = View.VISIBLE
        else
            holder.overlay!!.visibility = View.INVISIBLE
        return root
    }

    inner class ViewHolder {
        internal var imageView: ImageView? = null
        internal var overlay : RelativeLayout? = null
        internal var selected: ImageView? = null
    }
}
