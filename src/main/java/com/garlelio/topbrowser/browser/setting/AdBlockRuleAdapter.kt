/*
 * Binds AdBlockRule rows to switch cells. Each switch updates the row's enable flag. When a
 * subscription exists at the same index, it also sets that subscription's disabled state. The
 * title shows the rule name over a smaller update-time line.
 */
package com.garlelio.topbrowser.browser.setting

import android.annotation.SuppressLint
import android.util.TypedValue
import app.errorpic.ResUtils
import app.errorpic.SpannableTextFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fm.ui.cell.YaCellView
import com.garlelio.topbrowser.browser.R
import org.adblockplus.libadblockplus.android.settings.AdblockHelper

class AdBlockRuleAdapter :
    BaseQuickAdapter<AdBlockRule, BaseViewHolder>(R.layout.browser_ad_block_rule_item) {
    @SuppressLint("ResourceAsColor")
    override fun convert(holder: BaseViewHolder, item: AdBlockRule) {
        val cv = holder.getView<YaCellView>(R.id.cv)
        cv.setSwitchChecked(item.enable)
        // The position is read from holder.adapterPosition when the switch fires, not captured at
        // bind time. A recycled holder therefore updates whichever row it currently shows.
        cv.setOnCheckedChangeListener { _, isChecked ->
            data[holder.adapterPosition].enable = isChecked
            // Rules are listed in the same order as the engine's subscriptions
            if (holder.adapterPosition < AdblockHelper.get().provider.engine.filterEngine.listedSubscriptions.size) {
                // isDisabled is the inverse of the switch, so switched on means the subscription
                // is active.
                AdblockHelper.get().provider.engine.filterEngine
                    .listedSubscriptions[holder.adapterPosition].isDisabled =
                    !isChecked
            }
        }

        // Resolves the theme attribute to a resource id, and ResUtils turns that id into a color
        // for the spans.
        val attr = TypedValue()
        context.theme.resolveAttribute(R.attr.yaTextPrimary, attr, true)

        val color = ResUtils.instance.resolveColor(attr.resourceId)
        // Builds two lines: the title, then a label followed by updateTime at 0.8 relative size.
        // Both lines use the same primary text color.
        cv.setTitleText(
            SpannableTextFactory.of(item.title + "\n")
                .setForegroundColor(color)
                .setText("更新于：${item.updateTime}")
                .setForegroundColor(color)
                .setRelativeSize(0.8f)
                .build()
        )
    }
}
