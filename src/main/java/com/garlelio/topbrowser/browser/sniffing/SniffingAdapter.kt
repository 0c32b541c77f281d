/*
 * Binds each sniffed resource to one row of the sniffing dialog's list, showing its title and its
 * size.
 */
package com.garlelio.topbrowser.browser.sniffing

import app.sniff.SniffedResource
import app.errorpic.FileSizeFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.browser.R

class SniffingAdapter : BaseQuickAdapter<SniffedResource, BaseViewHolder>(R.layout.browser_sniffing_dialog_item) {

    override fun convert(holder: BaseViewHolder, item: SniffedResource) {
        // 设置文件大小信息
        var sizeStr = "未知大小"
        // A size of 0 counts as unknown, so the row keeps the placeholder text instead of showing
        // a formatted zero size.
        if (item.size != 0L) {
            sizeStr = FileSizeFormatter.formatFileSize(item.size)
        }
        holder.setText(R.id.tv_name, item.title)
            .setText(R.id.tv_size, sizeStr)
    }
}
