package app.core.common.web

import android.content.Context
import app.task.TaskExecutor
import com.bumptech.glide.Glide

object ErrorPicHelper {
    fun clearPics(context: Context) {
        Glide.get(context).clearMemory()
        TaskExecutor.getInstance().execute { Glide.get(context).clearDiskCache() }
    }
}
