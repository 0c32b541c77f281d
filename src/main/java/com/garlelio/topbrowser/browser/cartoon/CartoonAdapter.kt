/*
 * Binds each image URL to a row's ImageView through Glide and sends a Referer header taken from
 * referer. A listener checks each loaded drawable. Animated GIFs, and images under 100 pixels in
 * either dimension, are not shown, and their row is removed from the list after the current
 * callback returns. The adapter also implements LoadMoreModule, so the host activity can attach a
 * load-more listener and mark each load complete.
 */
package com.garlelio.topbrowser.browser.cartoon

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.module.LoadMoreModule

import com.bumptech.glide.load.resource.gif.GifDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.browser.R

class CartoonAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.browser_cartoon_activity_item), LoadMoreModule {
    var  referer = ""

    /**
     * Builds a new map on every call, holding only the Referer header with the current referer
     * value.
     */
    private fun buildHeaders(): MutableMap<String, String> {
        val m = mutableMapOf("Referer" to referer)
        return m

    }

    /**
     * The removal is posted to the row's view queue instead of running at once, so the list is not
     * changed from inside the Glide callback. A negative position means the row is no longer laid
     * out, so nothing is removed.
     */
    private fun removeLater(holder: BaseViewHolder) {
        holder.itemView.post {
            val pos = holder.layoutPosition
            if (pos >= 0) remove(pos)
        }
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        // The header lambda calls buildHeaders, so referer is read when Glide asks for headers,
        // not when the row is bound.
        val url = GlideUrl(item) {
            buildHeaders()
        }
        val list = RequestOptions()
            .placeholder(R.mipmap.browser_ic_cartoon_loading)
        Glide.with(context).applyDefaultRequestOptions(list).load(url).listener(object  : RequestListener<Drawable>  {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean


            ): Boolean {
                // Returning false leaves the failure to Glide's default handling of the target
                // view.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                if (resource != null) {
                    if (resource is GifDrawable) {
                        // Returning true stops Glide from putting the image into the view.
                        // layoutPosition is read when the removal runs because earlier removals
                        // may have shifted this row.
                        removeLater(holder)
                        return true
                    }
                    // A 120×80 image is dropped because its height is under 100. A 100×100 image
                    // passes, because the check is strictly less than.
                    if (resource.intrinsicWidth < 100 || resource.intrinsicHeight < 100)  {
                        removeLater(holder)
                        return true
                    }
                }
                // Returning false lets Glide put the drawable into the ImageView as usual.
                return false
            }

        },).into(
            holder.getView<ImageView>(R.id.img)
        )
    }
}
