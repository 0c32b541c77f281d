/*
 * Binds Nav items into rows showing a name, an icon loaded from icon_url and an add or added
 * symbol chosen by the item's add flag. convert sets every part of a row from its item at bind
 * time. updateAddIcon changes only the symbol of a row that is already on screen, without
 * rebinding. Callers must also change item.add themselves so that later binds agree with the
 * symbol.
 */
package com.garlelio.topbrowser.home.navigation

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PictureDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.imageloader.ImageLoader
import com.garlelio.common.image.svg.SvgRequestListener
import app.view.dp
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.api.response.Nav

class NavigationAddItemAdapter : BaseQuickAdapter<Nav, BaseViewHolder>(R.layout.home_navigation_add_item_fragment_item) {

    fun updateAddIcon(position: Int, add: Int) {
        // The position is a data index and is offset by headerLayoutCount before the view lookup. When no view
        // is found for that row, nothing changes, and convert sets the icon from item.add on the
        // next bind.
        val ivAdd = getViewByPosition(position + headerLayoutCount, R.id.iv_add) as ImageView? ?: return

        ivAdd.setImageResource(if (add == 1) R.mipmap.home_ic_nav_added_symbol else R.mipmap.home_ic_nav_add_symbol)
    }

    /**
     * Recycled rows are fully reset here: the symbol, the image and the background are all set on
     * each bind, so nothing carries over from a previous item.
     */
    override fun convert(holder: BaseViewHolder, item: Nav) {
        holder.setText(R.id.tv_name, item.name)
        val ivAdd = holder.getView<ImageView>(R.id.iv_add)
        val riv = holder.getView<ImageView>(R.id.riv)

        ivAdd.setImageResource(if (item.add == 1) R.mipmap.home_ic_nav_added_symbol else R.mipmap.home_ic_nav_add_symbol)
        // URLs ending in .svg are decoded by Glide as a PictureDrawable with SvgRequestListener.
        // The test is case-sensitive, so a URL ending in ".SVG" goes through ImageLoader instead.
        if (item.icon_url.endsWith(".svg")) {
            Glide.with(context)
                .`as`(PictureDrawable::class.java)
                .listener(SvgRequestListener())
                .load(item.icon_url)
                .into(riv)
        } else {
            ImageLoader.load(context, riv, item.icon_url)
        }

        // An empty bgcolor clears the image's background.
        if (item.bgcolor.isNotEmpty()) {
            // If Color.parseColor rejects the string, it throws IllegalArgumentException. The row
            // then gets no background and the bind does not crash.
            riv.setBackgroundDrawable(try {
                createBackgroundDrawable(item.bgcolor)
            } catch (e: IllegalArgumentException) {
                null
            })
        } else {
            riv.setBackgroundDrawable(null)
        }
    }

    @SuppressLint("WrongConstant")
    private fun createBackgroundDrawable(backgroundColor: String): GradientDrawable {
        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.shape = GradientDrawable.RECTANGLE
        backgroundDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        backgroundDrawable.cornerRadius = 5.dp.toFloat()
        backgroundDrawable.setColor(Color.parseColor(backgroundColor))
        return backgroundDrawable
    }
}
