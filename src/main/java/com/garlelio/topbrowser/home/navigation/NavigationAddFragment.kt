/*
 * Shows navigation sites grouped into category pages, and lets the user search them by name or URL
 * and toggle whether each one is on the home navigation. The view model's nav list reaches
 * setupPages, which keeps every Nav in navs for the search filter. A toggle in the results calls
 * the view model. Its added and deleted observers update row icons and add flags, then broadcast
 * on StickyBus channels. observeEvents listens on add_website and del_nav, including this
 * fragment's own posts, and marks the matching entries in navs so later searches show the current
 * state.
 */
package com.garlelio.topbrowser.home.navigation

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import app.bus.StickyBus
import com.garlelio.common.base.BackViewModelFragment
import app.download.state.ItemState
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import app.net.api.ApiException
import com.garlelio.common.theme.ThemeManager
import app.view.dp
import app.view.applySpacing
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.api.response.Nav
import com.garlelio.topbrowser.home.api.response.NavEntity
import kotlinx.android.synthetic.main.home_navigation_add_fragment.*
import java.util.ArrayList

class NavigationAddFragment : BackViewModelFragment() {

    private val resultAdapter = NavAddResultAdapter()
    private lateinit var viewModel: NavigationAddViewModel
    /**
     * Filled once by setupPages. A non-empty list means the pages already exist, so later
     * emissions of the nav list do not rebuild the pager.
     */
    private val itemFragments = ArrayList<NavigationAddItemFragment>()
    /**
     * Holds every Nav from the loaded data and stays null until the first nav list arrives. Until
     * then a search matches nothing and the bus observers do nothing.
     */
    private var navs: List<Nav>? = null

    private fun showAddDialog() {
        AddNavWebsiteDialog().show2(childFragmentManager)
    }

    override fun delayLoadData() {
        super.delayLoadData()
        // The result arrives through the nav list observer registered in observeViewModel, which
        // passes it to setupPages.
        viewModel.loadNavList()
    }

    /**
     * The row's add flag decides the action. A value of 1 means the site is already on home
     * navigation, so it is removed by URL. Any other value adds a new entity stamped with the
     * current time and carrying the nav's bgcolor. The icon and flag are not changed here; they
     * change when the view model reports the outcome.
     */
    private fun toggleNav(position: Int) {
        val nav = resultAdapter.data[position]
        if (nav.add == 1) {
            viewModel.deleteWebsite(nav.url)
        } else {
            val entity = NavWebsiteEntity(nav.name, nav.icon_url, nav.url, System.currentTimeMillis())
            entity.color = nav.bgcolor
            viewModel.addWebsite(entity)
        }
    }

