/*
 * Shows a three-column grid of image URLs through ImageAdapter, which holds both the list and the
 * referer host that goes with the images. The factory methods load the adapter before the fragment
 * is attached, and the saved-state pair keeps the list and referer across recreation. The click
 * listener set in onViewCreated reads editMode to choose between selecting an image and opening
 * BrowseImageActivity.
 */
package com.garlelio.topbrowser.browser.imageExtract

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.state.ItemState
import com.garlelio.common.base.BaseViewModelFragment
import com.garlelio.topbrowser.browser.R

/**
 * One page of ImageActivity: a grid of the page's images (all, or the big ones as they are found).
 * A tap opens the viewer, or in edit mode selects the image.
 */
class ImageFragment : BaseViewModelFragment() {
    private val adapter = ImageAdapter()
    private var editMode = false

    companion object {
        fun createAllFragment(list: ArrayList<String>, host: String) = create(list, host)

        /**
         * The big-image page begins with an empty list and grows only through addBigImage.
         */
        fun createBigFragment(list: ArrayList<String>, host: String) = create(ArrayList(), host)

        /**
         * Writes straight into the adapter field, which exists as soon as the fragment object is
         * built, so the data is in place before any view.
         */
        private fun create(list: ArrayList<String>, host: String): ImageFragment {
            val fragment = ImageFragment()
            fragment.adapter.referer = host
            fragment.adapter.setList(list)
            return fragment
        }
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_image_fragment, 0, null)
    }

    override fun initViewModel() {
    }

    // A page the system recreates (rotation, process restore) gets back its images and referer.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            adapter.referer = it.getString("referer", "")
            adapter.setList(it.getStringArrayList("images"))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("referer", adapter.referer)
        // Copies the adapter data into a new ArrayList, the type putStringArrayList takes.
        outState.putStringArrayList("images", ArrayList(adapter.data))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            if (editMode) {
                adapter.toggleSelection(position)
            } else {
                // Passes the tapped position along with a copy of the current list and the
                // referer.
                BrowseImageActivity.start(ArrayList(adapter.data), adapter.referer, position)
            }
        }
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        adapter.setSelectMode(editMode)
    }

    fun addBigImage(url: String) {
        // Skips a URL already in the grid, so an image reported twice appears once; the check
        // scans the whole list.
        if (!adapter.data.contains(url)) {
            adapter.addData(url)
        }
    }
}
