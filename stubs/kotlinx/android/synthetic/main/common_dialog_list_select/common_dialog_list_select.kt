// Stands in for kotlin-android-extensions' synthetic views of layout common_dialog_list_select (removed in Kotlin 1.8).
package kotlinx.android.synthetic.main.common_dialog_list_select

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garlelio.topbrowser.R

/**
 * Throws without the view or id; the synthetic property gives null.
 */
val Fragment.recycler_view: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
val Fragment.tv_cancel: TextView get() = requireView().findViewById<TextView>(R.id.tv_cancel)!!
val Fragment.tv_confirm: TextView get() = requireView().findViewById<TextView>(R.id.tv_confirm)!!
val Fragment.tv_title: TextView get() = requireView().findViewById<TextView>(R.id.tv_title)!!
