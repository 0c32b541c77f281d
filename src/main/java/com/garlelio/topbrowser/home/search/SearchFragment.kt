/*
 * Shows the search screen, where the user can pick a search engine, clear the search history or
 * run a search, all through callbacks from the SearchView. Choosing an engine opens a dialog that
 * is built once, stores the selected index in Prefs and then closes. Clearing asks for
 * confirmation, then asks SearchViewModel to clear the history and empties the view once the
 * result comes back. A search records the word in both the view model and the view, removes this
 * page and opens a browser fragment in the parent manager. After delayLoadData runs, the stored
 * history is observed and shown in the view.
 */
package com.garlelio.topbrowser.home.search

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.fm.ya.utils.KeyboardUtils
import app.download.state.ItemState
import com.mvvm.base.utils.fragment.FragmentHelper
import app.browser.bridge.TypeConstants
import com.garlelio.common.base.BackFragment
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.common.dialog.list.ListSelectDialog
import com.garlelio.common.provider.BrowserFragmentProvider
import com.garlelio.common.provider.SearchEngineServiceProvider
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.view.SearchView
import app.prefs.Prefs

/**
 * 搜索页
 */
class SearchFragment : BackFragment() {
    private lateinit var searchViewModel: SearchViewModel

    /**
     * Built on the first engine click and then kept, so later clicks show the same dialog with the
     * same listener.
     */
    private var listSelectDialog: ListSelectDialog? = null

    private var searchEngineProvider: SearchEngineServiceProvider? = null

    private var browserFragmentProvider: BrowserFragmentProvider? = null

    private var targetFragment: Fragment? = null

    /**
     * This reads the lateinit searchViewModel, so initViewModel must run first or the access
     * throws.
     */
    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_search_fragment, TypeConstants.vm, searchViewModel)
    }

    override fun initViewModel() {
        searchViewModel = getFragmentScopeViewModel(SearchViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()?.findViewById<SearchView>(R.id.search_view)!!.setSearchViewListener(object : SearchView.SearchViewListener {
            override fun onSearchEngineClick() {
                KeyboardUtils.hideSoftInput(getView()?.findViewById(R.id.search_view))
                if (listSelectDialog == null) {
                    searchEngineProvider = ARouter.getInstance().navigation(SearchEngineServiceProvider::class.java)
                    listSelectDialog = searchEngineProvider?.getSearchEngineDialog()
                    listSelectDialog?.let { dialog ->
                        dialog.setOnItemSelectListener {
                            //保存当前的搜索引擎序号
                            Prefs.putInt("search", it)
                            dialog.dismiss()
                        }
                    }
                }

                // If the provider or its dialog comes back null, nothing is shown and the next
                // click tries to build the dialog again.
                listSelectDialog?.show(parentFragmentManager)
            }

            override fun onClearHistory() {
                val builder = ConfirmDialog.Builder()
                builder.setContent("确认删除搜索记录吗？")
                builder.setOnConfirmListener {
                    val clearResult = searchViewModel.getClearResult()
                    // Removing earlier observers stops repeated confirmations from piling up
                    // observers that would each clear the view.
                    clearResult.removeObservers(viewLifecycleOwner)
                    // Observing with an owner that is already active hands over the LiveData's
                    // last value during observe(). This flag skips that old value from an earlier
                    // clear, so only the value posted later for this request clears the view.
                    var replaying = true
                    clearResult.observe(viewLifecycleOwner, {
                        if (!replaying) {
                            getView()?.findViewById<SearchView>(R.id.search_view)!!.clearSearchWords()
                        }
                    })
                    replaying = false
                }
                val dialog = builder.build()
                dialog.show(childFragmentManager)
            }

            override fun onSearch(searchWord: String) {
                KeyboardUtils.hideSoftInput(getView()?.findViewById(R.id.search_view))
                searchViewModel.addSearchWord(searchWord)
                getView()?.findViewById<SearchView>(R.id.search_view)!!.addSearchWord(searchWord)
                // The search page removes itself before the browser fragment is added to the same
                // parent manager.
                pop()
                if (browserFragmentProvider == null) {
                    browserFragmentProvider = ARouter.getInstance().navigation(BrowserFragmentProvider::class.java)
                }
                // Only the provider is cached; each search creates a new browser fragment.
                targetFragment = browserFragmentProvider!!.createBrowserFragment()
                FragmentHelper.getInstance().addFragment(parentFragmentManager, targetFragment!!)
            }

            override fun onCancel() {
            }

        })
    }

    override fun delayLoadData() {
        super.delayLoadData()
        // Each value posted by the view model replaces the whole list the view shows.
        searchViewModel.getSearchWordsLiveData().observe(this, Observer {
            updateSearchWordsView(it)
        })
    }

    private fun updateSearchWordsView(searchWords: List<String>) {
        view?.findViewById<SearchView>(R.id.search_view)!!.setSearchWords(searchWords)
    }
}