    private fun setupPages(data: NavEntity) {
        // Pages are only built once
        if (itemFragments.isEmpty()) {
            val titles = ArrayList<String>()
            val list = data.category
            val nav = data.nav
            navs = nav
            // Each category gets one item fragment holding only the navs whose category_id
            // matches. A nav with no matching category appears on no page but is still searchable
            // through navs. Titles are added in the same order, so tab i names page i.
            list.forEach { category ->
                val filter = nav.filter { it.category_id == category.id }
                itemFragments.add(NavigationAddItemFragment.newInstance(category.id, filter))
                titles.add(category.name)
            }

            val adapter = NavigationAddPagerAdapter(childFragmentManager, itemFragments)
            vp.adapter = adapter
            ctl.setViewPager(vp, titles.toTypedArray())
        }
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_navigation_add_fragment, 0, null)
    }

    override val onBackPressedCallback: OnBackPressedCallback
        get() {
            return object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back first clears the query, and the text watcher then hides the results.
                    // Only when the results are already hidden does back close the fragment.
                    if (search_result_rv.visibility == View.VISIBLE) {
                        et_content.setText("")
                    } else {
                        finish()
                    }
                }
            }
        }

    override fun handleHttpError(error: ApiException) {
        super.handleHttpError(error)
    }

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(NavigationAddViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.setStatusBarTheme(mActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cl_search.applySpacing(10.dp)
        observeEvents()
        observeViewModel()
        iv_clear.setOnClickListener {
            et_content.setText("")
        }

        tv_search_or_cancel.setOnClickListener {
            val text = et_content.text
            if (TextUtils.isEmpty(text.trim().toString())) {
                finish()
            } else {
                TextUtils.isEmpty(et_content.text.toString())
            }
        }

        et_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Runs on every edit, including the programmatic clears from the clear icon and from
            // back. When the query becomes empty the results list is hidden but its old contents
            // are not replaced. Matching is a case-sensitive substring test on url or name, so the
            // query "Map" does not match a nav named "maps".
            override fun afterTextChanged(s: Editable) {
                val searchWords = s.trim().toString()
                val isNoEmpty = !TextUtils.isEmpty(searchWords)
                iv_clear.visibility = if (isNoEmpty) View.VISIBLE else View.GONE
                search_result_rv.visibility = if (isNoEmpty) View.VISIBLE else View.GONE
                tv_search_or_cancel.text = resources.getString(if (isNoEmpty) R.string.home_search else R.string.app_cancel)

                val list = navs
                if (isNoEmpty && !list.isNullOrEmpty()) {
                    val newList = list.filter { it.url.contains(searchWords) || it.name.contains(searchWords) }
                    resultAdapter.setList(newList)
                }
            }
        })
        // The footer sits below the search results whatever the query, so a custom site can be
        // added even when nothing matches.
        val footerView = layoutInflater.inflate(R.layout.home_navigation_add_item_custom_add_view, null)
        footerView.findViewById<View>(R.id.tv_add).setOnClickListener { showAddDialog() }
        resultAdapter.addFooterView(footerView)
        resultAdapter.addChildClickViewIds(R.id.iv_add)
        // Only taps on the add icon act. The position is used directly as an index into
        // resultAdapter.data.
        resultAdapter.setOnItemChildClickListener { adapter, view, position ->
            val id = view.id
            if (id == R.id.iv_add) {
                toggleNav(position)
            }
        }

        search_result_rv.layoutManager = LinearLayoutManager(context)
        search_result_rv.adapter = resultAdapter
    }

    private fun observeViewModel() {
        viewModel.getNavList().observe(viewLifecycleOwner) {
            setupPages(it)
        }
        viewModel.getAddedWebsite().observe(viewLifecycleOwner) {
            showToast("已添加至首页导航")
            // Every row whose URL equals the added site's URL is updated, so duplicate URLs all
            // flip to 1. The send that follows also reaches observeEvents, which updates navs.
            resultAdapter.data.forEachIndexed { index, nav ->
                if (nav.url == it.url) {
                    resultAdapter.updateAddIcon(index, 1)
                    resultAdapter.data[index].add = 1
                }
            }
            StickyBus.getChannel<NavWebsiteEntity>("add_website").send(it)
        }

        // Mirrors the add case with flag 0, then posts the id and the URL on two channels.
        // observeEvents listens only to del_nav, which carries the URL, to clear the flag in navs.
        viewModel.getDeletedWebsite().observe(viewLifecycleOwner) {
            resultAdapter.data.forEachIndexed { index, nav ->
                if (it.url == nav.url) {
                    resultAdapter.updateAddIcon(index, 0)
                    resultAdapter.data[index].add = 0
                }
            }

            StickyBus.getChannel<Long>("del_website").post(it.id)
            StickyBus.getChannel<String>("del_nav").post(it.url)
        }

    }

    // Keeps the add state of the full list in sync with changes made elsewhere
    private fun observeEvents() {
        // These observers are tied to the fragment rather than its view. Filtered search results
        // hold the same Nav objects as navs, so the flags set here show up the next time a query
        // is filtered.
        StickyBus.getChannel<NavWebsiteEntity>("add_website").observe(this) { entity ->
            navs?.let {
                it.forEachIndexed { index, nav ->
                    if (nav.url == entity.url) {
                        it[index].add = 1
                    }
                }
            }
        }
        StickyBus.getChannel<String>("del_nav").observe(this) { url ->
            navs?.let {
                it.forEachIndexed { index, nav ->
                    if (nav.url == url) {
                        it[index].add = 0
                    }
                }
            }
        }
    }

}
