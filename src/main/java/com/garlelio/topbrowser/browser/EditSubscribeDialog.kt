/*
 * Bottom-aligned dialog for adding or editing a subscription. newInstance packs a Subscribe and
 * two flags into the arguments. onViewCreated wires the buttons, copies those arguments into the
 * bound EditSubscribeViewModel and, when no category came with them, looks up a category saved for
 * the URL's host in the background. The category is held twice, as the display label in
 * viewModel.type and as the stored key in selectedType; showTypePicker, onPreferenceLoaded and
 * toLabel keep the two in step. onConfirmClick checks the fields, saves a host preference when
 * none was supplied, and passes a new Subscribe to listener.
 */
package com.garlelio.topbrowser.browser

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.browser.bridge.TypeConstants
import app.callback.CallbackUtils
import app.download.listener.SubscribeListener
import app.download.state.ItemState
import app.ui.toast.ToastHelper
import com.fm.ya.utils.KeyboardUtils
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.subscribe_preference.SubscribePreferenceEntity
import com.garlelio.common.dialog.list.ListDialog
import com.garlelio.common.provider.subscribe.Subscribe

class EditSubscribeDialog : BaseDialogFragment() {

    private lateinit var viewModel: EditSubscribeViewModel

    var listener: SubscribeListener? = null
    /**
     * Read from the arguments; it picks the hint prefix and, in add mode, whether the hint and
     * manual-subscribe views are shown.
     */
    private var isTimeSubscribe = false
    /**
     * Category key from categoryTypes, the argument Subscribe or a stored preference, never the
     * display label; it stays null until one is known.
     */
    private var selectedType: String? = null
    /**
     * Set once in onViewCreated, from whether a category came with the arguments; when false,
     * confirming stores the chosen type for the URL's host.
     */
    private var hasCategory = false
    /**
     * Copied from the argument Subscribe's updateTime and passed unchanged into the Subscribe
     * built on confirm; it stays empty without that argument.
     */
    private var subscribeTime = ""

    /**
     * Index-aligned with categoryTypes: position i in both lists is the same category, so a picker
     * index gives a key and toLabel maps a key back to its label.
     */
    private val categoryLabels by lazy { listOf("小说", "影视", "漫画", "文章", "其他") }
    private val categoryTypes by lazy { listOf("novel", "video", "cartoon", "article", "other") }

    init {
        setAnimations(R.style.BottomEnterAnimation)
        cancelable = true
        bottomAligned = true
        extraValue = 0
        setSize(-1, -2)
    }

    fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Checks run in the order url, title, category, and the first empty one shows a toast and
     * returns, so nothing is saved or sent. The preference insert runs asynchronously and does not
     * hold back the listener call, and the dialog itself is not dismissed here.
     */
    fun onConfirmClick(view: View) {
        val url = requireView().findViewById<EditText>(R.id.et_website).text.trim().toString()
        val title = requireView().findViewById<EditText>(R.id.et_name).text.trim().toString()
        if (TextUtils.isEmpty(url)) {
            ToastHelper.showLong("请填写地址")
            return
        }
        if (TextUtils.isEmpty(title)) {
            ToastHelper.showLong("请填写标题")
            return
        }
        if (TextUtils.isEmpty(selectedType)) {
            ToastHelper.showLong("请选择分类")
            return
        }
        val type = selectedType!!
        if (!hasCategory) {
            // Remember the chosen category for this host
            val host = Uri.parse(url).host
            // A URL with no host, such as plain text "abc", parses to a null host, so no
            // preference is stored for it.
            if (host != null) {
                CallbackUtils.whenDone(
                    DatabaseHelper.getSubscribePreferenceDao()
                        .insert(SubscribePreferenceEntity(host, type))
                ) {
                    onInsertDone()
                }
            }
        }
        val subscribe = Subscribe(url, title, type, subscribeTime)
        listener?.onSubscribe(subscribe)
        KeyboardUtils.hideSoftInput(this.view?.findViewById<View>(R.id.btn_confirm))
    }

    /**
     * One click index drives both lists; for example, index 1 sets the second label for display
     * and selectedType to "video".
     */
    fun showTypePicker(view: View) {
        ListDialog.Builder()
            .addItems(categoryLabels)
            .setClickListener {
                viewModel.type.set(categoryLabels[it])
                selectedType = categoryTypes[it]
            }
            .build()
            .showDialog(childFragmentManager)
    }

