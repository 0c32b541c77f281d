// Stands in for kotlin-android-extensions' synthetic views of layout common_dialog_both_input (removed in Kotlin 1.8).
package kotlinx.android.synthetic.main.common_dialog_both_input

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garlelio.topbrowser.R

/**
 * Absent views throw here, where the plugin's synthetics return null.
 */
val Fragment.ed_input_1: EditText get() = requireView().findViewById<EditText>(R.id.ed_input_1)!!
val Fragment.ed_input_2: EditText get() = requireView().findViewById<EditText>(R.id.ed_input_2)!!
val Fragment.tv_cancel: TextView get() = requireView().findViewById<TextView>(R.id.tv_cancel)!!
val Fragment.tv_confirm: TextView get() = requireView().findViewById<TextView>(R.id.tv_confirm)!!
val Fragment.tv_title: TextView get() = requireView().findViewById<TextView>(R.id.tv_title)!!
