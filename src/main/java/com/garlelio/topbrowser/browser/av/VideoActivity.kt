/*
 * Player screen for a sniffed video. It plays one of the video's URLs in a TopVideoView and shows
 * a grid of episodes for the chosen line, under a header that holds the URL list and the controls
 * (floating play, full screen, player kernel, DLNA cast, speed, download, AV mode). Bus events
 * change the screen while it is open: "av_sniffing_video" extends or replaces the URL list and can
 * restart playback, "sniffing_video_notification" rebuilds the list from the sniffer, and
 * "dlna_screen_" enables the controls. State is shared through the videoInfo taken from
 * CurrentVideo, through the speed fields and through the kernel choice kept in Prefs. Lookups of
 * the player go through getVideoView, because the view may also be held by TopVideoManager.
 */
package com.garlelio.topbrowser.browser.av

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fm.ui.cell.YaCellView
import com.fm.ui.file_path.SelectFilePathActivity
import com.google.android.material.snackbar.Snackbar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.common.dialog.list.ListDialog
import com.garlelio.common.dialog.list.ListSelectDialog
import com.garlelio.common.download.DownloadDialog
import com.garlelio.common.view.video.TimesSpeedSettingDialog
import com.garlelio.common.view.video.TopVideoController
import com.garlelio.common.view.video.TopVideoView
import com.garlelio.topbrowser.browser.R
import com.garlelio.topbrowser.browser.download.DownloadActivity
import com.garlelio.topbrowser.browser.sniffing.VideoCatalogueEntitySubListItem
import app.bus.StickyBus
import app.task.TaskExecutor
import app.prefs.Prefs
import app.util.MainThread2
import com.toolkit.ui.statusbar.StatusBarUtils
import app.download.state.ItemState
import app.view.dp
import app.telvavik.VideoFormat
import app.telvavik.VideoInfo
import app.telvavik.VideoSniffer
import app.media.util.MediaFetcher
import app.media.util.MediaTypes
import com.garlelio.common.theme.ThemeManager
import app.errorpic.ClipboardUtils
import app.errorpic.ResUtils
import app.ui.view.find.ViewFinder
import android.view.ViewGroup
import app.video.TopVideoManager
import app.video.VideoHelper
import app.video.VideoLongClickListener
import app.browser.bridge.TypeConstants
import app.playback.factory.CurrentVideo
import app.playback.factory.PlayerFactories
import app.reader.support.HttpRequest
import kotlinx.coroutines.runBlocking

class VideoActivity : BaseViewModelActivity() {

    private lateinit var avModeCv: YaCellView
    private lateinit var videoTitleTv: TextView
    private lateinit var floatingPlayLl: LinearLayout
    private lateinit var floatingPlayIv: ImageView
    private lateinit var floatingPlayTv: TextView
    private lateinit var portraitScreenPlayLl: LinearLayout
    private lateinit var portraitScreenPlayIv: ImageView
    private lateinit var portraitScreenPlayTv: TextView
    private lateinit var kernelSwitchLl: LinearLayout
    private lateinit var kernelSwitchIv: ImageView
    private lateinit var kernelSwitchTv: TextView
    private lateinit var dlnaScreenLl: LinearLayout
    private lateinit var dlnaScreenIv: ImageView
    private lateinit var dlnaScreenTv: TextView
    private lateinit var timesSpeedLl: LinearLayout
    private lateinit var tsIv: ImageView
    private lateinit var tsTv: TextView
    private lateinit var tsTipsTv: TextView
    private lateinit var avLineCv: YaCellView
    /**
     * When true, the next tap on the stick icon scrolls to the selected episode. When false, it
     * scrolls back to the top. toggleEpisodeScroll flips it.
     */
    private var isStickToSelected = true
    private lateinit var viewModel: VideoViewModel

