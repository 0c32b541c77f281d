/*
 * Binds each string item as an image URL into the row's img view through ImageLoader, with
 * load-more paging available through LoadMoreModule.
 */
package com.garlelio.topbrowser.home.individuation

import android.widget.ImageView
import app.imageloader.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.home.R

class WallPagerAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_wall_pager_item),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoader.load(
            context,
            holder.getView<ImageView>(R.id.img),
            item
        )
    }
}
