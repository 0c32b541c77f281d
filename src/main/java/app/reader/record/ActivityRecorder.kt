package app.reader.record

import android.app.Activity
import java.util.Collections
import java.util.WeakHashMap

/** Remembers which activities were created, without keeping them alive. */
object ActivityRecorder {
    private val recorded = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())

    fun isRecorded(activity: Activity): Boolean = recorded.contains(activity)

    fun record(activity: Activity) {
        recorded.add(activity)
    }
}
