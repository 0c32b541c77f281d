// Stands in for kotlin-android-extensions' synthetic views of layout common_app_custom_search_engine (removed in Kotlin 1.8).
package kotlinx.android.synthetic.main.common_app_custom_search_engine

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garlelio.topbrowser.R

val Fragment.tv_cancel: TextView get() = requireView().findViewById<TextView>(R.id.tv_cancel)!!
val Fragment.tv_confirm: TextView get() = requireView().findViewById<TextView>(R.id.tv_confirm)!!
val Fragment.tv_content: EditText get() = requireView().findViewById<EditText>(R.id.tv_content)!!
