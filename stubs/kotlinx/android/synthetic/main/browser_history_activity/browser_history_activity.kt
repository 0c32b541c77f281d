// Stands in for kotlin-android-extensions' synthetic views of layout browser_history_activity (removed in Kotlin 1.8).
package kotlinx.android.synthetic.main.browser_history_activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelio.topbrowser.R

/**
 * Throws when the view is absent and looks it up anew each time; the plugin caches it and gives
 * null.
 */
val Activity.iv_edit_or_select_all: ImageView get() = findViewById<ImageView>(R.id.iv_edit_or_select_all)!!
val Activity.ll_clear_or_delete: View get() = findViewById<View>(R.id.ll_clear_or_delete)!!
val Activity.ll_edit_or_select_all: View get() = findViewById<View>(R.id.ll_edit_or_select_all)!!
val Activity.recycler_view: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_view)!!
val Activity.tv_clear_or_delete: TextView get() = findViewById<TextView>(R.id.tv_clear_or_delete)!!
val Activity.tv_edit_or_select_all: TextView get() = findViewById<TextView>(R.id.tv_edit_or_select_all)!!