    fun onManualSubscribeClick(view: View) {
        // With no listener set, the dialog just closes.
        listener?.onManualSubscribe()
        dismiss()
    }

    /**
     * Empty hook that runs after the preference insert completes.
     */
    protected fun onInsertDone() {}

    /**
     * Only the first entry is used, and a null or empty list leaves the category as it is. A
     * stored type that is not in categoryTypes still sets selectedType but shows the placeholder
     * label.
     */
    fun onPreferenceLoaded(list: List<SubscribePreferenceEntity>?) {
        if (list != null && !list.isEmpty()) {
            selectedType = list[0].type
            viewModel.type.set(toLabel(selectedType!!))
        }
    }

    override fun getDataBindingConfig(): ItemState {
        // viewModel must already have been assigned by initViewModel before this runs.
        return ItemState(R.layout.browser_edit_subscribe_dialog, TypeConstants.vm, viewModel)
    }

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(EditSubscribeViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.btn_cancel)
            .setOnClickListener { onCancelClick(it) }
        requireView().findViewById<TextView>(R.id.btn_confirm)
            .setOnClickListener { onConfirmClick(it) }
        requireView().findViewById<View>(R.id.v_type)
            .setOnClickListener { showTypePicker(it) }
        requireView().findViewById<TextView>(R.id.tv_manual_subscribe)
            .setOnClickListener { onManualSubscribeClick(it) }

        // A missing flag reads as false.
        isTimeSubscribe = arguments?.getBoolean("is_time_subscribe") == true
        if (arguments?.containsKey("subscribe") == true) {
            val subscribe: Subscribe? = arguments?.getParcelable("subscribe")
            if (subscribe != null) {
                subscribeTime = subscribe.updateTime
                viewModel.title.set(subscribe.title)
                viewModel.url.set(subscribe.url)
                val prefix = if (isTimeSubscribe) "最近更新时间:" else "选中节点:"
                viewModel.timeHint.set(prefix + subscribe.updateTime)
                selectedType = subscribe.type
                viewModel.type.set(toLabel(subscribe.type))
            }
        }

        // This is taken before the asynchronous lookup, so a category found there does not change
        // hasCategory.
        hasCategory = !TextUtils.isEmpty(selectedType)
        if (!hasCategory) {
            // Look up a category saved earlier for this host
            val url = viewModel.url.get()
            if (!TextUtils.isEmpty(url)) {
                val host = Uri.parse(url).host
                if (host != null) {
                    CallbackUtils.whenLoaded(
                        DatabaseHelper.getSubscribePreferenceDao().selectOne(host)
                    ) { list -> onPreferenceLoaded(list) }
                }
            }
        }

        viewModel.addFlag.set(arguments?.getBoolean("is_add") == true)
        // The hint and manual-subscribe views show only when adding a time subscription; every
        // other combination hides both.
        if (arguments?.getBoolean("is_add") == true) {
            if (isTimeSubscribe) {
                requireView().findViewById<TextView>(R.id.tv_subscribe_hint).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_manual_subscribe).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_subscribe_hint).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_manual_subscribe).visibility =
                    View.GONE
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_subscribe_hint).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_manual_subscribe).visibility = View.GONE
        }
    }

    /**
     * An unknown key, for example "music", gives index -1 and returns the placeholder prompt.
     */
    fun toLabel(type: String): String {
        val index = categoryTypes.indexOf(type)
        return if (index >= 0) categoryLabels[index] else "请选择分类"
    }

    companion object Factory {
        /**
         * onViewCreated reads these values back under the same keys.
         */
        fun newInstance(isAdd: Boolean, isTimeSubscribe: Boolean, subscribe: Subscribe): EditSubscribeDialog {
            val dialog = EditSubscribeDialog()
            val bundle = Bundle()
            bundle.putParcelable("subscribe", subscribe)
            bundle.putBoolean("is_add", isAdd)
            bundle.putBoolean("is_time_subscribe", isTimeSubscribe)
            dialog.arguments = bundle
            return dialog
        }
    }
}
