/*
 * Shows the browsing history as a paged list with sticky time headers, a search box and an edit
 * mode for selecting and deleting entries. Paging calls on HistoryViewModel come back through the
 * listData and searchData LiveData, whose observers append rows to historyAdapter. historyList
 * keeps a copy of the unfiltered rows so that clearing the search can restore them. Edit state
 * lives in the view model's editMode and selectAll, and updateEditUi must run after each editMode
 * change. A delete first records selected positions in selectedPositions, and the deleteDoneData
 * observer then removes them and posts "history_update" on StickyBus.
 */
package com.garlelio.topbrowser.browser.history

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.bus.StickyBus
import app.browser.bridge.TypeConstants
import app.download.state.ItemState
import app.view.DimenUtil
import com.garlelio.common.theme.ThemeManager
import app.core.common.util.DrawableUtils
import app.errorpic.ResUtils
import com.toolkit.ui.statusbar.StatusBarUtils
import app.errorpic.fragment.FragmentNavigator
import com.fm.ui.toolbar.YaToolbar
import com.gavin.com.library.PowerfulStickyDecoration
import com.gavin.com.library.listener.PowerGroupListener
import com.garlelio.common.base.BackViewModelFragment
import com.garlelio.common.db.browsing_history.BrowsingHistoryEntity
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.topbrowser.browser.BrowserFragment
import com.garlelio.topbrowser.browser.R
import java.util.Locale

class HistoryFragment : BackViewModelFragment() {

    /**
     * Read by getDataBindingConfig, so initViewModel must have set it before the base class asks
     * for the binding config, or the lateinit access throws.
     */
    lateinit var historyViewModel: HistoryViewModel
    lateinit var historyAdapter: HistoryAdapter

    /**
     * listData fires once per loaded page, and this flag makes addStickyDecoration attach the
     * header decoration only on the first one.
     */
    var decorationAdded: Boolean = false
    /**
     * Next page of unfiltered history; it starts at 1 and only the load-more listener increases
     * it.
     */
    var pageNumber: Int = 1
    /**
     * Page of the current query; search resets it to 1 for each new query and load-more increases
     * it while the search box has text.
     */
    var searchPageNumber: Int = 1

    /**
     * Adapter indexes of the selected rows, filled in ascending order by getSelectedEntities and
     * used by the deleteDoneData observer; when it is empty, a delete result is ignored.
     */
    private val selectedPositions = mutableListOf<Int>()

    /**
     * Lazy because the theme attribute is resolved against mActivity, which is only usable once
     * the fragment is attached.
     */
    private val textColor by lazy {
        ResUtils.getColor(ThemeManager.instance.getColor(mActivity, R.attr.yaTextPrimary))
    }

    /**
     * Generated once per fragment so updateEditUi can find the toolbar button it added and relabel
     * it.
     */
    private val toolbarButtonId = View.generateViewId()
    /**
     * Rows loaded through listData only, kept so that an empty query can put the full list back
     * with setList.
     */
    private val historyList: MutableList<BrowsingHistoryEntity> = mutableListOf()

    override fun getDataBindingConfig(): ItemState {
        val mLayoutId = R.layout.browser_history_activity
        val mEntranceType = TypeConstants.TYPE_THIRD
        return ItemState(mLayoutId, mEntranceType, historyViewModel)
    }

