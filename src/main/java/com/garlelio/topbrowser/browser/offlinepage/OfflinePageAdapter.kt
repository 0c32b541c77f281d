/*
 * Binds each OfflinePageEntity to a browser_offline_page_item row: the file name on the first
 * line, then the time, three spaces and the formatted size on the second.
 */
package com.garlelio.topbrowser.browser.offlinepage

import app.offline.page.OfflinePageEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.browser.R

class OfflinePageAdapter :
    BaseQuickAdapter<OfflinePageEntity, BaseViewHolder>(R.layout.browser_offline_page_item) {

    override fun convert(holder: BaseViewHolder, item: OfflinePageEntity) {
        holder
            .setText(R.id.tv_name, item.fileName)
            .setText(R.id.tv_time_size, item.time + "   " + item.fileSize)
    }
}
