/*
 * Lists URL strings with the same title shown above each URL. setCheckedPosition stores one row
 * index and redraws all rows, and convert colours that row's URL browser_blue and every other row
 * c_999.
 */
package com.garlelio.topbrowser.browser.av

import app.errorpic.ResUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.browser.R

/**
 * The video's playable URLs under its title; the checked row is the one playing.
 */
class VideoUrlAdapter(private val title: String?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.browser_av_video_url_item) {

    /**
     * -1 matches no adapter position, so no row is highlighted until setCheckedPosition is called.
     */
    private var checkedPosition = -1

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_title, title).setText(R.id.tv_url, item)
            .setTextColor(R.id.tv_url, ResUtils.getColor(if (holder.adapterPosition == checkedPosition) R.color.browser_blue else R.color.c_999))
    }
}
