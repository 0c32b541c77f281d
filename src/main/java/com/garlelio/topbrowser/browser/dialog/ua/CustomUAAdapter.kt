/*
 * Lists custom user agents by name and highlights one row's background. The highlight index is
 * kept in currentSelectedPosition so rows bound later match it, while updateSelectedBackground
 * also repaints the rows that already have views.
 */
package com.garlelio.topbrowser.browser.dialog.ua

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.browser.R

/**
 * selectedPosition is the initial highlighted row; updateSelectedBackground changes the row that convert highlights.
 */
class CustomUAAdapter(private val selectedPosition: Int) :
    BaseQuickAdapter<CustomUAEntity, BaseViewHolder>(R.layout.browser_custom_ua_item) {

    private var currentSelectedPosition = selectedPosition

    override fun convert(holder: BaseViewHolder, item: CustomUAEntity) {
        holder.setText(R.id.tv_name, item.name)
        val itemView = holder.getView<View>(R.id.tv_name)
        itemView.setBackgroundResource(
            if (this.currentSelectedPosition == holder.adapterPosition)
                R.drawable.browser_ua_selected_bg
            else
                R.drawable.browser_ua_normal_bg
        )
    }

    fun updateSelectedBackground(selectedPosition: Int) {
        this.currentSelectedPosition = selectedPosition
        // Resets every row first; a row with no bound view yields null and is skipped, and convert
        // paints it when it is bound.
        val dataSize = data.size
        if (dataSize > 0) {
            var i = 0
            do {
                val view = getViewByPosition(i, R.id.tv_name)
                view?.setBackgroundResource(R.drawable.browser_ua_normal_bg)
                i++
            } while (i < dataSize)
        }
        // A negative index such as -1 clears all highlights without setting a new one.
        if (selectedPosition >= 0) {
            val view = getViewByPosition(selectedPosition, R.id.tv_name)
            view?.setBackgroundResource(R.drawable.browser_ua_selected_bg)
        }
    }

}
