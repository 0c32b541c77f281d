/*
 * Renders preview cards of the home screen, each stacking a wallpaper, a blurred wallpaper layer,
 * a logo and a search box, with icon tints set by a theme flag. The style field picks which of the
 * three slots takes the list item, and the other two come from fields read from Prefs when the
 * adapter is built. Setting wallPagerBlur updates bound cards at once, and convert reads it again
 * on later binds.
 */
package com.garlelio.topbrowser.home.individuation

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import app.core.common.transform.BlurTransformation
import app.imageloader.ImageLoader
import app.prefs.Prefs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.home.R

class PreviewAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_individuation_preview_item) {
    var wallPagerUrl: String = Prefs.getString("wall_pager_url", "")
    /**
     * Kept as 0 to 100 and shown as the alpha of the blurred layer, e.g. 40 gives 0.4; items with
     * no bound view get null from getViewByPosition and are skipped until convert runs for them.
     */
    var wallPagerBlur =Prefs.getInt("wall_pager_blur", 0)
        set(@IntRange(from = 0, to = 100) value) {
            field = value
            data.forEachIndexed { i, url ->
                getViewByPosition(i, R.id.iv_alpha_wall_pager)?.alpha = (value / 100f)
            }
        }
    var logoUrl: String = Prefs.getString("logo_url", "")
    var searchBoxUrl: String = Prefs.getString("search_box_url", "")
    var themeColorModel= Prefs.getBoolean("theme_color_model", true)
    var style = 0 //0 壁纸 1 图标 2 搜索框

    private fun bindLogo(holder: BaseViewHolder, item: String) {
        if (item.length > 0) {
            ImageLoader.load(
                    context, holder.getView<ImageView>(R.id.iv_logo),
                    item
            )
        } else {
            ImageLoader.load(
                    context, holder.getView<ImageView>(R.id.iv_logo),
                    R.mipmap.home_ic_default_logo
            )
        }
    }

    private fun bindSearchBox(holder: BaseViewHolder, item: String) {
        if (item.length == 0) {
            ImageLoader.load(
                    context, holder.getView<ImageView>(R.id.iv_search),
                    R.mipmap.common_default_search_box
            )
        } else {
            ImageLoader.load(
                    context, holder.getView<ImageView>(R.id.iv_search),
                    item
            )
        }
    }

    /**
     * An empty item falls back to the bundled wallpaper on the base view only; the blurred layer
     * is loaded only when there is a URL.
     */
    private fun bindWallPager(holder: BaseViewHolder, item: String, value:Int ) {
        val ivWallPager = holder.getView<ImageView>(R.id.iv_wall_pager)
        val ivAlphaWallPager = holder.getView<ImageView>(R.id.iv_alpha_wall_pager)
        ivAlphaWallPager.alpha = value / 100f
        if (item.length>0) {
            ImageLoader.load(context, ivWallPager, item)
            Glide.with(context)
                    .load(item)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(context, 25, 4)))
                    .into(ivAlphaWallPager)
        } else {
            ivWallPager.setImageResource(R.mipmap.home_bg_wall_pager)
        }
    }

    /**
     * Any style other than 0, 1 or 2 binds no images, though the tinting below still runs.
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        when (style) {
            0 -> {
                bindWallPager(holder, item, wallPagerBlur)
                bindLogo(holder, logoUrl)
                bindSearchBox(holder, searchBoxUrl)
            }
            1 -> {
                bindWallPager(holder, wallPagerUrl, wallPagerBlur)
                bindLogo(holder, item)
                bindSearchBox(holder, searchBoxUrl)
            }
            2 -> {
                bindWallPager(holder, wallPagerUrl, wallPagerBlur)
                bindLogo(holder, logoUrl)
                bindSearchBox(holder, item)
            }
        }

        // When themeColorModel is true the icons take c_333, otherwise white.
        val textColor = ContextCompat.getColor(context,
                if (themeColorModel) {
                    R.color.c_333
                }else {
                    R.color.white
                }
        )
        // Shadows the field: this is the URL actually shown in the search slot, which is the item
        // only in style 2 or an unknown style.
        val searchBoxUrl = when (style) {
            0 -> {
                this.searchBoxUrl
            }
            1 -> {
                this.searchBoxUrl
            }
            else-> {
                item
            }
        }

        // With no search box image, the default drawable is tinted to match the icons; a loaded
        // image gets a transparent filter, so its colours stay as loaded.
        if (TextUtils.isEmpty(searchBoxUrl)) {
            holder.getView<ImageView>(R.id.iv_search).setColorFilter(textColor)
        } else {
            holder.getView<ImageView>(R.id.iv_search).setColorFilter(Color.TRANSPARENT)
        }

        holder.getView<ImageView>(R.id.iv_0).setColorFilter(textColor)
        holder.getView<ImageView>(R.id.iv_1).setColorFilter(textColor)
        holder.getView<ImageView>(R.id.iv_2).setColorFilter(textColor)
        holder.getView<ImageView>(R.id.iv_3).setColorFilter(textColor)
        holder.getView<ImageView>(R.id.iv_4).setColorFilter(textColor)
    }
}
