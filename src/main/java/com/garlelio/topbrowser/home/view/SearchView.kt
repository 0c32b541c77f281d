/*
 * Builds a search bar from its layout and forwards user actions to a SearchViewListener: the
 * engine icon, the delete icon, searches and scan requests. Text can be submitted from the
 * keyboard's search action, the search button or a tapped suggestion word in the flow-laid
 * RecyclerView, whose list setSearchWords replaces. A TextWatcher keeps hasText current, and
 * updateScanOrClearIcon uses it to make one button either clear the field or request a scan,
 * switching its icon to match.
 */
package com.garlelio.topbrowser.home.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fm.ya.utils.KeyboardUtils
import com.library.flowlayout.FlowLayoutManager
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.databinding.HomeSearchViewItemBinding

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle) {

    private val recordLayout: RelativeLayout
    private val engineIcon: ImageView
    private val scanOrClearIcon: ImageView
    private val contentEdit: EditText

    /**
     * Null until setSearchViewListener is called; every callback goes through ?. so taps before
     * then do nothing.
     */
    private var searchViewListener: SearchViewListener? = null
    /**
     * Mirrors whether the field is non-empty; updated in afterTextChanged and read by the
     * scan-or-clear button.
     */
    private var hasText = false
    private val wordAdapter = SearchWordAdapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.home_search_view, this, true)
        recordLayout = findViewById(R.id.rl_search_record)
        engineIcon = findViewById(R.id.iv_search_engine)
        engineIcon.setOnClickListener {
            searchViewListener?.let {
                it.onEngineClick()
            }
        }
        contentEdit = findViewById(R.id.et_content)
        contentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                hasText = s.toString().isNotEmpty()
                updateScanOrClearIcon()
            }

        })
        // Only the IME search action is consumed; an empty field is left alone, while a non-empty
        // one is sent to onSearch and then cleared.
        contentEdit.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = contentEdit.text.toString()
                if (!TextUtils.isEmpty(keyword)) {
                    searchViewListener?.onSearch(keyword)
                    contentEdit.setText("")
                }
                true
            } else {
                false
            }
        }
        KeyboardUtils.showSoftInput(contentEdit)
        scanOrClearIcon = findViewById(R.id.iv_scan_or_clear)
        scanOrClearIcon.setOnClickListener {
            if (hasText) {
                // Clearing fires afterTextChanged, which flips hasText and turns the icon back to
                // scan.
                contentEdit.setText("")
            } else {
                searchViewListener?.onScanClick()
            }
        }
        findViewById<View>(R.id.tv_search).setOnClickListener {
            val content = contentEdit.text.toString()
            if (!TextUtils.isEmpty(content)) {
                searchViewListener?.onSearch(content)
            }
            // Cleared even when empty, unlike the keyboard action above.
            contentEdit.setText("")
        }
        findViewById<View>(R.id.iv_delete).setOnClickListener {
            searchViewListener?.onDeleteClick()
        }

        // Short fade-out of the record area on creation
        val alphaAnimation: Animation = AlphaAnimation(1f, 0f)
        // AlphaAnimation without fillAfter restores full opacity once its 2 ms run ends, so the
        // area flashes rather than staying hidden.
        alphaAnimation.duration = 2
        recordLayout.startAnimation(alphaAnimation)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val layoutManager = FlowLayoutManager()
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = wordAdapter
        // A tapped word is sent to onSearch as it is; the text field is not changed.
        wordAdapter.setOnItemClickListener { _, _, position ->
            searchViewListener?.onSearch(wordAdapter.getItem(position))
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed only while the record area is visible, clearing focus and text;
        // otherwise the key goes to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            if (recordLayout.visibility == View.VISIBLE) {
                contentEdit.clearFocus()
                contentEdit.setText("")
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    private fun updateScanOrClearIcon() {
        if (hasText) {
            scanOrClearIcon.setImageResource(R.mipmap.common_ic_search_close)
        } else {
            scanOrClearIcon.setImageResource(R.mipmap.common_ic_scan)
        }
    }

    fun setSearchViewListener(listener: SearchViewListener) {
        searchViewListener = listener
    }

    fun setSearchWords(words: List<String>) {
        wordAdapter.setList(words)
    }

    /**
     * Shows each word through the data-bound item layout; the binding is attached once per holder
     * in onItemViewHolderCreated and fetched again in convert, which does nothing if none is
     * found.
     */
    class SearchWordAdapter : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.home_search_view_item
    ) {
        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: String) {
            DataBindingUtil.getBinding<HomeSearchViewItemBinding>(helper.itemView)?.let {
                it.setText(item)
                // Applies the new text now instead of on the next frame, so a recycled item never
                // shows its old word.
                it.executePendingBindings()
            }
        }
    }

    /**
     * onSearch is reached from the IME search action, the search button and word taps; onScanClick
     * only when the field is empty.
     */
    interface SearchViewListener {
        fun onEngineClick()
        fun onScanClick()
        fun onSearch(content: String)
        fun onDeleteClick()
    }
}
