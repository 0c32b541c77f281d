/*
 * Binds browsing-history entries to list rows, showing URL, title, optional time and an icon, plus
 * a selection marker that appears only in edit mode. Selection lives on each entity's select flag:
 * selectAll and toggleItemSelect write it, and convert reads it on every bind. The icon comes from
 * the entity's iconUrl when there is one, otherwise from an asynchronous fetch keyed by URL and
 * title.
 */
package com.garlelio.topbrowser.browser.history

import android.widget.ImageView
import app.callback.CallbackUtils
import app.toolkit.base.icon.ErrorPicLoader
import app.imageloader.ImageLoader
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.common.db.browsing_history.BrowsingHistoryEntity
import com.garlelio.topbrowser.browser.R

class HistoryAdapter :
    BaseQuickAdapter<BrowsingHistoryEntity, BaseViewHolder>(R.layout.browser_history_item), LoadMoreModule {

    //是否是编辑模式(删除选项)
    var editMode = false
        set(value) {
            field = value
            // Every row is rebound because convert reads editMode to show or hide the selection
            // marker.
            notifyDataSetChanged()
        }

    val imageLoader = ErrorPicLoader()

    fun selectAll(select: Boolean) {
        val count = data.size
        if (count > 0) {
            for (i in 0 until count) {
                data[i].select = select
            }
        }
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: BrowsingHistoryEntity) {
        holder.setText(R.id.tv_address, item.url).setText(R.id.tv_title, item.title)
            .setGone(R.id.iv_select, !editMode)
        val iconView = holder.getView<ImageView>(R.id.iv_icon)
        // Tagging the icon view with its entity lets the asynchronous callback below check that
        // the row still shows the same entity after recycling.
        iconView.setTag(R.id.iv_icon, item)
        holder.getView<ImageView>(R.id.iv_select)
            .setImageResource(if (item.select) R.mipmap.common_ic_select else R.mipmap.common_ic_unselect)
        // The time text is written only for entries flagged showTime; other entries get it cleared.
        if (item.showTime) {
            holder.setText(R.id.tv_time, item.time)
        } else {
            holder.setText(R.id.tv_time, "")
        }
        if (item.iconUrl.isNullOrEmpty()) {
            val title = item.title
            // An entry with neither an iconUrl nor a title gets no icon request.
            if (title != null) {
                CallbackUtils.execute(imageLoader.fetch(item.url, title)) {
                    // The identity comparison drops a bitmap that arrives after the view has been
                    // rebound to another entity.
                    if (iconView.getTag(R.id.iv_icon) === item) iconView.setImageBitmap(it)
                }
            }
        } else {
            ImageLoader.load(context, iconView, item.iconUrl)
        }
    }

    fun toggleItemSelect(position: Int) {
        if (position >= data.size || position < 0) {
            return
        }
        // Only a row whose view is currently bound is flipped; for an off-screen position the
        // entity's select flag is left unchanged.
        if (getViewByPosition(position, R.id.iv_select) != null) {
            val imageView = getViewByPosition(position, R.id.iv_select) as ImageView
            if (data[position].select) {
                imageView.setImageResource(R.mipmap.common_ic_unselect)
                data[position].select = false
            } else {
                imageView.setImageResource(R.mipmap.common_ic_select)
                data[position].select = true
            }
        }
    }
}
