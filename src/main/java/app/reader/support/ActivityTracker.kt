/*
 * Tracks live activities and registered services through weak references so the app can tell when
 * neither remains. Activities join on creation and leave on destruction, while services join and
 * leave only through addService and removeService. When a removal leaves both lists empty, the
 * onAllClosed callback runs. The service methods are synchronized on the object, but the activity
 * callbacks touch the lists without that lock.
 */
package app.reader.support

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.reader.record.ActivityRecorder
import com.garlelio.topbrowser.reader.service.BaseService
import java.lang.ref.WeakReference

object ActivityTracker : Application.ActivityLifecycleCallbacks {
    private val activities = arrayListOf<WeakReference<Activity>>()
    private val services = arrayListOf<WeakReference<BaseService>>()
    var onAllClosed: (() -> Unit)? = null

    fun hasActivity(activityClass: Class<*>): Boolean {
        activities.forEach {
            if (it.get()?.javaClass == activityClass) return true
        }
        return false
    }

    /**
     * Counts every stored reference, including ones whose activity was already collected, because
     * cleared entries are never pruned.
     */
    fun getActivityCount() = activities.size

    fun notifyAllClosed() {
        onAllClosed?.invoke()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(WeakReference(activity))
        // Each created activity is passed to ActivityRecorder unless the recorder already reports
        // it as recorded.
        if (!ActivityRecorder.isRecorded(activity)) ActivityRecorder.record(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.forEach {
            // Matches by identity; cleared references never match, so they stay in the list.
            if (it.get() != null && it.get() === activity) {
                activities.remove(it)
                // Checked only after a removal, so the callback fires on the removal that empties
                // both lists and never from an add.
                if (services.size == 0 && activities.size == 0) {
                    notifyAllClosed()
                }
                // Returning right after remove stops the forEach before it advances over the
                // changed list, which would otherwise throw ConcurrentModificationException.
                return
            }
        }
    }

    @Synchronized
    fun addService(service: BaseService) {
        services.add(WeakReference(service))
    }

    @Synchronized
    fun removeService(service: BaseService) {
        services.forEach {
            if (it.get() != null && it.get() === service) {
                services.remove(it)
                if (services.size == 0 && activities.size == 0) {
                    notifyAllClosed()
                }
                // Same early return as for activities, so the changed list is not iterated
                // further.
                return
            }
        }
    }
}
