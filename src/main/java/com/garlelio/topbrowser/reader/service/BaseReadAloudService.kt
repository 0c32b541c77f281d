/*
 * Holds the read-aloud state that engine subclasses share: the current chapter split into
 * paragraphs from the line holding the reading position, the index being read, and the offset of
 * the first paragraph. onStartCommand maps intent actions to start, pause, resume, stop or a
 * paragraph step. playFrom takes audio focus, moves the reader to the page holding the paragraph,
 * then calls the subclass's play, which must call nextParagraph when done. The static running and
 * isPaused flags let other code check the state without a service reference.
 */
package com.garlelio.topbrowser.reader.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.bus.StickyBus
import app.reader.support.AudioHelper
import com.garlelio.topbrowser.reader.R
import reader.cache.ReaderHolder

/**
 * Reads the current chapter aloud paragraph by paragraph, from the page shown, and turns the
 * chapter at its end. Posts "aloud_state" (0 stopped, 1 playing, 3 paused) and "ttsStart" (the
 * character the paragraph being read starts at).
 */
abstract class BaseReadAloudService : BaseService(), AudioManager.OnAudioFocusChangeListener {

    companion object {
        private var running = false
        var isPaused = false
            private set
        val isPlaying: Boolean get() = running && !isPaused

        fun isRunning() = running
    }

    protected var paragraphs: List<String> = emptyList()
    protected var paragraphIndex = 0
    /** Character offset, in the chapter, of the first paragraph. */
    protected var paragraphStart = 0
    private val focusRequest by lazy { AudioHelper.buildFocusRequest(this) }

    override fun onCreate() {
        super.onCreate()
        running = true
        // Entering the foreground in onCreate keeps the service running while it reads.
        // notification creates the channel on Android O and later before the notification is
        // posted.
        startForeground(112201, notification())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "play" -> newReadAloud()
            "pause" -> pauseReadAloud()
            "resume" -> resumeReadAloud()
            "stop" -> stopSelf()
            "prevParagraph" -> if (paragraphIndex > 0) playFrom(paragraphIndex - 1)
            "nextParagraph" -> if (paragraphIndex < paragraphs.size - 1) playFrom(paragraphIndex + 1)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        running = false
        isPaused = false
        stopPlay()
        @Suppress("DEPRECATION")
        (getSystemService(AUDIO_SERVICE) as AudioManager).abandonAudioFocus(this)
        StickyBus.getChannel<Int>("aloud_state").post(0)
        super.onDestroy()
    }

    private fun newReadAloud() {
        val chapter = ReaderHolder.currentChapter() ?: return
        val pos = ReaderHolder.chapterPos.coerceIn(0, chapter.content.length)
        // Backs up to the start of the line holding pos. For "ab\ncd\nef" with pos 4, the search
        // starts at 3 and finds the newline at 2, so paragraphStart is 3 and the paragraphs are
        // "cd" and "ef". Pos 0 searches from -1, gets -1 and starts at 0.
        paragraphStart = chapter.content.lastIndexOf('\n', pos - 1) + 1
        paragraphs = chapter.content.substring(paragraphStart).split('\n')
        playFrom(0)
    }

    protected fun playFrom(index: Int) {
        paragraphIndex = index
        // Without focus nothing plays, but paragraphIndex has already moved, so a later resume
        // starts at the requested paragraph.
        if (!AudioHelper.requestFocus(getSystemService(AUDIO_SERVICE) as AudioManager, focusRequest)) return
        isPaused = false
        StickyBus.getChannel<Int>("aloud_state").post(1)
        // Each earlier paragraph counts its length plus the newline removed by split. In the
        // example above, index 1 gives 3 + 3 = 6, where "ef" starts.
        val start = paragraphStart + paragraphs.take(index).sumOf { it.length + 1 }
        // the reader shows the page that holds the paragraph being read
        ReaderHolder.currentChapter()?.getAloud(start)?.let { ReaderHolder.chapterPos = it.start }
        StickyBus.getChannel<Int>("ttsStart").post(start)
        play()
    }

    /** Called when a paragraph has been read. */
    protected fun nextParagraph() {
        if (paragraphIndex < paragraphs.size - 1) {
            playFrom(paragraphIndex + 1)
        } else if (!ReaderHolder.moveToNextChapter(true)) {
            stopSelf()
        }
    }

    private fun pauseReadAloud() {
        isPaused = true
        stopPlay()
        StickyBus.getChannel<Int>("aloud_state").post(3)
    }

    private fun resumeReadAloud() {
        playFrom(paragraphIndex)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) pauseReadAloud()
    }

    /** Reads paragraphs[paragraphIndex], then calls nextParagraph. */
    abstract fun play()

    abstract fun stopPlay()

    private fun notification() = NotificationCompat.Builder(this, "channel_read_aloud")
        .setSmallIcon(R.mipmap.reader_ic_play)
        .setContentTitle(ReaderHolder.currentChapter()?.title ?: "")
        .build().also {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getSystemService(NotificationManager::class.java).createNotificationChannel(
                    NotificationChannel("channel_read_aloud", getString(R.string.read_aloud), NotificationManager.IMPORTANCE_LOW)
                )
            }
        }
}
