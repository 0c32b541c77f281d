/*
 * Shows a book's chapter list and returns the reader's choice to the screen that launched it. The
 * view model first delivers the book, whose details fill the header and set chapterIndex, and that
 * delivery triggers the chapter fetch. Chapters then arrive in batches that the adapter appends
 * through its load-more module. chapterIndex is shared by the one-time scroll, the row highlight
 * and the header. A tap either returns the chapter index, when opened from the reader, or saves
 * the position to ReaderHolder and returns the book URL. A one-minute timer swaps a still-showing
 * loading tip for a slow-site hint.
 */
package com.garlelio.topbrowser.reader.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.common.db.read.Book
import com.garlelio.common.db.read.BookChapter
import com.garlelio.common.view.fastscrollrecylerview.FastScrollRecyclerView
import com.garlelio.common.view.fastscrollrecylerview.UpLinearLayoutManager
import com.garlelio.topbrowser.reader.R
import com.chad.library.adapter.base.module.LoadMoreModule
import com.jeremyliao.liveeventbus.LiveEventBus
import app.download.state.ItemState
import com.garlelio.common.theme.ThemeManager
import app.errorpic.ResUtils
import reader.cache.ReaderHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class BookChapterActivity : BaseViewModelActivity() {
    private lateinit var adapter: BookChapterAdapter
    private lateinit var mLayoutManager: UpLinearLayoutManager
    private lateinit var viewModel: BookChapter2ViewModel
    /**
     * Holds the book's current chapter index, or 0 until a book arrives; it drives the first
     * scroll and the highlighted row.
     */
    private var chapterIndex = 0
    /**
     * Makes sure only the first chapter batch scrolls, so later load-more batches don't move the
     * list.
     */
    private var initialScrollDone = false
    /**
     * Picks which result form a chapter tap sends back.
     */
    private var fromReaderActivity = false
    private var tipTimerDisposable: Disposable? = null

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.reader_book_chapter_activity, 0, null)
    }

    override fun initViewModel() {
        viewModel = getActivityScopeViewModel(BookChapter2ViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.applyTheme(this)

        adapter = BookChapterAdapter()
        mLayoutManager = UpLinearLayoutManager(this)
        findViewById<FastScrollRecyclerView>(R.id.recycler_view).let {
            it.layoutManager = mLayoutManager
            // Each load-more request asks the view model for more of the table of contents; those
            // chapters come back through chapterListLiveData.
            adapter.loadMoreModule.setOnLoadMoreListener { loadMoreChapters() }
            adapter.setOnItemClickListener(::onChapterItemClick)
            it.adapter = adapter
        }

        // The timer and the error observer both rewrite this empty view's tv_tip text.
        adapter.setEmptyView(R.layout.reader_book_chapter_empty_view)
        // Error text posted under this key replaces the empty view's tip, and a load-more under
        // way fails so it can be tapped again. The slow-parse tip then leaves that error in place.
        arrayOf("chapterParesError").forEach {
            LiveEventBus.get(it, String::class.java).observe(this, object : Observer<String> {
                override fun onChanged(t: String) {
                    showTip(t)
                    adapter.loadMoreModule.loadMoreFail()
                }
                private fun showTip(text: String) {
                    val textView =
                        adapter.emptyLayout?.findViewById<TextView>(R.id.tv_tip)
                    textView?.text = text
                }
            })

        }

        viewModel.apply {
            chapterListLiveData.observe(this@BookChapterActivity) { chapters ->
                onChaptersLoaded(chapters)
            }
            bookLiveData.observe(this@BookChapterActivity) { book ->
                onBookLoaded(book)
            }
            updatedBookLiveData.observe(this@BookChapterActivity) { book ->
                onBookUpdated(book)
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        findViewById<TextView>(R.id.iv_chapter_order).setOnClickListener { onOrderClick(it) }

        // 初始化数据
        val intent = intent
        viewModel.init(intent)

        // 获取是否从ReaderActivity唤醒
        fromReaderActivity = getIntent().getBooleanExtra("from_reader_activity", false)

        // Starts the one-minute timer that can replace the loading tip.
        startTipTimer()
    }

    private fun loadMoreChapters() {
        viewModel.loadToc()
    }

    private fun onChapterItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // From the reader, only the chapter index goes back, and BookChapterResult reads it as
        // "index". From elsewhere, the position is saved first and the book URL is returned.
        if (fromReaderActivity) {
            val intent = Intent().apply {
                putExtra("index", (adapter.data[position] as BookChapter).index)
            }
            setResult(Activity.RESULT_OK, intent)
        } else {
            ReaderHolder.apply {
                // Records the tapped chapter with chapterPos reset to 0, then saves ReaderHolder,
                // so the reader opens at the start of that chapter.
                chapterIndex = (adapter.data[position] as BookChapter).index
                chapterPos = 0
                save()
            }
            val intent = Intent().apply {
                putExtra("book_url", (adapter.data[position] as BookChapter).bookUrl)
            }
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    private fun onChaptersLoaded(chapters: List<BookChapter>) {
        if (chapters.isEmpty()) {
            // An empty batch means nothing is left to load; passing true hides the end footer.
            adapter.loadMoreModule.loadMoreEnd(true) // 没有数据啦！
        } else {
            adapter.addData(chapters)
            adapter.loadMoreModule.loadMoreComplete()
        }

        if (!initialScrollDone) {
            initialScrollDone = true
            // Puts the current chapter at the top, for example chapterIndex 12 places row 12
            // first, if that many rows are loaded.
            mLayoutManager.scrollToPositionWithOffset(chapterIndex, 0)
        }
    }

    private fun onBookLoaded(book: Book) {
        updateBookInfo(book)
        // Fetching only after the book is known means chapterIndex is set before the first batch
        // scrolls.
        viewModel.fetchChapterList()
    }

    private fun onBookUpdated(book: Book) {
        // An updated book refreshes the header and chapterIndex but starts no new fetch.
        updateBookInfo(book)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onOrderClick(view: View) {
        reverseOrder()
    }

    private fun reverseOrder() {

    }

    @SuppressLint("SetTextI18n")
    private fun updateBookInfo(book: Book) {
        // For example durChapterIndex 4, totalChapterNum 120 and title T display as "T(5/120)",
        // because the index is zero-based.
        chapterIndex = book.durChapterIndex
        findViewById<TextView>(R.id.tv_title).text = book.name
        findViewById<TextView>(R.id.tv_current_chapter_info).text =
            "${book.durChapterTitle}(${book.durChapterIndex + 1}/${book.totalChapterNum})"
    }

    private fun showSlowParseTip() {
        val textView = adapter.emptyLayout?.findViewById<TextView>(R.id.tv_tip)
        // The hint replaces the tip only while it still shows the loading text, so any other tip
        // is kept.
        if (textView != null && TextUtils.equals(textView.text.toString(), "网页解析中...")) {
            textView.text = "该站点解析较慢，更换其他站点试试吧~"
        }
    }

    private fun startTipTimer() {
        val loopTimes = 2
        // Emits 60 values, 0 to 59, one second apart starting at once, so completion comes about
        // 59 seconds later.
        tipTimerDisposable = Observable.intervalRange(0L, 30L * loopTimes, 0L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { aLong ->
                onTimerTick(aLong)
            }
            .doOnComplete {
                showSlowParseTip()
            }
            .subscribe()
    }

    override fun onDestroy() {
        // Disposing stops the timer from touching the adapter's views after the activity is gone.
        tipTimerDisposable?.dispose()
        super.onDestroy()
    }

    private fun onTimerTick(aLong: Long) {
    }

    /**
     * It is an inner class so that convert can read the activity's chapterIndex.
     */
    inner class BookChapterAdapter :
        BaseQuickAdapter<BookChapter, BaseViewHolder>(R.layout.reader_book_chapter_activity_item, null), LoadMoreModule {
        private var cachedTextColorPrimary = 0

        override fun convert(holder: BaseViewHolder, item: BookChapter) {
            holder.setText(R.id.tv_name, item.title)
            // The row for the current chapter gets a fixed highlight colour, and every other row
            // gets the theme's primary text colour.
            if (chapterIndex == item.index) {
                holder.setTextColor(R.id.tv_name,
                    ResUtils.getColor(R.color.c_0c82fd)
                )
            } else {
                holder.setTextColor(R.id.tv_name, getTextColorPrimary())
            }
        }

        private fun getTextColorPrimary(): Int {
            // 0 marks "not resolved yet", so a resolved colour that is exactly 0 would be looked
            // up again on every bind.
            if (cachedTextColorPrimary == 0) {
                cachedTextColorPrimary =
                    ResUtils.getColor(ThemeManager.current().resolveAttr(context, R.attr.yaTextPrimary))
            }
            return cachedTextColorPrimary
        }
    }
}
