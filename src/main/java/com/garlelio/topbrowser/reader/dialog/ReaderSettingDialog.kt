/*
 * Bottom-aligned reader settings sheet that edits the shared ReadBookConfig for line spacing, page
 * animation, text size and background style, then persists it on dismiss. onViewCreated runs three
 * steps in order: initStyleViews builds the style adapter and tints the widgets, refreshStyleList
 * fills the controls from the config, and bindListeners attaches the change handlers. Line
 * spacing, style and text size changes post true on the "upConfig" StickyBus channel. Page
 * animation changes instead go through ReadManager and ReaderHolder.
 */
package com.garlelio.topbrowser.reader.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import app.download.state.ItemState
import app.errorpic.ResUtils
import com.garlelio.common.theme.ThemeManager
import app.view.DimenUtil
import app.view.indexOfId
import reader.cache.ReaderHolder
import core.app.module.reader.page.ReadManager
import core.app.module.reader.style.UriPath
import core.app.module.reader.theme.color.ThemeColor
import app.bus.StickyBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.topbrowser.reader.R
import com.garlelio.topbrowser.reader.config.ReadBookConfig

class ReaderSettingDialog : BaseDialogFragment() {

    lateinit var styleAdapter: StyleAdapter

    init {
        setAnimations(R.style.BottomEnterAnimation)
        setCancelable2(true)
        setBottomAligned(true)
        setExtraValue(0)
        setSize(-1, -2)
    }


    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.reader_setting_dialog, 0, null)
    }

    override fun initViewModel() {
    }

    /**
     * Changes made while the dialog is open live only in ReadBookConfig. They are written out
     * here, once, when the dialog closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ReadBookConfig.save()
    }

    /**
     * Order matters. styleAdapter is lateinit and must exist before refreshStyleList. Listeners
     * are bound last, so the initial check and progress set in syncConfigViews do not fire the
     * handlers.
     */
    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        initStyleViews()
        refreshStyleList()
        bindListeners()
    }

    private fun handleStyleClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        onStyleSelected(position)
    }

    /**
     * Maps the checked button to a spacing of 10, 12, 14 or 16. Any other id falls back to 14,
     * which matches the fallback highlight in highlightLineSpacing.
     */
    private fun onLineSpacingChanged(group: RadioGroup?, checkedId: Int) {
        ReadBookConfig.lineSpacingExtra = when (checkedId) {
            R.id.rb_line_spacing_0 -> 10
            R.id.rb_line_spacing_1 -> 12
            R.id.rb_line_spacing_2 -> 14
            R.id.rb_line_spacing_3 -> 16
            else -> 14
        }
        highlightLineSpacing(checkedId)
        StickyBus.getChannel<Boolean>("upConfig").post(true)
    }

    private fun onPageAnimChanged(group: RadioGroup?, checkedId: Int) {
        // If a book is open, its own pageAnim is set to -1 before the dialog-wide value is stored.
        ReaderHolder.currentBook()?.pageAnim = -1
        ReadBookConfig.pageAnim = requireView().findViewById<RadioGroup>(R.id.rg_page_anim).indexOfId(
            checkedId
        )
        // After storing the new value, the page animation is refreshed and the content is reloaded
        // with false.
        ReadManager.get().upPageAnim()
        ReaderHolder.reloadContent(false)
    }

    fun highlightLineSpacing(checkedId: Int) {
        // mutate() gives each background its own state, so tinting it does not affect other users
        // of the same drawable. All four buttons are first reset to the base tint, then only one
        // gets the highlight tint.
        val bkg0 = requireView().findViewById<RadioButton>(R.id.rb_line_spacing_0).background.mutate()
        bkg0.setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.SRC_ATOP)
        requireView().findViewById<RadioButton>(R.id.rb_line_spacing_0).background = bkg0
        val bkg1 = requireView().findViewById<RadioButton>(R.id.rb_line_spacing_1).background.mutate()
        bkg1.setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.SRC_ATOP)
        requireView().findViewById<RadioButton>(R.id.rb_line_spacing_1).background = bkg1
        val bkg2 = requireView().findViewById<RadioButton>(R.id.rb_line_spacing_2).background.mutate()
        bkg2.setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.SRC_ATOP)
        requireView().findViewById<RadioButton>(R.id.rb_line_spacing_2).background = bkg2
        val bkg3 = requireView().findViewById<RadioButton>(R.id.rb_line_spacing_3).background.mutate()
        bkg3.setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.SRC_ATOP)
        requireView().findViewById<RadioButton>(R.id.rb_line_spacing_3).background = bkg3
        when (checkedId) {
            R.id.rb_line_spacing_0 -> {
                bkg0.setColorFilter(Color.parseColor("#2979FF"), PorterDuff.Mode.SRC_ATOP)
                requireView().findViewById<RadioButton>(R.id.rb_line_spacing_0).background = bkg0
            }
            R.id.rb_line_spacing_1 -> {
                bkg1.setColorFilter(Color.parseColor("#2979FF"), PorterDuff.Mode.SRC_ATOP)
                requireView().findViewById<RadioButton>(R.id.rb_line_spacing_1).background = bkg1
            }
            R.id.rb_line_spacing_2 -> {
                bkg2.setColorFilter(Color.parseColor("#2979FF"), PorterDuff.Mode.SRC_ATOP)
                requireView().findViewById<RadioButton>(R.id.rb_line_spacing_2).background = bkg2
            }
            R.id.rb_line_spacing_3 -> {
                bkg3.setColorFilter(Color.parseColor("#2979FF"), PorterDuff.Mode.SRC_ATOP)
                requireView().findViewById<RadioButton>(R.id.rb_line_spacing_3).background = bkg3
            }
            else -> {
                bkg2.setColorFilter(Color.parseColor("#2979FF"), PorterDuff.Mode.SRC_ATOP)
                requireView().findViewById<RadioButton>(R.id.rb_line_spacing_2).background = bkg2
            }
        }
    }

    fun onStyleSelected(position: Int) {
        val oldSelect = ReadBookConfig.styleSelect
        // Reselecting the current style does nothing. Otherwise the old and new rows are both
        // redrawn, so the stroke moves from one to the other.
        if (position == oldSelect) return
        ReadBookConfig.styleSelect = position
        ReadBookConfig.upBg()
        // Listeners are bound by now, so a page-animation check or progress that changes here
        // fires their handlers.
        syncConfigViews()
        styleAdapter.notifyItemChanged(oldSelect)
        styleAdapter.notifyItemChanged(position)
        StickyBus.getChannel<Boolean>("upConfig").post(true)
    }

    fun refreshStyleList() {
        syncConfigViews()
        // Only the first four configs are shown. With fewer than four, the list is left as it was.
        if (ReadBookConfig.configList.size >= 4) {
            styleAdapter.setList(ReadBookConfig.configList.subList(0, 4))
        }
    }

    fun initStyleViews() {
        val themeColor = ThemeColor.themeColorOf(requireContext())
        UriPath.applyColor(themeColor)
        styleAdapter = StyleAdapter()
        styleAdapter.setOnItemClickListener { adapter, view, position ->
            handleStyleClick(adapter, view, position)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_color).adapter = styleAdapter
        // Highlights the button for the stored spacing. A value other than 10, 12, 14 or 16 leaves
        // all four unhighlighted.
        when (ReadBookConfig.lineSpacingExtra) {
            10 -> highlightLineSpacing(requireView().findViewById<RadioButton>(R.id.rb_line_spacing_0).id)
            12 -> highlightLineSpacing(requireView().findViewById<RadioButton>(R.id.rb_line_spacing_1).id)
            14 -> highlightLineSpacing(requireView().findViewById<RadioButton>(R.id.rb_line_spacing_2).id)
            16 -> highlightLineSpacing(requireView().findViewById<RadioButton>(R.id.rb_line_spacing_3).id)
        }
        val tc = context
        // The seek bar is tinted with the theme's primary text color only while a context is
        // attached.
        if (tc != null) {
            val resolvedPrimary = ThemeManager.get().resolveColor(tc, R.attr.yaTextPrimary)
            val primary = ResUtils.colorOf(resolvedPrimary)
            requireView().findViewById<AppCompatSeekBar>(R.id.sb_text_size).thumb.setColorFilter(
                primary,
                PorterDuff.Mode.SRC_ATOP
            )
            requireView().findViewById<AppCompatSeekBar>(R.id.sb_text_size).progressDrawable.setColorFilter(
                primary,
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    fun bindListeners() {
        requireView().findViewById<RadioGroup>(R.id.rg_line_spacing)
            .setOnCheckedChangeListener { group, checkedId ->
                onLineSpacingChanged(group, checkedId)
            }
        requireView().findViewById<RadioGroup>(R.id.rg_page_anim)
            .setOnCheckedChangeListener { group, checkedId ->
                onPageAnimChanged(group, checkedId)
            }
        requireView().findViewById<AppCompatSeekBar>(R.id.sb_text_size)
            .setOnSeekBarChangeListener(TextSizeListener())
    }

    fun syncConfigViews() {
        // A negative index, or one past the last button, leaves the current check unchanged.
        val index = ReaderHolder.pageAnimIndex()
        if (index >= 0) {
            val group = requireView().findViewById<RadioGroup>(R.id.rg_page_anim)
            if (index < group.childCount) {
                group.check(group[index].id)
            }
        }
        // Inverse of TextSizeListener's mapping, with integer division. For example, a size of 23
        // gives progress 3, and 24 also gives 3.
        requireView().findViewById<AppCompatSeekBar>(R.id.sb_text_size).progress =
            (ReadBookConfig.textSize - 17) / 2
    }

    /**
     * Draws each style as a rounded swatch. The selected row gets a visible stroke and the others
     * get stroke color 0.
     */
    inner class StyleAdapter :
        BaseQuickAdapter<ReadBookConfig.Config, BaseViewHolder>(R.layout.item_read_style) {

        override fun convert(holder: BaseViewHolder, item: ReadBookConfig.Config) {
            val selectImg = holder.getView<View>(R.id.v_color)
            // Row 0 always uses a fixed fill. Every other row parses its config's bgStr.
            val bgColor = Color.parseColor(
                if (holder.adapterPosition == 0) {
                    "#F9F9F9"
                } else {
                    item.bgStr
                }
            )
            if (ReadBookConfig.styleSelect == holder.layoutPosition) {
                selectImg.background = createBackground(
                    bgColor,
                    Color.parseColor("#999999")
                )
            } else {
                selectImg.background = createBackground(bgColor, 0)
            }
        }

        /**
         * Builds a 1dp solid stroke, since dash width and gap are 0, with 5dp rounded corners.
         */
        fun createBackground(fillColor: Int, strokeColor: Int): GradientDrawable {
            return GradientDrawable().also {
                it.setColor(fillColor)
                it.setStroke(DimenUtil.dp(1), strokeColor, 0f, 0f)
                it.cornerRadius = DimenUtil.dp(5).toFloat()
            }
        }
    }
}
