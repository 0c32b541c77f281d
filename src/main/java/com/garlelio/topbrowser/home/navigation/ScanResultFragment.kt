/*
 * Shows a scanned result string on its own screen. The text arrives only through the arguments set
 * by newInstance and is put into tv_result once the view exists. The back icon and the system back
 * press both close the screen with finish.
 */
package com.garlelio.topbrowser.home.navigation

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.download.state.ItemState
import app.browser.common.view.BackIconHelper
import com.garlelio.common.base.BackViewModelFragment
import com.garlelio.topbrowser.home.R

class ScanResultFragment : BackViewModelFragment() {
    companion object {
        /**
         * The text is read back from the "scan_result" argument, so a fragment built without this
         * factory shows no result.
         */
        fun newInstance(scanResult:String):ScanResultFragment {
            val fragment = ScanResultFragment()
            val bundle = Bundle()
            bundle.putString("scan_result", scanResult)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initViewModel() {
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_scan_result, 0, null)
    }

    override fun getOnBackPressedCallback(): OnBackPressedCallback {
        // Enabled from creation, so every back press goes to finish instead of default handling.
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        BackIconHelper.bind(view.findViewById(R.id.iv_back))
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener { view ->
            onBackClicked(view)
        }
        // A missing argument leaves tv_result as the layout sets it.
        arguments?.getString("scan_result")?.let { result ->
            view.findViewById<TextView>(R.id.tv_result).let {
                it.text = result
            }
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }
}
