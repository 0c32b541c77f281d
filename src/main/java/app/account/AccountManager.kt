/*
 * Holds the boarding pass in memory, backed by Prefs, and a UserProfile read once from CacheStore.
 * login registers the caller's observer on loginEvent and opens LoginActivity; saveBoardingPass
 * later stores the pass and emits true to that observer. TrackedLiveEvent records each observer so
 * clearLoginObservers can detach them all.
 */
package app.account

import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import c.h.cache.CacheStore
import app.prefs.Prefs
import app.task.TaskExecutor
import com.garlelio.common.lifecycle.SingleLiveEvent
import com.garlelio.common.lifecycle.ViscosityMutableLiveData
import com.garlelio.topbrowser.login.LoginActivity
import com.garlelio.topbrowser.login_service.UserProfile

object AccountManager {
    private var boardingPass: String? = null
    val loginEvent = TrackedLiveEvent<Boolean>()
    private var loginObserver: Observer<Boolean>? = null
    private var lifecycleOwner: LifecycleOwner? = null

    private val lock = Object()
    var currentUser: UserProfile? = null
    val userProfileLiveData = ViscosityMutableLiveData<UserProfile>()

    init {
        // Loading runs through TaskExecutor, so currentUser may still be null just after this
        // object is first used.
        TaskExecutor.getInstance().execute {
            loadUserProfile()
        }
    }

    private fun loadUserProfile() {
        val profile = CacheStore["user_profile"] as UserProfile?
        synchronized(lock) {
            // The null check under the lock keeps a user assigned in the meantime from being
            // replaced by the cached one.
            if (currentUser == null && profile != null) {
                currentUser = profile
            }
        }
    }

    fun getBoardingPass(): String? {
        // Empty counts as missing, so after clearBoardingPass stores "" each call reads Prefs
        // again.
        if (TextUtils.isEmpty(boardingPass)) {
            boardingPass = Prefs.getString("boarding_pass")
        }
        return boardingPass
    }

    fun isLoggedIn(): Boolean {
        return !TextUtils.isEmpty(getBoardingPass())
    }

    fun saveBoardingPass(boardingPass: String) {
        Prefs.putString("boarding_pass", boardingPass)
        this.boardingPass = boardingPass
        // Emitted after storing, so observers already see isLoggedIn return true.
        loginEvent.value = true
    }

    fun clearBoardingPass() {
        // Empty rather than null; both mean logged out, and no event is emitted.
        this.boardingPass = ""
        Prefs.putString("boarding_pass", "")
    }

    fun login(context: Context?, observer: Observer<Boolean>) {
        loginObserver = observer
        val lifecycleOwner = (context as? LifecycleOwner)?.also {
            lifecycleOwner = it
        }
        // LiveData drops owner-bound observers when the owner is destroyed; forever observers stay
        // until clearLoginObservers.
        if (lifecycleOwner != null) {
            loginEvent.observe(lifecycleOwner, observer)
        } else {
            loginEvent.observeForever(observer)
        }
        Log.e("AccountManager", "login")
        val intent = Intent(context, LoginActivity::class.java)
        if (context is Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        checkNotNull(context) { "context must not be null." }
        context.startActivity(intent)
    }

    fun clearLoginObservers() {
        loginEvent.removeAllObservers()
        // Only the owner from the latest login call is remembered.
        lifecycleOwner?.let {
            loginEvent.removeObservers(it)
            userProfileLiveData.removeObservers(it)
        }
    }

    class TrackedLiveEvent<T> : SingleLiveEvent<T>() {
        val observers = arrayListOf<Observer<in T>>()

        fun removeAllObservers() {
            for (observer in observers) {
                removeObserver(observer)
            }
            observers.clear()
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, observer)
            if (!observers.contains(observer)) {
                observers.add(observer)
            }
            // Each call adds another lifecycle observer, even for an observer already tracked;
            // ON_DESTROY drops the list entry, mirroring LiveData's own removal.
            owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    observers.remove(observer)
                }
            })
        }

        override fun observeForever(observer: Observer<in T>) {
            super.observeForever(observer)
            if (!observers.contains(observer)) {
                observers.add(observer)
            }
        }
    }
}
