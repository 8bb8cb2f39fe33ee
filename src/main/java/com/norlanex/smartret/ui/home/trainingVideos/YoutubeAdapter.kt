/*
 * Supplies grid cells for a list of YouTube entries. Each cell shows a numbered title and a
 * thumbnail loaded with Glide. Cells are reused through a ViewHolder stored in the view's tag.
 * Tapping a card sets selectedVideoId to that entry's extracted ID, which the host observes in
 * order to open the video.
 */
package com.norlanex.smartret.ui.home.trainingVideos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.model.YoutubeModel

class YoutubeAdapter(trainingList: ArrayList<YoutubeModel.YouTube>) : BaseAdapter() {

    private val trainingVdoLinkList = trainingList

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: ViewHolder 
        // A null convertView means there is no recycled cell to reuse. In that case the layout is
        // inflated and its lookups are cached in a holder kept as the tag; otherwise the stored
        // holder is read back.
        if (convertView == null) {
            holder = ViewHolder()
            val inflater = LayoutInflater.from(parent?.context)
            convertView = inflater.inflate(R.layout.childlist_youtube, parent, false)
            holder.titleView = convertView!!.findViewById(R.id.tv_title) as TextView
            holder.cardView = convertView!!.findViewById(R.id.rl_youtube_items) as CardView
            holder.thumbnailView =
                convertView!!.findViewById(R.id.img_thumbnail) as ImageView
            convertView!!.setTag(holder)
        } else {
            holder = convertView.getTag() as ViewHolder
        }

        val vdoModel = trainingVdoLinkList[position]
        // Numbering starts at one: position 0 with the title Intro shows "1 .Intro".
        holder.titleView?.text = (position + 1).toString() + " ." + vdoModel.title

        val vdoId = CommonUtils.getVideoId(vdoModel.link)
        // The thumbnail URL is built from the ID that CommonUtils.getVideoId extracts from the
        // entry's link.
        val url = "https://img.youtube.com/vi/" + vdoId+"/mqdefault.jpg"// Video Thumbnail image
        Glide.with(parent!!.context).load(url)
            .centerCrop().into(holder.thumbnailView!!)

        // The listener is set again on every bind, so a recycled card always reports the ID of its
        // current row.
        holder.cardView?.setOnClickListener {
            // A repeat tap on the same card sets the same value again and notifies observers once
            // more.
            selectedVideoId.value = vdoId
        }
        return convertView
    }

    /**
     * This returns the position itself, not the entry at that position.
     */
    override fun getItem(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return trainingVdoLinkList.size
    }

    /**
     * A single LiveData is shared by every cell of this adapter and holds the last tapped ID.
     */
    val selectedVideoId = MutableLiveData<String>()

    private class ViewHolder {
        var titleView: TextView? = null
        var cardView: CardView? = null
        var thumbnailView: ImageView? = null
    }
}
