/*
 * Shows wallpaper entries in a two-column grid, appending each page the view model publishes and
 * asking for pages by number. onViewCreated wires the observer, adapter and grid layout, then
 * calls loadPage; page only advances after a non-empty page arrives. Item clicks and each loaded
 * page are reported to a hosting IndividuationActivity, the photo button calls photoListener, and
 * addPhotoAtTop puts a new entry first.
 */
package com.garlelio.topbrowser.home.individuation

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.listener.ActionListener
import app.download.state.ItemState
import app.net.api.ApiException
import com.garlelio.common.base.BaseViewModelFragment
import com.garlelio.topbrowser.home.R

class WallPagerFragment : BaseViewModelFragment() {

    private lateinit var viewModel: IndividuationViewModel
    var photoListener: ActionListener? = null
    /**
     * Starts at 1 and is reused by loadPage until a non-empty result increments it, so an empty
     * result asks for the same page again.
     */
    private var page = 1
    private val adapter = WallPagerAdapter()

    // The page last appended to the adapter, so a page delivered again to a new view is skipped.
    private var lastWallpaperPage: Any? = null

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_individuation_fragment, 0, null)
    }

    override fun handleHttpError(exception: ApiException?) {
        super.handleHttpError(exception)
    }

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(IndividuationViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.wallpaperLiveData.observe(viewLifecycleOwner, Observer {
            if (it === lastWallpaperPage) return@Observer
            lastWallpaperPage = it
            adapter.addData(it)
            // A full page means more may follow: with pageSize 20, a page of 20 completes loading
            // while a page of 7 ends it.
            if (it.size == viewModel.pageSize) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.loadMoreEnd(false)
            }
            if (it.size > 0) {
                page++
            }
            val activity = activity
            // Only an IndividuationActivity host is told; other hosts get no callback.
            if (activity is IndividuationActivity) {
                activity.onWallPagerDataLoaded(adapter.data)
            }
        })
        requireView().findViewById<ImageView>(R.id.img_photo).setOnClickListener { photoListener?.onCancel() }

        adapter.setOnItemClickListener { _, _, position ->
            val activity = activity
            if (activity is IndividuationActivity) {
                activity.selectWallpaper(position)
            }
        }
        adapter.loadMoreModule.setOnLoadMoreListener {

        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Position data.size is the first row after the items, so with 5 items position 5
                // spans both columns while 0 to 4 take one each.
                return if (position == adapter.data.size) 2 else 1
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        adapter.setEmptyView(R.layout.home_empty_layout)
        loadPage()
    }

    fun loadPage() {
        viewModel.loadWallpapers(page)
    }

    fun addPhotoAtTop(photoUrl: String) {
        // requireView throws without a view, so calls before onViewCreated or after the view is
        // gone do nothing.
        if (isAdded && view != null) {
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
            if (recyclerView != null) {
                // Index 0 shifts every earlier item down by one, so later click positions count
                // the new photo.
                adapter.addData(0, photoUrl)
                requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
            }
        }
    }

    fun getData(): List<String> {
        return adapter.data
    }
}
