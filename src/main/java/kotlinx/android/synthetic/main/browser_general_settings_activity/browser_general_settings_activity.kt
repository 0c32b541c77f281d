// Stands in for kotlin-android-extensions' synthetic views of layout browser_general_settings_activity (removed in Kotlin 1.8).
package kotlinx.android.synthetic.main.browser_general_settings_activity

import android.app.Activity
import com.fm.ui.cell.YaCellView
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.topbrowser.R

/**
 * Each getter calls findViewById again on every read and caches nothing. The !! throws a
 * NullPointerException when the activity's current content view has no view with that id, for
 * example before setContentView.
 */
val Activity.cv_cancel_account: YaCellView get() = findViewById<YaCellView>(R.id.cv_cancel_account)!!
/**
 * findViewById does not check the type argument, so a view of another class under this id fails
 * with a ClassCastException when the property is read.
 */
val Activity.cv_download_path: YaCellView get() = findViewById<YaCellView>(R.id.cv_download_path)!!
val Activity.cv_enable_color_mode: YaCellView get() = findViewById<YaCellView>(R.id.cv_enable_color_mode)!!
val Activity.cv_enable_cookies: YaCellView get() = findViewById<YaCellView>(R.id.cv_enable_cookies)!!
val Activity.cv_enable_java_script: YaCellView get() = findViewById<YaCellView>(R.id.cv_enable_java_script)!!
val Activity.cv_font_size: YaCellView get() = findViewById<YaCellView>(R.id.cv_font_size)!!
val Activity.cv_graph_free_mode: YaCellView get() = findViewById<YaCellView>(R.id.cv_graph_free_mode)!!
val Activity.cv_open_new_window: YaCellView get() = findViewById<YaCellView>(R.id.cv_open_new_window)!!
val Activity.cv_pure_mode: YaCellView get() = findViewById<YaCellView>(R.id.cv_pure_mode)!!
val Activity.cv_rendering_mode: YaCellView get() = findViewById<YaCellView>(R.id.cv_rendering_mode)!!
val Activity.cv_replace_wv_video: YaCellView get() = findViewById<YaCellView>(R.id.cv_replace_wv_video)!!
val Activity.cv_restore_tab: YaCellView get() = findViewById<YaCellView>(R.id.cv_restore_tab)!!
val Activity.cv_save_data: YaCellView get() = findViewById<YaCellView>(R.id.cv_save_data)!!
val Activity.cv_text_encoding: YaCellView get() = findViewById<YaCellView>(R.id.cv_text_encoding)!!
/**
 * Fragment.toolbar has the same name; the receiver type and the import decide which one applies.
 */
val Activity.toolbar: YaToolbar get() = findViewById<YaToolbar>(R.id.toolbar)!!
