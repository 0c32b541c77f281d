/*
 * Bottom dialog that drives read-aloud playback and helps install a TTS engine. Its buttons step
 * to the previous or next paragraph, toggle play and pause through ReaderController, or stop
 * reading and close. The play/pause icon is redrawn from BaseReadAloudService.isPaused whenever
 * the aloud_state channel emits. If no TTS engine is installed, confirming the prompt starts a
 * download whose DownloadListener2 calls onDownloadComplete, which opens the package installer on
 * the saved file.
 */
package com.garlelio.topbrowser.reader.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.garlelio.common.download.DownloadEntity
import app.download.manager.DownloadManager
import app.download.task2.TaskInfo
import app.download.state.ItemState
import com.garlelio.common.utils.IdGenerator
import com.garlelio.common.utils.TtsManager
import app.ui.toast.ToastHelper
import com.garlelio.topbrowser.reader.controller.ReaderController
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.topbrowser.reader.R
import com.garlelio.topbrowser.reader.service.BaseReadAloudService
import reader.cache.ReadAloudController
import reader.cache.ReaderHolder
import java.io.File
import com.jeremyliao.liveeventbus.LiveEventBus
import app.bus.StickyBus

class ListenBookDialog : BaseDialogFragment() {

    init {
        setAnimations(R.style.BottomEnterAnimation)
        setOutCancel(true)
        setBottomAligned(true)
        setExtraValue(0)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.reader_listen_book, 0, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is the lifecycle owner, so delivery follows its lifecycle; each value only
        // triggers a redraw and the Int itself is unused.
        arrayOf("aloud_state").forEach {
            StickyBus.getChannel<Int>(it)
                .observe(this) {
                    onAloudStateChanged()
                }
        }
        requireView().findViewById<ImageView>(R.id.iv_play_prev).setOnClickListener { onPrevClick(it) }
        requireView().findViewById<ImageView>(R.id.iv_play_pause)
            .setOnClickListener { onPlayPauseClick(it) }
        requireView().findViewById<ImageView>(R.id.iv_play_next).setOnClickListener { onNextClick(it) }
        requireView().findViewById<TextView>(R.id.tv_exit_listen_book)
            .setOnClickListener { onExitClick(it) }
        requireView().findViewById<TextView>(R.id.tv_tts).setOnClickListener { onTtsClick(it) }
        requireView().findViewById<ImageView>(R.id.iv_help).setOnClickListener { onHelpClick(it) }

        // The label is chosen once here from the install state and is not refreshed after a
        // download.
        requireView().findViewById<TextView>(R.id.tv_tts).text =
            if (TtsManager.isInstalled()) "打开TTS" else "下载TTS"
        // With no current chapter, the name view keeps the text from its layout.
        ReaderHolder.currentChapter()?.let {
            requireView().findViewById<TextView>(R.id.tv_chapter_name).text = it.title
        }

        // Draws the icon immediately instead of waiting for the first aloud_state event.
        updatePlayPauseIcon()
    }

    private fun onHelpClick(it: View) {
        ConfirmDialog.Builder()
            .setTitle2("使用说明")
            .setContent("下载TTS安装成功后，打开，左上角会有一个设置TTS按钮，点击将TTS设置为默认，然后选择自己喜欢的声音即可。另外，因为是第三方提供的TTS，可能有时候会不稳定。")
            .build().show2(parentFragmentManager)
    }

    private fun onTtsClick(it: View) {
        downloadTts()
    }


    private fun onExitClick(it: View) {
        // Playback is stopped before dismissing, so leaving through this button ends reading,
        // unlike a plain outside-touch dismissal.
        ReadAloudController.stop(requireContext())
        dismissAllowingStateLoss()
    }

    private fun onNextClick(it: View) {
        ReadAloudController.nextParagraph(requireContext())
    }

    private fun onPlayPauseClick(it: View) {
        ReaderController.instance.onReadAloud()
    }

    private fun onPrevClick(it: View) {
        ReadAloudController.prevParagraph(requireContext())
    }


    private fun onAloudStateChanged() {
        updatePlayPauseIcon()
    }

    private fun updatePlayPauseIcon() {
        // The icon shows the action a tap will take: pause while playing, play while paused.
        if (!BaseReadAloudService.isPaused) {
            requireView().findViewById<ImageView>(R.id.iv_play_pause)
                .setImageResource(R.mipmap.reader_ic_pause)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_play_pause)
                .setImageResource(R.mipmap.reader_ic_play)
        }
    }

    override fun initViewModel() {
    }

    private fun downloadTts() {
        if (TtsManager.isInstalled()) {
            TtsManager.open(hostActivity)
        } else {
            ConfirmDialog.Builder()
                .setTitle2("注意")
                .setContent("手机没有安装TTS,确认下载安装TTS吗？")
                .setConfirmListener {
                    // A new DownloadEntity with a fresh id is saved under a fixed file name in the
                    // shared Download directory. The listener keeps a reference to this dialog so
                    // it can install the file when the download finishes.
                    val task: TaskInfo = DownloadEntity()
                    task.setId(IdGenerator.newId())
                    task.setPath("/storage/emulated/0/Download/")
                    task.fileName="tts.apk"
                    task.setUrl("https://files.example/browser/tts.apk")
                    DownloadManager.getInstance().startChecked(task, DownloadListener2(this))
                    ToastHelper.showShort("开始下载，请在下载管理查看")
                    // Notifies download_update observers with the value 0 after the task has been
                    // queued.
                    LiveEventBus.get<Int>("download_update").post(0)
                }
                .build().show2(parentFragmentManager)

        }
    }

    fun onDownloadComplete(path: String) {
        installApk(path)
    }

    private fun installApk(path: String) {
        val file = File(path)
        // A missing file ends here silently, with no toast.
        if (!file.exists()) {
            return
        }
        val intent = Intent("android.intent.action.VIEW")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // getUriForFile throws if the file lies outside the provider's configured paths; the
            // error is printed and execution continues to startActivity.
            try {
                intent.setDataAndType(
                    FileProvider.getUriForFile(
                        hostActivity.application,
                        "com.garlelio.topbrowser.fileprovider", file
                    ),
                    "application/vnd.android.package-archive"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Before Android 7.0 the raw file URI is accepted, so no permission grant is needed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive"
            )
        }
        // If no app can handle the install intent, the ActivityNotFoundException is printed and
        // nothing else happens.
        try {
            hostActivity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

}
