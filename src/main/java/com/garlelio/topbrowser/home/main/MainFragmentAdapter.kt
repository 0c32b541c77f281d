/*
 * Binds a list of Bitmap items to rows inflated from home_main_item, setting each bitmap on that
 * row's iv ImageView with no other per-row state.
 */
package com.garlelio.topbrowser.home.main

import android.graphics.Bitmap
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.home.R

class MainFragmentAdapter : BaseQuickAdapter<Bitmap, BaseViewHolder>(R.layout.home_main_item) {

    override fun convert(holder: BaseViewHolder, item: Bitmap) {
        holder.getView<ImageView>(R.id.iv).setImageBitmap(item)
    }
}
