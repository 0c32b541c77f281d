// Stands in for kotlin-android-extensions' synthetic views of layout browser_ua_dialog (removed in Kotlin 1.8).
package kotlinx.android.synthetic.main.browser_ua_dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garlelio.topbrowser.R

/**
 * requireView throws before the view exists; the plugin's fragment synthetics give null instead.
 */
val Fragment.ll_android: View get() = requireView().findViewById<View>(R.id.ll_android)!!
val Fragment.ll_ios: View get() = requireView().findViewById<View>(R.id.ll_ios)!!
val Fragment.ll_pc: View get() = requireView().findViewById<View>(R.id.ll_pc)!!
val Fragment.rv_custom: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_custom)!!
val Fragment.tv_confirm: TextView get() = requireView().findViewById<TextView>(R.id.tv_confirm)!!
val Fragment.tv_custom: TextView get() = requireView().findViewById<TextView>(R.id.tv_custom)!!
