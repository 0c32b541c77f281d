/*
 * Shows the search screen and turns the events of its search view into actions on SearchViewModel
 * and the rest of the app. onViewCreated reads the arguments built by createFragment and fills the
 * search view. It then installs one WebCallback whose methods remove a history row, fetch
 * suggestions for typed text, close the screen, run a search, clear the history and pick a search
 * engine. Results come back as LiveData: the history list feeds setSearchWords, a removed index
 * feeds removeHistoryAt, and a clear result resets the view. The selected engine index is kept in
 * Prefs under "search" and is read both for the icon and for search statistics.
 */
package com.garlelio.topbrowser.browser.search

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.alibaba.android.arouter.launcher.ARouter
import app.download.state.ItemState
import com.garlelio.common.theme.ThemeManager
import app.errorpic.SearchEngineManager
import com.app.common.util.SearchViewHelper
import app.errorpic.fragment.FragmentNavigator
import app.browser.bridge.TypeConstants
import app.web.WebCallback
import app.settings.BrowserSettings
import app.bus.StickyBus
import app.prefs.Prefs
import app.track.EventTracker
import com.fm.ya.utils.KeyboardUtils
import com.garlelio.common.base.BackViewModelFragment
import com.garlelio.common.dialog.CustomSearchEngineDialog
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.common.provider.SearchEngineServiceProvider
import com.garlelio.topbrowser.browser.BrowserFragment
import com.garlelio.topbrowser.browser.R
import com.garlelio.topbrowser.browser.api.SearchBo
import com.garlelio.topbrowser.browser.view.SearchView

class SearchFragment : BackViewModelFragment() {
    /**
     * Set in initViewModel. Any earlier use, including getDataBindingConfig, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchViewModel: SearchViewModel

    /**
     * Taken from the "browser_fragment" argument in onViewCreated, and stays null when that
     * argument is absent.
     */
    private var browserFragmentName: String? = null


    companion object {
        /**
         * Empty or null searchWord and link are not put in the bundle, so onViewCreated reads them
         * back as null. browserFragment is always stored.
         */
        fun createFragment(
            browserFragment: String,
            searchWord: String? = null,
            link: String? = null
        ): SearchFragment {
            val bundle = Bundle()
            if (!TextUtils.isEmpty(searchWord)) {
                bundle.putString("search_word", searchWord)
            }
            if (!TextUtils.isEmpty(link)) {
                bundle.putString("link", link)
            }
            bundle.putString("browser_fragment", browserFragment)
            val fragment = SearchFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun initViewModel() {
        searchViewModel = getFragmentScopeViewModel(SearchViewModel::class.java)
    }


    override fun getOnBackPressedCallback(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback is created enabled, so a back press is consumed even when there is
                // no view yet. In that case nothing happens.
                if (view?.findViewById<SearchView>(R.id.search_view) == null) {
                    return
                }
                val searchView: SearchView = view!!.findViewById(R.id.search_view)
                // handleBackPress returns true when the search view dealt with the press itself.
                // Only otherwise does the fragment finish.
                if (!searchView.handleBackPress()) {
                    finish()
                }
            }
        }
    }


