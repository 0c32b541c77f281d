// Stands in for kotlin-android-extensions' synthetic views of layout common_dialog_list (removed in Kotlin 1.8).
package kotlinx.android.synthetic.main.common_dialog_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garlelio.topbrowser.R

val Fragment.recycler_view: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
