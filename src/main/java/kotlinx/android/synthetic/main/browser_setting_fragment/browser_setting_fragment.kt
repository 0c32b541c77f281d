// Stands in for kotlin-android-extensions' synthetic views of layout browser_setting_fragment (removed in Kotlin 1.8).
package kotlinx.android.synthetic.main.browser_setting_fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.fm.ui.cell.YaCellView
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.topbrowser.R

/**
 * Every getter goes through requireView(), which throws IllegalStateException while the fragment
 * has no view: before onCreateView returns one, or after onDestroyView. Read these properties only
 * between those two points.
 */
val Fragment.cv_ad_block: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_ad_block)!!
/**
 * The lookup searches the fragment's root view and its descendants again on each read and caches
 * nothing. Keep the result in a local when it is used repeatedly.
 */
val Fragment.cv_advanced_setting: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_advanced_setting)!!
val Fragment.cv_av_mode: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_av_mode)!!
val Fragment.cv_browser_gesture: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_browser_gesture)!!
val Fragment.cv_check_update: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_check_update)!!
val Fragment.cv_clear_data: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_clear_data)!!
val Fragment.cv_dark_mode: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_dark_mode)!!
val Fragment.cv_disable_tp_forward_tips: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_disable_tp_forward_tips)!!
val Fragment.cv_general_settings: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_general_settings)!!
val Fragment.cv_personal_dressing: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_personal_dressing)!!
val Fragment.cv_privacy_policy: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_privacy_policy)!!
val Fragment.cv_privacy_settings: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_privacy_settings)!!
val Fragment.cv_read_mode: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_read_mode)!!
val Fragment.cv_remember_psw: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_remember_psw)!!
val Fragment.cv_restore_default_settings: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_restore_default_settings)!!
val Fragment.cv_script_manage: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_script_manage)!!
val Fragment.cv_search_engines: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_search_engines)!!
val Fragment.cv_user_agreement: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_user_agreement)!!
val Fragment.cv_user_feedback: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_user_feedback)!!
val Fragment.cv_user_guidance: YaCellView get() = requireView().findViewById<YaCellView>(R.id.cv_user_guidance)!!
/**
 * ll_container, tv_icp, tv_logout and v1 to v7 are typed as plain View, so only View members can
 * be reached without a cast.
 */
val Fragment.ll_container: View get() = requireView().findViewById<View>(R.id.ll_container)!!
val Fragment.tv_icp: View get() = requireView().findViewById<View>(R.id.tv_icp)!!
val Fragment.tv_logout: View get() = requireView().findViewById<View>(R.id.tv_logout)!!
/**
 * Activity.toolbar in the general-settings package has the same name; the receiver type and the
 * import pick which one applies.
 */
val Fragment.toolbar: YaToolbar get() = requireView().findViewById<YaToolbar>(R.id.toolbar)!!
/**
 * v1 to v7 each look up their own id in the same way. If the layout lacks one of them, the !!
 * throws a NullPointerException only when that property is read, not when the fragment is created.
 */
val Fragment.v1: View get() = requireView().findViewById<View>(R.id.v1)!!
val Fragment.v2: View get() = requireView().findViewById<View>(R.id.v2)!!
val Fragment.v3: View get() = requireView().findViewById<View>(R.id.v3)!!
val Fragment.v4: View get() = requireView().findViewById<View>(R.id.v4)!!
val Fragment.v5: View get() = requireView().findViewById<View>(R.id.v5)!!
val Fragment.v6: View get() = requireView().findViewById<View>(R.id.v6)!!
val Fragment.v7: View get() = requireView().findViewById<View>(R.id.v7)!!
