/*
 * Lets the user browse and search a catalog of navigation sites and add them to, or remove them
 * from, the home navigation. When the view is created, it wires up the search box, the result list
 * and a custom-add footer, then asks the view model for the catalog. The loaded NavEntity builds
 * one tab page per category and becomes the source that search filters. Add and remove taps go to
 * the view model, whose results update the row icons and add flags and are then posted on bus
 * channels. The fragment also listens on the add and delete channels, so the catalog's add flags
 * follow changes made elsewhere.
 */
package com.garlelio.topbrowser.home.navigation

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.net.api.ApiException
import app.download.state.ItemState
import app.bus.StickyBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flyco.tablayout.SlidingTabLayout
import com.garlelio.common.base.BaseViewModelFragment
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.api.response.Nav
import com.garlelio.topbrowser.home.api.response.NavEntity

class NavAddWebsiteFragment : BaseViewModelFragment() {
    private lateinit var viewModel: NavigationAddViewModel
    private val resultAdapter = NavAddResultAdapter()
    /**
     * Pages for the category tabs, built in setupTabs and cleared before each refill so a new
     * pager never receives old pages.
     */
    private val itemFragments = mutableListOf<NavigationAddItemFragment>()
    /**
     * Full catalog from the first load; search filters it and the bus listeners flip its add
     * flags. While it is null or empty, typing leaves the result list as it was.
     */
    private var navList: List<Nav>? = null

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(NavigationAddViewModel::class.java)
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_nav_add_website_fragment, 0, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
        observeViewModel()
        requireView().findViewById<ImageView>(R.id.iv_clear).setOnClickListener(this::onClearSearchClick)
        requireView().findViewById<TextView>(R.id.tv_search_or_cancel).setOnClickListener(this::onSearchOrCancelClick)
        requireView().findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Runs after each edit on the trimmed text: empty text hides the clear icon and the
            // result list and shows the cancel label, while any other text shows them and filters
            // the catalog.
            override fun afterTextChanged(s: Editable) {
                val content: String = s.trim().toString()
                val isSearchEmpty: Boolean = TextUtils.isEmpty(content)
                requireView().findViewById<ImageView>(R.id.iv_clear).visibility =
                    if (isSearchEmpty) View.GONE else View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.search_result_rv).visibility =
                    if (!isSearchEmpty) View.VISIBLE else View.GONE
                requireView().findViewById<TextView>(R.id.tv_search_or_cancel).text = resources.getString(
                    if (isSearchEmpty) R.string.app_cancel else R.string.home_search
                )
                // Matching is a case-sensitive substring test on url or name; typing "news" keeps
                // a site named "Daily news" but not "News". Clearing the text leaves the old
                // results in the adapter, only hidden.
                if (!isSearchEmpty && !navList.isNullOrEmpty()) {
                    val list = mutableListOf<Nav>()
                    for (t in navList!!) {
                        if (t.url.contains(content) || t.name.contains(content)) {
                            list.add(t)
                        }
                    }
                    resultAdapter.setList(list)
                }
            }

        })
        /**
         * 自定义添加布局
         */
        val headerView = layoutInflater.inflate(R.layout.home_navigation_add_item_custom_add_view, null)
        headerView.findViewById<View>(R.id.tv_add).setOnClickListener { v -> onCustomAddClick(v) }
        // Attached as the adapter's footer, so the custom-add entry sits below the search results
        // and opens the add dialog.
        resultAdapter.setFooterView(headerView)
        // Only taps on iv_add inside a row reach onAddItemChildClick, which then toggles that
        // row's site.
        resultAdapter.addChildClickViewIds(R.id.iv_add)
        resultAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onAddItemChildClick(adapter, view, position)
        }
        requireView().findViewById<RecyclerView>(R.id.search_result_rv).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.search_result_rv).adapter = resultAdapter

        // Starts the catalog load; the result comes back through navEntityLiveData and goes to
        // setupTabs.
        viewModel.fetchNavInfo()
    }

    private fun observeViewModel() {
        viewModel.navEntityLiveData.observe(viewLifecycleOwner) { newEntityResult ->
            onNavEntityLoaded(newEntityResult)
        }

        viewModel.addedNavLiveData.observe(viewLifecycleOwner) { response ->
            onWebsiteAdded(response)
        }

        viewModel.removedNavLiveData.observe(viewLifecycleOwner) { response ->
            onWebsiteDeleted(response)
        }
    }

    private fun observeEvents() {
        // Bus observers use the fragment itself as lifecycle owner, while the view model observers
        // above use viewLifecycleOwner.
        StickyBus.getChannel<NavWebsiteEntity>("add_website").observe(this) { entity ->
            markAddedByUrl(entity)
        }
        StickyBus.getChannel<String>("del_nav").observe(this) { s ->
            clearAddFlagByUrl(s)
        }
    }

    private fun onNavEntityLoaded(entity: NavEntity) {
        setupTabs(entity)
    }

    private fun onWebsiteAdded(entity: NavWebsiteEntity) {
        showToast("已添加至首页导航")
        // Every result row with the saved url gets both its icon and its add flag set to 1, so a
        // later tap on it removes instead of adding again.
        for ((i, nav) in resultAdapter.data.withIndex()) {
            if (nav.url == entity.url) {
                resultAdapter.updateAddIcon(i, 1)
                resultAdapter.data[i].add = 1
            }
        }
        // This post also reaches this fragment's own add_website observer, which marks the same
        // url in navList so later searches show it as added.
        StickyBus.getChannel<NavWebsiteEntity>("add_website").post(entity)
    }

    private fun onWebsiteDeleted(entity: NavWebsiteEntity) {
        for ((i, nav) in resultAdapter.data.withIndex()) {
            if (entity.url == nav.url) {
                resultAdapter.updateAddIcon(i, 0)
                resultAdapter.data[i].add = 0
            }
        }
        // The entity id goes out on del_website and its url on del_nav; the url comes back to
        // clearAddFlagByUrl in this fragment.
        StickyBus.getChannel<Long>("del_website").postValue(entity.id)
        StickyBus.getChannel<String>("del_nav").postValue(entity.url)
    }

    override fun handleHttpError(ex: ApiException) {
        super.handleHttpError(ex)
    }

    private fun setupTabs(entity: NavEntity) {
        // Tabs are built only on the first load for each view. Later results for that view are
        // ignored, including their nav list, so search keeps using the list the tabs came from.
        if (requireView().findViewById<ViewPager>(R.id.vp).adapter == null) {
            itemFragments.clear()
            val list = ArrayList<String>()
            navList = entity.nav
            // Groups navs per category, in category order. A nav whose category_id matches no
            // category gets no tab, and a category with no navs still gets an empty page. For
            // example, categories 1 and 2 with navs in categories 1, 2 and 1 give pages of two
            // items and one item.
            for (category in entity.category) {
                val categoryNavs = arrayListOf<Nav>()
                for (nav in navList!!) {
                    if (nav.category_id == category.id) {
                        categoryNavs.add(nav)
                    }
                }
                itemFragments.add(NavigationAddItemFragment.newInstance(category.id, categoryNavs))
                list.add(category.name)
            }
            val adapter = NavigationAddPagerAdapter(childFragmentManager, itemFragments)
            requireView().findViewById<ViewPager>(R.id.vp).adapter = adapter
            // Titles are collected in the same loop as itemFragments, so title i labels page i.
            requireView().findViewById<SlidingTabLayout>(R.id.ctl).setViewPager(requireView().findViewById(R.id.vp), list.toTypedArray())
        }
    }

    private fun onCustomAddClick(view: View) {
        this.showAddWebsiteDialog()
    }

    private fun onAddItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.iv_add -> this.toggleWebsite(position)
        }
    }

    private fun onClearSearchClick(view: View) {
        requireView().findViewById<EditText>(R.id.et_content).setText("")
    }

    private fun onSearchOrCancelClick(view: View) {
        val content: String = requireView().findViewById<EditText>(R.id.et_content).text.trim().toString()
        if (!TextUtils.isEmpty(content)) {
            TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_content).text.toString())
        }
    }

    private fun showAddWebsiteDialog() {
        val dialog = AddNavWebsiteDialog()
        dialog.show2(childFragmentManager)
    }

    /**
     * Decides from the tapped row's add flag: 1 removes the site by url; anything else saves a new
     * NavWebsiteEntity stamped with the current time and carrying the row's background color. The
     * outcome returns through addedNavLiveData or removedNavLiveData.
     */
    private fun toggleWebsite(position: Int) {
        val nav: Nav = resultAdapter.data[position]
        if (nav.add == 1) { // 已添加
            viewModel.removeNav(nav.url)
        } else {
            val nwe = NavWebsiteEntity(nav.name, nav.icon_url, nav.url, System.currentTimeMillis())
            nwe.color = nav.bgcolor
            viewModel.addNav(nwe)
        }
    }
    
    /**
     * Resets the add flag of every catalog entry with this url, so the next search offers adding
     * it again; before the catalog loads this does nothing.
     */
    private fun clearAddFlagByUrl(url: String?) {
        if (!navList.isNullOrEmpty()) {
            for ((i, nav) in navList!!.withIndex()) {
                if (nav.url == url) {
                    navList!![i].add = 0
                }
            }
        }
    }
    
    /**
     * Counterpart of clearAddFlagByUrl for sites added anywhere, setting matching catalog entries
     * to 1.
     */
    private fun markAddedByUrl(entity: NavWebsiteEntity) {
        if (!navList.isNullOrEmpty()) {
            for ((i, nav) in navList!!.withIndex()) {
                if (nav.url == entity.url) {
                    navList!![i].add = 1
                }
            }
        }
    }

}
