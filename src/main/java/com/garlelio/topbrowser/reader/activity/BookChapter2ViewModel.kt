/*
 * Loads a book and its chapter list for a reader screen, taking the book's url from an Intent and
 * reporting results through LiveData and an event bus. init runs first on the IO dispatcher: it
 * reads the stored book, copies a book source for the url, or builds a new Book, then posts
 * bookLiveData. Only after that are mBook and mBookSource set, so loadChapterList and loadToc must
 * wait for bookLiveData or they throw on the uninitialized properties. fetchChapterList reads
 * stored chapters and falls back to loadChapterList, which may first resolve a toc url, then
 * fetches, saves and posts chapters while keeping ReaderHolder in step.
 */
package com.garlelio.topbrowser.reader.activity

import android.content.Intent
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callback.subscribeResult
import app.errorpic.ResUtils
import reader.cache.ReaderHolder
import reader.cache.SourceException
import reader.cache.loader.ChapterLoader
import app.reader.support.BookSourceManager
import app.coroutine.Coroutine
import app.ui.toast.ToastHelper
import app.log.Logger
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garlelio.common.base.BaseViewModel
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.read.Book
import com.garlelio.common.db.read.BookChapter
import com.garlelio.common.db.read.BookSource
import com.garlelio.topbrowser.reader.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Chapter
 */
class BookChapter2ViewModel : BaseViewModel(){

    lateinit var mBook: Book
    private lateinit var mBookSource: BookSource

    private var bookUrl = ""
    /**
     * True once the book row is known to exist, either found by init or inserted by the first
     * successful chapter load; it decides between insert and update.
     */
    private var inDatabase = false
    val bookLiveData = MutableLiveData<Book>()
    val updatedBookLiveData = MutableLiveData<Book>()
    val chapterListLiveData = MutableLiveData<List<BookChapter>>()
    /**
     * Runs the block on viewModelScope with Dispatchers.IO unless told otherwise, so database
     * calls made inside it stay off the main thread.
     */
    fun <T> execute(
        scope: CoroutineScope = viewModelScope,
        context: CoroutineContext = Dispatchers.IO,
        block: suspend CoroutineScope.() -> T
    ) = Coroutine.newCoroutine(scope, context) { block() }

