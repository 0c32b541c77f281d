/*
 * Lets the user pick a DLNA renderer and remote-control playback of one video on it. onCreate
 * reads the URL and title from the intent, binds the cast service, sets up the seek bar, toolbar
 * and device list, then registers listeners that keep the devices list and the adapter in step.
 * Tapping a device casts a CastMedia that wraps the URL, and the cast success callback starts the
 * poll thread. Position replies from polling fill duration and position, which the seek buttons
 * and the seek bar read. The toolbar's right button searches before casting and disconnects after
 * it, switched by casting.
 */
package com.garlelio.topbrowser.browser.av

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cast.dlna.client.control.CastManager
import com.cast.dlna.client.control.DeviceListener
import com.cast.dlna.client.control.callback.CastEventListener
import com.cast.dlna.client.model.CastMedia
import com.cast.dlna.client.model.CastMediaType
import com.cast.dlna.client.model.TimeUtils
import app.download.state.ItemState
import app.view.DimenUtil
import app.media.util.UuidUtils
import com.garlelio.common.theme.ThemeManager
import app.errorpic.ResUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.topbrowser.browser.R

import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.support.model.DIDLContent
import org.fourthline.cling.support.model.MediaInfo
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.TransportInfo
import org.fourthline.cling.support.model.TransportState

import java.util.Collections

/**
 * Screen that lists DLNA renderers found by CastManager and casts the URL from its intent to the
 * tapped one. After a successful cast it sends playback commands and polls the device cast to
 * once a second.
 */
class DLNACastActivity : BaseViewModelActivity() {

    /** 渲染 */
    private val devices: MutableList<Device<*, *, *>> =
        Collections.synchronizedList(ArrayList())
    /**
     * Holds the same devices in the same order as the devices list, because the listeners below
     * change both with one index.
     */
    private lateinit var castDeviceAdapter: CastDeviceAdapter

    /** 音量 */
    private var volume = 30

    /** 是否正在投屏 */
    private var casting = false

    /** 是否正在播放 */
    private var playing = true

    /** 右按钮，默认是刷新 */
    private lateinit var rightImg: ImageView

    /** 总时长 */
    private var duration: Long = 0L

    /** 当前时间 */
    private var position: Long = 0L

    /** seekbar 是否手动拖动 */
    private var seeking = false

    /** 轮询线程 */
    private var pollThread: Thread? = null

    /** 投屏设备 */
    private var castDevice: Device<*, *, *>? = null

    /** 视频url */
    private lateinit var videoUrl: String

    /** * 视频title */
    private lateinit var videoTitle: String


    companion object {
        /**
         * 启动当前页面
         */
        fun start(activity: Activity, url: String, title: String) {
            // The extra keys must match the ones onCreate reads.
            val intent = Intent(activity, DLNACastActivity::class.java)
            intent.putExtra("video_url", url)
            intent.putExtra("video_title", title)
            activity.startActivity(intent)
        }
    }

    private fun logTransportState(transportState: TransportState) {
        Log.e("====rsl", transportState.name)
    }


    /**
     * 监听返回按钮点击
     */
    fun onBackClick(view: View?) {
        finish()
    }

    /**
     * 监听刷新按钮点击
     * 这里复用刷新按钮做dlan断开
     */
    fun onRefreshClick(view: View?) {
        // After a cast the button shows the shutdown icon, so a tap interrupts polling, stops
        // playback and closes the screen.
        if (casting){
            pollThread?.interrupt()
            CastManager.getInstance().stop()
            finish()
        }else{
            // Before a cast the same button starts a new device search; results arrive through the
            // DeviceListener registered in registerListeners.
            CastManager.getInstance().search(null, 60)
        }
    }

    /**
     * 监听提高音量点击
     */
    fun onVolumeUpClick(view: View?) {
        // At 100 the step gives 103, which is clamped back to 100, so setVolume is still sent with
        // 100.
        if (volume <= 100) {

            volume+=3

            if (volume > 100) {
                volume = 100
            }
            CastManager.getInstance().setVolume(volume)

        }
    }

    /**
     * 监听降低音量点击
     */
    fun onVolumeDownClick(view: View?) {
        if (volume >= 0) {

            // From 2 this gives -1, which is clamped to 0.
            volume-=3
            if (volume < 0) {
                volume = 0
            }
            CastManager.getInstance().setVolume(volume)
        }
    }

    /**
     * 监听向后点击
     */
    fun onSeekBackClick(view: View?) {
        // Steps back 4000 from the last polled position, never below 0; at position 3000 it seeks
        // to 0.
        CastManager.getInstance().seekTo((position - 4000).coerceAtLeast(0L))
    }

