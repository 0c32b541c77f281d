/*
 * Shows a paged two-column grid of avatar frames, each drawn with the user's avatar, and tracks
 * which frame the user has picked. User info arrives first from UserInfoViewModel, and each
 * delivery rebuilds the adapter with the avatar url and restarts loading at page 1 through
 * IndividuationViewModel. Pages come back through avatarFrameLiveData, where page 1 replaces the
 * list and later pages append, and the shared page counter advances after each non-empty batch.
 * Taps, and the first delivery's match against the user's current frame url, move the highlight
 * through setSelectedPosition, and getSelectedImage reads the choice back.
 */
package com.garlelio.topbrowser.home.individuation

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.fondesa.recyclerviewdivider.dividerBuilder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration
import com.garlelio.common.base.BaseViewModelFragment
import com.garlelio.common.base.UserInfoViewModel
import com.garlelio.common.http.bean.ImgListVo
import com.garlelio.topbrowser.home.R

import app.imageloader.ImageLoader
import app.download.state.ItemState
import app.view.DimenUtil
import app.net.api.ApiException
import app.core.common.util.DrawableUtils
import app.errorpic.ResUtils

class AvatarFrameFragment : BaseViewModelFragment() {

    private lateinit var viewModel: IndividuationViewModel
    private lateinit var userInfoViewModel: UserInfoViewModel

    /**
     * Next page to request, starting at 1. Pull-to-refresh and setupRecyclerView reset it to 1,
     * and the frame observer advances it.
     */
    private var page = 1

    /**
     * Placeholder with no avatar until the first user info delivery replaces it in
     * setupRecyclerView. getSelectedImage reads whichever adapter is current.
     */
    private var adapter: AvatarFrameAdapter = AvatarFrameAdapter(null)

    /**
     * Frame url taken from user info and used once to preselect the matching item.
     */
    private var selectedFrameUrl: String = ""

    /**
     * Index into adapter.data of the chosen frame, or -1 when none is chosen.
     */
    private var selectedIndex = -1

