// Stands in for kotlin-android-extensions' synthetic views of layout common_dialog_confirm (removed in Kotlin 1.8).
package kotlinx.android.synthetic.main.common_dialog_confirm

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garlelio.topbrowser.R

/**
 * Throws on absent views; the plugin returns null.
 */
val Fragment.tv_cancel: TextView get() = requireView().findViewById<TextView>(R.id.tv_cancel)!!
val Fragment.tv_confirm: TextView get() = requireView().findViewById<TextView>(R.id.tv_confirm)!!
val Fragment.tv_content: TextView get() = requireView().findViewById<TextView>(R.id.tv_content)!!
val Fragment.tv_title: TextView get() = requireView().findViewById<TextView>(R.id.tv_title)!!