    private lateinit var videoUrlAdapter: VideoUrlAdapter
    private lateinit var episodeAdapter: EpisodeAdapter
    /**
     * Read from CurrentVideo in onCreate. Its url and title are overwritten when a sniffed video
     * from another page arrives. findCurrentEpisodeIndex matches episodes against this url.
     */
    private var videoInfo: SnifferVideoInfo? = null
    private var videoTitle: String? = null
    /**
     * Kept in Prefs. 0 means Ijk, 1 means Exo and 2 means the Android media player. Any other
     * value leaves the player factory as it is.
     */
    private var kernelIndex = Prefs.getInt("kernel_index", 0)
    private lateinit var listSelectDialog: ListSelectDialog
    /**
     * Index into the speed dialog's choices. 2 matches 1.0f in the table in onSpeedChanged (0.5,
     * 0.75, 1.0, 1.25, 1.5, 2.0).
     */
    private var speedIndex = 2
    /**
     * Holds the speed from before a long press so the end of the press can restore it. Both
     * long-press listeners write it.
     */
    internal var speed = 1.0f

    @SuppressLint("SetTextI18n")
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBar(this, false, -16777216, false)
        // Speeds posted on the sticky "video_speed" channel update speedIndex and the speed label.
        StickyBus.getChannel<Float>("video_speed").observe(this, Observer {
            onSpeedChanged(it)
        })
        arrayOf("dlna_screen_").forEach {
            // Any "dlna_screen_" event enables all header controls. The payload is ignored.
            LiveEventBus.get(it, String::class.java).observe(this, EventObserver<String> {
                updateControlsState(true)
            })
        }

        arrayOf("sniffing_video_notification").forEach {
            LiveEventBus.get(it, String::class.java).observe(this, EventObserver2<String> {
                // Rebuilds the URL list from every video the sniffer holds. While the activity
                // title is still empty, it is set from an entry's page title, so the first entry
                // with a non-empty page title wins.
                val list = arrayListOf<String>()
                val urlMap = VideoSniffer.getInstance().getSniffedVideos()
                urlMap.forEach { url ->
                    if (title.isEmpty()) {
                        setTitle(url.value.sourcePageTitle)
                    }
                    list.add(url.value.url)
                }
                // The adapter is created only inside setupViews' videoInfo block, so this event
                // can arrive while it is still uninitialised.
                if (::videoUrlAdapter.isInitialized) {
                    videoUrlAdapter.setList(list.toList())
                }
            })
        }