    override fun delayLoadData() {
        super.delayLoadData()
        // Calling getSuggestionsLiveData loads the saved history the first time and reposts it on
        // later calls, so the list arrives through this observer either way.
        searchViewModel.getSuggestionsLiveData().observe(this) { strings: List<String?>? ->
            onSearchWordsChanged(strings)
        }
    }


    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_search_fragment, TypeConstants.TYPE_THIRD, searchViewModel)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.applyTheme(mActivity)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString("browser_fragment")?.let {
            browserFragmentName = it
        }
        // link is only used together with a search word. Without "search_word" nothing is shown,
        // even if a link was passed.
        val link = arguments?.getString("link")
        arguments?.getString("search_word")?.let {
            view.findViewById<SearchView>(R.id.search_view).showUrl(it, link)
        }
        // The icon reflects the engine index saved in Prefs, or 0 when none has been chosen.
        view.findViewById<SearchView>(R.id.search_view).setSearchIcon(Prefs.getInt("search", 0))
        view.findViewById<SearchView>(R.id.search_view).setOnClickListener { v: View ->
            onSearchViewClick(v)
        }
        view.findViewById<SearchView>(R.id.search_view)
            .setSearchViewListener(object : WebCallback {
                override fun onProgress(progress: Int) {
                    // The int is the index of the history row to remove. The result comes back
                    // through historyRemovedLiveData, observed at the end of onViewCreated.
                    searchViewModel.removeSearchHistoryAt(progress)
                }

                override fun onError(errorUrl: String) {
                    // The text is sent to the suggestion service, and each response is cut to at
                    // most five entries: 8 suggestions show the first 5, while 3 show all 3.
                    searchViewModel.fetchSuggestions(errorUrl)
                        .observe(this@SearchFragment) { strings: List<String?> ->
                            requireView().findViewById<SearchView>(R.id.search_view)
                                .setSuggestion(
                                    strings.subList(
                                        0, if (strings.size > 5) 5 else strings.size
                                    )
                                )
                        }
                }

                override fun onReload() {
                    // Closes the screen without running a search.
                    finish()
                    KeyboardUtils.hideSoftInput(view)
                }

                override fun onTitle(title: String) {
                    // Runs a search for the given text. In non-trace mode nothing is added to
                    // history, but statistics with the current engine index are still sent.
                    EventTracker.track("top_search")
                    KeyboardUtils.hideSoftInput(this@SearchFragment.view?.findViewById<SearchView>(R.id.search_view))
                    if (!BrowserSettings.nonTraceMode) {
                        searchViewModel.addSearchHistory(title)
                    }
                    searchViewModel.saveSearchStatistics(
                        SearchBo(
                            Prefs.getInt("search", 0),
                            title
                        )
                    )
                    // The manager is read before finish() because parentFragmentManager throws
                    // once the fragment is no longer attached, and it is still needed to open the
                    // BrowserFragment.
                    val fm = parentFragmentManager
                    finish()
                    FragmentNavigator.getInstance()
                        .showFragmentWithBackStack(fm, BrowserFragment.newInstance(title))
                }

                override fun onFinish() {
                    KeyboardUtils.hideSoftInput(view)
                    // Asks before clearing. Nothing is cleared unless the user confirms.
                    ConfirmDialog.Builder().setContent("确认删除搜索记录吗？").setConfirmListener {
                        // Getting this LiveData itself starts deleting the stored history, and the
                        // result is posted afterwards.
                        val cleared = searchViewModel.getHistoryClearedLiveData()
                        // Drops observers left by earlier confirmations, so one clear does not
                        // reset the view several times.
                        cleared.removeObservers(viewLifecycleOwner)
                        // LiveData hands its current value to a new observer at once while the
                        // view is active. The flag ignores that replay of an older clear. Because
                        // postValue delivers on a later main-thread pass, the new result arrives
                        // after the flag is turned off and resets the view.
                        var replaying = true
                        cleared.observe(viewLifecycleOwner) { _: Boolean ->
                            if (!replaying) requireView().findViewById<SearchView>(R.id.search_view).reset()
                        }
                        replaying = false
                    }.build().show2(childFragmentManager)
                }

                override fun onStart() {
                    KeyboardUtils.hideSoftInput(this@SearchFragment.view?.findViewById<SearchView>(R.id.search_view))
                    // The engine picker comes from a service looked up through ARouter. Its item
                    // and confirm listeners are attached before it is shown.
                    val dialog = ARouter.getInstance().navigation(
                        SearchEngineServiceProvider::class.java
                    ).getSelectDialog()
                    dialog.withItemClickListener { position: Int ->
                        // The last entry opens the custom search engine dialog
                        if (position == SearchEngineManager.instance.searchEngines.size - 1) {
                            // Choosing the custom entry only takes effect once the custom engine
                            // dialog is confirmed. At that point the same steps as the confirm
                            // listener run with that position.
                            CustomSearchEngineDialog().setConfirmListener {
                                Prefs.putInt("search", position)
                                StickyBus.getChannel<Int>("switch_search_engines").post(position)
                                dialog.dismiss()
                                requireView().findViewById<SearchView>(R.id.search_view)
                                    .setSearchIcon(position)
                                Prefs.putBoolean("switch_search_engine", true)
                            }.show2(childFragmentManager)
                        }
                    }.withConfirmListener { position: Int ->
                        Prefs.putInt("search", position)
                        // Saving the index in Prefs, posting it on the channel and updating the
                        // icon keep the stored choice, other listeners and this view in step. The
                        // "switch_search_engine" flag is set to true after any choice.
                        StickyBus.getChannel<Int>("switch_search_engines").post(position)
                        dialog.dismiss()
                        requireView().findViewById<SearchView>(R.id.search_view)
                            .setSearchIcon(position)
                        Prefs.putBoolean("switch_search_engine", true)
                    }
                    // The picker is shown on the parent's fragment manager, while the custom
                    // engine dialog and the clear confirmation use this fragment's child manager.
                    dialog.show2(parentFragmentManager)
                }
            })
        SearchViewHelper.setup(view.findViewById(R.id.search_view))
        // The removed index arrives here, or -1 when there was no history, and is passed on to
        // remove that row.
        searchViewModel.historyRemovedLiveData.observe(viewLifecycleOwner) { integer ->
            onSearchIconChanged(
                integer
            )
        }
    }


    /**
     * Receives the whole history list, newest first, since additions are inserted at index 0.
     */
    private fun onSearchWordsChanged(strings: List<String?>?) {
        requireView().findViewById<SearchView>(R.id.search_view).setSearchWords(strings)
    }


    private fun onSearchIconChanged(integer: Int) {
        requireView().findViewById<SearchView>(R.id.search_view).removeHistoryAt(integer)
    }


    // No-op click handler for the search view
    private fun onSearchViewClick(v: View) {
    }
}
