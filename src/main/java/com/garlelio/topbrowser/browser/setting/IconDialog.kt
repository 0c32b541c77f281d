/*
 * A bottom-anchored dialog that offers thirteen launcher icons and, on confirm, saves the chosen
 * list index under "icon_index" and passes that entry's alias name to LauncherIconSwitcher.
 * onViewCreated wires the buttons, builds the list, attaches the adapter, fills it and adds a
 * divider. Only then does it restore the saved selection. The adapter's selectedPosition is the
 * only selection state. convert reads it whenever a cell is bound, and selectPosition repaints any
 * cells already on screen. The confirm handler reads the same position back through
 * getSelectedPosition.
 */
package com.garlelio.topbrowser.browser.setting

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download.state.ItemState
import app.errorpic.ResUtils
import app.core.common.util.DrawableUtils
import app.download3.LauncherIconSwitcher
import app.imageloader.ImageLoader
import app.prefs.Prefs
import app.util.ApplicationHolder
import app.util.ScreenUtils
import app.view.DimenUtil
import com.garlelio.common.theme.ThemeManager
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.topbrowser.browser.R

class IconDialog : BaseDialogFragment() {

    /**
     * The values -1 and -2 passed to setSize are the same as MATCH_PARENT and WRAP_CONTENT in
     * Android layout params.
     */
    init {
        setAnimations(R.style.BottomEnterAnimation)
        setOutCancel(true)
        setBottomAligned(true)
        setExtraValue(0)
        setSize(-1, -2)
    }

    /**
     * Created once per dialog instance, so the item click listener, the confirm button and the
     * restore step all share one selection.
     */
    val iconAdapter: IconAdapter = IconAdapter()

    /**
     * Two Icons are equal only if both aliasName and iconResId match. hashCode is 31 times the
     * alias hash plus the resource id, so equal icons get equal hashes.
     */
    class Icon(val aliasName: String, val iconResId: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Icon) return false
            if (aliasName != other.aliasName) return false
            if (iconResId != other.iconResId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = aliasName.hashCode()
            result = 31 * result + iconResId
            return result
        }

        override fun toString(): String {
            return "Icon(aliasName=$aliasName, iconResId=$iconResId)"
        }
    }

    class IconAdapter : BaseQuickAdapter<Icon, BaseViewHolder>
        (R.layout.browser_icon_dialog_item) {

        /**
         * -1 means nothing is selected. Any other value is treated as an adapter position.
         */
        private var selectedPosition = -1
        /**
         * Each background drawable is built once and reused by every cell that shows that state.
         */
        private var selectedBackground =  DrawableUtils.getInstance().createShape(
            DimenUtil.dp2px(10), Color.parseColor("#FAF5E9"),
            Color.parseColor("#EAD095"), DimenUtil.dp2px(2), 0f, 0f
        )

        private var normalBackground =  DrawableUtils.getInstance().createRoundRect(
            DimenUtil.dp2px(10), Color.parseColor("#f8f8f8")
        )

        // 一行5个
        private val itemSize = (ScreenUtils
            .getScreenWidth(ApplicationHolder.getApplication()) - DimenUtil.dp2px(46) - DimenUtil.dp2px(50)) / 5

        /**
         * Every bind picks the background from selectedPosition, so recycled views never keep a
         * stale highlight. The image is forced square at itemSize.
         */
        override fun convert(holder: BaseViewHolder, item: Icon) {
            val container = holder.getView<View>(R.id.ll)
            val imageView = holder.getView<ImageView>(R.id.iv)
            ImageLoader.load(context, imageView, item.iconResId)

            if (holder.adapterPosition == selectedPosition) {
                container.background = selectedBackground
            } else {
                container.background = normalBackground
            }

            // This cast requires the image's parent in the item layout to be a LinearLayout; with
            // any other parent it throws ClassCastException. Example size: with a screen width of
            // 1080 and the dp2px calls giving 138 and 150, itemSize is (1080 - 138 - 150) / 5 =
            // 158 by integer division.
            val lp = imageView.layoutParams as LinearLayout.LayoutParams
            lp.height = itemSize
            lp.width = itemSize
            imageView.layoutParams = lp
        }

        fun getSelectedPosition(): Int {
            return selectedPosition
        }

        /**
         * Repaints the old and new cells in place rather than rebinding them. A cell that is not
         * on screen gets no view here, but it still comes out right when convert binds it later.
         * The position is stored without any range check.
         */
        fun selectPosition(position: Int) {
            if (selectedPosition != -1) {
                val selectedHolder = getViewByPosition(selectedPosition, R.id.ll)
                selectedHolder?.background = normalBackground
            }

            val newSelectedHolder = getViewByPosition(position, R.id.ll)
            newSelectedHolder?.background = selectedBackground
            selectedPosition = position
        }
    }


    override fun getDataBindingConfig(): ItemState {
        return ItemState(
            R.layout.browser_icon_dialog
        )
    }

    override fun initViewModel() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The dialog closes before the check. A position of -1 or one past the list end saves
            // nothing and switches nothing.
            dismiss()
            // Saves and switches only when a listed icon is selected.
            if (iconAdapter.getSelectedPosition() in iconAdapter.data.indices) {
                // The saved value is a list position, so it only stays meaningful while the data
                // list below keeps this order.
                Prefs.putInt("icon_index", iconAdapter.getSelectedPosition())
                LauncherIconSwitcher
                    .switchLauncherIcon(iconAdapter.data[iconAdapter.getSelectedPosition()].aliasName)
            }
        }

        // Each entry's index in this list is the number stored under "icon_index", so launcher_N
        // sits at position N.
        val data = ArrayList<Icon>()
        data.add(Icon("launcher_0", R.mipmap.launcher0))
        data.add(Icon("launcher_1", R.mipmap.launcher1))
        data.add(Icon("launcher_2", R.mipmap.launcher2))
        data.add(Icon("launcher_3", R.mipmap.launcher3))
        data.add(Icon("launcher_4", R.mipmap.launcher4))
        data.add(Icon("launcher_5", R.mipmap.launcher5))
        data.add(Icon("launcher_6", R.mipmap.launcher6))
        data.add(Icon("launcher_7", R.mipmap.launcher7))
        data.add(Icon("launcher_8", R.mipmap.launcher8))
        data.add(Icon("launcher_9", R.mipmap.launcher9))
        data.add(Icon("launcher_10", R.mipmap.launcher10))
        data.add(Icon("launcher_11", R.mipmap.launcher11))
        data.add(Icon("launcher_12", R.mipmap.launcher12))

        // 点击条目，选中该图标
        iconAdapter.setOnItemClickListener { adapter, view, position ->
            iconAdapter.selectPosition(position)
        }

        // The adapter is attached before setList. The saved selection is applied after setList so
        // the index refers to loaded data.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = iconAdapter

        iconAdapter.setList(data)

        hostActivity.dividerBuilder()
            .color(
                ResUtils.getColor(
                    ThemeManager.getInstance().resolveAttr(
                        view.context, R.attr.yaBackground
                    )
                )
            )
            .size(6, 1)
            .build()
            .addTo(requireView().findViewById<RecyclerView>(R.id.recycler_view))

        // This runs after setList. If the target cell is not laid out yet, the stored position
        // makes convert highlight it on its first bind.
        iconAdapter.selectPosition(Prefs.getInt("icon_index"))
    }

}
