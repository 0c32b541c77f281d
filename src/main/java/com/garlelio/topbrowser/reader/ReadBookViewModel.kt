/*
 * Backs the reader screen. initData takes a book URL from the Bundle and, on an IO coroutine,
 * either loads the stored Book or, when none is stored, resolves a BookSource for the URL, creates
 * a new Book and fetches its chapter list. openBook pushes the book into the shared ReaderHolder
 * state, then redraws through its listener or refreshView. Alongside this, the class tracks
 * whether the book's URL is subscribed: subscribeEntity holds the stored row and subscribeLiveData
 * posts the current state. When the user is logged in, adding or removing a subscription goes to
 * the server first and touches the local database only after a successful response; otherwise only
 * the database changes.
 */
package com.garlelio.topbrowser.reader

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garlelio.common.base_n.BaseNViewModel
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.read.Book
import com.garlelio.common.db.read.BookChapter
import com.garlelio.common.db.read.BookSource
import com.garlelio.common.db.subscribe.SubscribeEntity
import com.garlelio.common.http.api.Api
import com.garlelio.common.http.api.SubscribeBo
import com.garlelio.common.http.bean.NullType
import com.garlelio.topbrowser.reader.service.BaseReadAloudService
import app.net.api.ApiManager
import app.callback.CallbackUtils
import app.errorpic.ResUtils
import app.reader.support.BookSourceManager
import reader.cache.ReadAloudController
import reader.cache.ReaderHolder
import reader.cache.SourceException
import reader.cache.loader.ChapterLoader
import app.uripath.UriParts
import app.login.service.LoginManager
import app.util.ApplicationHolder
import net.dralafen.Callback
import net.dralafen.ResponseData
import app.ui.toast.ToastHelper
import kotlinx.coroutines.Dispatchers

class ReadBookViewModel(app: Application) : BaseNViewModel(app) {

    /**
     * Set only from initData's bundle; a missing or empty value leaves the previous URL in place.
     */
    var bookUrl: String = ""
        private set
    /**
     * Set true by openBook on both of its paths and read only through isBookOpened.
     */
    private var bookOpened = false

    /**
     * Assigned only in loadBookSource; loadChapterList returns early while it is null, so chapters
     * load only for books opened through that path.
     */
    private var bookSource: BookSource? = null
    /**
     * First stored row for the URL. After a successful delete it is kept with its id zeroed rather
     * than set to null.
     */
    var subscribeEntity: SubscribeEntity? = null
    val subscribeLiveData = MutableLiveData<Boolean>()


    /**
     * Stops read-aloud playback when the service is running, so playback ends together with this
     * view model.
     */
    override fun onCleared() {
        super.onCleared()
        if (BaseReadAloudService.isRunning()) {
            ReadAloudController.stop(ApplicationHolder.getApplication())
        }
    }

    /**
     * Reads the rows for url once. A non-empty result stores the first row and posts true; an
     * empty or null result posts false but leaves any earlier subscribeEntity as it was.
     */
    fun querySubscribeByUrl(url: String) {
        val flowable = DatabaseHelper.getSubscribeDao().getSubscribeByUrl(url)
        CallbackUtils.observeOnce(flowable) { subscribe ->
            if (!subscribe.isNullOrEmpty()) {
                subscribeEntity = subscribe[0]
            }
            val isSubscribed = !subscribe.isNullOrEmpty()
            subscribeLiveData.postValue(isSubscribed)
        }
    }

    /**
     * Handles the server reply to an add request. On success it copies the server id onto the
     * entity before the local insert; a failure or non-success reply shows the failure toast and
     * saves nothing.
     */
    class AddSubscribeCallback(
        private val entity: SubscribeEntity,
        private val model: ReadBookViewModel
    ) : Callback<SubscribeBo> {

        override fun onFailure(e: Throwable) {
            ToastHelper.showLong("\u6dfb\u52a0\u8ba2\u9605\u5931\u8d25")
        }

        override fun onResponse(response: ResponseData<SubscribeBo>?) {
            if (response?.isSuccess == true) {
                entity.id = response.data.id
                model.insertSubscribe(entity)
            } else {
                ToastHelper.showLong("\u6dfb\u52a0\u8ba2\u9605\u5931\u8d25")
            }
        }
    }

