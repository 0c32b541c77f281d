/*
 * Binds each whitelisted domain string into the tv_domain text view of one whitelist row.
 */
package com.garlelio.topbrowser.browser.setting

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.browser.R

class AdBlockWhitelistAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.browser_ad_block_whitelist_item) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_domain, item)
    }
}
