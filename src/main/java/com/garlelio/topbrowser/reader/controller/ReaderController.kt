package com.garlelio.topbrowser.reader.controller

import com.garlelio.topbrowser.reader.ReadBookFragment

/** What the reader's dialogs ask of the open reader screen. */
class ReaderController(private val fragment: ReadBookFragment) {
    companion object {
        lateinit var instance: ReaderController
    }

    fun dialogCountAdd() {
        fragment.bottomDialog++
    }

    fun dialogCountMinus() {
        fragment.bottomDialog--
    }

    fun autoPageStop() = fragment.autoPageStop()

    fun onReadAloud() = fragment.onReadAloud()
}
