/*
 * Draws a single-choice list in which only the row at selectedPosition shows the iv_select mark
 * and uses the background from theme attribute yaBackgroundN, while other rows get yaBackground.
 * updateSelection repaints the old and new rows directly through getViewByPosition instead of
 * rebinding them. It then stores the new position so that convert draws it on later binds.
 */
package com.garlelio.common.dialog.list

import android.util.TypedValue
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.common.R

class ListSelectDialogAdapter(private var selectedPosition: Int) : BaseQuickAdapter<CharSequence, BaseViewHolder>(R.layout.common_dialog_list_select_item) {

    override fun convert(holder: BaseViewHolder, item: CharSequence) {
        val out = TypedValue()
        val out1 = TypedValue()
        // With resolveRefs true, resourceId holds the resource the attribute points to, which is
        // what setBackgroundResource needs.
        context.theme.resolveAttribute(R.attr.yaBackground, out, true)
        context.theme.resolveAttribute(R.attr.yaBackgroundN, out1, true)

        // Example: with selectedPosition 2, row 2 keeps iv_select visible and uses out1, while row
        // 0 hides it and uses out.
        holder.setGone(R.id.iv_select, selectedPosition != holder.adapterPosition)
                .setText(R.id.tv_name, item)
                .setBackgroundResource(R.id.rl_container, if (selectedPosition == holder.adapterPosition) out1.resourceId else out.resourceId)
    }

    /**
     * ListSelectDialog calls this on each row tap; a tap on the row already selected repaints that
     * row as selected again.
     */
    fun updateSelection(position: Int) {
        // When position is not below itemCount, nothing changes, including selectedPosition.
        if (itemCount > position) {
            val out = TypedValue()
            val out1 = TypedValue()
            context.theme.resolveAttribute(R.attr.yaBackground, out, true)
            context.theme.resolveAttribute(R.attr.yaBackgroundN, out1, true)
            // Unselect previous
            val previousContainer = getViewByPosition(selectedPosition, R.id.rl_container)
            val previousSelectView = getViewByPosition(selectedPosition, R.id.iv_select)
            // Rows whose views are not found are skipped; convert applies the stored state when they
            // bind.
            if (previousContainer != null && previousSelectView != null) {
                previousContainer.setBackgroundResource(out.resourceId)
                previousSelectView.visibility = View.GONE
            }

            // Select current
            val currentContainer = getViewByPosition(position, R.id.rl_container)
            val currentSelectView = getViewByPosition(position, R.id.iv_select)
            if (currentContainer != null && currentSelectView != null) {
                currentContainer.setBackgroundResource(out1.resourceId)
                currentSelectView.visibility = View.VISIBLE
            }

            // Stored so later binds in convert draw the new selection.
            selectedPosition = position
        }
    }
}