    /**
     * 监听向前点击
     */
    fun onSeekForwardClick(view: View?) {
        // Steps ahead 6000 from the last polled position; the result is not compared with
        // duration.
        CastManager.getInstance().seekTo(position + 6000)
    }

    /**
     * 监听暂停或者播放点击
     */
    fun onPlayPauseClick(view: View?) {
        // The icon and the playing flag change as soon as the command is sent, without waiting for
        // PauseEventCallback or PlayEventCallback.
        if (playing) {
            CastManager.getInstance().pause()
            findViewById<ImageView>(R.id.iv_video_play_pause)
                .setImageResource(R.mipmap.browser_ic_video_play)
        } else {
            CastManager.getInstance().play()
            findViewById<ImageView>(R.id.iv_video_play_pause)
                .setImageResource(R.mipmap.browser_ic_video_pause)
        }
        playing = !playing
    }

    /**
     * 监听设备列表点击
     */
    fun onDeviceItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Hides the device list and swaps the right button to the shutdown icon, which
        // onRefreshClick relies on through casting.
        findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
        rightImg.setImageResource(R.mipmap.browser_ic_menu_shutdown)
        casting = true
        // castDevice is stored before the cast so that pollDevices, started on cast success, knows
        // which device to query.
        castDevice = castDeviceAdapter.getItem(position)
        CastManager.getInstance().cast(castDeviceAdapter.getItem(position), object : CastMedia {
            override fun getName(): String {
                return videoTitle
            }

            override fun getId(): String {
                // A new random id is made each time getId is called.
                return UuidUtils.randomId()
            }

            override fun getUri(): String {
                return videoUrl
            }
        })
    }


    /**
     * Runs on pollThread and always queries the device cast to. It stops when the list is empty,
     * that device is no longer connected, or the thread is interrupted. Each query reports back
     * through its callback.
     */
    private fun pollDevices() {
        val device = castDevice ?: return
        // The loop exits when the devices list is emptied, the device disconnects, or the thread
        // is interrupted.
        while (devices.isNotEmpty() && CastManager.getInstance().isConnected(device) && !Thread.currentThread()
                .isInterrupted
        ) {
            try {
                // The five queries are sent in turn, and any exception is printed so one failing
                // pass does not end the loop.
                CastManager.getInstance().getMediaInfo(device) {
                        mediaInfo: MediaInfo?, errorMsg: String? ->
                    logMediaInfo(mediaInfo, errorMsg)
                }
                CastManager.getInstance().getPositionInfo(device) { positionInfo: PositionInfo?, errorMsg: String? ->
                    logPositionInfo(positionInfo, errorMsg)
                }
                CastManager.getInstance().getTransportInfo(device) { transportInfo: TransportInfo?, errorMsg: String? ->
                    logTransportInfo(transportInfo, errorMsg)
                }
                CastManager.getInstance().getVolumeInfo(device) { value: Int?, errorMsg: String? ->
                    logVolumeInfo(
                        value,
                        errorMsg
                    )
                }
                CastManager.getInstance().getContent(device, CastMediaType.VIDEO) { value: DIDLContent?, errorMsg: String? ->
                    logContentInfo(
                        value,
                        errorMsg
                    )
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            try {
                // Catching InterruptedException clears the interrupt flag, so it is set again
                // here; otherwise the loop condition would never see it and polling would
                // continue.
                Thread.sleep(1000)
            } catch (exception: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
    }


    private fun logMediaInfo(mediaInfo: MediaInfo?, errorMsg: String?) {
        mediaInfo?.let {
            Log.e("=getMediaInfo=", it.toString())
        }
        errorMsg?.let {
            Log.e("=getMediaInfo=", it)
        }
    }


    private fun logPositionInfo(positionInfo: PositionInfo?, errorMsg: String?) {
        positionInfo?.let {
            // relTime and trackDuration are shown as received; duration is left unchanged on
            // screen when the reply has none.
            findViewById<TextView>(R.id.tv_play_time).text = it.relTime
            if (it.trackDuration.isNullOrEmpty().not()) {
                findViewById<TextView>(R.id.tv_video_time).text = it.trackDuration
            }
            try {
                // The seek bar max is 100, so elapsedPercent maps straight to progress.
                findViewById<SeekBar>(R.id.sb_schedule).progress = it.elapsedPercent
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            // These parsed values feed the seek buttons and the seek bar's seekTo.
            this.duration = TimeUtils.parseTime(it.trackDuration).toLong()
            this.position = TimeUtils.parseTime(it.relTime).toLong()
            Log.e("=getPositionInfo=", duration.toString())
        }
        errorMsg?.let {
            Log.e("=getPositionInfo=", it)
        }
    }

    private fun logTransportInfo(transportInfo: TransportInfo?, errorMsg: String?) {
        transportInfo?.let {
            Log.e("=getTransportInfo=", it.toString())
        }
        errorMsg?.let {
            Log.e("=getTransportInfo=", it)
        }
    }

    private fun logVolumeInfo(value: Int?, errorMsg: String?) {
        value?.let {
            Log.e("=getVolumeInfo=", it.toString())
        }
        errorMsg?.let {
            Log.e("=getVolumeInfo=", it)
        }
    }

    private fun logContentInfo(value: DIDLContent?, errorMsg: String?) {
        value?.let {
            Log.e("=getContent=", it.toString())
        }
        errorMsg?.let {
            Log.e("=getContent=", it)
        }
    }


    private fun initToolbar() {
        findViewById<YaToolbar>(R.id.toolbar).apply {
            setNavImgListener { originView: View? ->
                onBackClick(originView)
            } // 处理左键点击
            // rightImg is assigned here, and onDeviceItemClick needs it, so initToolbar must run
            // before any device can be tapped.
            rightImg =
                this@DLNACastActivity.findViewById<YaToolbar>(R.id.toolbar).addRightImage(
                    R.mipmap.common_ic_refresh,
                    View.generateViewId()
                ) { originView: View? ->
                    onRefreshClick(originView)
                }.apply {
                    // Adds 8dp of padding on every side of the right icon.
                    val value = DimenUtil.dpToPxAsInt(8)
                    setPadding(value, value, value, value)
                }

        }

        findViewById<ImageView>(R.id.iv_volume_plus).setOnClickListener { onVolumeUpClick(it) }
        findViewById<ImageView>(R.id.iv_volume_minus).setOnClickListener { onVolumeDownClick(it) }
        findViewById<ImageView>(R.id.iv_video_back).setOnClickListener { onSeekBackClick(it) }
        findViewById<ImageView>(R.id.iv_video_forward).setOnClickListener { onSeekForwardClick(it) }
        findViewById<ImageView>(R.id.iv_video_play_pause).setOnClickListener {
            onPlayPauseClick(
                it
            )
        }
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(
            LinearLayoutManager(
                this, RecyclerView.VERTICAL, false
            )
        )

        castDeviceAdapter =
            CastDeviceAdapter().apply {
                setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                    onDeviceItemClick(adapter, view, position)
                }
            }

        // Adds a fixed hint text as a header above the devices, and an empty view that shows the
        // search layout while no device has been added.
        findViewById<RecyclerView>(R.id.recycler_view).run {
            adapter = this@DLNACastActivity.castDeviceAdapter
            val view = TextView(this@DLNACastActivity)
            view.setBackgroundColor(Color.parseColor("#FEEDED"))
            view.textSize = 14f
            view.setTextColor(ResUtils.getColor(R.color.c_666))
            view.text = "m3u8类视频，需要在电视端安装乐播、kodi 之类投屏APP"
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the hint spans the full width at its
            // own height.
            view.layoutParams = RecyclerView.LayoutParams(-1, -2)
            view.setPadding(
                DimenUtil.dpToPxAsInt(30),
                DimenUtil.dpToPxAsInt(8),
                DimenUtil.dpToPxAsInt(30),
                DimenUtil.dpToPxAsInt(8)
            )
            view.gravity = Gravity.CENTER
            castDeviceAdapter.run {
                this.addHeaderView(view)
                this.setEmptyView(R.layout.browser_dlna_cast_search)
            }
        }
    }

    private fun initSeekBar() {

        // 从 XML 文件中获取颜色值
        val iconPrimaryColor =
            ResUtils.getColor(
                ThemeManager.getInstance().getAttrColor(
                    this,
                    R.attr.yaIconPrimary
                )
            );

        // Picks the layer at index 2 from a LayerDrawable, or the whole drawable when it is a
        // StateListDrawable, and tints it with a fixed color.
        val drawable = when (val tempDrawable =
            findViewById<SeekBar>(R.id.sb_schedule).progressDrawable) {

            is LayerDrawable -> {
                tempDrawable.getDrawable(2);

            }

            is StateListDrawable -> {
                tempDrawable

            }

            else -> {
                (tempDrawable as LayerDrawable).getDrawable(2);
            }


        }
        drawable.setColorFilter(ResUtils.getColor(R.color.c_333), PorterDuff.Mode.SRC);

        // The thumb is tinted with the theme's primary icon color.
        val mDrawable = findViewById<SeekBar>(R.id.sb_schedule).getThumb();
        val filter: ColorFilter =
            PorterDuffColorFilter(iconPrimaryColor, PorterDuff.Mode.SRC_ATOP);
        mDrawable.setColorFilter(filter);
        findViewById<SeekBar>(R.id.sb_schedule).invalidate();
        findViewById<SeekBar>(R.id.sb_schedule).max = 100
        findViewById<SeekBar>(R.id.sb_schedule).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (seeking) {
                    // Progress runs from 0 to 100, so the target is that share of duration; with
                    // duration 600000 and progress 25 it seeks to 150000.
                    CastManager.getInstance().seekTo((duration * progress).div(100))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seeking = false
            }

        });

        // This later filter tints the whole progress drawable with the icon color.
        findViewById<SeekBar>(R.id.sb_schedule).progressDrawable.setColorFilter(
            PorterDuffColorFilter(iconPrimaryColor, PorterDuff.Mode.SRC_ATOP)
        );

        findViewById<SeekBar>(R.id.sb_schedule).progress = 0
    }


    private fun startPolling() {
        // A new thread is made on each cast success, and pollThread keeps only the latest one.
        pollThread = Thread { this.pollDevices() }

        pollThread?.start()
    }

    override fun getDataBindingConfig(): ItemState {


        return ItemState(R.layout.browser_dlna_cast_activity, 0, null)
    }

    override fun initViewModel() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied after super.onCreate and before any view setup reads theme
        // attributes in initSeekBar.
        ThemeManager.setTheme(this)

        // Bound here and unbound in onDestroy.
        CastManager.getInstance().bindCastService(this)

        val videoUrl = intent.getStringExtra("video_url")
        val videoTitle = intent.getStringExtra("video_title")
        // finish() does not return from onCreate, so the setup calls below still run when the URL
        // is missing; the title falls back to an empty string.
        if (videoUrl.isNullOrEmpty()) {
            finish()
        } else {
            this.videoUrl = videoUrl
            this.videoTitle = videoTitle ?: ""
        }


        // initRecyclerView must run before registerListeners, because the device callbacks use
        // castDeviceAdapter.
        initSeekBar()
        initToolbar()
        initRecyclerView()
        registerListeners()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Interrupting lets pollDevices leave its loop; the callbacks are then set to null so
        // CastManager stops calling into this screen.
        pollThread?.interrupt()
        CastManager.getInstance().registerActionCallbacks(null, null, null, null, null)
        CastManager.getInstance().registerTransportStateListener(null)
        CastManager.getInstance().unbindCastService(this)
    }

    private fun registerListeners() {
        CastManager.getInstance().registerDeviceListener(object : DeviceListener {
            override fun onDeviceUpdated(device: Device<*, *, *>?) {
                device?.run {
                    // Updates use indexOf, so an update is only matched when equals finds the same
                    // object in the list.
                    val i = devices.indexOf(this)
                    if (i >= 0) {
                        devices[i] = this@run
                        castDeviceAdapter.setData(i, this@run)
                    }
                }
            }

            override fun onDeviceRemoved(device: Device<*, *, *>?) {
                device?.run {
                    // Removal matches by UDN identifier string and removes the same index from the
                    // list and the adapter.
                    val j = devices.indexOfFirst {
                        it.identity.udn.identifierString == device.identity.udn.identifierString
                    }
                    if (j >= 0) {
                        devices.removeAt(j)
                        castDeviceAdapter.removeAt(j)
                    }
                }
            }

            override fun onDeviceAdded(device: Device<*, *, *>?) {
                device?.run {
                    // A device whose UDN is already listed is ignored, so repeated announcements
                    // add no duplicates.
                    if (devices.find {
                            it.identity.udn.identifierString == device.identity.udn.identifierString
                        } == null) {
                        devices.add(device)
                        castDeviceAdapter.addData(device)
                    }
                }
            }
        })

        CastManager.getInstance()
            .registerActionCallbacks(
                object : CastEventListener {
                    override fun onFailure(errorMsg: String?) {
                        errorMsg?.run {
                            Log.e("==CastEvent==", this)

                        }
                    }

                    override fun onSuccess(result: String?) {
                        result?.run {
                            Log.e("==CastEvent==", this)

                        }



                        // Polling starts only after a successful cast, and it runs even when
                        // result is null.
                        startPolling()
                    }
                },
                PlayEventCallback(),
                PauseEventCallback(),
                StopEventCallback(),
                SeekToEventCallback()

            )


        CastManager.getInstance()
            .registerTransportStateListener { logTransportState(it) }
    }


}
