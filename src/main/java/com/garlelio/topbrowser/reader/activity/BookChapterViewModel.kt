/*
 * Holds a book URL and three LiveData holders: a book, a second book called durBook, and a chapter
 * list.
 */
package com.garlelio.topbrowser.reader.activity

import androidx.lifecycle.MutableLiveData
import com.garlelio.common.base.BaseViewModel
import com.garlelio.common.db.read.Book
import com.garlelio.common.db.read.BookChapter

class BookChapterViewModel : BaseViewModel() {
    var bookUrl : String = ""
    var bookLiveData = MutableLiveData<Book>()
    var durBookLiveData = MutableLiveData<Book>()
    var chapterListLiveData = MutableLiveData<List<BookChapter>>()
}
