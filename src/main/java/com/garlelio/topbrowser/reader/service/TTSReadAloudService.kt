/*
 * Implements play and stopPlay with Android's TextToSpeech, which initialises asynchronously. A
 * play call before onInit only sets pending, and onInit replays it once the engine is ready. A
 * failed init shows a toast and stops the service. Each utterance is tagged with its paragraph
 * index, so its completion can advance reading.
 */
package com.garlelio.topbrowser.reader.service

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import app.ui.toast.ToastHelper
import com.garlelio.topbrowser.reader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Read-aloud through the system's text-to-speech engine. */
class TTSReadAloudService : BaseReadAloudService(), TextToSpeech.OnInitListener {
    private var tts: TextToSpeech? = null
    private var ready = false
    private var pending = false
    private val scope = MainScope()

    override fun onCreate() {
        super.onCreate()
        tts = TextToSpeech(this, this)
    }

    override fun onInit(status: Int) {
        if (status != TextToSpeech.SUCCESS) {
            ToastHelper.showShort(getString(R.string.reader_tts_init_failed))
            stopSelf()
            return
        }
        ready = true
        tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {}

            override fun onDone(utteranceId: String?) {
                // onDone arrives on a TTS thread, so the step is posted to the main scope. An id
                // that no longer matches paragraphIndex comes from an older utterance and is
                // ignored.
                scope.launch(Dispatchers.Main) { if (utteranceId == paragraphIndex.toString()) nextParagraph() }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) {}
        })
        if (pending) play()
    }

    override fun play() {
        pending = !ready
        if (ready) tts?.speak(paragraphs[paragraphIndex], TextToSpeech.QUEUE_FLUSH, null, paragraphIndex.toString())
    }

    override fun stopPlay() {
        tts?.stop()
    }

    override fun onDestroy() {
        // super.onDestroy calls stopPlay, which uses tts, so shutdown has to come after it;
        // cancelling the scope drops completions still queued.
        super.onDestroy()
        tts?.shutdown()
        scope.cancel()
    }
}
