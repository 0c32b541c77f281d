/*
 * Shows a bottom-aligned dialog for adding a navigation entry from a title and URL typed into
 * fields bound to AddNavWebsiteViewModel. The confirm button builds a new NavWebsiteEntity,
 * rejects empty input with a toast and asks the view model to save it. Once the save finishes, the
 * observer on websiteLiveData shows a success toast, hides the keyboard, posts the entity on the
 * "add_website" sticky channel and dismisses. Cancel only dismisses.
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

class AddNavWebsiteDialog : BaseDialogFragment() {
    private lateinit var addNavWebsiteViewModel: AddNavWebsiteViewModel

    init {
        setAnimations(R.style.BottomEnterAnimation)
        setCancelable2(true)
        setBottomAligned(true)
        setExtraValue(0)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Reads the lateinit addNavWebsiteViewModel, so it must run after initViewModel has assigned
     * it, or the access throws.
     */
    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_navigation_fragment_add_nav_website, TypeConstants.viewModel, addNavWebsiteViewModel)
    }

    /**
     * Scopes the view model to this fragment, so the bound title and url live as long as the
     * dialog does.
     */
    override fun initViewModel() {
        addNavWebsiteViewModel = getFragmentScopeViewModel(AddNavWebsiteViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fires only after saveWebsite's repository callback sets the value, so the dialog stays
        // open until the entry is actually stored.
        addNavWebsiteViewModel.websiteLiveData.observe(this) {
            ToastHelper.showLong("已添加到导航栏")
            KeyboardUtils.hideSoftInput(view)
            StickyBus.getChannel<NavWebsiteEntity>("add_website").post(it)
            dismiss()
        }

        view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        // Each tap stamps a fresh createdTime, so two saves made in quick succession still carry
        // different timestamps unless they land in the same millisecond.
        view.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            val nav = NavWebsiteEntity(createdTime = System.currentTimeMillis())
            if (TextUtils.isEmpty(addNavWebsiteViewModel.title.get())) {
                ToastHelper.showLong("请输入导航名称")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(addNavWebsiteViewModel.url.get())) {
                ToastHelper.showLong("请输入导航地址")
                return@setOnClickListener
            }
            // TextUtils.isEmpty is true for null, so the checks above have already returned on a
            // null field and these templates never produce the text "null".
            nav.title = "${addNavWebsiteViewModel.title.get()}"
            nav.url = "${addNavWebsiteViewModel.url.get()}"
            nav.createdTime = System.currentTimeMillis()
            if (TextUtils.isEmpty(nav.url)) {
                ToastHelper.showLong("请输入导航地址")
                return@setOnClickListener
            }
            addNavWebsiteViewModel.saveWebsite(nav)

            // Clears the form right after the save is requested, without waiting for the
            // asynchronous result delivered to the observer above.
            addNavWebsiteViewModel.title.set("")
            addNavWebsiteViewModel.url.set("")
        }
    }
}
