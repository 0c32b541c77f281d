/*
 * Shows a scrolling list of image URLs handed over by Launcher.start and loads each one through
 * CartoonAdapter, using the page's base URL as the Referer. onCreate reads the "list" and
 * "baseUrl" extras and sets the adapter's referer before it attaches and fills the adapter.
 * setCartoonList appends more URLs and ends the adapter's load-more state. onDestroy disposes any
 * held Disposable.
 */
package com.garlelio.topbrowser.browser.cartoon

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import app.download.state.ItemState

import com.toolkit.ui.statusbar.StatusBarUtils

import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.topbrowser.browser.R

import io.reactivex.rxjava3.disposables.Disposable

class CartoonActivity  : BaseViewModelActivity() {
    override  fun getDataBindingConfig(): ItemState {
        return  ItemState(R.layout.browser_cartoon_activity, 0, null)
    }

   override  fun initViewModel() {
    }

    private val adapter  = CartoonAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBar(this, true , -1,   false)


        // When there is no "baseUrl" extra, baseUrl keeps its initial value.
        val url = intent.getStringExtra("baseUrl")
       if (url != null) {
           baseUrl = url
           }
        // When there is no "list" extra, an empty list is used, so the screen opens with no rows
        // instead of failing.
        val list = intent.getStringArrayListExtra("list")?: arrayListOf<String>()

        adapter.apply {
            // The referer is read each time a row's image request builds its headers, so it has to
            // be set before setNewData binds any rows.
            referer = baseUrl
            loadMoreModule.setOnLoadMoreListener  {
            }

        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        adapter.setNewData(list)

    }

    private var disposable: Disposable? = null

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    private var baseUrl: String = ""

    /**
     * An empty list returns early and leaves the load-more state as it is. Otherwise the rows are
     * added after the current ones, and load-more is marked complete so another page can be
     * requested.
     */
    fun setCartoonList(list: List<String>) {
        if(list.isEmpty()) {
            return
        }
        adapter.addData(list)
        adapter.loadMoreModule.loadMoreComplete()
        disposable?.dispose()
    }

    companion object Launcher {
        /**
         * baseUrl may be null. onCreate then ignores it and keeps its default.
         */
        fun start(activity: Activity, data: ArrayList<String>, baseUrl: String?) {
            val starter = Intent(
                activity, CartoonActivity::class.java
            )
            starter.putExtra("list", data)
            starter.putExtra("baseUrl", baseUrl)
            activity.startActivity(starter)
        }
    }
}
