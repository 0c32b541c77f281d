/*
 * Shows image URLs passed in an intent in a two-page pager, where page 0 lists every image and
 * page 1 lists only large ones. start() launches it with the URL list and a host string, and
 * onCreate reads both back, builds the two fragments from the same list and wires the toolbar and
 * tabs. loadImages then preloads every URL through Glide and adds to the big-image fragment each
 * URL whose image measures at least 480 px on either side. Edit mode is shared state: setEditing
 * changes only the activity's own widgets, so each caller then pushes the flag to the fragment on
 * the current page.
 */
package com.garlelio.topbrowser.browser.imageExtract

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.download.state.ItemState
import app.errorpic.ResUtils
import com.garlelio.common.theme.ThemeManager
import app.util.ActivityTracker
import app.util.ApplicationHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fm.ui.toolbar.YaToolbar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garlelio.common.base.BaseActivity
import com.garlelio.common.view.NoScrollViewPager
import com.garlelio.topbrowser.browser.R
import java.util.ArrayList
import java.util.LinkedHashMap

class ImageActivity:BaseActivity() {
    private val fragments:ArrayList<ImageFragment> = ArrayList()
    private var host:String = ""
    private lateinit var viewModel: ImageViewModel
    private lateinit var bigFragment: ImageFragment

    private var editMode:Boolean = false
    private lateinit var editView:Button

    companion object {
        /**
         * Uses the last tracked activity as the launching context, and the extras go under the
         * keys "list" and "host", which onCreate reads back by the same names.
         */
        fun start(data: ArrayList<String>, host:String) {
            val activity = ActivityTracker.getInstance().getLastActivity(true)
            val intent = Intent(activity, ImageActivity::class.java)
            intent.putExtra("list",data)
            intent.putExtra("host",host)
            activity.startActivity(intent)
        }
    }



