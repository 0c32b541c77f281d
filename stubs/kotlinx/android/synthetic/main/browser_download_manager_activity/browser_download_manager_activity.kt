// Stands in for kotlin-android-extensions' synthetic views of layout browser_download_manager_activity (removed in Kotlin 1.8).
package kotlinx.android.synthetic.main.browser_download_manager_activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.view.NoScrollViewPager
import com.garlelio.topbrowser.R

/**
 * A missing view throws NullPointerException here, and each access searches again; the plugin's
 * synthetic views give null and cache the lookup.
 */
val Activity.iv_edit_or_select_all: ImageView get() = findViewById<ImageView>(R.id.iv_edit_or_select_all)!!
val Activity.ll_clear_or_delete: View get() = findViewById<View>(R.id.ll_clear_or_delete)!!
val Activity.ll_edit_or_select_all: View get() = findViewById<View>(R.id.ll_edit_or_select_all)!!
val Activity.tv_clear_or_delete: TextView get() = findViewById<TextView>(R.id.tv_clear_or_delete)!!
val Activity.toolbar: YaToolbar get() = findViewById<YaToolbar>(R.id.toolbar)!!
val Activity.tv_downloading: TextView get() = findViewById<TextView>(R.id.tv_downloading)!!
val Activity.tv_edit_or_select_all: TextView get() = findViewById<TextView>(R.id.tv_edit_or_select_all)!!
val Activity.tv_have_downloaded: TextView get() = findViewById<TextView>(R.id.tv_have_downloaded)!!
val Activity.tv_offline_page: TextView get() = findViewById<TextView>(R.id.tv_offline_page)!!
val Activity.view_pager: NoScrollViewPager get() = findViewById<NoScrollViewPager>(R.id.view_pager)!!
