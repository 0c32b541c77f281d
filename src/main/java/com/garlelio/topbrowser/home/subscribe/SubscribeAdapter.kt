/*
 * Binds SubscribeEntity rows into grid items, partly through data binding and partly through
 * direct view setters, and supports a select mode that shows a check icon and a shade on each
 * item. Each cover is a connection-error picture, a placeholder picked by position when there is
 * no coverUrl, or the remote coverUrl with that placeholder passed alongside. setSelectMode
 * redraws every row. toggleItemSelect flips one entity and swaps only that row's icon.
 * refreshTitleColor repaints the title of each row that has a view, using the theme's primary text
 * color.
 */
package com.garlelio.topbrowser.home.subscribe

import android.text.TextUtils
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.common.db.subscribe.SubscribeEntity
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.databinding.HomeSubscribeFragmentPageItemBinding
import app.errorpic.ResUtils
import app.imageloader.ImageLoader

class SubscribeAdapter : BaseQuickAdapter<SubscribeEntity, BaseViewHolder>(R.layout.home_subscribe_fragment_page_item, null), LoadMoreModule {

    private var selectMode = false

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Attaching the binding at creation lets convert fetch it with getBinding; if none were
        // attached, getBinding would return null and the let block would be skipped.
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: SubscribeEntity) {
        val binding = DataBindingUtil.getBinding<HomeSubscribeFragmentPageItemBinding>(holder.itemView)
        binding?.let {
            it.subscribeEntity = item
            it.executePendingBindings()
        }

        // 是否暂时无法连接
        val connectException = (item.reptileConnectException ?: 0) == 1

        // setGone(id, true) hides the view. The cover-name text shows only when coverUrl is empty
        // and there is no connection error: with an empty coverUrl and reptileConnectException 0,
        // the title is drawn over the placeholder.
        holder.setImageResource(R.id.iv_select, if (item.select) R.mipmap.common_ic_select else R.mipmap.common_ic_unselect)
            .setGone(R.id.iv_select, !selectMode)
            .setGone(R.id.v_shade, !selectMode)
            .setGone(R.id.tv_update, item.update == 0)
            .setText(R.id.tv_name, item.title)
            .setGone(R.id.tv_cover_name, !TextUtils.isEmpty(item.coverUrl) || connectException)
            .setText(R.id.tv_cover_name, item.title)
            .setGone(R.id.tv_error, !connectException)

        // The connection-error picture takes priority over both coverUrl and the placeholder.
        if (connectException) {
            ImageLoader.load(context, holder.getView(R.id.iv_cover), R.mipmap.home_bg_connect_exception)
        } else {
            if (TextUtils.isEmpty(item.coverUrl)) {
                ImageLoader.load(context, holder.getView(R.id.iv_cover), getCoverResId(holder.adapterPosition))
            } else {
                // The position-based placeholder is passed along with the remote URL.
                ImageLoader.loadWithHeight(context, holder.getView(R.id.iv_cover), item.coverUrl, getCoverResId(holder.adapterPosition))
            }
        }
    }

    fun setSelectMode(mode: Boolean) {
        selectMode = mode
        // Rebinds every row, so each one shows or hides its check icon and shade under the new
        // mode.
        notifyDataSetChanged()
    }

    fun toggleItemSelect(pos: Int) {
        if (selectMode) {
            // Positions at or past the end of data are ignored.
            if (pos >= data.size) return
            // The view may be null when the row has no live view; only the entity changes then,
            // and convert draws the matching icon when the row is bound again.
            val selectImage = getViewByPosition(pos, R.id.iv_select)
            val isSelect = data[pos].select
            data[pos].select = !isSelect
            selectImage?.let { image ->
                ImageLoader.load(context, image as ImageView, if (data[pos].select) R.mipmap.common_ic_select else R.mipmap.common_ic_unselect)
            }
        }
    }

    // Placeholder cover chosen by position, cycling through four backgrounds
    private fun getCoverResId(pos: Int) = when (pos % 4) {
        // Example: position 5 gives 5 % 4 = 1, which selects item_1; positions 0, 4 and 8 all
        // select item_3.
        0 -> R.mipmap.home_bg_subscribe_item_3
        1 -> R.mipmap.home_bg_subscribe_item_1
        2 -> R.mipmap.home_bg_subscribe_item_2
        else -> R.mipmap.home_bg_subscribe_item_0
    }

    fun refreshTitleColor() {
        val attrsArray = intArrayOf(R.attr.yaTextPrimary)
        val typedArray: TypedValue = TypedValue()
        // resolveRefs set to true makes resourceId hold the color resource that the theme
        // attribute points to.
        context.theme.resolveAttribute(attrsArray[0], typedArray, true)
        val color = ResUtils.getColor(typedArray.resourceId)
        var pos = 0
        // Rows with no view are skipped by the null-safe call; the loop goes through every index
        // in data.
        while (pos < data.size) {
            val titleTextView = getViewByPosition(pos, R.id.tv_name) as TextView?
            titleTextView?.setTextColor(color)
            pos++
        }
    }

}
