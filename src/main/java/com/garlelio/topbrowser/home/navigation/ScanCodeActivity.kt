/*
 * Adds a close button to the capture screen and a way to read a QR code from a gallery image. The
 * picked image's Uri is resolved to a file path and decoded at reduced size into a bitmap. The
 * bitmap goes to a QR reader, and the decoded text passes through a charset step. A non-empty
 * result is returned as the "album_scan_result" extra with RESULT_OK and the activity finishes,
 * while a failed decode shows a long toast. The same chain also runs from an onActivityResult
 * branch for Matisse results under request code 24.
 */
package com.garlelio.topbrowser.home.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.util.ApplicationHolder
import app.ui.toast.ToastHelper
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.NotFoundException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.king.zxing.DecodeFormatManager
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.king.zxing.CaptureActivity
import com.garlelio.topbrowser.home.R
import com.zhihu.matisse.Matisse
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.nio.charset.CharsetEncoder
import java.util.Hashtable

class ScanCodeActivity : CaptureActivity() {
    /**
     * Registered in a property initializer so the launcher exists before the activity is started,
     * as the activity result API requires.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onPickImageResult(result)
    }

    override fun getLayoutId(): Int {
        return R.layout.home_scan_code_fragment //返回自定义扫码界面的layout资源文件
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { view ->
            onCloseClicked(view)
        }
        // 打开相册
        findViewById<View>(R.id.iv_album).setOnClickListener { view ->
            onAlbumClicked(view)
        }
    }

    companion object {
        const val REQUEST_CODE_SCAN = 24
    }

    private fun onPickImageResult(result: ActivityResult) {
        // A non-OK result, a missing Uri or an empty path ends silently; only a failed decode
        // shows the toast.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let {uri ->
                val imagePath = getImagePath(ApplicationHolder.getApplication(), uri)
                if (imagePath?.isEmpty() == false) {
                    val qrResult = decodeQrCode(imagePath)
                    if (qrResult != null) {
                        // toString on the zxing Result yields the decoded text.
                        qrResult.toString().let { str ->
                            val rawResult = fixCharset(str)
                            // An empty string after fixCharset leaves the activity open with no
                            // message.
                            if (rawResult.isNotEmpty()) {
                                val resultIntent = Intent()
                                resultIntent.putExtra("album_scan_result", rawResult)
                                setResult(Activity.RESULT_OK, resultIntent)
                                finish()
                            }
                        }
                    } else {
                        ToastHelper.showLong("识别二维码失败")
                    }
                }
            }
        }
    }

    // 关闭
    private fun onCloseClicked(view: View) {
        finish()
    }

    // 打开相册
    private fun onAlbumClicked(view: View) {
        openAlbum()
    }

    private fun getImagePath(context: Context, uri: Uri?): String? {
        // Reads the "_data" column of the first row. A null Uri fails the !! check inside the try,
        // so it returns null, as do any query error, a null cursor or an empty result.
        val imageProjection = arrayOf("_data")
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(uri!!, imageProjection, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow("_data")
                val path = cursor.getString(columnIndex)
                return path
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The cursor is closed on every path, including the early return.
            cursor?.close()
        }
        return null
    }

    /**
     * 转码
     */
    private fun fixCharset(str: String): String {
        // A string whose characters all fit ISO-8859-1 is turned back into those bytes and decoded
        // as GB2312, while any other string is returned unchanged. Plain ASCII such as "abc123"
        // comes out the same, since both charsets map those bytes alike.
        var str = str
        var result = ""
        try {
            val isoEncoder: CharsetEncoder = Charset.forName("ISO-8859-1").newEncoder()
            val canEncode: Boolean = isoEncoder.canEncode(str)
            if (canEncode) {
                val b: ByteArray = str.toByteArray(Charset.forName("ISO-8859-1"))
                str = String(b, Charset.forName("GB2312"))
                Log.i("1234      ISO8859-1", str)
                return str
            } else {
                result = str
                Log.i("1234      stringExtra", str)
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return result
    }

    /*
   * 解析二维码图片的中二维码
   */
    private fun decodeQrCode(file: String?): Result? {
        // Decodes in two passes: bounds only first, then pixels scaled so the height lands near
        // 200.
        var resultObject: Result? = null
        val hints: Hashtable<DecodeHintType, Any?> = Hashtable<DecodeHintType, Any?>()
        hints[DecodeHintType.CHARACTER_SET] = "utf-8"
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file, options)
        options.inJustDecodeBounds = false
        // Example: a 1000-pixel-tall image gives 1000/200 = 5, which BitmapFactory rounds down to
        // a power of two, 4, for a 250-pixel bitmap. An image under 200 tall gives 0, which is
        // clamped to 1 so it is decoded at full size.
        var sampleSize = (options.outHeight / 200.toFloat()).toInt()
        if (sampleSize <= 0) sampleSize = 1
        options.inSampleSize = sampleSize
        val bitmap = BitmapFactory.decodeFile(file, options)
        if (bitmap != null) {
            if (bitmap.width <= 0 || bitmap.height <= 0) return null
            val pixels = IntArray(bitmap.width * bitmap.height)
            /**
             * 筛选出bitmap中所有颜色
             */
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
            var reader: QRCodeReader
            reader = QRCodeReader()

            // Only NotFound, Checksum and Format exceptions are caught; each leaves resultObject
            // null, which callers report with the toast.
            try {
                resultObject = reader.decode(binaryBitmap, DecodeFormatManager.QR_CODE_HINTS)
            } catch (e: NotFoundException) {
                e.printStackTrace()
            } catch (e: ChecksumException) {
                e.printStackTrace()
            } catch (e: FormatException) {
                e.printStackTrace()
            }
            return resultObject
        }
        return null
    }

    private fun openAlbum() {
        // Opens a gallery pick limited to image MIME types; the chosen Uri returns through
        // pickImageLauncher to onPickImageResult.
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        pickImageLauncher.launch(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only request code 24 with non-null data and uses just the first Matisse Uri. Any
        // other request goes to the superclass, so the capture screen's own results keep working.
        if (requestCode == REQUEST_CODE_SCAN && data != null) {
            val uriList = Matisse.obtainResult(data)
            if (!uriList.isEmpty()) {
                val imagePath = getImagePath(
                    ApplicationHolder.getApplication(),
                    uriList[0]
                )
                if (!imagePath.isNullOrEmpty()) {
                    val qrResult = decodeQrCode(imagePath)
                    if (qrResult != null) {
                        val rawResult = fixCharset(qrResult.toString())
                        if (rawResult.isNotEmpty()) {
                            val resultIntent = Intent()
                            resultIntent.putExtra("album_scan_result", rawResult)
                            setResult(Activity.RESULT_OK, resultIntent)
                            finish()
                        }
                    } else {
                        ToastHelper.showLong("识别二维码失败")
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
