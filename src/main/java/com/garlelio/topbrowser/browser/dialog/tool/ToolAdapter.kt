/*
 * Binds ToolItem entries to tool-dialog rows: each row gets the item's label, an icon loaded from
 * iconUrl, and a dark or light gray tint chosen by the selected flag. setIconAt and setTextAt
 * change an already bound row's views without touching its item, so the next convert of that row
 * puts item.label and the loaded icon back. The edit flag is read only inside convert, so
 * setEditMode shows up only when rows are bound again.
 */
package com.garlelio.topbrowser.browser.dialog.tool

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.browser.R
import app.kit.media.util.ImageLoader
import app.main.browser.base.dialog.tool.ToolItem

class ToolAdapter : BaseQuickAdapter<ToolItem, BaseViewHolder>(R.layout.browser_tool_dialog_item) {

    private var mIsEdit = false

    /**
     * Does nothing when no view is found for the position. The resource id replaces whatever
     * ImageLoader last set on that row.
     */
    fun setIconAt(position: Int, id: Int) {
        getViewByPosition(position, R.id.iv_icon)?.let {
            (it as ImageView).setImageResource(id)
        }
    }

    fun setTextAt(position: Int, text: String) {
        getViewByPosition(position, R.id.tv_name)?.let {
            (it as TextView).text = text
        }
    }

    fun setEditMode(isEdit: Boolean) {
        mIsEdit = isEdit
    }

    override fun convert(holder: BaseViewHolder, item: ToolItem) {
        holder.setText(R.id.tv_name, item.label)
            .setTextColor(
                R.id.tv_name,
                Color.parseColor(if (item.selected) "#333333" else "#999999")
            )
        ImageLoader.load(
            context, holder.getView(R.id.iv_icon), item.iconUrl
        )
        // Position 2 always keeps its own icon colors, position 3 only while mIsEdit is off
        if (holder.adapterPosition != 2 && (mIsEdit || holder.adapterPosition != 3)) {
            holder.getView<ImageView>(R.id.iv_icon).setColorFilter(
                Color.parseColor(if (item.selected) "#333333" else "#999999")
            )
        } else
            holder.getView<ImageView>(R.id.iv_icon).clearColorFilter()
    }
}
