/*
 * Shows one category of navigation sites in a five-column grid and lets the user put each site on,
 * or take it off, the home navigation. newInstance packs the category id and site list into
 * arguments, which onViewCreated reads back into the adapter. Tapping the add icon goes through
 * toggleNav to the view model. The view model's added and removed LiveData then drive
 * onEntityAdded and onEntityRemoved, which flip the row's flag and icon and announce the change on
 * StickyBus channels. Tapping elsewhere on a row opens its URL through the main fragment's child
 * fragment manager.
 */
package com.garlelio.topbrowser.home.navigation

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bus.StickyBus
import app.download.state.ItemState
import app.errorpic.NavigationHelper
import app.util.ActivityTracker
import app.view.DimenUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garlelio.common.base.BaseViewModelFragment
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.api.response.Nav
import com.garlelio.topbrowser.home.main.MainActivity

/**
 * Description：添加导航子项
 */
class NavigationAddItemFragment : BaseViewModelFragment() {

    private lateinit var viewModel: NavigationAddViewModel

    private val adapter = NavigationAddItemAdapter()
    private var categoryId: String? = null

    companion object {

        /**
         * The keys "category_id" and "nav_list" must match the ones read in onViewCreated. The
         * list is an ArrayList so it can be stored in the Bundle as parcelables.
         */
        fun newInstance(categoryId: String, list: ArrayList<Nav>): NavigationAddItemFragment {
            val fragment = NavigationAddItemFragment()
            val bundle = Bundle()
            bundle.putString("category_id", categoryId)
            bundle.putParcelableArrayList("nav_list", list)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_navigation_add_item_fragment, 0, null)
    }

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(NavigationAddViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Icons change here rather than in toggleNav, so a row flips only once the view model
        // publishes the repository's result. Binding to viewLifecycleOwner stops delivery after
        // the view is destroyed.
        viewModel.addedNavLiveData.observe(viewLifecycleOwner) {
            onEntityAdded(it)
        }

        viewModel.removedNavLiveData.observe(viewLifecycleOwner) {
            onEntityRemoved(it)
        }

        categoryId = arguments?.getString("category_id")
        val navList = arguments?.getParcelableArrayList<Nav>("nav_list")
        // Registering iv_add routes taps on that icon to onChildClick. Taps elsewhere on the cell
        // go to onItemClick.
        adapter.addChildClickViewIds(R.id.iv_add)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onChildClick(adapter, view, position)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        navList?.let {
            adapter.setList(it)
        }

        // The blank header and footer add 10dp of space above the grid and 20dp below it.
        val headerView = View(requireContext())
        val footerView = View(requireContext())
        headerView.layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp(10))
        footerView.layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp(20))
        adapter.setHeaderView(headerView)
        adapter.setFooterView(footerView)

        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(requireContext(), 5)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
    }

    private fun onChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.iv_add -> {
                toggleNav(position)
            }
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val activity = ActivityTracker.getInstance().getFirstActivity()
        if (activity is MainActivity) {
            val mainFragment = activity.currMainFragment
            val fragmentManager = mainFragment?.childFragmentManager
            if (fragmentManager != null) {
                // The URL is read from the fragment's adapter field, not from the lambda's adapter
                // parameter.
                val link = this.adapter.data[position].url
                NavigationHelper.navigate(fragmentManager, link)
            }
        }

    }

    /**
     * add == 1 marks a site that is already on the home navigation, so a tap removes it by URL.
     * Any other value adds it as a new entity stamped with the current time.
     */
    private fun toggleNav(position: Int) {
        val nav = adapter.data[position]
        if (nav.add == 1) {
            viewModel.removeNav(nav.url)
        } else {
            // 不在首页显示，则添加
            viewModel.addNav(
                NavWebsiteEntity(
                    nav.name,
                    nav.icon_url,
                    nav.url,
                    System.currentTimeMillis()
                ).apply {
                    color = nav.bgcolor
                }
            )
        }
    }

    /**
     * Both the icon and the data flag are reset, so the next toggleNav on this row reads add = 0
     * and adds again.
     */
    private fun onEntityRemoved(it: NavWebsiteEntity) {
        showToast("已移除导航")
        // Every row whose URL matches is updated, so duplicate URLs in the list stay in step.
        adapter.data.withIndex().forEach { (index, nav) ->
            if (it.url == nav.url) {
                adapter.updateAddIcon(index, 0)
                adapter.data[index].add = 0
            }
        }
        // Listeners receive the removed entity's database id on "del_website" and its URL on
        // "del_nav".
        StickyBus.getChannel<Long>("del_website").send(it.id)
        StickyBus.getChannel<String>("del_nav").send(it.url)
    }

    private fun onEntityAdded(it: NavWebsiteEntity) {
        showToast("已添加至首页导航")
        adapter.data.withIndex().forEach { (index, nav) ->
            if (it.url == nav.url) {
                adapter.updateAddIcon(index, 1)
                adapter.data[index].add = 1
            }
        }
        // The full saved entity is posted, so listeners get its name, icon, URL and color
        // together.
        StickyBus.getChannel<NavWebsiteEntity>("add_website").post(it)
    }

}
