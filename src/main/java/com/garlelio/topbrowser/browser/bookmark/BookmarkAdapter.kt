/*
 * Binds BookmarkBean rows to a list, showing the address only for bookmarks and a folder icon
 * otherwise. An adapter-wide edit mode shows or hides each row's selection icon, while selection
 * itself lives on each bean's select flag. setEditMode and selectAll redraw every row, and
 * toggleSelect flips one bean and redraws only that position.
 */
package com.garlelio.topbrowser.browser.bookmark

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.browser.R

class BookmarkAdapter : BaseQuickAdapter<BookmarkBean, BaseViewHolder>(R.layout.browser_bookmark_item) {

    private var editMode = false

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        notifyDataSetChanged()
    }

    fun selectAll(select: Boolean) {
        data.forEach { it.select = select }
        notifyDataSetChanged()
    }

    fun toggleSelect(position: Int) {
        // The position must index data, or the list access throws.
        data[position].select = !data[position].select
        notifyItemChanged(position)
    }

    override fun convert(holder: BaseViewHolder, item: BookmarkBean) {
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_address, item.url)
            .setGone(R.id.tv_address, !item.isBookmark)
            .setImageResource(R.id.iv_icon, if (item.isBookmark) R.mipmap.browser_ic_bookmark else R.mipmap.browser_ic_folder)
            .setGone(R.id.iv_select, !editMode)
            .setImageResource(R.id.iv_select, if (item.select) R.mipmap.common_ic_select else R.mipmap.common_ic_unselect)
    }
}
