/*
 * Binds each logo url string into the item's image view, and LoadMoreModule supplies load-more
 * support.
 */
package com.garlelio.topbrowser.home.individuation

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.home.R

import app.imageloader.ImageLoader

class LogoAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_logo_item, null), LoadMoreModule {
    /**
     * Every item is loaded as given, with no check for an empty url.
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoader.load(context, holder.getView<ImageView>(R.id.img), item)
    }
}
