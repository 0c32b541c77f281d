/*
 * Renders each item string as HTML in tv_content. API 24 (N) and later use Html.fromHtml with
 * FROM_HTML_MODE_COMPACT, and older versions use the one-argument fromHtml, since the flag
 * overload does not exist there. Implementing LoadMoreModule supplies the loadMoreModule that
 * ReadActivity pages with.
 */
package com.garlelio.topbrowser.browser.read

import android.os.Build
import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.browser.R

class ReadAdapter : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.browser_read_item
), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: String) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.setText(
                R.id.tv_content, Html.fromHtml(
                    item,
                    Html.FROM_HTML_MODE_COMPACT
                )
            )
        } else {
            holder.setText(R.id.tv_content, Html.fromHtml(item))
        }



    }
}