    // an empty list means no chapters are stored yet, so they are loaded from the source
    private fun onChaptersLoaded(chapterList: List<BookChapter>?) {
        if (chapterList != null) {
            if (chapterList.isEmpty()) {
                loadChapterList()
            } else {
                chapterListLiveData.postValue(chapterList)
            }
        } else {

            // A null result is posted as null rather than triggering a network load.
            chapterListLiveData.postValue(chapterList)
        }
    }
    private fun doLoadChapterList(bookSource: BookSource, book: Book) {
       execute {
           // Stored chapters are read first and passed to the loader together with the source and
           // book.
           val oldChapterList = DatabaseHelper.getBookChapterDao()
               .getChapterList(book.bookUrl)
           ChapterLoader.getChapterList(
                   viewModelScope,
                   bookSource,
                   book,
                   oldChapterList
               )
               .onSuccess(Dispatchers.IO) { newList ->
                   if (inDatabase) {
                       //save to database
                       DatabaseHelper.getBookDao().update(book)
                   } else {
                       // Set before the insert, so every later success in this view model updates
                       // the row instead of inserting it again.
                       inDatabase = true
                       DatabaseHelper.getBookDao().insert(book)
                   }
                   if (newList.isNotEmpty()) {
                       ReaderHolder.updateBook(book)
                       // move to the book's chapter if another one is current
                       if (ReaderHolder.chapterIndex !=
                           book.durChapterIndex
                       ) {
                           // Example: if ReaderHolder is on chapter 0 and the book records chapter
                           // 5, index and position are moved to 5 and the held content is reset;
                           // when both are 5 nothing changes.
                           ReaderHolder.chapterIndex = book.durChapterIndex
                           ReaderHolder.chapterPos = book.durChapterPos
                           ReaderHolder.resetContent()
                       }
                       ReaderHolder.callback
                           ?.upMenuView()
                       ReaderHolder.syncBook(book)

                       // update chapter count
                       ReaderHolder.chapterSize =
                           DatabaseHelper.getBookChapterDao()
                               .getChapterCount(book.bookUrl)
                       // The count is taken before the insert and newList.size is added after it,
                       // so chapterSize covers stored plus new chapters.
                       DatabaseHelper.getBookChapterDao()
                           .insert(*newList.toTypedArray())
                       //save count
                       ReaderHolder.chapterSize = ReaderHolder.chapterSize + newList.size
                       //inform caller the book is updated
                       updatedBookLiveData.postValue(book)
                       chapterListLiveData.postValue(newList)
                   } else {
                       // An empty result still posts, but saves no chapters and leaves
                       // ReaderHolder untouched; the book row was already written above.
                       chapterListLiveData.postValue(newList)
                   }
               }
               .onError { error ->
                   error.message?.let {
                       Log.e("=====", it)
                   }
                   // The raw error is only logged; observers of the "chapterParesError" key get
                   // the localized text, the same one loadChapterList posts when the toc url
                   // fails.
                   val str = ResUtils.getString(R.string.error_load_toc)
                   // On failure, chapterListLiveData is not posted; the screen fails its load-more.
                   LiveEventBus.get<String>("chapterParesError").post(str)
               }
        }
    }
    fun fetchChapterList() {
        // Looks chapters up by the bookUrl set in init and hands the result to onChaptersLoaded.
        DatabaseHelper.getBookChapterDao()
            .getChapterListSingle(bookUrl)
            .subscribeResult { chapterList ->
                onChaptersLoaded(chapterList)
            }
    }
    fun init(intent: Intent){
        // A missing extra leaves bookUrl empty, so nothing loads and mBook stays uninitialized.
        bookUrl = intent.getStringExtra("book_url") ?: ""
        //If bookUrl exists, there must be a book source to follow
        if (bookUrl.isNotEmpty()) {
            execute {
                var book = DatabaseHelper.getBookDao()
                    .getBook(bookUrl)
                // A null copy throws, which ends the block and shows the message through the toast
                // below instead of posting a book.
                val bookSource = BookSourceManager.getInstanceHolder().copyForUrl(bookUrl)
                    ?: throw SourceException(ResUtils.getString(R.string.wrong_format))
                mBookSource = bookSource
                // a book that is not stored yet is created with its url as toc url
                if(book == null){
                    book =
                        Book(
                            bookUrl, bookUrl,
                            mBookSource.bookSourceUrl
                        )
                    // Only a newly built book is passed to initBook; a stored one reaches
                    // ReaderHolder through updateBook and syncBook when its chapters load.
                    ReaderHolder.initBook(book)
                }else{
                    inDatabase = true
                }
                mBook = book
                bookLiveData.postValue(mBook)
            }.onError { error ->
                Logger.error(error.message)
                ToastHelper.showShort(error.message)
            }
        }
    }
    /** Fetches the chapters added to the book's table of contents since the last load. */
    fun loadToc() = loadChapterList()

    fun loadChapterList() {
        // A book with non-empty tocHtml needs its tocUrl resolved before chapters can be parsed;
        // otherwise the existing tocUrl is used directly.
        if(!mBook.tocHtml.isNullOrEmpty()){
            //resolve the toc url first, then parse the chapters
            ChapterLoader.getTocUrl(
                viewModelScope,
                mBookSource,
                mBook
            ).onSuccess {
                // doLoadChapterList runs only when getTocUrl succeeds; a failure is reported as a
                // failed chapter load is.
                tocUrl ->
                mBook.tocUrl = tocUrl
                doLoadChapterList(mBookSource, mBook)
            }.onError {
                LiveEventBus.get<String>("chapterParesError").post(ResUtils.getString(R.string.error_load_toc))
            }
        }else{
            doLoadChapterList(mBookSource, mBook)
        }
    }
}
