/*
 * Shows a full-screen horizontal pager of image URLs and lets the user save the current one. start
 * packs the URLs, an optional host and a start index into the intent. onCreate hands the host to
 * the adapter as its referer, fills the pager and jumps to the index. The toolbar title tracks the
 * page as a one-based counter, and its save button passes the current URL to the adapter's
 * permission-checked download.
 */
package com.garlelio.topbrowser.browser.imageExtract

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.download.state.ItemState
import app.errorpic.ResUtils
import app.util.ActivityTracker
import com.toolkit.ui.statusbar.StatusBarUtils
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.topbrowser.browser.R

class BrowseImageActivity : BaseViewModelActivity() {

    companion object {
        fun start(
            data: java.util.ArrayList<String>,
            host: String?,
            position: Int
        ) {
            // The intent is launched from the most recently tracked activity, so the caller passes
            // no context.
            val activity = ActivityTracker.getInstance().getLastActivity(true)
            val intent = Intent(activity, BrowseImageActivity::class.java)
            intent.putExtra("data", data)
            // Without a host the extra is absent, and the adapter's referer stays at its initial
            // value.
            if (host != null) {
                intent.putExtra("host", host)
            }
            intent.putExtra("position", position)
            activity.startActivity(intent)
        }
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_browse_image_activity, 0, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtils.setStatusBar(this, false, Color.BLACK, false)

        val adapter = BrowseImageAdapter()
        if (intent.getStringExtra("host") != null) {
            adapter.referer = intent.getStringExtra("host").toString()
        }
        findViewById<ViewPager2>(R.id.view_pager).adapter = adapter
        findViewById<ViewPager2>(R.id.view_pager).orientation = ViewPager2.ORIENTATION_HORIZONTAL

        findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
          override fun onPageSelected(position: Int) {
              super.onPageSelected(position)
              // The page index is zero-based, so position 2 in a list of 5 images shows "3/5".
              findViewById<YaToolbar>(R.id.toolbar).setTitle("${position + 1}/${adapter.data.size}")
          }
        })

        adapter?.setList(intent.getStringArrayListExtra("data") ?: arrayListOf())

        // The pager jumps without a smooth scroll. The title is also set explicitly below, from
        // the same start index, after the list has been filled.
        findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(
            intent.getIntExtra("position", 0),
            false
        )
        findViewById<YaToolbar>(R.id.toolbar).setNavImgListener {
            finish()
        }
        findViewById<YaToolbar>(R.id.toolbar).setTitle("${intent.getIntExtra("position", 0) + 1}/${adapter.data.size}")
        findViewById<YaToolbar>(R.id.toolbar).addRightButton(getString(R.string.browser_save), View.generateViewId()){
            // This bounds check stops an empty list from being indexed with currentItem 0.
            if(adapter.data.size > findViewById<ViewPager2>(R.id.view_pager).currentItem) {
                adapter.downloadWithPermission(
                    this@BrowseImageActivity,
                    adapter.data[findViewById<ViewPager2>(R.id.view_pager).currentItem]
                )
            }
        }.setTextColor(ResUtils.getColor(R.color.white))
    }

    override fun initViewModel() {

    }

}