    /**
     * Back is handled in priority order: first leave edit mode and drop all selections, then drop
     * search focus, and only then close the screen.
     */
    override fun getOnBackPressedCallback(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (historyViewModel.editMode.get() == true) {
                    historyViewModel.editMode.set(false)
                    updateEditUi()

                    // The cached entities are reset too, so a later setList(historyList) does not
                    // show rows as still selected.
                    historyList.indices.forEach { index ->
                        historyList[index].select = false
                    }
                    historyViewModel.selectAll.set(false)
                    historyAdapter.selectAll(false)
                } else {
                    if (requireView().findViewById<EditText>(R.id.et_search).hasFocus()) {
                        requireView().findViewById<EditText>(R.id.et_search).clearFocus()
                    } else {
                        finish()
                        StickyBus.getChannel<Int>("web_view_resume").post(0)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.setup(mActivity)
    }

    override fun initViewModel() {
        historyViewModel = getFragmentScopeViewModel(HistoryViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()

        // After "go_home" the callback is disabled, so later back presses fall through to the
        // default handling.
        StickyBus.getChannel<Int>("go_home").observe(this, Observer<Int> {
            onBackPressedCallback?.isEnabled = false
        })

        requireView().findViewById<YaToolbar>(R.id.toolbar).setNavImgListener {
            finish()
        }

        // updateEditUi gives this button an empty label outside edit mode, so in practice it only
        // acts as a cancel for edit mode.
        requireView().findViewById<YaToolbar>(R.id.toolbar).addRightButton("", toolbarButtonId) {
            if (historyViewModel.editMode.get() == true) {
                historyViewModel.editMode.set(false)
                updateEditUi()
                historyViewModel.selectAll.set(false)
                historyAdapter.selectAll(false)
            }
        }

        StatusBarUtils.fitStatusBar(getView()?.findViewById<View>(R.id.toolbar))

        // One button serves two actions: it deletes the selection in edit mode and clears all
        // history otherwise.
        requireView().findViewById<LinearLayout>(R.id.ll_clear_or_delete).setOnClickListener {
            if (historyViewModel.editMode.get() == true) {
                showDeleteDialog()
            } else {
                showClearDialog()
            }
        }

        // In edit mode this toggles select-all and tints the icon and label with the highlight
        // colour while everything is selected; outside edit mode it enters edit mode.
        requireView().findViewById<LinearLayout>(R.id.ll_edit_or_select_all).setOnClickListener {
            if (historyViewModel.editMode.get() == true) {
                if (historyViewModel.selectAll.get() == true) {
                    historyViewModel.selectAll.set(false)
                    historyAdapter.selectAll(false)
                    requireView().findViewById<ImageView>(R.id.iv_edit_or_select_all).setColorFilter(textColor)
                    requireView().findViewById<TextView>(R.id.tv_edit_or_select_all).setTextColor(textColor)
                } else {
                    historyViewModel.selectAll.set(true)
                    historyAdapter.selectAll(true)
                    requireView().findViewById<ImageView>(R.id.iv_edit_or_select_all).setColorFilter(Color.parseColor("#0c82fd"))
                    requireView().findViewById<TextView>(R.id.tv_edit_or_select_all).setTextColor(Color.parseColor("#0c82fd"))
                }
            } else {
                historyViewModel.editMode.set(true)
                updateEditUi()
            }
        }

        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            requireView().findViewById<EditText>(R.id.et_search).clearFocus()
        }

        // Focus drives the search UI: gaining it animates the box's end margin open, and losing it
        // clears the query and restores the cached list.
        requireView().findViewById<EditText>(R.id.et_search).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showSearch()
            } else {
                hideSearch()
            }
        }

        requireView().findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, including the setText("") calls in showSearch and
                // hideSearch, which send an empty query that restores historyList.
                search(s.toString().lowercase(Locale.getDefault()))
            }
        })

        // The adapter must exist before loadPage and before any observer callback; LiveData only
        // delivers once the view lifecycle is started, which comes after this method.
        setupAdapter()

        loadPage(pageNumber)
    }

    private fun loadPage(pageNumber: Int) {
        // Page size is 20, and the observers treat any page shorter than 20 as the last one.
        historyViewModel.loadHistory(pageNumber, 20)
    }

    private fun observeViewModel() {
        // Each page is appended to the adapter, and historyList is then re-copied from the whole
        // adapter data so the cache matches what was loaded.
        historyViewModel.listData.observe(viewLifecycleOwner, Observer { list ->
            if (list != null) {
                historyAdapter.addData(list)
                historyList.clear()
                historyList.addAll(historyAdapter.data)

                // For example, a page of 20 rows calls loadMoreComplete so scrolling can ask for
                // more, a page of 7 calls loadMoreEnd, and a null list calls loadMoreFail.
                if (list.size != 20) {
                    historyAdapter.loadMoreModule.loadMoreEnd(true)
                } else {
                    historyAdapter.loadMoreModule.loadMoreComplete()
                }

                addStickyDecoration()
            } else {
                historyAdapter.loadMoreModule.loadMoreFail()
            }
        })

        // Search pages are appended like history pages but are not copied into historyList, so the
        // cache keeps only unfiltered rows.
        historyViewModel.searchData.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                historyAdapter.addData(list)

                if (list.size != 20) {
                    historyAdapter.loadMoreModule.loadMoreEnd(true)
                } else {
                    historyAdapter.loadMoreModule.loadMoreComplete()
                }
            } else {
                historyAdapter.loadMoreModule.loadMoreFail()
            }
        }

        historyViewModel.deleteDoneData.observe(viewLifecycleOwner) {
            if (selectedPositions.isEmpty()) return@observe

            if (it) {
                // Recomputes selectedPositions from the current adapter data so the removals below
                // match the rows on screen.
                val selectedEntities = getSelectedEntities()

                // Remove from the last position first so earlier positions stay valid
                selectedPositions.reversed().forEach {
                    historyAdapter.removeAt(it)
                }

                // Drops every cached row whose id matches a deleted entity; scanning from the end
                // keeps the remaining indexes valid after each removal.
                selectedEntities.forEach {
                    var iterator = historyList.size - 1
                    while (iterator >= 0) {
                        val next = historyList[iterator]
                        if (it.id == next.id) {
                            historyList.remove(next)
                        }
                        iterator--
                    }
                }

                historyViewModel.editMode.set(false)
                updateEditUi()

                // When a search is active, dropping focus ends it and shows the already trimmed
                // historyList.
                val hasText = requireView().findViewById<EditText>(R.id.et_search).text.toString().isNotEmpty()
                if (hasText) {
                    requireView().findViewById<EditText>(R.id.et_search).clearFocus()
                }

                StickyBus.getChannel<Int>("history_update").post(0)
            }
        }
    }

    /**
     * Keeps labels, icons, the toolbar button and adapter.editMode in line with the view model's
     * editMode, and resets the tint to textColor in both modes.
     */
    private fun updateEditUi() {
        if (historyViewModel.editMode.get() == true) {
            requireView().findViewById<TextView>(R.id.tv_clear_or_delete).text = getString(R.string.common_delete)
            requireView().findViewById<TextView>(R.id.tv_edit_or_select_all).text = getString(R.string.browser_select_all)
            requireView().findViewById<ImageView>(R.id.iv_edit_or_select_all).setImageResource(R.mipmap.common_ic_select_all)
            requireView().findViewById<ImageView>(R.id.iv_edit_or_select_all).setColorFilter(textColor)
            requireView().findViewById<TextView>(R.id.tv_edit_or_select_all).setTextColor(textColor)
            requireView().findViewById<YaToolbar>(R.id.toolbar).findViewById<Button>(toolbarButtonId).text = getString(R.string.app_cancel)
            historyAdapter.editMode = true
        } else {
            requireView().findViewById<TextView>(R.id.tv_clear_or_delete).text = getString(R.string.browser_clear_history)
            requireView().findViewById<TextView>(R.id.tv_edit_or_select_all).text = getString(R.string.browser_edit)
            requireView().findViewById<ImageView>(R.id.iv_edit_or_select_all).setImageResource(R.mipmap.common_ic_edit)
            requireView().findViewById<ImageView>(R.id.iv_edit_or_select_all).setColorFilter(textColor)
            requireView().findViewById<TextView>(R.id.tv_edit_or_select_all).setTextColor(textColor)
            requireView().findViewById<YaToolbar>(R.id.toolbar).findViewById<Button>(toolbarButtonId).text = ""
            historyAdapter.editMode = false
        }
    }

    /**
     * Rows are grouped by their time string, so adjacent rows with equal time share one sticky
     * header.
     */
    private fun addStickyDecoration() {
        if (decorationAdded) return
        decorationAdded = true

        val decoration = PowerfulStickyDecoration.Builder.init(object : PowerGroupListener {
            override fun getGroupName(position: Int): String {
                // Positions past the data, such as the load-more footer, get an empty group name.
                if (position >= historyAdapter.data.size) return ""
                return (historyAdapter.data[position] as BrowsingHistoryEntity).time
            }

            override fun getGroupView(position: Int): View {
                // Inflated against the RecyclerView for its layout params but not attached to it.
                val inflate = layoutInflater.inflate(R.layout.browser_history_item_decoration, view?.findViewById<ViewGroup>(R.id.recycler_view), false)
                if (position < historyAdapter.data.size) {
                    inflate.findViewById<TextView>(R.id.tv_time).apply {
                        text = (historyAdapter.data[position] as BrowsingHistoryEntity).time
                        background = createBackgroundDrawable()
                    }
                }
                return inflate
            }
        }).build()

        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(decoration)
    }

    /**
     * In edit mode an item click toggles its selection; otherwise it opens the entry's url in a
     * BrowserFragment pushed onto the back stack.
     */
    private fun setupAdapter() {
        historyAdapter = HistoryAdapter()

        historyAdapter.setOnItemClickListener { _, _, position ->
            if (historyViewModel.editMode.get() == true) {
                historyAdapter.toggleItemSelect(position)
            } else {
                FragmentNavigator.getInstance().showFragmentWithBackStack(
                    parentFragmentManager,
                    BrowserFragment.newInstance(
                        (historyAdapter.getItem(position) as BrowsingHistoryEntity).url
                    ))
            }
        }

        // The source is chosen by the search text: with an empty box, pageNumber goes from 1 to 2
        // and history page 2 loads; otherwise the next search page for the typed text loads.
        historyAdapter.loadMoreModule.setOnLoadMoreListener {
            if (requireView().findViewById<EditText>(R.id.et_search).text.toString().isEmpty()) {
                pageNumber += 1
                loadPage(pageNumber)
            } else {
                searchPageNumber += 1
                historyViewModel.searchHistory2(requireView().findViewById<EditText>(R.id.et_search).text.toString(),
                    searchPageNumber,
                    20)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = historyAdapter

        historyAdapter.setEmptyView(R.layout.browser_history_empty)
    }

    private fun hideSearch() {
        requireView().findViewById<EditText>(R.id.et_search).setText("")
        // The cached unfiltered rows replace whatever search results were shown.
        historyAdapter.setList(historyList)

        // Animates the end margin from 60dp back to 0 over 300 ms.
        val animator = ValueAnimator.ofFloat(1F, 0F)
        animator.duration = 300
        animator.addUpdateListener { a ->
            val et = view?.findViewById<EditText>(R.id.et_search) ?: return@addUpdateListener
            val currentPosition = a.animatedValue as Float
            val layoutParams = et.layoutParams as RelativeLayout.LayoutParams
            // For example, at the halfway value 0.5 the margin is 0.5 × dp(60), truncated to an
            // Int.
            layoutParams.marginEnd = (currentPosition * DimenUtil.dp(60)).toInt()
            et.layoutParams = layoutParams
        }
        animator.start()
    }

    @SuppressLint("Recycle")
    private fun showSearch() {
        // Clearing the text also fires afterTextChanged with an empty query, which puts
        // historyList back before the margin grows from 0 to 60dp.
        requireView().findViewById<EditText>(R.id.et_search).setText("")

        val animator = ValueAnimator.ofFloat(0F, 1F)
        animator.duration = 300
        animator.addUpdateListener { a ->
            val et = view?.findViewById<EditText>(R.id.et_search) ?: return@addUpdateListener
            val currentPosition = a.animatedValue as Float
            val layoutParams = et.layoutParams as RelativeLayout.LayoutParams
            layoutParams.marginEnd = (currentPosition * DimenUtil.dp(60)).toInt()
            et.layoutParams = layoutParams
        }
        animator.start()
    }

    private fun search(queryWords: String) {
        // An empty query only restores the cache and keeps the current search page count.
        if (queryWords.isEmpty()) {
            historyAdapter.setList(historyList)
            return
        }

        searchPageNumber = 1
        // Results for the new query arrive through searchData and are appended, so the old rows
        // are cleared first.
        historyAdapter.setList(null)
        historyViewModel.searchHistory2(queryWords, searchPageNumber, 20)
    }

    private fun showClearDialog() {
        ConfirmDialog.Builder()
            .setTitle2(getString(R.string.common_hint))
            .setContent(getString(R.string.browser_clear_history_tips))
            .setConfirmListener {
                // deleteAll2 returns a LiveData; this owner's observers are removed from it before
                // one is added, and a true result clears the cache and adapter, leaves edit mode
                // and posts "history_update".
                val deleted = historyViewModel.deleteAll2()
                deleted.removeObservers(viewLifecycleOwner)
                deleted.observe(viewLifecycleOwner) {
                    if (it) {
                        historyList.clear()
                        historyAdapter.setNewInstance(null)

                        historyViewModel.editMode.set(false)
                        updateEditUi()

                        StickyBus.getChannel<Int>("history_update").post(0)
                    }
                }
            }.build().show2(childFragmentManager)
    }

    private fun showDeleteDialog() {
        ConfirmDialog.Builder()
            .setTitle2(getString(R.string.common_hint))
            .setContent(getString(R.string.browser_delete_history_tips))
            .setConfirmListener {
                // Selection is read when the user confirms, and this call also fills
                // selectedPositions for the deleteDoneData observer.
                val selectedEntities = getSelectedEntities()
                if (selectedEntities.isEmpty()) {
                    showToast("请选择要删除的历史记录")
                    return@setConfirmListener
                }
                historyViewModel.deleteEntities(selectedEntities)
            }.build().show2(childFragmentManager)
    }

    /**
     * Scans the adapter data in order, so selectedPositions ends up ascending, which the reversed
     * removal in the observer relies on.
     */
    private fun getSelectedEntities(): List<BrowsingHistoryEntity> {
        selectedPositions.clear()

        val entities = mutableListOf<BrowsingHistoryEntity>()
        historyAdapter.data.forEachIndexed { index, baseNode ->
            val entity = baseNode as BrowsingHistoryEntity
            if (entity.select) {
                entities.add(entity)
                selectedPositions.add(index)
            }
        }
        return entities
    }

    /**
     * Header background with 4dp rounded corners, coloured according to whether night mode is on.
     */
    private fun createBackgroundDrawable(): GradientDrawable {
        return DrawableUtils.getInstance().createRoundRect(
            DimenUtil.dp(4),
            ResUtils.getColor(if (ThemeManager.isNightMode()) R.color.c_1b1e2b else R.color.c_f8))
    }

    companion object

}
