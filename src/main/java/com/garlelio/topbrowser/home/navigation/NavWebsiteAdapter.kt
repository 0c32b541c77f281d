/*
 * Binds home navigation entries to grid cells with an icon and a title, and can highlight one cell
 * or recolor the titles. convert picks the icon in a fixed order: the more entry (id -1), bookmark
 * and history shortcuts recognized by a prefixed url, the add button (id 0), a letter icon when
 * there is no icon url, or an image loaded from the url with an optional parsed background color.
 * The position stored by highlightPosition is reapplied as a border on every bind, so the
 * highlight survives view recycling.
 */
package com.garlelio.topbrowser.home.navigation

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.errorpic.LetterIconFactory
import app.errorpic.ResUtils
import com.garlelio.common.theme.ThemeManager
import app.imageloader.ImageLoader
import app.prefs.Prefs
import app.util.ScreenUtils
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.topbrowser.home.R

class NavWebsiteAdapter(private val tintTitles: Boolean = false)
    : BaseQuickAdapter<NavWebsiteEntity, BaseViewHolder>(R.layout.home_navigation_fragment_item),
    DraggableModule {
    private val letterIconFactory: LetterIconFactory = LetterIconFactory()
    /**
     * Letter icons keyed by the title's first character; a hit skips the factory call.
     */
    private val letterIconCache = mutableMapOf<Char, Bitmap>()
    private var titleColor = 0
    /**
     * Adapter position drawn with the c_eee border; -1 means no cell is highlighted.
     */
    private var selectedPosition = -1

    /**
     * Recolors only views that are bound now; rows bound later take their color from convert, and
     * only when tintTitles is set.
     */
    fun setTitleColors(color: Int) {
        for (i in 0 until data.size) {
            val view: TextView? = this.getViewByPosition(i, R.id.tv_title) as TextView?
            view?.setTextColor(color)
        }
    }

    /**
     * Stores pos and redraws borders on bound icons only. A negative pos just changes the stored
     * value and leaves current borders until the next bind.
     */
    fun highlightPosition(pos: Int) {
        selectedPosition = pos
        if (pos >= 0) {
            for (i in 0 until data.size) {
                val title: RoundedImageView? = this.getViewByPosition(i, R.id.iv_icon) as RoundedImageView?
                title?.setBorderColor(ResUtils.getColor(R.color.transparent))
            }
            val title: RoundedImageView? = this.getViewByPosition(pos, R.id.iv_icon) as RoundedImageView?
            title?.setBorderColor(ResUtils.getColor(R.color.c_eee))
        }
    }

    override fun convert(holder: BaseViewHolder, item: NavWebsiteEntity) {
        holder.setText(R.id.tv_title, item.title)

        if (tintTitles) {
            holder.setTextColor(R.id.tv_title, resolveTitleColor())
        }

        val roundedImageView = holder.getView<RoundedImageView>(R.id.iv_icon)

        // The checks run in order, so id -1 wins over any url, and bookmark and history urls are
        // tested before the id 0 add button.
        if (item.id == -1L) {
            roundedImageView.setImageResource(R.mipmap.home_ic_nav_more)
        } else if (isBookmarkUrl(item.url)) {
            roundedImageView.setImageResource(R.mipmap.browser_ic_nav_bookmark)
        } else if (isHistoryUrl(item.url)) {
            roundedImageView.setImageResource(R.mipmap.browser_ic_nav_history)
        } else {
            if (item.id == 0L) {    // 添加按钮
                roundedImageView.setImageResource(R.mipmap.home_ic_add_nav)
                applyIconBackground(roundedImageView, holder.adapterPosition)
            } else {
                val iconUrl = item.iconUrl
                if (iconUrl.isEmpty()) {
                    if (item.title.isNotEmpty()) {
                        // Uses the cached bitmap for the title's first character when present;
                        // otherwise the factory builds one from the whole title. An empty title
                        // leaves the view's old image.
                        roundedImageView.setImageBitmap(if (letterIconCache.containsKey(item.title[0]))
                            letterIconCache[item.title[0]] else letterIconFactory.createIcon(item.title))
                    }
                } else {
                    ImageLoader.load(context, roundedImageView, item.iconUrl)
                    if (!TextUtils.isEmpty(item.color)) {
                        // Color.parseColor throws IllegalArgumentException on an unparsable
                        // string; such a color is ignored and the icon keeps its current
                        // background.
                        try {
                            roundedImageView.setBackgroundColor(Color.parseColor(item.color))
                        } catch (e: IllegalArgumentException) {
                        }
                    }
                }
            }
        }

        if (holder.adapterPosition == selectedPosition) {
            roundedImageView.setBorderColor(ResUtils.getColor(R.color.c_eee))
        } else {
            roundedImageView.setBorderColor(ResUtils.getColor(R.color.transparent))
        }
    }

    fun applyIconBackground(view: View, position: Int) {
        val background = view.background
        if (background is GradientDrawable) {
            // The add button (id 0) always gets the -1 color; other positions cycle through three
            // colors.
            background.setColor(pickIconColor(if (getItem(position).id == 0L) -1 else position))
        } else {
            val cornerBackground = GradientDrawable()
            cornerBackground.setColor(pickIconColor(if (getItem(position).id == 0L) -1 else position))
            cornerBackground.cornerRadius = ScreenUtils.dpToPx(4f).toFloat()
            view.background = cornerBackground
        }
    }

    fun resolveTitleColor(): Int {
        // Dark theme wins. Otherwise theme_color_model, which defaults to true, picks icon_primary
        // over white. The result is also kept in titleColor.
        titleColor = if (ThemeManager.isDarkTheme()) {
            ResUtils.getColor(R.color.text_primary_n)
        } else {
            if (Prefs.getBoolean("theme_color_model", true)) {
                ResUtils.getColor(R.color.icon_primary)
            } else {
                ResUtils.getColor(R.color.white)
            }
        }
        return titleColor
    }

    fun isBookmarkUrl(url: String): Boolean {
        // True only for a url that starts with the fixed prefix and splits on '-' into exactly two
        // parts whose second part is "1"; an extra '-' makes the size check fail.
        if (url.startsWith("uXr4NwBLeqBkWZ52")) {
            val list = url.split("-")
            if (list.size == 2 && list[1] == "1") {
                return true
            }
        }
        return false
    }

    fun isHistoryUrl(url: String): Boolean {
        // Same rule as isBookmarkUrl, but the second part must be "2".
        if (url.startsWith("uXr4NwBLeqBkWZ52")) {
            val list = url.split("-")
            if (list.size == 2 && list[1] == "2") {
                return true
            }
        }
        return false
    }

    fun pickIconColor(pos: Int): Int {
        // Kotlin's % keeps the sign of the dividend, so -1 takes the -1 branch. Position 4 gives 1
        // and c_f36, and position 5 gives 2 and c_66f. A negative input such as -2 gives -2 and
        // falls through to 0.
        when (pos % 3) {
            -1 -> {
                return Color.parseColor("#90eeeeee")
            }
            0 -> {
                return ContextCompat.getColor(context, R.color.c_9fc)
            }
            1 -> {
                return ContextCompat.getColor(context, R.color.c_f36)
            }
            2 -> {
                return ContextCompat.getColor(context, R.color.c_66f)
            }
        }
        return 0
    }
}
