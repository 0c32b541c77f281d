/*
 * Controls read-aloud by sending action intents to a single service class through startService.
 * Every command except play is ignored unless BaseReadAloudService reports that it is running, so
 * play is the only command that can start the service. Play also sends the aloudButton flag as the
 * "play" boolean extra.
 */
package reader.cache

import android.content.Context
import android.content.Intent
import com.garlelio.topbrowser.reader.service.BaseReadAloudService
import com.garlelio.topbrowser.reader.service.TTSReadAloudService

object ReadAloudController {

    /**
     * Set once when the object is initialized, always to the TTS service class.
     */
    private var serviceClass: Class<*> = getServiceClass()

    private fun getServiceClass() = TTSReadAloudService::class.java

    fun nextParagraph(context: Context) {
        if (BaseReadAloudService.isRunning()) {
            val intent = Intent(context, serviceClass)
            intent.action = "nextParagraph"
            context.startService(intent)
        }
    }

    /**
     * 暂停朗读
     */
    fun pause(context: Context) {
        if (BaseReadAloudService.isRunning()) {
            val intent = Intent(context, serviceClass)
            intent.action = "pause"
            context.startService(intent)
        }
    }

    /**
     * 播放
     */
    fun play(context: Context, aloudButton: Boolean) {
        // This has no running check, unlike the other commands, so it can start the service from
        // idle.
        val intent = Intent(context, serviceClass)
        intent.action = "play"
        intent.putExtra("play", aloudButton)
        context.startService(intent)
    }

    /**
     * 上一段落
     */
    fun prevParagraph(context: Context) {
        if (BaseReadAloudService.isRunning()) {
            val intent = Intent(context, serviceClass)
            intent.action = "prevParagraph"
            context.startService(intent)
        }
    }

    fun resume(context: Context) {
        if (BaseReadAloudService.isRunning()) {
            val intent = Intent(context, serviceClass)
            intent.action = "resume"
            context.startService(intent)
        }
    }

    fun stop(context: Context) {
        if (BaseReadAloudService.isRunning()) {
            val intent = Intent(context, serviceClass)
            intent.action = "stop"
            context.startService(intent)
        }
    }

}
