/*
 * Displays image URLs with Glide, sending a Referer header taken from referer, and saves an image
 * to the device gallery. The first bind of each URL records in gifFlags whether it decoded as a
 * GIF. That flag later picks the saved file's extension and decides whether saving goes ahead at
 * all. downloadWithPermission asks for storage permission and has Glide fetch the file;
 * saveToAlbum then builds a target path, and copyFile copies the bytes and triggers a media scan.
 * A copy failure surfaces as an IOException from saveToAlbum, which suppresses the success toast
 * and the bus post.
 */
package com.garlelio.topbrowser.browser.imageExtract

import android.Manifest
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.download.util.ImageScanner
import app.bus.StickyBus
import app.imageloader.ImageLoader
import app.util.ApplicationHolder
import app.ui.toast.ToastHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.browser.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class BrowseImageAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.browser_browse_image_activity_item) {

    /**
     * Keyed by image URL; true means the loaded drawable was a GifDrawable. Entries are only ever
     * added, never removed.
     */
    private val gifFlags = mutableMapOf<String, Boolean>()
    /**
     * Set by the activity, before the list is filled, when a host is supplied.
     */
    var referer = ""

    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoader.load(context, holder.getView(R.id.img), item)
        val view = holder.getView<ImageView>(R.id.img)
        // On the first bind of a URL, a second request sent with a Referer header records whether
        // the image is a GIF. Later binds display it, with the same Referer header.
        if (!gifFlags.containsKey(item)) {
            Glide.with(context)
                .load(GlideUrl(item) {
                    mutableMapOf<String, String>().apply {
                        put("Referer", referer)
                    }
                })
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling to Glide. No flag is recorded,
                        // so the next bind of this URL takes the listener path again.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: com.bumptech.glide.load.DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        resource?.let {
                            // Only models with a non-empty toStringUrl() are recorded, and each key is
                            // written once.
                            if (model is GlideUrl) {
                                if (model.toStringUrl()
                                        .isNullOrEmpty().not() && gifFlags.containsKey(model.toStringUrl()).not()
                                ) {
                                    gifFlags[model.toStringUrl().toString()] = it is GifDrawable
                                }
                            }
                        }
                        // Returning false lets Glide still place the drawable into the view.
                        return false
                    }
                })
                .into(view)
        } else {
            Glide.with(context).load(GlideUrl(item) { mutableMapOf("Referer" to referer) }).into(view)
        }
    }

    /**
     * Both storage permissions are requested. If they are refused, only a toast is shown. The file
     * fetch runs on Glide's background threads; the toast shows once the file is saved.
     */
    fun downloadWithPermission(activity: FragmentActivity, url: String) {
        com.tbruyelle.rxpermissions3.RxPermissions(activity)
            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe {
                if (it) {
                    //同意请求权限
                        Glide.with(context).downloadOnly().load(url).into(object : CustomTarget<File>(){
                            override fun onResourceReady(
                                resource: File,
                                transition: com.bumptech.glide.request.transition.Transition<in File>?
                            ) {
                                // Saving goes ahead only when an earlier bind recorded this URL's
                                // flag; otherwise the fetched file is not copied and nothing is
                                // shown.
                                if(gifFlags.containsKey(url)){
                                    try {
                                        // The name is TOP_ followed by the current time in
                                        // milliseconds, ending in .gif when the flag is true and
                                        // .jpg otherwise, for example TOP_<millis>.jpg.
                                        saveToAlbum(resource, "TOP_${System.currentTimeMillis()}${if(gifFlags[url] == true){".gif"}else{".jpg"}}")
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                        // Returning here skips both the toast and the
                                        // saveImageSuccess post.
                                        return
                                    }
                                    ToastHelper.showLong("图片已保存到相册")
                                    StickyBus.getChannel<String>("saveImageSuccess").post("")
                                }
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                        })
                } else {
                    ToastHelper.showLong("拒绝权限无法下载")
                }
            }
    }

    private fun saveToAlbum(file: File, fileName: String?) {
        // Two specific brand values put the file under DCIM/Camera on external storage, and any
        // other brand puts it directly under DCIM. The string comparison is case-sensitive.
        var saveDir: String = when {
            Build.BRAND == "xiaomi" -> { // 小米手机
                Environment.getExternalStorageDirectory().path + "/DCIM/Camera/" + fileName
            }
            Build.BRAND == "Huawei" -> { // 华为手机
                Environment.getExternalStorageDirectory().path + "/DCIM/Camera/" + fileName
            }
            else -> { // 其它手机
                Environment.getExternalStorageDirectory().path + "/DCIM/" + fileName
            }
        }
        // 拷贝文件
        copyFile(file, File(saveDir))
        // copyFile catches its own errors and deletes the destination, so a missing file here is
        // the only sign that the copy failed.
        if (!File(saveDir).exists()) throw IOException("Copy to $saveDir failed")
    }

    /**
     * Copies in 1024-byte chunks. read returns -1 at the end of the stream, which ends the loop.
     */
    fun copyFile(srcFile: File, desFile: File) {
        var input: FileInputStream? = null
        var output: FileOutputStream? = null
        try {
            input = FileInputStream(srcFile)
            output = FileOutputStream(desFile)

            // 读取原文件，写到新文件里
            val buffer = ByteArray(1024)
            var length = input.read(buffer)
            while (length > 0) {
                output.write(buffer, 0, length)
                length = input.read(buffer)
            }

            // 通知媒体库更新
            ImageScanner.instance.scan(ApplicationHolder.getApplication(), desFile)
        } catch (e: Exception) {
            e.printStackTrace()
            // Deleting the partial destination is what makes saveToAlbum's exists check throw.
            desFile.delete()
        } finally {
            try {
                input?.close()
                output?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
