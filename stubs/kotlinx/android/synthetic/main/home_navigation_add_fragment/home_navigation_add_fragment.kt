// Stands in for kotlin-android-extensions' synthetic views of layout home_navigation_add_fragment (removed in Kotlin 1.8).
package kotlinx.android.synthetic.main.home_navigation_add_fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garlelio.topbrowser.R

/**
 * Throws without a fragment view or the id, where synthetic properties give null.
 */
val Fragment.cl_search: View get() = requireView().findViewById<View>(R.id.cl_search)!!
val Fragment.et_content: EditText get() = requireView().findViewById<EditText>(R.id.et_content)!!
val Fragment.iv_clear: View get() = requireView().findViewById<View>(R.id.iv_clear)!!
val Fragment.search_result_rv: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.search_result_rv)!!
val Fragment.tv_search_or_cancel: TextView get() = requireView().findViewById<TextView>(R.id.tv_search_or_cancel)!!
