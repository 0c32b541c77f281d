/*
 * Binds Nav rows for the add-navigation list: name, url, an add or added toggle icon, a site icon
 * and an optional rounded color background. The icon source is chosen in order. An svg url goes
 * through Glide as a PictureDrawable, and any other non-empty icon_url goes through ImageLoader.
 * Rows whose url contains the fixed marker get a built-in bookmark or history image. All remaining
 * rows get a bitmap fetched asynchronously by ErrorPicLoader. LoadMoreModule supplies the paging
 * that the fragment drives.
 */
package com.garlelio.topbrowser.home.navigation

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PictureDrawable
import android.widget.ImageView
import app.imageloader.ImageLoader
import app.callback.CallbackUtils
import app.toolkit.base.icon.ErrorPicLoader
import com.garlelio.common.image.svg.SvgRequestListener
import app.view.DimenUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.api.response.Nav

class NavAddResultAdapter : BaseQuickAdapter<Nav, BaseViewHolder>(R.layout.home_navigation_add_item),
    LoadMoreModule {
    private val iconLoader = ErrorPicLoader()

    override fun convert(holder: BaseViewHolder, nav: Nav) {
        holder.setText(R.id.tv_url, nav.url)
            .setText(R.id.tv_name, nav.name)
            .setVisible(R.id.tv_url, !nav.url.contains("uXr4NwBLeqBkWZ52"))

        holder.getView<ImageView>(R.id.iv_add)
            .setImageResource(
                if (nav.add == 1) R.mipmap.home_ic_nav_added_symbol else R.mipmap.home_ic_nav_add_symbol
            )

        val iv = holder.getView<ImageView>(R.id.riv);
        // The bound Nav is stored as the view's tag. The asynchronous icon callback below compares
        // it by identity, so a recycled view that now shows another row is not overwritten with a
        // stale bitmap.
        iv.setTag(R.id.riv, nav)
        if (nav.icon_url.endsWith(".svg")) {
            Glide.with(context)
                .`as`(PictureDrawable::class.java)
                .listener(SvgRequestListener())
                .load(nav.icon_url)
                .into(iv)
        } else if (nav.icon_url.isNotEmpty()) {
            ImageLoader.load(context, iv, nav.icon_url);
        } else {
            if (nav.url.contains("uXr4NwBLeqBkWZ52")) {
                // For example, a url of the marker followed by "-2" splits into two parts with "2"
                // last, which selects the history icon. A last part of "1" selects the bookmark
                // icon.
                val parts = nav.url.split("-");
                if (parts.size == 2) {
                    if (parts[1] == "1") {
                        iv.setImageResource(R.mipmap.browser_ic_nav_bookmark)
                    } else if (parts[1] == "2") {
                        iv.setImageResource(R.mipmap.browser_ic_nav_history)
                    }
                }
            } else {
                //加载图标
                CallbackUtils.subscribe(iconLoader.fetch(nav.url, nav.name)) { bitmap ->
                    if (iv.getTag(R.id.riv) === nav) {
                        applyBitmap(iv, bitmap)
                    }
                }
            }
        }

        // Both branches set the background so a recycled view never keeps the previous row's
        // color. A string that Color.parseColor rejects throws IllegalArgumentException, which is
        // caught and leaves no background.
        if (nav.bgcolor.isNotEmpty()) {
            iv.setBackgroundDrawable(try {
                createBackgroundDrawable(nav.bgcolor)
            } catch (e: IllegalArgumentException) {
                null
            });
        } else {
            iv.setBackgroundDrawable(null);
        }
    }

    /**
     * getViewByPosition works in layout positions, so the header count is added to the data index.
     * It yields null when the row is off screen. That row then picks up the add flag, which the
     * caller also stores, the next time convert binds it.
     */
    fun updateAddIcon(position: Int, add: Int) {
        (getViewByPosition(position + headerLayoutCount, R.id.iv_add) as ImageView?)?.let {
            it.setImageResource(if (add == 1) R.mipmap.home_ic_nav_added_symbol else R.mipmap.home_ic_nav_add_symbol)
        }
    }

    @SuppressLint("WrongConstant")
    private fun createBackgroundDrawable(color: String): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setGradientType(GradientDrawable.RECTANGLE)
        // The background is a filled rectangle with 5dp rounded corners, converted to pixels for
        // the current screen.
        drawable.cornerRadius = DimenUtil.dpToPx(5).toFloat()
        drawable.setColor(Color.parseColor(color))
        return drawable
    }

    companion object {
        private fun applyBitmap(iv: ImageView, bitmap: Bitmap?) {
            iv.setImageBitmap(bitmap)
        }
    }
}