    /**
     * Returns null when nothing is chosen or the index is past the current list, for example index
     * 25 after a refresh left 20 items.
     */
    fun getSelectedImage(): ImgListVo.Img? {
        if (selectedIndex >= 0 && adapter.data.size > selectedIndex) {
            return adapter.data[selectedIndex]
        }
        return null
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_refresh_recycler_view)

    }

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(IndividuationViewModel::class.java)
        userInfoViewModel = getFragmentScopeViewModel(UserInfoViewModel::class.java)
    }

    override fun handleHttpError(exception: ApiException) {
        super.handleHttpError(exception)
    }


    private fun requestFrames() {
        viewModel.loadAvatarFrames(page)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Local flag captured by the observer below, so the default selection runs once per
        // created view.
        var setDefaultIndex = false

        viewModel.avatarFrameLiveData.observe(viewLifecycleOwner, {
            // Page 1 comes from a refresh or a rebuilt adapter, so it replaces the list and stops
            // the refresh spinner. Other pages append.
            if (page == 1) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                adapter.setList(it)
            } else {
                adapter.addData(it)
            }
            // The default selection is looked up on the first delivery only. indexOfFirst gives -1
            // when no item matches, and setSelectedPosition ignores that.
            if (!setDefaultIndex) {
                setDefaultIndex = true
                val temp = adapter.data.indexOfFirst {
                    it.url == selectedFrameUrl
                }
                selectedIndex = temp
                adapter.setSelectedPosition(selectedIndex)
            }
            // A full batch of pageSize items means more may follow, and a shorter one ends paging.
            // For example, 20 items keeps load-more active, while 7 items stops it.
            if (it.size == viewModel.pageSize) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.loadMoreEnd(false)
            }

            // An empty batch leaves page unchanged, so the next request asks for the same page
            // again.
            if (it.size > 0) {
                page++
            }
        })

        // Each user info delivery builds a fresh adapter. A null value still builds one, only
        // without an avatar.
        userInfoViewModel.userInfo.observe(viewLifecycleOwner, {
            if (it != null) {
                selectedFrameUrl = it.avatar_frame_url
                setupRecyclerView(it.avatar_url)
            } else {
                setupRecyclerView(null)
            }

        })

        // Starts the user info load, which in turn starts the first frame request through
        // setupRecyclerView.
        userInfoViewModel.refresh()

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            page = 1
            requestFrames()
        }
    }

    private fun setupRecyclerView(avatarUrl: String?) {
        // Replacing the adapter drops the previous list and its highlight.
        adapter = AvatarFrameAdapter(avatarUrl)
        adapter.setOnItemClickListener { _, _, position ->
            selectedIndex = position
            adapter.setSelectedPosition(position)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            requestFrames()
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        val gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The row after the last item (the load-more footer) spans both columns.
            override fun getSpanSize(position: Int): Int {
                return if (position == adapter.data.size) {
                    2
                } else {
                    1
                }
            }

        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = gridLayoutManager

        adapter.setEmptyView(R.layout.home_empty_layout)
        val decoration: BaseDividerItemDecoration = requireView().findViewById<RecyclerView>(R.id.recycler_view).context.dividerBuilder()
            .color(ResUtils.getColorId(R.color.transparent))
            .size(8, 1)
            .build()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // setupRecyclerView runs on every user info delivery, so the divider is added only while
        // the list has none, which keeps spacing from stacking.
        if (recyclerView.itemDecorationCount == 0) decoration.addTo(recyclerView)
        // The new adapter starts empty, so loading restarts from the first page.
        page = 1
        requestFrames()
    }

    class AvatarFrameAdapter(private val avatarUrl: String?) : BaseQuickAdapter<ImgListVo.Img, BaseViewHolder>(R.layout.home_individuation_avatar_frame_item, null), LoadMoreModule {
        private var selectedPosition: Int = -1
        /**
         * Both backgrounds are built once per adapter and shared by every cell it binds.
         */
        private var selectedBackground = DrawableUtils.getInstance().createShape(DimenUtil.dpToPx(10), Color.parseColor("#FAF5E9"), Color.parseColor("#EAD095"), DimenUtil.dpToPx(2), 0f, 0f)
        private var defaultBackground = DrawableUtils.getInstance().createRoundRect(DimenUtil.dpToPx(10), Color.parseColor("#f8f8f8"))


        override fun convert(holder: BaseViewHolder, item: ImgListVo.Img) {
            // The user's avatar is loaded into every cell next to its frame. With no avatar url
            // the view is left as it is.
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageLoader.load(context, holder.getView<ImageView>(R.id.iv_avatar), avatarUrl)
            }
            // An item without a url still gets an image load, the transparent colour, so a reused
            // cell's frame view is reloaded too.
            if (item.url.isNullOrEmpty()) {
                ImageLoader.load(context, holder.getView<ImageView>(R.id.iv_avatar_frame), R.color.transparent)
            } else {
                ImageLoader.load(context, holder.getView<ImageView>(R.id.iv_avatar_frame), item.url)
            }
            val rootView = holder.getView<View>(R.id.rl)
            // Rebinding picks the background from selectedPosition, so cells that scroll into view
            // after a selection change show the right state.
            if (holder.adapterPosition == selectedPosition) {
                rootView.background = selectedBackground
            } else {
                rootView.background = defaultBackground

            }
        }

        fun setSelectedPosition(position: Int) {
            // Returning early keeps the current highlight in place.
            if (position < 0) {
                return
            }
            if (selectedPosition != -1) {
                // getViewByPosition finds only cells that are currently laid out. The safe calls
                // skip all others, and convert repaints those when they are bound.
                val oldView = getViewByPosition(selectedPosition, R.id.rl)
                oldView?.background = defaultBackground
            }
            val selectedView = getViewByPosition(position, R.id.rl)
            selectedView?.background = selectedBackground
            selectedPosition = position

        }
    }
}
