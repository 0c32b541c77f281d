/*
 * Binds image URL strings to grid cells and tracks multi-selection as a list of adapter positions.
 * Selection toggles repaint only the check icon of rows currently bound, while convert reads the
 * same state when a row is bound later. gifFlags records, per URL, whether its first successful
 * load in convert produced a GifDrawable, and later binds of that URL use a plain load. Every load
 * sends the current referer field as the Referer header.
 */
package com.garlelio.topbrowser.browser.imageExtract

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.imageloader.ImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.browser.R
import java.util.ArrayList
import java.util.LinkedHashMap

class ImageAdapter:BaseQuickAdapter<String, BaseViewHolder>(R.layout.browser_image_fragment_item) {
    private var selectMode:Boolean = false
    var referer: String = ""
    // 记录选中位置
    val selectedPositions: MutableList<Int> = ArrayList()
    // 标记 GIF 的集合
    val gifFlags: MutableMap<String, Boolean> = LinkedHashMap()
    // 选中数量
    val selectedCount: Int
        get() = selectedPositions.size

    /**
     * Compares counts only, so empty data with nothing selected counts as all selected.
     */
    fun isAllSelected():Boolean{
       return data.size == selectedPositions.size
    }

    /**
     * referer is read when Glide asks for the headers, so a referer set before binding is what
     * requests send.
     */
    private fun buildRefererHeaders(): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
            headers["Referer"] = referer
        return headers
    }
    /**
     * On a List<Int>, remove takes the value, not an index, so this drops the position itself.
     */
    fun toggleSelection(position: Int) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
        } else {
            selectedPositions.add(position)
        }
        updateSelectIcon(position)
    }

    /**
     * getViewByPosition gives null for rows not currently bound; those rows pick up the state from
     * selectedPositions in convert.
     */
    fun updateSelectIcon(position: Int) {
        val isSelected = selectedPositions.contains(position)
        getViewByPosition(position, R.id.iv_select)?.let {
            (it as ImageView).setImageResource(
                if (isSelected) R.mipmap.common_ic_select else R.mipmap.common_ic_unselect
            )
        }
    }

    /**
     * Clears everything when all are selected; otherwise selects every index, e.g. 3 items with
     * [1] selected becomes [0, 1, 2].
     */
    fun toggleSelectAll() {
        val isAllSelected = isAllSelected()
        selectedPositions.clear()
        if (!isAllSelected) {
            repeat(data.size) { selectedPositions.add(it) }
        }
        for (i in 0 until data.size) updateSelectIcon(i)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        // 显示/隐藏遮罩
        holder.setVisible(R.id.v_shade, selectMode)
        //选择勾
        holder.setVisible(R.id.iv_select,selectMode)
        // 选中状态图标
        holder.setImageResource(
            R.id.iv_select,
            if (selectedPositions.contains(holder.adapterPosition)) R.mipmap.common_ic_select else R.mipmap.common_ic_unselect
        )
        //加载图片
        val imageView = holder.getView<ImageView>(R.id.img)
        // Any URL already loaded through Glide here has an entry, GIF or not. Later binds load
        // it again with the Referer header.
        if (gifFlags.containsKey(item)) {
            Glide.with(context).load(GlideUrl(item) { buildRefererHeaders() }).into(imageView)
        } else {
            // First load of a URL attaches a listener that records its GIF flag.
            val glideUrl = GlideUrl(item) {
                buildRefererHeaders()
            }
            val requestBuilder = Glide.with(context)
            requestBuilder.load(glideUrl).listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // 记录图片是否为 GIF
                    if (resource != null) {
                        if (model is GlideUrl) {
                            val url = model.toStringUrl()
                            // Only the first result per URL is kept, and empty URLs are skipped.
                            if (!url.isNullOrEmpty() && !gifFlags.containsKey(url)) {
                                gifFlags[url] = resource is GifDrawable
                            }
                        }
                    }
                    // Returning false lets Glide still put the drawable into imageView.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            }).into(imageView)
        }

    }

    /**
     * Turning select mode off drops all selections; the full refresh rebinds every row so shades
     * and icons follow.
     */
    fun setSelectMode(enable: Boolean) {
        selectMode = enable
        if (!enable) selectedPositions.clear()
        notifyDataSetChanged()
    }

}
