/*
 * Binds menu entries into draggable cells showing an icon and a name, colouring each from three
 * inputs fixed at construction (the check list, the selection map and the ignore flag) plus an
 * edit-mode flag that can change later. A selected item always takes the blue tint and skips the
 * check-list colouring. Unselected items get a day or night colour picked through ThemeManager.
 */
package com.garlelio.topbrowser.browser.dialog.tool

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.garlelio.common.theme.ThemeManager
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.browser.R

class MenuAdapter(
    private val checkEnableFunction: List<String>,
    private val selectedFunction: Map<String, Boolean>,
    private val ignoreEnableCheck: Boolean
) : BaseQuickAdapter<MenuItem, BaseViewHolder>(R.layout.browser_tool_2_dialog_item),
    DraggableModule {

    /**
     * Changed only through setEditMode, which rebinds every row so each container background
     * follows the new value.
     */
    private var editMode = false

    override fun convert(holder: BaseViewHolder, item: MenuItem) {
        if (editMode) {
            holder.getView<View>(R.id.ll_container)
                .setBackgroundResource(if (ThemeManager.isNightMode()) R.drawable.browser_bg_r4_31 else R.drawable.browser_bg_r4_f8)
        } else {
            // Transparent here so rows recycled from edit mode lose the rounded highlight.
            holder.getView<View>(R.id.ll_container)
                .setBackgroundResource(R.color.transparent)
        }
        holder.setText(R.id.tv_name, item.name)
        // Functions in the check list are shown greyed out unless the check is ignored
        val isEnable = checkEnableFunction.contains(item.functionName) && !ignoreEnableCheck
        val imageView = holder.getView<ImageView>(R.id.iv_icon)
        imageView.setImageResource(item.iconId)
        // Cleared first because a recycled ImageView still carries the previous row's tint.
        imageView.clearColorFilter()
        // A function missing from the map counts as not selected, the same as false.
        val isSelected = selectedFunction[item.functionName] == true

        if (isSelected) {
            imageView.setColorFilter(Color.parseColor("#0c82fd"))
            holder.setTextColor(R.id.tv_name, Color.parseColor("#0c82fd"))
        } else {
            val enableColor = if (isEnable) {
                if (ThemeManager.isNightMode()) "#555560" else "#cccccc"
            } else {
                if (ThemeManager.isNightMode()) "#CFCFCF" else "#000000"
            }
            imageView.setColorFilter(Color.parseColor(enableColor))
            holder.setTextColor(R.id.tv_name, Color.parseColor(enableColor))
        }
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        notifyDataSetChanged()
    }

}
