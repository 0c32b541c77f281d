/*
 * Shows a paged two-column grid of logo URLs from IndividuationViewModel: the fragment asks for a
 * page number and gets the answer through logoLiveData. Each page that arrives is appended, and
 * the load-more footer is told whether more may follow. The full list is then pushed to a hosting
 * IndividuationActivity, which also receives taps as positions. viewModel must be set by
 * initViewModel before onViewCreated runs, since the observer and loadData use it.
 */
package com.garlelio.topbrowser.home.individuation

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.listener.ActionListener
import app.download.state.ItemState
import app.net.api.ApiException
import com.garlelio.common.base.BaseViewModelFragment
import com.garlelio.topbrowser.home.R

class LogoFragment : BaseViewModelFragment() {
    private val adapter = LogoAdapter()
    private lateinit var viewModel: IndividuationViewModel
    /**
     * Next page to request; it starts at 1 and only advances when a page arrives non-empty.
     */
    private var page = 1

    // The page last appended to the adapter, so a page delivered again to a new view is skipped.
    private var lastLogoPage: Any? = null

    /**
     * Puts url at the head of the list, ahead of loaded pages, and scrolls to it; requireView
     * throws if the fragment has no view at that moment.
     */
    fun insertLogo(url:String) {
        adapter.addData(0, url)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
    }

    fun getLogos() = adapter.data

    var listener: ActionListener? = null

    override fun getDataBindingConfig() = ItemState(R.layout.home_individuation_fragment, 0, null)

    override fun handleHttpError(throwable: ApiException?) {
        super.handleHttpError(throwable)
    }

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(IndividuationViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.logoLiveData.observe(viewLifecycleOwner) {
            if (it === lastLogoPage) return@observe
            lastLogoPage = it
            adapter.addData(it)
            // A full page means more may follow, so the footer stays ready; a short page ends
            // paging, e.g. with pageSize 20 a page of 7 calls loadMoreEnd.
            if (it.size == viewModel.pageSize) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.loadMoreEnd(false)
            }
            if (it.size > 0) {
                page++
            }
            val activity = activity
            if (activity is IndividuationActivity) {
                activity.updateLogoList(adapter.data)
            }
        }

        requireView().findViewById<ImageView>(R.id.img_photo).setOnClickListener {
            listener?.onConfirm()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val activity = activity
            if (activity is IndividuationActivity) {
                activity.selectLogo(position)
            }
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        val manager = GridLayoutManager(context, 2)
        // The footer row after the last logo spans the full width
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With 5 logos, positions 0 to 4 take one column each and position 5 takes both.
            override fun getSpanSize(position: Int): Int {
                return if (position == adapter.data.size) 2 else 1
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            manager

        adapter.setEmptyView(R.layout.home_empty_layout)

        loadData()
    }

    private fun loadData() {
        viewModel.loadLogos(page)
    }
}
