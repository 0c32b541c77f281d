/*
 * Keeps a url-to-update-time map for ad-block subscriptions and exposes it through LiveData. After
 * each change it mirrors the map to CacheStore under "rule_update_time" on a background task.
 * loadUpdateTimes fills the map once, from the cache or by seeding it, and then posts it; the
 * other methods change single entries.
 */
package com.garlelio.topbrowser.browser.setting

import androidx.lifecycle.MutableLiveData
import c.h.cache.CacheStore
import app.callback.subscribeResult
import app.errorpic.TimeUtils
import app.task.TaskExecutor
import com.garlelio.common.base.BaseViewModel
import io.reactivex.rxjava3.core.Single
import org.adblockplus.libadblockplus.Subscription

class AdBlockRuleViewModel : BaseViewModel() {

    private val ruleUpdateTimes: MutableMap<String, String> = mutableMapOf()
    private val updateTimesLiveData = MutableLiveData<Map<String, String>>()

    fun getUpdateTimes(): MutableLiveData<Map<String, String>> {
        return updateTimesLiveData
    }

    /**
     * Inserts or overwrites, so it is the method to use for a newly added subscription.
     */
    fun recordUpdateTime(url: String, time: String) {
        ruleUpdateTimes[url] = time
        TaskExecutor.getInstance().execute {
            CacheStore.put("rule_update_time", ruleUpdateTimes)
        }
    }

    fun removeUpdateTime(url: String) {
        if (ruleUpdateTimes.containsKey(url)) {
            ruleUpdateTimes.remove(url)
            TaskExecutor.getInstance().execute {
                CacheStore.put("rule_update_time", ruleUpdateTimes)
            }
        }
    }

    /**
     * Reads the cache only while the in-memory map is empty; later calls just repost the map. With
     * no cached map, every rule gets the same current time, e.g. three rules give three entries
     * with one timestamp, and that map is saved at once.
     */
    fun loadUpdateTimes(rules: List<Subscription>) {
        if (ruleUpdateTimes.isEmpty()) {
            Single.create<MutableMap<String, String>> {
                val map = CacheStore.get("rule_update_time") as MutableMap<String, String>?
                if (map != null) {
                    it.onSuccess(map)
                } else {
                    // No cached times yet: stamp every rule with the current time
                    val updateTime = TimeUtils.getCurrentTime()
                    val r = mutableMapOf<String, String>()
                    rules.forEach {
                        r[it.url] = updateTime
                    }
                    CacheStore.put("rule_update_time", r)
                    it.onSuccess(r)
                }
            }.subscribeResult {
                it?.let {
                    ruleUpdateTimes.putAll(it)
                }
                updateTimesLiveData.postValue(ruleUpdateTimes)
            }
        } else {
            updateTimesLiveData.postValue(ruleUpdateTimes)
        }
    }

    /**
     * Changes only urls already in the map; unknown urls are ignored and nothing is saved.
     */
    fun refreshUpdateTime(url: String, time: String) {
        if (ruleUpdateTimes.containsKey(url)) {
            ruleUpdateTimes[url] = time
            TaskExecutor.getInstance().execute {
                CacheStore.put("rule_update_time", ruleUpdateTimes)
            }
        }
    }

    companion object
}
