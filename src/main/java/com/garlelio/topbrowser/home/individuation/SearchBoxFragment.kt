/*
 * Lists search box images in a vertical, pull-to-refresh, paged list fed by
 * IndividuationViewModel.searchBoxLiveData, and marks one item as selected. Loading always
 * requests the current page: the observer replaces the list on page 1 and appends after that, then
 * sends every item URL to a hosting IndividuationActivity. On the first delivery the item matching
 * the URL saved in Prefs is selected; later taps move the selection and report the position to the
 * activity. SearchBoxAdapter keeps the selected position and repaints the backgrounds of bound
 * rows directly.
 */
package com.garlelio.topbrowser.home.individuation

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.download.state.ItemState
import app.view.DimenUtil
import app.net.api.ApiException
import app.errorpic.ResUtils
import app.core.common.util.DrawableUtils
import app.imageloader.ImageLoader
import app.prefs.Prefs
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.common.base.BaseViewModelFragment
import com.garlelio.common.http.bean.ImgListVo
import com.garlelio.topbrowser.home.R

class SearchBoxFragment : BaseViewModelFragment() {
    private val adapter = SearchBoxAdapter()
    private lateinit var viewModel: IndividuationViewModel
    private var page = 1
    private var searchBoxUrl = ""
    /**
     * -1 means nothing is selected; it is set together with the adapter's selectedPosition.
     */
    private var selectedIndex = -1

    // The page last shown, so a page delivered again to a new view is skipped.
    private var lastSearchBoxPage: Any? = null

    override fun getDataBindingConfig() = ItemState(R.layout.home_refresh_recycler_view)

    override fun handleHttpError(throwable: ApiException?) {
        super.handleHttpError(throwable)
    }

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(IndividuationViewModel::class.java)
    }

    private fun loadData() {
        viewModel.loadSearchBox(page)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Local to this view, so a recreated view selects the saved item again on its first
        // delivery.
        var setDefaultIndex = false
        viewModel.searchBoxLiveData.observe(viewLifecycleOwner) {
            if (it === lastSearchBoxPage) return@observe
            lastSearchBoxPage = it
            // Page 1 means the first load or a pull-to-refresh: the spinner stops and the result
            // goes through setList. Later pages go through addData.
            if (page == 1) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
                    false
                adapter.setList(it)
            } else {
                adapter.addData(it)
            }
            val activity = activity
            if (activity is IndividuationActivity) {
                val temp = mutableListOf<String>()
                for (i in 0 until adapter.data.size) {
                    temp.add(adapter.data[i].url)
                }
                activity.updateSearchBoxList(temp)
            }

            // This runs only on the first delivery. With no saved URL it matches an item whose
            // URL is empty. indexOfFirst gives -1 when nothing matches,
            // and selectPosition ignores it.
            if (!setDefaultIndex) {
                setDefaultIndex = true
                selectedIndex = adapter.data.indexOfFirst { it.url == searchBoxUrl }
                adapter.selectPosition(selectedIndex)
            }
            // Same paging rule as the logo grid: a full page keeps load-more open, a short one
            // ends it, and page only advances past a non-empty result.
            if (it.size == viewModel.pageSize) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.loadMoreEnd(false)
            }
            if (it.size>0) {
                page++
            }
        }
        // Read after the observer is registered; LiveData delivers only once the view lifecycle is
        // started, so the first delivery sees this value.
        searchBoxUrl = Prefs.getString("search_box_url")

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            // Resetting to 1 makes the next delivery replace the list rather than append to it.
            page = 1
            loadData()
        }
        adapter.setOnItemClickListener { _, view, position ->
            val activity = activity
            if (activity is IndividuationActivity) {
                activity.selectSearchBox(position)
            }
            selectedIndex = position
            adapter.selectPosition(selectedIndex)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            manager
        adapter.setEmptyView(R.layout.home_empty_layout)

        // A transparent divider, used only to space the rows apart.
        view.context.dividerBuilder()
            .color(ResUtils.getColor(R.color.transparent))
            .size(10, 1)
            .build()
            .addTo(requireView().findViewById<RecyclerView>(R.id.recycler_view))

        loadData()
    }

    class SearchBoxAdapter :
        BaseQuickAdapter<ImgListVo.Img, BaseViewHolder>(R.layout.home_individuation_search_box_item),
        LoadMoreModule {
        /**
         * Position of the highlighted row, or -1 for none.
         */
        private var selectedPosition = -1
        /**
         * Both backgrounds are built once per adapter and set on every row that needs them.
         */
        private var selectedBackground = DrawableUtils
            .getInstance()
            .createShape(
                DimenUtil.dp(10),
                Color.parseColor("#FAF5E9"),
                Color.parseColor("#EAD095"),
                DimenUtil.dp(2),
                0f,
                0f
            )

        private var normalBackground =  DrawableUtils
            .getInstance()
            .createRoundRect(
                DimenUtil.dp(10),
                Color.parseColor("#f8f8f8")
            )

        /**
         * Items with an empty URL show the bundled default image; the highlight follows
         * selectedPosition, so rows bound again after scrolling get the right background.
         */
        override fun convert(holder: BaseViewHolder, item: ImgListVo.Img) {
            val imageView = holder.getView<ImageView>(R.id.iv_search_box)
            ImageLoader.load(
                context,
                imageView,
                if (item.url.isEmpty()) R.mipmap.common_default_search_box else item.url
            )
            if (selectedPosition == holder.adapterPosition) {
                imageView.background = selectedBackground
            } else {
                imageView.background = normalBackground
            }
        }

        /**
         * Repaints the old and new rows directly instead of notifying the adapter;
         * getViewByPosition yields null for rows not on screen, and those pick up the state in
         * convert. Negative positions are ignored, and a position past the end is still stored
         * though nothing is painted.
         */
        fun selectPosition(position: Int) {
            if (position < 0) {
                return
            }
            if (selectedPosition >= 0) {
                getViewByPosition(selectedPosition, R.id.iv_search_box)?.background =
                    normalBackground
            }
            if (position >= 0 && position < data.size) {
                getViewByPosition(position, R.id.iv_search_box)?.background =
                    selectedBackground
            }
            selectedPosition = position
        }
    }
}
