/*
 * Saves a WebView's page as a PDF file on KitKat and later by calling the WebView's
 * PrintDocumentAdapter directly instead of showing a print dialog. printWebPage prepares the
 * output file, a read-write descriptor and the adapter, then requests a layout. Its layout
 * callback calls writePdf, whose write callback reports to the caller's PrintCallback. Both
 * callbacks are proxies generated at runtime by ProxyBuilder. State passes between the two steps
 * only through the mutable fields, so writePdf works only after printWebPage has set them.
 */
package app.download3

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.util.Log
import android.webkit.WebView
import app.ui.toast.ToastHelper
import app.util.ApplicationHolder
import com.android.dx.stock.ProxyBuilder
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationHandler

class PdfPrinter {
    lateinit var file: File
    /**
     * Private "dex" directory where ProxyBuilder caches the generated callback classes; created if
     * absent.
     */
    var dexCacheFile: File? = null
    var printAdapter: PrintDocumentAdapter? = null
    var pageRanges: Array<PageRange>? = null
    /**
     * Descriptor on the output file, shared by onWrite and closeDescriptor; null once closed.
     */
    var fileDescriptor: ParcelFileDescriptor? = null

    fun printWebPage(activity: Activity, webView: WebView, path: String, callback: PrintCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val ctx = ApplicationHolder.getApplication()
            dexCacheFile = ctx.getDir("dex", Context.MODE_PRIVATE)
            if (!(dexCacheFile!!.exists())) {
                dexCacheFile?.mkdir()
            }
            try {
                // An existing file at path is deleted and recreated, so the PDF goes into an empty
                // file instead of over older bytes.
                file = File(path)
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE)

                //设置打印方式与打印规格
                val printAttrs = PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                        .setResolution(PrintAttributes.Resolution("id", "print", 300, 300))
                        .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build()
                // The same array is handed to onWrite in writePdf, so every page is written.
                pageRanges = arrayOf(PageRange.ALL_PAGES)
                printAdapter = webView.createPrintDocumentAdapter("test")
                printAdapter!!.onStart()
                // The same attributes serve as old and new layout; the handler returns null
                // because the callback methods return void.
                printAdapter!!.onLayout(printAttrs, printAttrs, CancellationSignal(), (createLayoutCallback({ proxy, method, args ->
                    if (method.name == "onLayoutFinished") {
                        Log.e("onLayoutSuccess", "打印成功")
                        writePdf(path, callback)
                    } else {
                        Log.e("onLayoutSuccess", "监听到打印失败或者取消了打印")
                        closeDescriptor()
                    }
                    null
                }, dexCacheFile!!.absoluteFile)), Bundle())
            } catch (e: IOException) {
                e.printStackTrace()
                closeDescriptor()
                callback.onFailure()
            }
        }
    }

    /**
     * Second step, run from the layout callback: writes the laid-out pages into fileDescriptor
     * using printAdapter and pageRanges from printWebPage.
     */
    @Throws(IOException::class)
    fun writePdf(path: String, callback: PrintCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val writeCallback = createWriteCallback({ proxy, method, args ->
                closeDescriptor()
                // The descriptor is closed before either branch, so it is released on every
                // outcome; only onWriteFinished counts as success and returns path.
                if (method.name == "onWriteFinished") {
                    Log.e("onLayoutSuccess", "onLayoutSuccess")
                    callback.onSuccess(path)
                } else {
                    Log.e("onLayoutFailure", "onLayoutFailure")
                    callback.onFailure()
                }
                null
            }, dexCacheFile!!.absoluteFile)
            try { //之前生成的打印适配器适配合PDF格式保存的写入类
                printAdapter!!.onWrite(pageRanges, fileDescriptor, CancellationSignal(), writeCallback)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                closeDescriptor()
            }
        } else {
            ToastHelper.showShort("当前系统不支持该功能")
        }
    }

    /**
     * The safe call makes a repeat call do nothing once the field is null.
     */
    private fun closeDescriptor() {
        try {
            fileDescriptor?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        fileDescriptor = null
    }

    interface PrintCallback {
        fun onSuccess(filePath: String)
        fun onFailure()
    }

    companion object {
        /**
         * ProxyBuilder generates a subclass of the callback, stores its dex in dexCacheDir and
         * sends every method call to invocationHandler.
         */
        @SuppressLint("NewApi")
        @Throws(IOException::class)
        fun createLayoutCallback(invocationHandler: InvocationHandler, dexCacheDir: File): PrintDocumentAdapter.LayoutResultCallback {
            return ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback::class.java)
                    .dexCache(dexCacheDir)
                    .handler(invocationHandler)
                    .build() as PrintDocumentAdapter.LayoutResultCallback
        }

        /**
         * Same as createLayoutCallback, for the callback passed to onWrite.
         */
        @SuppressLint("NewApi")
        @Throws(IOException::class)
        fun createWriteCallback(invocationHandler: InvocationHandler, dexCacheDir: File): PrintDocumentAdapter.WriteResultCallback {
            return ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback::class.java)
                    .dexCache(dexCacheDir)
                    .handler(invocationHandler)
                    .build() as PrintDocumentAdapter.WriteResultCallback
        }
    }
}