    fun subscribeNovel(url: String, bookName: String) {
        // Throws when ReaderHolder has no current book, because the cover URL is taken from it.
        val coverUrl = ReaderHolder.currentBook()!!.coverUrl
        addSubscribe(
            SubscribeEntity(
                url = url,
                title = bookName,
                coverUrl = coverUrl,
                type = "novel",
                createdTime = System.currentTimeMillis(),
            )
        )
    }

    /**
     * When logged in, only the server request is sent here, and the local insert happens later in
     * AddSubscribeCallback; when logged out, the entity is inserted locally at once.
     */
    private fun addSubscribe(entity: SubscribeEntity) {
        if (LoginManager.isLoggedIn()) {
            ApiManager.getInstance().create(Api::class.java)
                .addSubscribe(SubscribeBo().also {
                    it.title = entity.title
                    it.url = entity.url
                    it.cover_url = entity.coverUrl
                    it.type = entity.type
                    it.created_time = entity.createdTime
                })
                .enqueue(AddSubscribeCallback(entity, this))
        } else {
            insertSubscribe(entity)
        }
    }

    private fun insertSubscribe(entity: SubscribeEntity) {
        val flowable = DatabaseHelper.getSubscribeDao().batchInsert(entity)
        CallbackUtils.observeSingle(flowable) { value ->
            onSubscribeInserted(entity, value)
        }
    }

    /**
     * An empty or null id list counts as a failed insert. On success it posts true immediately,
     * then re-reads by URL so that subscribeEntity holds the stored row rather than the entity
     * passed in.
     */
    private fun onSubscribeInserted(entity: SubscribeEntity, value: List<Long>?) {
        if (value.isNullOrEmpty()) {
            ToastHelper.showLong("\u6dfb\u52a0\u8ba2\u9605\u5931\u8d25")
            return
        }

        subscribeLiveData.postValue(true)
        val flowable = DatabaseHelper.getSubscribeDao().getSubscribeByUrl(entity.url)
        CallbackUtils.observeOnce(flowable) {
            onSubscribeQueried(it)
        }
    }

    private fun onSubscribeQueried(value: List<SubscribeEntity>?) {
        if (!value.isNullOrEmpty()) {
            subscribeEntity = value[0]
        }
    }

    /**
     * Mirrors addSubscribe: when logged in, the local row is deleted only after the server
     * confirms; when logged out, it is deleted locally right away.
     */
    fun cancelSubscribe(id: Long) {
        if (LoginManager.isLoggedIn()) {
            ApiManager.getInstance().create(Api::class.java)
                .deleteSubscribe(id)
                .enqueue(object : Callback<NullType> {
                    override fun onFailure(e: Throwable) {
                        ToastHelper.showLong("\u53d6\u6d88\u8ba2\u9605\u5931\u8d25")
                    }

                    override fun onResponse(response: ResponseData<NullType>?) {
                        if (response?.isSuccess == true) {
                            deleteSubscribe(id)
                        } else {
                            ToastHelper.showLong("\u53d6\u6d88\u8ba2\u9605\u5931\u8d25")
                        }
                    }
                })
        } else {
            deleteSubscribe(id)
        }
    }

    private fun deleteSubscribe(id: Long) {
        val deleteFlowable = DatabaseHelper.getSubscribeDao().deleteByUrl(id)
        CallbackUtils.observeOnce(deleteFlowable) { value ->
            onDeleteSubscribeResult(value)
        }
    }

    /**
     * Only a positive deleted-row count counts as success; a count of zero or null changes no
     * state and shows nothing.
     */
    private fun onDeleteSubscribeResult(value: Int?) {
        if (value != null && value > 0) {
            subscribeEntity?.id = 0
            subscribeLiveData.postValue(false)
        }
    }

