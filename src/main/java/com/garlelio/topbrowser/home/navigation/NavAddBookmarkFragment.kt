/*
 * Shows a vertical list of Nav items loaded by NavigationAddViewModel and lets the user toggle
 * each one into or out of the home navigation. A click on a row's add icon either asks the view
 * model to remove the nav by url or to add a new NavWebsiteEntity. The view model's LiveData
 * results then flip the add flag and icon of every row with that url, and announce the change on
 * StickyBus channels. onCreate needs viewModel to be set by initViewModel before it attaches its
 * observers, and onViewCreated starts the load that feeds bookmarkNavsLiveData.
 */
package com.garlelio.topbrowser.home.navigation

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garlelio.common.base.BaseViewModelFragment
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.api.response.Nav
import app.bus.StickyBus
import app.download.state.ItemState

class NavAddBookmarkFragment : BaseViewModelFragment() {

    /**
     * The adapter's data list is changed in place to track each nav's add state, so it holds the
     * source of truth for the next toggle.
     */
    val adapter = NavAddResultAdapter()
    lateinit var viewModel: NavigationAddViewModel

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_nav_add_bookmark_fragment, 0, null)
    }

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(NavigationAddViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rv_bookmark).layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        adapter.addChildClickViewIds(R.id.iv_add)
        // Only views registered with addChildClickViewIds reach this listener, which here means
        // iv_add.
        adapter.setOnItemChildClickListener { adapter, view, position -> onItemChildClick(adapter, view, position) }
        requireView().findViewById<RecyclerView>(R.id.rv_bookmark).adapter = adapter
        // The result comes back through bookmarkNavsLiveData, which is observed in onCreate and
        // replaces the whole list.
        viewModel.loadBookmarkNavs()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.bookmarkNavsLiveData.observe(this) { bindResults(it) }
        viewModel.addedNavLiveData.observe(this) { onWebsiteAdded(it) }
        viewModel.removedNavLiveData.observe(this) { onWebsiteDeleted(it) }
    }

    private fun bindResults(navs: List<Nav>) {
        adapter.setList(navs)
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.iv_add) {
            onAddClick(position)
        }
    }

    private fun onAddClick(position: Int) {
        val nav = adapter.data[position]
        // The add value 1 marks a nav as already added, so the click removes it by url. Any other
        // value, such as 0, adds it, stamped with the current time in milliseconds and with color
        // copied from bgcolor after construction.
        if (nav.add == 1) {
            viewModel.removeNav(nav.url)
        } else {
            viewModel.addNav(NavWebsiteEntity(nav.name, nav.icon_url, nav.url, System.currentTimeMillis()).apply { color = nav.bgcolor })
        }
    }

    private fun onWebsiteAdded(entity: NavWebsiteEntity) {
        showToast("已添加至首页导航")
        // Every row whose url matches is updated, so duplicate urls all flip together. The icon
        // and the add field change together, so the next click on that row takes the remove
        // branch.
        adapter.data
            .forEachIndexed { index, nav ->
                if (nav.url == entity.url) {
                    adapter.updateAddIcon(index, 1)
                    adapter.data[index].add = 1
                }
            }
        StickyBus.getChannel<NavWebsiteEntity>("add_website").post(entity)
    }

    private fun onWebsiteDeleted(entity: NavWebsiteEntity) {
        adapter.data
            .forEachIndexed { index, nav ->
                if (entity.url == nav.url) {
                    adapter.updateAddIcon(index, 0)
                    adapter.data[index].add = 0
                }
            }
        // A removal is announced twice: the entity id goes on "del_website" and the url goes on
        // "del_nav".
        StickyBus.getChannel<Long>("del_website").send(entity.id)
        StickyBus.getChannel<String>("del_nav").send(entity.url)
    }
}
