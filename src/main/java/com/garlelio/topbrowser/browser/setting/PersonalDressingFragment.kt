/*
 * A settings screen for the home page's look. It switches between minimal and classic desk modes,
 * toggles the search icon and the add button, and opens the wallpaper screen and the icon dialog.
 * A mode change is written to "desk_mode_minimal" only after the user confirms. Then every tracked
 * activity is finished, so the new mode takes effect on the next start. Each toggle writes its
 * preference and posts the new value on a StickyBus channel named after the same key. This lets
 * other screens react without reading the preferences themselves.
 */
package com.garlelio.topbrowser.browser.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.download.state.ItemState
import com.toolkit.ui.statusbar.StatusBarUtils
import app.bus.StickyBus
import app.prefs.Prefs
import app.track.EventTracker
import app.util.ActivityTracker
import com.fm.ui.cell.YaCellView
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BackViewModelFragment
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.topbrowser.browser.R

class PersonalDressingFragment : BackViewModelFragment() {

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_personal_dressing_fragment)
    }

    override fun initViewModel() {
    }

    /**
     * The callback is created enabled, so system back always finishes this screen.
     */
    override fun getOnBackPressedCallback(): OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        StatusBarUtils.fitStatusBar(requireView().findViewById(R.id.toolbar))

        // The saved mode sets the initial highlight. If the key is missing, it is treated as
        // classic (false).
        updateModeViews(Prefs.getBoolean("desk_mode_minimal", false))

        // 顶部返回按钮
        requireView().findViewById<YaToolbar>(R.id.toolbar).setNavImgListener {
            finish()
        }

        // 选择极简模式
        requireView().findViewById<ImageView>(R.id.iv_minimal).setOnClickListener {
            // This acts only when switching away from classic. Tapping the mode that is already
            // selected does nothing.
            if (!Prefs.getBoolean("desk_mode_minimal", false)) {
                ConfirmDialog.Builder()
                    .setTitle("提示")
                    .setContent("重新启动后生效，是否重启")
                    .setConfirmListener {
                        // The preference is written before the activities are closed, so the next
                        // launch reads the new mode.
                        Prefs.putBoolean("desk_mode_minimal", true)
                        updateModeViews(true)

                        // 退出APP
                        ActivityTracker.getInstance().let {
                            // finishAll closes the activities ActivityTracker knows about. That is
                            // how the restart prompt takes effect.
                            it.finishAll()
                        }
                    }
                    .build()
                    .show(childFragmentManager)
            }
        }

        // 选择经典模式
        requireView().findViewById<ImageView>(R.id.iv_classic).setOnClickListener {
            // This mirrors the minimal handler. It acts only when minimal is currently saved.
            if (Prefs.getBoolean("desk_mode_minimal", false)) {
                ConfirmDialog.Builder()
                    .setTitle("提示")
                    .setContent("重新启动后生效，是否重启")
                    .setConfirmListener {
                        Prefs.putBoolean("desk_mode_minimal", false)
                        updateModeViews(false)

                        // 退出APP
                        ActivityTracker.getInstance().let {
                            it.finishAll()
                        }
                    }
                    .build()
                    .show(childFragmentManager)
            }
        }

        // 老用户默认展示
        val defaultShow = Prefs
            .getBoolean("show_search_icon_old_user_flag", true)
        // If "show_search_icon" was never written, the switch falls back to the old-user flag,
        // which defaults to true. With neither key set, the switch starts checked.
        requireView().findViewById<YaCellView>(R.id.cv_show_search_icon)
            .setSwitchChecked(
                Prefs.getBoolean(
                    "show_search_icon",
                    defaultShow
                )
            )
        // The channel name matches the preference key. Listeners receive the same boolean that was
        // just saved.
        requireView().findViewById<YaCellView>(R.id.cv_show_search_icon)
            .setOnCheckedChangeListener { _, isChecked ->
                Prefs.putBoolean("show_search_icon", isChecked)
                StickyBus.getChannel<Boolean>("show_search_icon").post(isChecked)
            }

        // The add button defaults to shown when "desk_add_btn_show" has never been written.
        requireView().findViewById<YaCellView>(R.id.cv_home_add_btn)
            .setSwitchChecked(Prefs
                .getBoolean("desk_add_btn_show", true))
        requireView().findViewById<YaCellView>(R.id.cv_home_add_btn)
            .setOnCheckedChangeListener { _, isChecked ->
                Prefs.putBoolean("desk_add_btn_show", isChecked)
                StickyBus.getChannel<Boolean>("desk_add_btn_show").post(isChecked)
            }

        // 壁纸
        requireView().findViewById<YaCellView>(R.id.cv_wallpaper_topic).setOnClickListener {
            EventTracker.track("setting_wallpaper")
            // The target activity is looked up by class name at runtime. If that class is not
            // present, Class.forName throws ClassNotFoundException.
            Class.forName("com.garlelio.topbrowser.home.individuation.IndividuationActivity").apply {
                startActivity(Intent(activity, this))
            }
        }

        // 图标
        requireView().findViewById<YaCellView>(R.id.cv_icon).setOnClickListener {
            EventTracker.track("setting_desktop_icon")
            // A new IconDialog is shown each time. Its selection comes from the saved
            // "icon_index", not from any earlier dialog.
            IconDialog().show(childFragmentManager)
        }
    }

    /**
     * This swaps the selected and unselected images and the two text colors of the mode pair. It
     * calls requireView, so it only works while the fragment's view exists.
     */
    fun updateModeViews(isMinimal: Boolean) {
        if (isMinimal) {
            requireView().findViewById<ImageView>(R.id.iv_minimal)
                .setImageResource(R.mipmap.browser_ic_minimal_select)

            requireView().findViewById<ImageView>(R.id.iv_classic)
                .setImageResource(R.mipmap.browser_ic_classic_unselect)

            requireView().findViewById<TextView>(R.id.tv_minimal)
                .setTextColor(Color.parseColor("#2680D9"))

            requireView().findViewById<TextView>(R.id.tv_classic)
                .setTextColor(Color.parseColor("#CCCCCC"))
        } else {
            requireView().findViewById<ImageView>(R.id.iv_minimal)
                .setImageResource(R.mipmap.browser_ic_minimal_unselect)

            requireView().findViewById<ImageView>(R.id.iv_classic)
                .setImageResource(R.mipmap.browser_ic_classic_select)

            requireView().findViewById<TextView>(R.id.tv_minimal)
                .setTextColor(Color.parseColor("#CCCCCC"))

            requireView().findViewById<TextView>(R.id.tv_classic)
                .setTextColor(Color.parseColor("#2680D9"))
        }
    }
}
