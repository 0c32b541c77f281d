/*
 * Shows a bottom-aligned dialog that edits an existing navigation entry passed in the ARGS_WEBSITE
 * argument. initViewModel reads that entity and fills the view model's bound title and url from
 * it. The confirm button validates both fields, writes them back into the entity and calls
 * editWebsite. When the returned event emits, the updated entity is broadcast on the
 * "edit_website" sticky channel and the dialog closes. An empty field only shows a toast and saves
 * nothing.
 */
package com.garlelio.topbrowser.home.navigation

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fm.ya.utils.KeyboardUtils
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.topbrowser.home.R
import app.download.state.ItemState
import app.browser.bridge.TypeConstants
import app.bus.StickyBus
import app.ui.toast.ToastHelper

class EditNavWebsiteDialog : BaseDialogFragment() {
    companion object {
        const val ARGS_WEBSITE = "website"
    }

    private lateinit var editNavWebsiteViewModel: EditNavWebsiteViewModel
    /**
     * Set from the arguments in initViewModel and edited in place when the user confirms.
     */
    private var website: NavWebsiteEntity? = null

    init {
        setAnimations(R.style.BottomEnterAnimation)
        setCancelable2(true)
        setBottomAligned(true)
        setExtraValue(-0)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDataBindingConfig(): ItemState {

        return ItemState(
            R.layout.home_navigation_fragment_edit_nav_website,
            TypeConstants.viewModel,
            editNavWebsiteViewModel
        )
    }

    override fun initViewModel() {
        // The cast targets a non-null type, so a missing or wrong ARGS_WEBSITE argument throws
        // here instead of leaving website null.
        website = arguments?.getSerializable(ARGS_WEBSITE) as NavWebsiteEntity
        editNavWebsiteViewModel = getFragmentScopeViewModel(EditNavWebsiteViewModel::class.java)
        // Filling the fields here, before the binding is built, makes the form open already
        // showing the stored title and URL.
        website?.let {
            editNavWebsiteViewModel.title.set(it.title)
            editNavWebsiteViewModel.url.set(it.url)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            val newTitle = editNavWebsiteViewModel.title.get()
            val newUrl = editNavWebsiteViewModel.url.get()

            if (TextUtils.isEmpty(newTitle)) {
                ToastHelper.showLong("请输入导航名称")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(newUrl)) {
                ToastHelper.showLong("请输入导航地址")
                return@setOnClickListener
            }

            // The isEmpty checks above already return on null; this check only lets Kotlin
            // smart-cast both values to String for the assignments below.
            if (newTitle == null || newUrl == null) {
                return@setOnClickListener
            }

            website?.let {
                it.title = newTitle
                it.url = newUrl

                // Both the server path and the logged-out path end by emitting on the event this
                // call returns, and only then is the entity broadcast and the dialog closed.
                editNavWebsiteViewModel.editWebsite(it)
                    .observe(this@EditNavWebsiteDialog) { newWebsite ->
                        StickyBus.getChannel<NavWebsiteEntity>("edit_website")
                            .broadcast(newWebsite)

                        KeyboardUtils.hideSoftInput(view)
                        dismiss()
                    }
            }
        }
    }
}
