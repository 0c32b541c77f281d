/*
 * Shows a paged list of Nav rows and lets the user put each entry onto the home navigation or take
 * it off. The fragment asks the fragment-scoped NavigationAddViewModel to load pages and to add or
 * remove a website. It then reacts to the view model's three LiveData streams by appending rows to
 * NavAddResultAdapter or by flipping the add icon on matching rows. After each add or remove, the
 * entity is also sent on StickyBus channels.
 */
package com.garlelio.topbrowser.home.navigation

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bus.StickyBus
import app.download.state.ItemState
import com.garlelio.common.base.BaseViewModelFragment
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.api.response.Nav

/**
 * 添加历史页的fragment
 */
class NavAddHistoryFragment : BaseViewModelFragment() {
    private lateinit var viewModel: NavigationAddViewModel

    private val adapter = NavAddResultAdapter()

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_nav_add_history_fragment, 0, null)
    }

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(NavigationAddViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel is lateinit, so initViewModel must have assigned it before these observers
        // register. They use the fragment as owner, so each observer is registered once per
        // fragment instance.
        viewModel.historyNavsLiveData.observe(this, ::onHistoryChanged)
        viewModel.addedNavLiveData.observe(this, ::onWebsiteAdded)
        viewModel.removedNavLiveData.observe(this, ::onWebsiteDeleted)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rv_history).layoutManager =
            LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        adapter.loadMoreModule.setOnLoadMoreListener(::loadMore)
        adapter.addChildClickViewIds(R.id.iv_add)
        adapter.setOnItemChildClickListener { _, v, position ->
            if (v.id == R.id.iv_add) {
                toggleAdd(position)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_history).adapter = adapter
        // The adapter is a field and outlives the view. If the view is recreated, the rows already
        // held are reused and page 1 is not requested again.
        if (adapter.data.isEmpty()) {
            viewModel.loadHistoryNavs(1);
        }
    }

    /**
     * position indexes adapter.data. An add value of 1 means the entry is already on the home
     * navigation, so it is removed by url. Otherwise a new entity is built, stamped with the
     * current time and given the row's background color.
     */
    private fun toggleAdd(position: Int) {
        val nav = adapter.data[position]
        if (nav.add == 1) {
            viewModel.removeNav(nav.url)
        } else {
            val website = NavWebsiteEntity(
                nav.name,
                nav.icon_url,
                nav.url,
                System.currentTimeMillis()
            )
            website.color = nav.bgcolor
            viewModel.addNav(website)
        }
    }

    private fun loadMore() {
        // Pages are 1-based, 20 rows each plus the "历史" row on page 1: 21 rows loaded requests page 2.
        viewModel.loadHistoryNavs(adapter.data.size / 20 + 1);
    }

    /**
     * Each page is appended to the adapter. loadMoreComplete keeps paging open for the next
     * request, while loadMoreEnd stops further load-more calls.
     */
    fun onHistoryChanged(data: List<Nav>) {
        adapter.addData(data)
        // A full page (20 rows, 21 with the "历史" row) may have more after it.
        if (data.size >= 20) {
            adapter.loadMoreModule.loadMoreComplete()
        } else if (data.size == 1 && data[0].url.contains("uXr4NwBLeqBkWZ52")) {
            adapter.loadMoreModule.loadMoreEnd(false);
        } else {
            adapter.loadMoreModule.loadMoreEnd(false)
        }
    }

    private fun onWebsiteAdded(website: NavWebsiteEntity) {
        showToast("已添加至首页导航")
        // Every row with a matching url updates both its visible icon and its stored add flag. A
        // later rebind through convert then shows the same state.
        adapter.data.forEachIndexed { index, it ->
            if (it.url == website.url) {
                adapter.updateAddIcon(index, 1)
                adapter.data[index].add = 1;
            }
        }
        StickyBus.getChannel<NavWebsiteEntity>("add_website").send(website)
    }

    private fun onWebsiteDeleted(website: NavWebsiteEntity) {
        adapter.data.forEachIndexed { index, it ->
            if (website.url == it.url) {
                adapter.updateAddIcon(index, 0)
                adapter.data[index].add = 0;
            }
        }
        // A removal is announced twice, by database id on one channel and by url on another.
        StickyBus.getChannel<Long>("del_website").post(website.id)
        StickyBus.getChannel<String>("del_nav").post(website.url)
    }
}
