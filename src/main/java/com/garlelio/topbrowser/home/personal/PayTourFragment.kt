/*
 * Shows a paged list of items from PayTourViewModel, with pull-to-refresh and load-more.
 * onViewCreated reads the "type" argument, wires the RecyclerView, adapter and refresh layout,
 * then requests the first page. Each request sends the type, the current page and a fixed page
 * size of 20, and the result comes back through the view model's LiveData to onDataLoaded. The
 * page counter is shared state: refresh resets it to 1, and onDataLoaded moves it forward after
 * each non-empty batch, which decides whether rows are replaced or appended.
 */
package com.garlelio.topbrowser.home.personal

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.module.LoadMoreModule
import app.download.state.ItemState
import app.imageloader.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.common.base.BaseViewModelFragment
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.api.request.PayTourRankBo
import com.garlelio.topbrowser.home.api.response.Item

/**
 * 排行榜列表 fragment，按 type 区分排行与最新
 */
class PayTourFragment : BaseViewModelFragment() {
    private lateinit var viewModel: PayTourViewModel
    private lateinit var adapter: PayTourRankAdapter
    /**
     * Page number sent with the next request, starting at 1; onDataLoaded raises it only after a
     * non-empty batch arrives.
     */
    private var page = 1
    private lateinit var type: String

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_refresh_recycler_view)
    }

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(PayTourViewModel::class.java)
    }

    companion object PayTourFragmentFactory {
        fun newInstance(type: String): PayTourFragment {
            val bundle = Bundle()
            bundle.putString("type", type)
            return PayTourFragment().apply {
                arguments = bundle
            }
        }

        fun newestInstance(): PayTourFragment {
            return newInstance("newest")
        }

        fun rankInstance(): PayTourFragment {
            return newInstance("rank")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a "type" argument nothing is wired and no data is requested.
        val bundleHas = arguments?.containsKey("type") ?: false
        if (!bundleHas) {
            return
        }
        // getString can return null, and toString would then turn it into the text "null".
        type = requireArguments().getString("type").toString()
        adapter = PayTourRankAdapter(type)
        page = 1
        // Tied to viewLifecycleOwner, so results stop reaching onDataLoaded once the view is
        // destroyed.
        viewModel.listLiveData.observe(viewLifecycleOwner) {
            onDataLoaded(it)
        }
        requireView()
            .findViewById<RecyclerView>(R.id.recycler_view)
            .layoutManager = LinearLayoutManager(view.context)
        adapter.loadMoreModule.setOnLoadMoreListener {
            onLoadMore()
        }
        requireView()
            .findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        // 页面刷新
        requireView()
            .findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshListener {
                onRefresh()
            }
        // Starts the first-page request and shows the spinner by hand; onDataLoaded turns it off
        // when any result, null included, arrives.
        loadData()
        requireView()
            .findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .isRefreshing = true
    }

    private fun onRefresh() {
        page = 1
        loadData()
    }

    private fun onLoadMore() {
        loadData()
    }

    private fun loadData() {
        val params = PayTourRankBo(
            type = type,
            page_num = page,
            page_size = 20
        )
        viewModel.fetchRank(params)
    }

    private fun onDataLoaded(list: List<Item>?) {
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
                false
        }
        // A full batch of 20 keeps load-more open and a shorter one ends it. For example, page 1
        // with 20 items replaces the list and sets page to 2; page 2 with 7 items is appended,
        // ends load-more and sets page to 3.
        if (list != null && list.isNotEmpty()) {
            if (page == 1) {
                adapter.setList(list)
            } else {
                adapter.addData(list)
            }
            if (list.size >= 20) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.loadMoreEnd(true)
            }
            page++
        } else {
            // An empty first page clears the rows, while a null result from a failure leaves the
            // shown rows as they are; both end load-more without advancing the page.
            if (page == 1 && list != null) {
                adapter.setList(list)
            }
            adapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    /**
     * Binds one row per Item; type is compared with "rank" to decide whether the rank icon or
     * number is shown.
     */
    class PayTourRankAdapter(val type: String) :
        BaseQuickAdapter<Item, BaseViewHolder>(R.layout.home_pay_tour_rank_item),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: Item) {
            holder.setText(R.id.tv_nickname, item.nickname)
                .setText(R.id.tv_amount, "${item.amount}元")
            // 排名
            @DrawableRes val rankRes: Int = when (holder.adapterPosition) {
                0 -> R.mipmap.common_rank_1
                1 -> R.mipmap.common_rank_2
                2 -> R.mipmap.common_rank_3
                else -> 0
            }
            // Skips setImageResource when there is no drawable, so rows past the third keep
            // whatever image the view already has.
            if (rankRes != 0) {
                holder.setImageResource(R.id.iv_rank, rankRes)
            }
            // For "rank", positions 0 to 2 show the icon and positions from 3 on show the number
            // position + 1, so position 3 reads "4"; for any other type both stay hidden.
            holder.setVisible(R.id.iv_rank, holder.adapterPosition < 3 && type == "rank")
            holder.setVisible(R.id.tv_rank, holder.adapterPosition > 2 && type == "rank")
            holder.setText(R.id.tv_rank, "${holder.adapterPosition + 1}")
            // 头像框与头像
            ImageLoader.load(context, holder.getView<ImageView>(R.id.iv_photo_frame), item.photo_frame_url)
            ImageLoader.load(context, holder.getView<ImageView>(R.id.iv_avatar), item.avatar_url)
        }

    }
}
