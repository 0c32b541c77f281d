/*
 * Shows a bottom-aligned dialog that pre-fills the current user's nickname and, on confirm, sends
 * the trimmed text to PerfectInfoViewModel together with the loaded avatar fields. The user info
 * observer caches the profile and fills the field. The result observer, on true, writes the
 * nickname into UserInfoManager, posts 0 on the "user_info" StickyBus channel and closes the
 * dialog.
 */
package com.garlelio.topbrowser.home.personal

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.download.state.ItemState
import app.errorpic.UserInfoManager
import app.bus.StickyBus
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.common.base.UserInfoViewModel
import com.garlelio.common.http.bean.UserInfo
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.api.request.PerfectInfoBo

//修改昵称弹窗
class EditNicknameDialog : BaseDialogFragment() {
    /**
     * Set by the user info observer; while it is still null, confirm sends nothing because the
     * request is only built inside userInfo?.let.
     */
    private var userInfo: UserInfo? = null
    private lateinit var viewModel: PerfectInfoViewModel
    private lateinit var userInfoViewModel: UserInfoViewModel

    init {
        this.setAnimations(com.garlelio.common.R.style.BottomEnterAnimation)
        this.setCancelable2(true)
        this.setBottomAligned(true)
        this.setExtraValue(0)
        this.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_perfect_info_nickname_dialog, 0, null)
    }

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(PerfectInfoViewModel::class.java)
        userInfoViewModel = getFragmentScopeViewModel(UserInfoViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a true result acts; on false the dialog stays open with the typed text. The
        // nickname is read again from the field and trimmed the same way as in the confirm
        // handler.
        viewModel.getResultLiveData().observe(this) {
            if (it) {
                val tvNickname: EditText = requireView().findViewById(R.id.et_name)
                val nickname = tvNickname.text.trim().toString()
                UserInfoManager.getInstance().updateNickname(nickname)
                StickyBus.getChannel<Int>("user_info").post(0)
                dismiss()
            }
        }
        userInfoViewModel.userInfo.observe(this) {
            userInfo = it
            val name: EditText = requireView().findViewById(R.id.et_name)
            name.setText(it?.nickname)
        }
        // Starts the profile load whose result the observer above caches and writes into the
        // field.
        userInfoViewModel.refresh()
        val cancel: TextView = requireView().findViewById(R.id.btn_cancel)
        cancel.setOnClickListener {
            dismiss()
        }
        val confirm: TextView = requireView().findViewById(R.id.btn_confirm)
        confirm.setOnClickListener {
            val tvNickname: EditText = requireView().findViewById(R.id.et_name)
            val nickname = tvNickname.text.trim().toString()
            // An empty or all-space entry trims to empty and is ignored without feedback.
            if (TextUtils.isEmpty(nickname)) {
                return@setOnClickListener
            }
            userInfo?.let {
                val perfectInfo = PerfectInfoBo().apply {
                    this.nickname = nickname
                    // The cached avatar values are copied in, so the request carries the current
                    // avatar fields along with the new nickname.
                    this.avatar_url = it.avatar_url
                    this.avatar_frame_id = it.avatar_frame_id
                }
                viewModel.updatePerfectInfo(perfectInfo)
            }
        }
    }
}
