/*
 * Holds the allowlisted domains in memory and keeps the ad-block engine's allowlisting filters in
 * step with them. After each change it saves the whole list to CacheStore on a background task.
 * refresh fills the list from the cache only while the in-memory list is empty, then publishes it
 * through whitelistLiveData.
 */
package com.garlelio.topbrowser.browser.setting

import androidx.lifecycle.MutableLiveData
import app.callback.CallbackUtils
import c.h.cache.CacheStore
import app.task.TaskExecutor
import com.garlelio.common.base.BaseViewModel
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeEmitter
import org.adblockplus.libadblockplus.android.settings.AdblockHelper

class AdBlockWhitelistViewModel : BaseViewModel() {

    /**
     * The screen's source of truth: this same list instance is posted to LiveData and written to
     * the cache.
     */
    private var whitelistDomains = mutableListOf<String>()
    var whitelistLiveData = MutableLiveData<List<String>>()

    companion object {
        private const val CACHE_KEY_WHITELIST = "whitelist"
    }

    fun addDomain(domain: String) {
        // Removing an existing domain first moves it to the end instead of storing it twice, e.g.
        // [a, b] plus a gives [b, a].
        if (domain in whitelistDomains) {
            whitelistDomains.remove(domain)
        }
        whitelistDomains.add(domain)

        AdblockHelper.get().provider.engine.addDomainAllowlistingFilter(domain)

        TaskExecutor.getInstance().execute {
            persistAfterAdd()
        }
    }

    fun removeDomain(domain: String) {
        // Domains not in the list are ignored, with no cache write and no filter removal.
        if (domain in whitelistDomains) {
            whitelistDomains.remove(domain)
            TaskExecutor.getInstance().execute {
                persistAfterRemove()
            }
            AdblockHelper.get().provider.engine.removeDomainAllowlistingFilter(domain)
        }
    }

    /**
     * 加载列表
     */
    fun refresh() {
        if (whitelistDomains.isEmpty()) {
            val single = Maybe.create<List<String>> {
                loadWhitelist(it)
            }
            CallbackUtils.subscribe(single, ::onWhitelistLoaded)
        }else{
            whitelistLiveData.postValue(whitelistDomains)
        }
    }

    /**
     * 新加白名单时，持久化白名单列表
     */
    private fun persistAfterAdd() {
        CacheStore.put(CACHE_KEY_WHITELIST, whitelistDomains)
    }

    /**
     * 新移除白名单时，持久化白名单列表
     */
    private fun persistAfterRemove() {
        CacheStore.put(CACHE_KEY_WHITELIST, whitelistDomains)
    }

    private fun loadWhitelist(emitter: MaybeEmitter<List<String>>) {
        // Emits only when the cache holds a list; a null read emits nothing.
        val whitelist = CacheStore.get(CACHE_KEY_WHITELIST) as List<String>?
        whitelist?.let {
            emitter.onSuccess(it)
        }
    }

    private fun onWhitelistLoaded(t: List<String>?) {
        t?.let {
            // Appends rather than replaces, which matches refresh calling the loader only while
            // the list is empty.
            whitelistDomains.addAll(it)
        }
        whitelistLiveData.postValue(whitelistDomains)
    }
}
