package com.garlelio.topbrowser.home.subscribe

import app.reptile.ReptileHelper
import app.rule.parse.DocumentCallback
import org.jsoup.nodes.Document
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SubscribeTest {

    @Test
    fun unreachablePageReportsError() {
        val port = ServerSocket(0).use { it.localPort }
        val url = "http://127.0.0.1:$port/gone"
        val errors = mutableListOf<String>()
        val done = CountDownLatch(1)
        ReptileHelper.loadByUrl(url, object : DocumentCallback {
            override fun onError(url: String) {
                errors.add(url)
                done.countDown()
            }

            override fun onDocumentParsed(document: Document?) = done.countDown()
        })
        done.await(10, TimeUnit.SECONDS)
        assertEquals(listOf(url), errors)
    }
}