    /**
     * Puts only the host part of the URL into Referer, with no scheme or path; a URL with no
     * parsable host gives an empty map, so that request carries no Referer.
     */
    private fun buildRefererHeaders(url: String): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        val host = Uri.parse(url).host
        if (host != null) headers["Referer"] = host
        return headers
    }

    private fun onNavBack(view: View) {
        finish()
    }

    /**
     * Only the fragment on the visible page gets the new flag, which is why setEditing also locks
     * paging and the tabs while editing.
     */
    private fun toggleEdit(view: View) {
        setEditing(!editMode)
        fragments[findViewById<NoScrollViewPager>(R.id.view_pager).currentItem].setEditMode(editMode)
    }

    private fun showAllImages(view: View) {
        findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = 0
    }

    private fun showBigImages(view: View) {
        findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = 1
    }

    /**
     * Label shows "取消" (cancel) while editing and "编辑" (edit) otherwise; editView must already be
     * set, so this cannot run before onCreate creates the button.
     */
    private fun setEditing(editing: Boolean) {
        editMode = editing
        editView.text = if (editMode) "取消" else "编辑"
        findViewById<NoScrollViewPager>(R.id.view_pager).setEnableScroll(!editMode)
        findViewById<TextView>(R.id.tv_all_image).isEnabled = !editMode
        findViewById<TextView>(R.id.tv_big_image).isEnabled = !editMode
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_image_activity, 0, null)
    }

    override fun initViewModel() {
        viewModel = getActivityScopeViewModel(ImageViewModel::class.java)
    }

    /**
     * Back first leaves edit mode on the current page and only closes the screen when not editing.
     */
    override fun onBackPressed() {
        if (editMode){
            setEditing(false)
            fragments[findViewById<NoScrollViewPager>(R.id.view_pager).currentItem].setEditMode(editMode)
        }else{
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.attach(this)
        // 图片保存成功后退出编辑状态
        val events = arrayOf(
            "saveImageSuccess"
        )

        // Observers are tied to this activity's lifecycle; any string posted on an event ends edit
        // mode and tells the fragment on the current page.
        for (event in events) {
            LiveEventBus.get(event, String::class.java).observe(this) {
                setEditing(false)
                fragments[findViewById<NoScrollViewPager>(R.id.view_pager).currentItem].setEditMode(editMode)
            }
        }
        intent.getStringExtra("host")?.let {
            host = it
        }
        // A missing extra gives an empty list, so both fragments start empty and no preload runs.
        val list:ArrayList<String> = intent.getStringArrayListExtra("list") ?: ArrayList()
        // Kept in a field because loadImages' Glide callbacks add qualifying URLs to this fragment
        // after loading.
        bigFragment = ImageFragment.createBigFragment(list, host)
        fragments.add(ImageFragment.createAllFragment(list, host))
        fragments.add(bigFragment)
        findViewById<YaToolbar>(R.id.toolbar).setNavImgListener { onNavBack(it) }
        // addRightButton returns the button, stored so setEditing can relabel it.
        editView = findViewById<YaToolbar>(R.id.toolbar).addRightButton("编辑", View.generateViewId()) { toggleEdit(it) }
        findViewById<TextView>(R.id.tv_all_image).setOnClickListener { showAllImages(it) }
        findViewById<TextView>(R.id.tv_big_image).setOnClickListener { showBigImages(it) }

        // 主题色
        val primaryColor = ResUtils.getColor(ThemeManager.current().getAttrResId(this, R.attr.yaTextPrimary))
        val secondaryColor = ResUtils.getColor(ThemeManager.current().getAttrResId(this, R.attr.yaTextSecondary))

        // Paging starts enabled because editMode starts false.
        findViewById<NoScrollViewPager>(R.id.view_pager).setEnableScroll(true)
        // Index 0 is the all-images fragment and index 1 the big-image one; showAllImages,
        // showBigImages and onPageSelected rely on this order.
        findViewById<NoScrollViewPager>(R.id.view_pager).adapter = ImagePageAdapter(supportFragmentManager, fragments)
        findViewById<NoScrollViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            // Selected tab gets the primary text color and the other the secondary one; indexes
            // other than 0 and 1 change nothing.
            override fun onPageSelected(i: Int) {
                if (i == 0) {
                    findViewById<TextView>(R.id.tv_all_image).setTextColor(primaryColor)
                    findViewById<TextView>(R.id.tv_big_image).setTextColor(secondaryColor)
                } else if (i == 1) {
                    findViewById<TextView>(R.id.tv_all_image).setTextColor(secondaryColor)
                    findViewById<TextView>(R.id.tv_big_image).setTextColor(primaryColor)
                }
            }

            override fun onPageScrollStateChanged(i: Int) {

            }
        })
        // Runs after the big-image fragment exists, since its callbacks write into it.
        loadImages(list)
    }
        /**
         * Each URL is preloaded with the application context, so the requests are not bound to
         * this activity's lifecycle. Size check example: 300×600 qualifies because the height is
         * at least 480, while 479×479 does not.
         */
        private fun loadImages(list:ArrayList<String>){
            list.forEach {
                // The lambda supplies the headers Glide sends with this URL.
                val glideUrl = GlideUrl(it){
                    buildRefererHeaders(it)
                }
                val requestBuilder = Glide.with(ApplicationHolder.getApplication())
                requestBuilder.load(glideUrl).listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // 宽或高>=480视为大图
                        if (resource != null) {
                            if (model is String){
                                if (resource.intrinsicWidth >= 480 || resource.intrinsicHeight >= 480) {
                                    // 添加到大图列表
                                    bigFragment.addBigImage(model)
                                }
                            }else if(model is GlideUrl){
                                if (resource.intrinsicWidth >= 480 || resource.intrinsicHeight >= 480) {
                                    // 添加到大图列表
                                    bigFragment.addBigImage(model.toStringUrl())
                                }
                            }

                        }
                        // Returning false lets Glide finish the preload normally.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed load is ignored, so that URL never reaches the big-image list.
                        return false
                    }
                }).preload()
            }
        }

}
