/*
 * Settings screen for ad blocking. A switch turns blocking on or off, and two cells push the rule
 * and whitelist screens onto the back stack. Flipping the switch updates the live engine when one
 * is available, saves BrowserSettings.adBlock, and posts on the sticky "ad_block_switch" channel.
 * Both the toolbar's back icon and the system back button call finish, so the two exits behave the
 * same.
 */
package com.garlelio.topbrowser.browser.setting

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.settings.BrowserSettings
import app.download.state.ItemState
import com.toolkit.ui.statusbar.StatusBarUtils
import app.errorpic.fragment.FragmentNavigator
import app.bus.StickyBus
import com.fm.ui.cell.YaCellView
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BackViewModelFragment
import com.garlelio.topbrowser.browser.R
import org.adblockplus.libadblockplus.android.settings.AdblockHelper

class AdBlockFragment : BackViewModelFragment() {

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_ad_block_fragment, 0, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes room for the status bar so the toolbar is not drawn under it.
        StatusBarUtils.fitStatusBar(this.view?.findViewById<View>(R.id.toolbar))
        requireView().findViewById<YaToolbar>(R.id.toolbar).setNavImgListener {
            finish()
        }
        requireView().findViewById<YaCellView>(R.id.cv_ad_block).setSwitchChecked(
            BrowserSettings.adBlock
        )
        requireView().findViewById<YaCellView>(R.id.cv_ad_block)
            .setOnCheckedChangeListener { _, isChecked ->
                if (AdblockHelper.get().isInit || AdblockHelper.get().provider != null) {
                    AdblockHelper.get().provider.engine.isEnabled = isChecked
                }
                BrowserSettings.adBlock = isChecked
                // The posted value is always 0, so subscribers learn only that the switch changed.
                // They read the new state from BrowserSettings.
                StickyBus.getChannel<Int>("ad_block_switch").post(0)
            }
        requireView().findViewById<YaCellView>(R.id.cv_ad_block_rule)
            .setOnClickListener {
                // Opened with the parent fragment manager and a back-stack entry, so back returns
                // to this screen.
                FragmentNavigator.getInstance().showFragmentWithBackStack(
                    parentFragmentManager,
                    AdBlockRuleFragment()
                )
            }
        requireView().findViewById<YaCellView>(R.id.cv_ad_block_whitelist)
            .setOnClickListener {
                FragmentNavigator.getInstance().showFragmentWithBackStack(
                    parentFragmentManager,
                    AdBlockWhitelistFragment()
                )
            }
    }

    override fun initViewModel() {
    }

    /**
     * The callback is created enabled, so it takes the back press and runs the same finish as the
     * toolbar icon.
     */
    override fun getOnBackPressedCallback(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
    }
}