        arrayOf("av_sniffing_video").forEach {
            LiveEventBus.get(it, VideoInfo::class.java).observe(this, EventObserver3<VideoInfo> { event ->
                val sniffed = event as VideoInfo
                hideLoading()
                // If the video comes from the same source page, its URL is appended to the list.
                // If it comes from a different page, videoInfo moves to that page, the list is
                // reset to this one URL, and playback switches to it unless that URL is already
                // playing.
                if (videoInfo?.url == sniffed.sourcePageUrl) {
                    videoUrlAdapter.addData(sniffed.url)
                } else {
                    videoInfo?.url = sniffed.sourcePageUrl
                    videoInfo?.title = sniffed.sourcePageTitle
                    getVideoView()?.let { videoView ->
                        videoTitleTv.text = sniffed.sourcePageTitle
                        videoUrlAdapter.setList(listOf(sniffed.url))
                        if (!TextUtils.equals(videoView.url, sniffed.url)) {
                            // The old player is released before the URL changes, and start then
                            // opens the new URL.
                            videoView.release()
                            videoView.url = sniffed.url
                            videoView.title = sniffed.sourcePageTitle
                            videoView.start()
                        }
                    }
                }
            })
        }
        // Must be set before setupViews, which reads it to build the title, the line label, the
        // player, the URL list and the episodes.
        videoInfo = CurrentVideo.videoInfo
        findViewById<ImageView>(R.id.iv_stick).setOnClickListener {
            toggleEpisodeScroll()
        }
        setupViews()
    }

    /**
     * Switches between scrolling to the selected episode and scrolling to the top, and flips the
     * arrow icon. currentPosition already counts the header row, so it can go straight to
     * smoothScrollToPosition.
     */
    private fun toggleEpisodeScroll() {
        if (isStickToSelected) {
            isStickToSelected = false
            findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(
                episodeAdapter.currentPosition()
            )
            findViewById<ImageView>(R.id.iv_stick).setImageResource(R.mipmap.common_ic_up)
        } else {
            isStickToSelected = true
            findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            findViewById<ImageView>(R.id.iv_stick).setImageResource(R.mipmap.common_ic_down)
        }
    }

    /**
     * The saved-video reference is cleared only if it points at this screen's player. When
     * keep-playing is off, the player is released and its controller removed. Either way avLl is
     * cleared, so the view stops referring to this layout. All sniffing stops when the screen is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.e("=====", "VideoActivity onDestroy")
        val videoView = getVideoView()
        if (videoView != null) {
            val floatingView = TopVideoManager.getInstance().getSavedVideo()
            if (floatingView == videoView) {
                TopVideoManager.getInstance().setSavedVideo(null)
            }
            if (!TopVideoManager.getInstance().isKeepPlaying()) {
                videoView.avLl = null
                videoView.release()
                videoView.setVideoController(null)
            } else {
                videoView.avLl = null
            }
        }
        VideoSniffer.getInstance().stopAll()
    }

    override fun onStop() {
        super.onStop()
        // onDlnaClick turns keep-playing on, which keeps the player running while this screen is
        // stopped.
        if (!TopVideoManager.getInstance().isKeepPlaying()) {
            getVideoView()?.pause()
        }
    }

    /**
     * Builds the 5-column episode grid and a header view with all the controls and the URL list,
     * then sets up the player from videoInfo. When videoInfo is null, everything in the first let
     * block is skipped, including creating videoUrlAdapter.
     */
    private fun setupViews() {
        episodeAdapter = EpisodeAdapter()
        episodeAdapter.setOnItemClickListener { _, _, position ->
            onEpisodeClick(position)
        }
        episodeAdapter.setOnItemLongClickListener { _, _, position ->
            onEpisodeItemLongClick(position)
        }
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = episodeAdapter
        // The header is inflated with the RecyclerView only for its layout params. It is attached
        // later by addHeaderView.
        val headView = LayoutInflater.from(this)
            .inflate(
                R.layout.browser_av_video_head_layout, findViewById<RecyclerView>(
                    R.id.recycler_view
                ), false
            )
        floatingPlayIv = headView.findViewById(R.id.iv_floating_play)
        floatingPlayTv = headView.findViewById(R.id.tv_floating_play)
        floatingPlayLl = headView.findViewById(R.id.ll_floating_play)
        portraitScreenPlayIv = headView.findViewById(R.id.iv_portrait_screen_play)
        portraitScreenPlayTv = headView.findViewById(R.id.tv_portrait_screen_play)
        portraitScreenPlayLl = headView.findViewById(R.id.ll_portrait_screen_play)
        kernelSwitchIv = headView.findViewById(R.id.iv_kernel_switch)
        kernelSwitchTv = headView.findViewById(R.id.tv_kernel_switch)
        kernelSwitchLl = headView.findViewById(R.id.ll_kernel_switch)
        dlnaScreenIv = headView.findViewById(R.id.iv_dlna_screen)
        dlnaScreenTv = headView.findViewById(R.id.tv_dlna_screen)
        dlnaScreenLl = headView.findViewById(R.id.ll_dlna_screen)
        tsIv = headView.findViewById(R.id.iv_ts)
        tsTv = headView.findViewById(R.id.tv_ts)
        tsTipsTv = headView.findViewById(R.id.tv_ts_tips)
        timesSpeedLl = headView.findViewById(R.id.ll_times_speed)
        avLineCv = headView.findViewById(R.id.cv_av_line)
        videoTitleTv = headView.findViewById(R.id.tv_video_title)
        val rvUrl = headView.findViewById<RecyclerView>(R.id.url_rv)
        // avLl links the player to the in-page container. onDestroy clears it, and onBackPressed
        // passes whether it is set.
        findViewById<TopVideoView>(R.id.video_view).avLl = findViewById(R.id.fl_video)
        videoInfo?.let { videoInfo ->
            videoTitle = videoInfo.title
            videoTitleTv.text = videoInfo.title
            avLineCv.setValueText("线路" + (maxOf(findCurrentEpisodeIndex()[0], 0) + 1))
            avLineCv.setOnClickListener {
                showLineSelector(it)
            }
            val controller = TopVideoController(this)
            // Same as LongPressSpeedListener: the current speed is kept (1.0 when there is no
            // player) and 2x plays until the press ends.
            controller.setVideoLongClickListener(object : VideoLongClickListener {
                override fun onLongPressEnd() {
                    getVideoView()?.setSpeed(speed)
                }

                override fun onLongPressStart() {
                    val videoView = getVideoView()
                    speed = videoView?.speed ?: 1.0f
                    videoView?.setSpeed(2.0f)
                }
            })
            controller.setupControls(videoInfo.title, false, true)
            findViewById<TopVideoView>(R.id.video_view).setVideoController(controller)
            // Playback starts only when there is at least one URL, and the URL the screen was
            // started with plays, else the first. The title falls back to the current millis so
            // it is never empty; downloadCurrentVideo needs a non-empty title.
            if (videoInfo.urlList.isNotEmpty()) {
                findViewById<TopVideoView>(R.id.video_view).title =
                    videoInfo.title.ifEmpty { System.currentTimeMillis().toString() }
                // The URL passed to start() plays if there is one. Otherwise the first URL of the
                // list plays.
                findViewById<TopVideoView>(R.id.video_view).url = intent.getStringExtra("url") ?: videoInfo.urlList.first()
                // The player factory must be chosen before start.
                when (kernelIndex) {
                    0 -> PlayerFactories.useIjkPlayer(findViewById<TopVideoView>(R.id.video_view))
                    1 -> PlayerFactories.useExoPlayer(findViewById<TopVideoView>(R.id.video_view))
                    2 -> PlayerFactories.useAndroidPlayer(findViewById<TopVideoView>(R.id.video_view))
                }
                findViewById<TopVideoView>(R.id.video_view).start()
            }
            // The click handlers play or copy the URL in the tapped row.
            videoUrlAdapter = VideoUrlAdapter(videoTitle)
            videoUrlAdapter.setOnItemClickListener { _, _, position ->
                playUrlAt(position)
            }
            videoUrlAdapter.setOnItemLongClickListener { _, _, position ->
                copyUrlAt(position)
            }
            val urls = videoInfo.urlList
            // An empty URL list still gives the list one empty row.
            if (urls.isEmpty()) {
                // An empty URL list still shows one empty row, so a tap on it plays an empty URL.
                videoUrlAdapter.setList(listOf(""))
            } else {
                videoUrlAdapter.setList(urls.toList())
            }
            rvUrl.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            rvUrl.adapter = videoUrlAdapter
            // The checked row is marked 50 ms later, after the list has its data. selectPlayingUrl
            // picks the row of the intent URL, or row 0.
            MainThread2.postDelayed({
                selectPlayingUrl()
            }, 50)
        }

        avModeCv = headView.findViewById(R.id.cv_av_mode)
        // The AV mode switch only stores its state in Prefs under "open_av_model" and shows a
        // toast.
        avModeCv.setSwitchChecked(Prefs.getBoolean("open_av_model", false))
        avModeCv.setOnCheckedChangeListener { buttonView, isChecked ->
            onAvModeChanged(buttonView, isChecked)
        }
        headView.findViewById<View>(R.id.ll_download).setOnClickListener {
            startVideoDownload()
        }
        // floatingPlayLl.id looks up the same header view that floatingPlayLl already holds. The
        // same pattern is used for the next three buttons.
        headView.findViewById<View>(floatingPlayLl.id).setOnClickListener {
            requestOverlayPermission()
        }
        headView.findViewById<View>(timesSpeedLl.id).setOnClickListener {
            showSpeedDialog()
        }
        headView.findViewById<View>(portraitScreenPlayLl.id).setOnClickListener {
            toggleFullScreen()
        }
        headView.findViewById<View>(kernelSwitchLl.id).setOnClickListener {
            showKernelSelector()
        }
        headView.findViewById<View>(dlnaScreenLl.id).setOnClickListener {
            onDlnaClick()
        }
        episodeAdapter.addHeaderView(headView)
        videoInfo?.let { info ->
            if (info.episode.isNotEmpty()) {
                val lineAndEpisode = findCurrentEpisodeIndex()
                if (info.episode.size > 0) {
                    if (lineAndEpisode[0] >= 0 && info.episode.size > lineAndEpisode[0]) {
                        showEpisodeList(info.episode[lineAndEpisode[0]])
                    } else {
                        showEpisodeList(info.episode[0])
                    }
                    MainThread2.postDelayed({
                        selectEpisodeAt(lineAndEpisode)
                    }, 100)
                }
            }
        }
    }

    /**
     * The dialog opens with the current speedIndex selected. A choice updates the controller
     * label, the player and the header label. The callback's speed parameter hides the speed
     * field, so the long-press field is not changed here.
     */
    private fun showSpeedDialog() {
        val dialog = TimesSpeedSettingDialog(speedIndex)
        dialog.listener = object : TimesSpeedSettingDialog.SpeedListener {
            override fun onSpeedSelected(speed: Float, position: Int) {
                speedIndex = position
                val videoView = getVideoView()
                val controller = (videoView?.videoController as? TopVideoController)
                controller?.setTimesSpeedTv(speed)
                videoView?.setSpeed(speed)
                tsTv.text = "${speed}X"
            }
        }
        dialog.show(supportFragmentManager)
    }

    /**
     * Turns keep-playing off before entering full screen.
     */
    private fun toggleFullScreen() {
        getVideoView()?.let { videoView ->
            if (TopVideoManager.getInstance().isKeepPlaying()) {
                TopVideoManager.getInstance().setKeepPlaying(false)
            }
            videoView.startFullScreen()
        }
    }

    private fun onSpeedChanged(speed: Float?) {
        // Maps a posted speed to its dialog index. For example, 1.25f gives 3. A null or unlisted
        // value such as 1.1f keeps the old index. The label shows the raw value, for example "1.25
        // X".
        speedIndex = when (speed) {
            0.5f -> 0
            0.75f -> 1
            1.0f -> 2
            1.25f -> 3
            1.5f -> 4
            2.0f -> 5
            else -> {
                speedIndex
            }
        }
        tsTv.text = "$speed X"
    }

    /**
     * Turns keep-playing on so that onStop and onDestroy leave the player running while the cast
     * screen is in front.
     */
    private fun onDlnaClick() {
        getVideoView()?.let { videoView ->
            TopVideoManager.getInstance().setKeepPlaying(true)
            DLNACastActivity.start(this, videoView.url, videoView.title)
        }
    }

    /**
     * The player handles back first. If it does not use it and is in full screen, the screen
     * returns to portrait and leaves full screen instead of closing. With floating on, the view is
     * handed to the float window and gets the float controller after 100 ms. Otherwise the default
     * controller is attached again. With no player, or a player not in full screen, back works as
     * usual.
     */
    @Suppress("DEPRECATION")
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        val videoView = getVideoView()
        if (videoView != null && !videoView.onBackPressed()) {
            val playerIsFullScreen = videoView.isFullScreen
            if (playerIsFullScreen) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                videoView.stopFullScreen()
                TopVideoManager.getInstance().setSavedVideo(null)
                if (TopVideoManager.getInstance().isFloatShown()) {
                    TopVideoManager.getInstance().showFloatVideo(videoView)
                }
                if (TopVideoManager.getInstance().isFloatShown()) {
                    MainThread2.postDelayed({
                        restoreVideoView(videoView)
                    }, 100)
                } else if (playerIsFullScreen) {
                    VideoHelper.attachDefaultController(videoView, false, videoView.avLl != null)
                }
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 2223 is the request code used for the overlay settings screen. Floating play starts only
        // if the permission has now been granted; before M no check is made.
        if (requestCode == 2223) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                return
            }
            startFloatingPlay()
        } else {
            // Other results come from the file-path picker. A non-empty path is posted on
            // "select_download_path" with a slash added, for example "/sdcard/Download" becomes
            // "/sdcard/Download/".
            val resultPath = SelectFilePathActivity.getResultPath(data, requestCode, resultCode)
            if (resultPath.isNullOrEmpty()) {
                super.onActivityResult(requestCode, resultCode, data)
            } else {
                LiveEventBus.get<String>("select_download_path").post("$resultPath/")
            }
        }
    }

    /**
     * Puts the float-mode controller on the view, then shows it in the floating window again.
     */
    private fun restoreVideoView(videoView: TopVideoView) {
        VideoHelper.attachDefaultController(videoView, true, false)
        TopVideoManager.getInstance().showFloatVideo(videoView)
    }

    private fun showEpisodeList(episodes: List<VideoCatalogueEntitySubListItem>) {
        episodeAdapter.setList(episodes)
    }

    /**
     * Uses only the episode index, array[1]. The line was already applied through showEpisodeList.
     */
    private fun selectEpisodeAt(array: Array<Int>) {
        episodeAdapter.updateSelection(array[1])
    }

    /**
     * Offers one item per line, labelled from 1. After a switch, the episode highlight is set only
     * if the current URL lies in the chosen line; otherwise it is cleared. Either way this runs
     * 100 ms after the list is replaced.
     */
    private fun showLineSelector(view: View) {
        val builder = ListDialog.Builder()
        videoInfo!!.episode.forEachIndexed { index, _ ->
            builder.addItem("线路${index + 1}")
        }
        builder.withClickListener { index ->
            avLineCv.setValueText("线路${index + 1}")
            showEpisodeList(videoInfo!!.episode[index])
            MainThread2.postDelayed({
                val currentIndexes = findCurrentEpisodeIndex()
                if (currentIndexes[0] == index) {
                    episodeAdapter.updateSelection(currentIndexes[1])
                } else {
                    episodeAdapter.updateSelection(-1)
                }
            }, 100)
        }.build().show(supportFragmentManager)
    }

    private fun playUrlAt(position: Int) {
        getVideoView()?.let { videoView ->
            videoView.release()
            videoView.url = videoUrlAdapter.data[position]
            videoView.start()
        }
        videoUrlAdapter.setCheckedPosition(position)
    }

    /**
     * Returns true so the long click is used up and no normal click follows.
     */
    private fun copyUrlAt(position: Int): Boolean {
        ClipboardUtils.copyToClipboard(videoUrlAdapter.data[position])
        showToast("视频地址已复制到剪切板")
        return true
    }

    private fun selectPlayingUrl() {
        // If the intent URL is missing or not in the list, indexOf gives -1, which is clamped to
        // row 0. If a URL was passed but is not in the list, it still plays while row 0 is
        // checked.
        videoUrlAdapter.setCheckedPosition(maxOf(videoUrlAdapter.data.indexOf(intent.getStringExtra("url")), 0))
    }

    private fun onAvModeChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Prefs.putBoolean("open_av_model", isChecked)
        if (isChecked) {
            showToast("影音模式已开启")
        } else {
            showToast("影音模式已关闭")
        }
    }

    /**
     * Copies the episode page URL. Returns true to use up the long click.
     */
    private fun onEpisodeItemLongClick(position: Int): Boolean {
        ClipboardUtils.copyToClipboard(episodeAdapter.data[position].url)
        showToast(getString(R.string.browser_copy_tips))
        return true
    }

    /**
     * The loading dialog closes when an "av_sniffing_video" event arrives or the page request ends. runBlocking blocks
     * the executor thread, not the main thread; resource URLs go to MediaUrlHandler.
     */
    private fun onEpisodeClick(position: Int) {
        val item = episodeAdapter.getItem(position)
        // The highlight moves at once, before the episode page loads.
        episodeAdapter.updateSelection(position)
        showLoadingDialog()
        TaskExecutor.getInstance().execute {
            // Loads the episode page; media urls found there go to the sniffer
            runBlocking {
                try {
                    HttpRequest(item.url, onResource = MediaUrlHandler).execute()
                } finally {
                    MainThread2.post { hideLoading() }
                }
            }
        }
    }

    private fun findCurrentEpisodeIndex(): Array<Int> {
        val info = videoInfo ?: return arrayOf(-1, -1)
        info.episode.forEachIndexed { lineIndex, videoCatalogueEntitySubList ->
            videoCatalogueEntitySubList.forEachIndexed { episodeIndex, videoCatalogueEntitySubListItem ->
                if (TextUtils.equals(videoCatalogueEntitySubListItem.url, videoInfo!!.url)) {
                    return arrayOf(lineIndex, episodeIndex)
                }
            }
        }
        return arrayOf(-1, -1)
    }

    /**
     * Does nothing when there is no player. Picking a kernel saves it, resets the speed label to
     * 1.0X (index 2), releases the player, fits a new controller when videoInfo exists, and
     * restarts with the chosen factory.
     */
    private fun showKernelSelector() {
        val videoView = getVideoView() ?: return
        // The dialog is kept in a field so that its own click listener can dismiss it. The field
        // is set before any item can be clicked.
        listSelectDialog = ListSelectDialog.Builder().withTitle("选择播放器核心").addItem("IjkPlayer解码")
            .addItem("ExoMediaPlayer解码").addItem("AndroidMediaPlayer解码（默认）").withSelectedIndex(kernelIndex)
            .withItemClickListener {
                listSelectDialog.dismiss()
                kernelIndex = it
                Prefs.putInt("kernel_index", it)
                tsTv.text = "1.0X"
                speedIndex = 2
                videoInfo?.let { info ->
                    videoView.release()
                    val controller = TopVideoController(this)
                    controller.setVideoLongClickListener(LongPressSpeedListener(this, videoView))
                    controller.setupControls(info.title, false, true)
                    videoView.setVideoController(controller)
                }
                when (it) {
                    0 -> {
                        PlayerFactories.useIjkPlayer(videoView)
                    }

                    1 -> {
                        PlayerFactories.useExoPlayer(videoView)
                    }

                    2 -> {
                        PlayerFactories.useAndroidPlayer(videoView)
                    }
                }
                videoView.start()
            }.build()
        listSelectDialog.show(supportFragmentManager)
    }

    @Suppress("DEPRECATION")
    private fun requestOverlayPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    ConfirmDialog.Builder().setTitle("提示").setContent("视频悬浮需要应用显示悬浮窗权限").setCancelText("取消")
                        .setConfirmText("去设置")
                        .setConfirmListener {
                            val intent = Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:com.garlelio.topbrowser")
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivityForResult(intent, 2223)
                        }.build().show(supportFragmentManager)
                } else {
                    startFloatingPlay()
                }
            } else {
                startFloatingPlay()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on a background task, because checkMediaDownload fetches the URL's headers.
     */
    private fun startVideoDownload() {
        videoInfo?.let {
            TaskExecutor.getInstance().execute {
                downloadCurrentVideo()
            }
        }
    }

    /**
     * Does nothing unless the player has both a URL and a title. The title set in setupViews is
     * never empty.
     */
    private fun downloadCurrentVideo() {
        val videoView = getVideoView()
        if (videoView != null) {
            val url = videoView.url
            val title = videoView.title
            if (!url.isNullOrEmpty() && !title.isNullOrEmpty()) {
                checkMediaDownload(url, title)
            }
        }
    }

    private fun checkMediaDownload(url: String, title: String) {
        try {
            // The format is found from the URL and the Content-Type header. If that header is
            // missing or no format matches, nothing happens and no message is shown. Only an
            // exception shows the failure toast.
            val headers = MediaFetcher.fetch(url).headers
            if (headers != null && headers.containsKey("Content-Type")) {
                val mediaFormat = MediaTypes.findMediaType(url, headers["Content-Type"].toString())
                if (mediaFormat != null) {
                    MainThread2.post {
                        showDownloadDialog(title, mediaFormat, url)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MainThread2.post { showToast("视频下载失败") }
        }
    }

    private fun showDownloadDialog(title: String, mediaFormat: VideoFormat, url: String) {
        // The file name is the title plus the format name as its extension. For example, "Episode
        // 1" with a format named "mp4" gives "Episode 1.mp4".
        val dialog = DownloadDialog.newInstance("$title.${mediaFormat.name}", url)
        dialog.setOnDownloadStarted {
            Snackbar.make(
                findViewById<RelativeLayout>(R.id.rl_container),
                "开始下载，请在下载管理查看",
                Snackbar.LENGTH_SHORT
            ).setAction("查看") {
                // The Snackbar action opens the download list.
                startActivity(DownloadActivity::class.java)
            }.show()
        }
        dialog.show(supportFragmentManager)
    }

    /**
     * Hands the player to the manager's floating window and marks it as shown. onBackPressed
     * checks that mark.
     */
    private fun startFloatingPlay() {
        val videoView = getVideoView() ?: return
        TopVideoManager.getInstance().showVideo(videoView)
        TopVideoManager.getInstance().setFloatShown(true)
    }

    /**
     * Sets the five header controls (floating, portrait, kernel, DLNA and speed) to enabled with
     * color c_333, or disabled with c_999. Download, line and AV mode are not touched.
     */
    private fun updateControlsState(enabled: Boolean) {
        val color = ResUtils.getColor(if (enabled) R.color.c_333 else R.color.c_999)
        floatingPlayIv.setColorFilter(color)
        floatingPlayTv.setTextColor(color)
        floatingPlayLl.isEnabled = enabled
        portraitScreenPlayIv.setColorFilter(color)
        portraitScreenPlayTv.setTextColor(color)
        portraitScreenPlayLl.isEnabled = enabled
        kernelSwitchIv.setColorFilter(color)
        kernelSwitchTv.setTextColor(color)
        kernelSwitchLl.isEnabled = enabled
        dlnaScreenIv.setColorFilter(color)
        dlnaScreenTv.setTextColor(color)
        dlnaScreenLl.isEnabled = enabled
        tsIv.setColorFilter(color)
        tsTv.setTextColor(color)
        tsTipsTv.setTextColor(color)
        timesSpeedLl.isEnabled = enabled
    }

    private fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * First looks for a TopVideoView in this window's view tree. If none is there, it falls back
     * to the manager's current video, then to its saved video. The result can be null.
     */
    fun getVideoView(): TopVideoView? {
        return when (val previousView = ViewFinder.findView(window.decorView as ViewGroup, TopVideoView::class.java)) {
            is TopVideoView -> {
                previousView
            }
            else -> {
                TopVideoManager.getInstance().getCurrentVideo() ?: TopVideoManager.getInstance().getSavedVideo()
            }
        }
    }

    /**
     * The url extra decides which URL plays first and which row is checked. Null means the first
     * URL.
     */
    companion object {
        @Suppress("DEPRECATION")
        fun start(activity: Activity, url: String? = null) {
            activity.startActivity(Intent(activity, VideoActivity::class.java).putExtra("url", url))
        }
    }

    /**
     * viewModel is lateinit, so initViewModel must have run before this, or the access throws.
     */
    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_av_video_activity, TypeConstants.vm, viewModel)
    }

    override fun initViewModel() {
        viewModel = getActivityScopeViewModel(VideoViewModel::class.java)
    }

    /**
     * Grid adapter for one line's episodes that highlights one selected cell. selectedPosition
     * holds an adapter position that counts the header row, and -1 means nothing has been selected
     * yet.
     */
    class EpisodeAdapter :
        BaseQuickAdapter<VideoCatalogueEntitySubListItem, BaseViewHolder>(
            R.layout.browser_av_video_episode_item
        ) {
        private var selectedPosition = -1
        fun currentPosition() = selectedPosition

        private var normalBackground: GradientDrawable? = null

        /**
         * Each drawable is built once per adapter on first use. A theme change after that is not
         * picked up by it.
         */
        private fun normalDrawable(): GradientDrawable {
            if (normalBackground == null) {
                normalBackground = GradientDrawable()
                normalBackground!!.cornerRadius = 5.dp.toFloat()
                normalBackground!!.setStroke(
                    1.dp,
                    Color.parseColor(if (ThemeManager.isDarkMode()) "#333333" else "#cccccc"),
                    0.0f,
                    0.0f
                )
            }
            return normalBackground!!
        }

        private var selectedBackground: GradientDrawable? = null

        private fun selectedDrawable(): GradientDrawable {
            if (selectedBackground == null) {
                selectedBackground = GradientDrawable()
                selectedBackground!!.cornerRadius = 5.dp.toFloat()
                selectedBackground!!.setStroke(
                    1.dp,
                    Color.parseColor(if (ThemeManager.isDarkMode()) "#cccccc" else "#333333"),
                    0.0f,
                    0.0f
                )
                selectedBackground!!.setColor(
                    Color.parseColor(if (!ThemeManager.isDarkMode()) "#dddddd" else "#333333")
                )
            }
            return selectedBackground!!
        }

        // Adapter positions are shifted by one for the header view
        fun updateSelection(position: Int) {
            // The old cell is found by its stored adapter position, and the new cell at position +
            // 1. For example, updateSelection(2) paints row 3 and stores 3, while
            // updateSelection(-1) only restores the old cell and stores 0. Only visible cells are
            // repainted here.
            if (selectedPosition >= 0) {
                getViewByPosition(selectedPosition, R.id.tv_episode)?.background = normalDrawable()
            }
            if (position >= 0) {
                getViewByPosition(position + 1, R.id.tv_episode)?.background = selectedDrawable()
            }
            selectedPosition = position + 1
        }

        override fun convert(holder: BaseViewHolder, item: VideoCatalogueEntitySubListItem) {
            val view = holder.getView<TextView>(R.id.tv_episode)
            view.text = item.text
            // Comparing with the stored adapter position gives recycled and off-screen cells the
            // right background when they are bound.
            view.background = if (holder.adapterPosition == selectedPosition) selectedDrawable() else normalDrawable()
        }
    }
}
