package app.core.common.util

import android.content.Intent

object IntentUtils {

    /**
     * A chooser that shares the link as text; it can be started from any context.
     */
    fun buildBrowserIntent(url: String): Intent {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        return Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
