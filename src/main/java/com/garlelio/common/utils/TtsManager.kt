package com.garlelio.common.utils

import android.app.Activity
import android.content.Intent
import android.speech.tts.TextToSpeech
import app.util.ApplicationHolder

/** The device's text-to-speech engines. */
object TtsManager {
    fun isInstalled(): Boolean = ApplicationHolder.getApplication().packageManager
        .queryIntentServices(Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), 0).isNotEmpty()

    /** Opens the system's text-to-speech settings, where the engine and voice are chosen. */
    fun open(activity: Activity) {
        activity.startActivity(Intent("com.android.settings.TTS_SETTINGS"))
    }
}