    /**
     * Refreshes the subscription state first, then either swaps the book in or runs the full
     * restore below.
     */
    private fun openBook(book: Book) {
        querySubscribeByUrl(book.bookUrl)
        val readBook = ReaderHolder.currentBook()
        // The same book is current and it has a URL: only swap it in and refresh, without
        // restoring the stored chapter and position.
        if (readBook?.bookUrl == book.bookUrl) {
            val oldBook: Book? = ReaderHolder.currentBook()
            if (oldBook?.bookUrl?.isNotEmpty() == true) {
                ReaderHolder.book = book
                bookOpened = true

                // Keep the chapter index within the available chapters
                if (ReaderHolder.chapterIndex > ReaderHolder.chapterSize - 1) {
                    // Example: index 12 with chapterSize 10 becomes 9; with chapterSize 0 it
                    // becomes -1.
                    ReaderHolder.chapterIndex = ReaderHolder.chapterSize - 1
                }
                ReaderHolder.refreshView(true)
                return
            }
        }
        // Full open path: caches the book and clears the changed flag before the chapter position
        // is applied.
        ReaderHolder.setBookCache(book)
        ReaderHolder.setBookChanged(false)
        // The stored chapter index and position are applied, and the chapter reloaded, only when
        // the index differs. When the indexes match, the current chapterPos stays and the stored
        // one is ignored.
        if (ReaderHolder.chapterIndex != book.durChapterIndex) {
            ReaderHolder.chapterIndex = book.durChapterIndex
            ReaderHolder.chapterPos = book.durChapterPos

            ReaderHolder.reloadChapter()
        }

        ReaderHolder.getListener()?.upMenuView()
        ReaderHolder.setBookInfo(book)
        bookOpened = true
        // The count comes from the database, so a freshly created book gets whatever is stored
        // before collectChapters saves its list.
        val chapterCount = DatabaseHelper.getBookChapterDao().getChapterCount(book.bookUrl)
        ReaderHolder.setChapterCount(chapterCount)
        // With a chapter already loaded, content is redrawn without resetting the page offset;
        // otherwise the whole view refreshes.
        if (ReaderHolder.currentChapter() != null) {
            ReaderHolder.getListener()?.upContent(resetPageOffset = false)
        } else {
            ReaderHolder.refreshView(true)
        }
    }

    /**
     * A second call with an empty or missing "bookUrl" keeps the earlier URL and reopens that
     * book.
     */
    fun initData(bundle: Bundle) {
        bundle.getString("bookUrl")?.let {
            if (it.isNotEmpty()) bookUrl = it
        }
        if (bookUrl.isNotEmpty()) {
            execute(context = Dispatchers.IO) {
                val book = bookUrl.let { DatabaseHelper.getBookDao().getBook(it) }
                if (book == null) {
                    // With no stored book, UriParts.buildUrl must return a non-empty value before
                    // a source lookup is tried; the built value itself is not used further.
                    val urlOrNull = UriParts.buildUrl(bookUrl)
                    if (urlOrNull.isNullOrEmpty()) {
                        return@execute
                    }
                    execute(context = Dispatchers.IO) {
                        loadBookSource()
                    }
                } else {
                    openBook(book)
                }
            }
        }
    }

    /**
     * Throws SourceException with the wrong-format message when no source matches bookUrl.
     */
    private fun loadBookSource() {
        val sourcePair =
            BookSourceManager.getInstanceHolder().applyUrl(bookUrl)
                ?: throw SourceException(ResUtils.getString(R.string.wrong_format))

        this.bookSource = sourcePair
        val bookUrl = bookUrl
        val bookSourceUrl = sourcePair.bookSourceUrl
        val newBook = Book(
            bookUrl = bookUrl,
            bookSourceUrl = bookSourceUrl
        )
        // The new book is opened before its chapters exist; loadChapterList then fills them in.
        openBook(newBook)
        loadChapterList(newBook)
    }

    /**
     * Runs ChapterLoader in viewModelScope. Success is handled on Dispatchers.IO, and failure only
     * sets an error message in ReaderHolder.
     */
    fun loadChapterList(book: Book) {
        val source = bookSource ?: return
        ChapterLoader.load(viewModelScope, source, book)
            .onSuccess(Dispatchers.IO) {
                collectChapters(book, it)
            }.onError {
                loadChapterListError()
            }
    }

    /**
     * Stores the book row, then all chapters in one insert call, then updates the count, clears
     * any earlier error and refreshes the view.
     */
    private fun collectChapters(book: Book, chapters: List<BookChapter>) {
        DatabaseHelper.getBookDao().insert(book)
        val bookChapterDao = DatabaseHelper.getBookChapterDao()
        bookChapterDao.insert(*chapters.toTypedArray())
        ReaderHolder.setChapterCount(chapters.size)
        ReaderHolder.setErrorMessage(null)
        ReaderHolder.refreshView(true)
    }

    private fun loadChapterListError() {
        ReaderHolder.setErrorMessage(ResUtils.getString(R.string.error_load_toc))
    }

    val isBookOpened: Boolean
        get() = bookOpened
}
