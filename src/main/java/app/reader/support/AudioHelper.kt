/*
 * Builds and requests audio focus, and plays a short silent clip that releases itself when done. A
 * request from buildFocusRequest, carrying the caller's change listener, is meant to be passed to
 * requestFocus.
 */
package app.reader.support

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.garlelio.topbrowser.reader.R

object AudioHelper {
    fun requestFocus(
        audioManager: AudioManager,
        focusRequest: AudioFocusRequestCompat?
    ): Boolean {
        // A null request counts as granted; otherwise the result is true only when
        // requestAudioFocus returns 1.
        return focusRequest == null || AudioManagerCompat.requestAudioFocus(
            audioManager,
            focusRequest
        ) == 1
    }

    fun playSilentSound(mContext: Context) {
        try {
            // Any failure here, including create returning null, lands in the catch and is
            // dropped.
            val player = MediaPlayer.create(mContext, R.raw.silent_sound)
            // Each call owns its own player and frees it once playback completes.
            player.setOnCompletionListener {
                player.release()
            }
            player.start()
        } catch (e: Throwable) {
            // playback failures are ignored
        }
    }

    fun buildFocusRequest(audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener): AudioFocusRequestCompat {
        val build: AudioAttributesCompat =
            AudioAttributesCompat.Builder().setUsage(1).setContentType(2)
                .build()

        return AudioFocusRequestCompat.Builder(1).setAudioAttributes(build)
            .setOnAudioFocusChangeListener(audioFocusChangeListener).build()

    }
}
