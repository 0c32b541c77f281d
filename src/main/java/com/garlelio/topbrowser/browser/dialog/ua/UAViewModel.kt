/*
 * Keeps the custom user agents in an in-memory list and mirrors it to CacheStore under custom_ua
 * as the JSON of a UAData wrapper. Each public method hands its work to TaskExecutor. Each change
 * edits the in-memory list and then rewrites the whole stored list. Only the initial load is
 * posted through liveData, so the dialog updates its own adapter after later changes.
 */
package com.garlelio.topbrowser.browser.dialog.ua

import androidx.lifecycle.MutableLiveData
import c.h.cache.CacheStore
import app.task.TaskExecutor
import app.json.GsonParser
import com.garlelio.common.base.BaseViewModel

class UAViewModel: BaseViewModel() {

    /**
     * Positions here must match the adapter's, because replaceUa writes by index.
     */
    private val customUas = mutableListOf<CustomUAEntity>()

    val liveData: MutableLiveData<List<CustomUAEntity>> by lazy {
        MutableLiveData<List<CustomUAEntity>>()
    }

    private fun addUaInBackground(ua: CustomUAEntity) {
        customUas.add(ua)
        val json = GsonParser().toJson(UAData(customUas))
        CacheStore.put("custom_ua", json)
    }

    private fun removeUaInBackground(ua: CustomUAEntity) {
        // Removes the first entry equal to ua, following MutableList.remove.
        customUas.remove(ua)
        val json = GsonParser().toJson(UAData(customUas))
        CacheStore.put("custom_ua", json)
    }

    private fun replaceUaInBackground(index: Int, ua: CustomUAEntity) {
        customUas[index] = ua
        val json = GsonParser().toJson(UAData(customUas))
        CacheStore.put("custom_ua", json)
    }

    private fun loadUaInBackground() {
        // When fromJson returns null, nothing is added or posted; loaded entries are appended
        // rather than replacing the list, so a second load would add them again.
        val data = GsonParser().fromJson(CacheStore.get("custom_ua") as String?, UAData::class.java)
        if (data != null) {
            customUas.addAll(data.list)
            liveData.postValue(data.list)
        }
    }

    fun addUa(ua: CustomUAEntity) {
        TaskExecutor.getInstance().execute {
            addUaInBackground(ua)
        }
    }

    fun removeUa(ua: CustomUAEntity) {
        TaskExecutor.getInstance().execute {
            removeUaInBackground(ua)
        }
    }

    fun replaceUa(index: Int, ua: CustomUAEntity) {
        TaskExecutor.getInstance().execute {
            replaceUaInBackground(index, ua)
        }
    }

    fun loadUas() {
        TaskExecutor.getInstance().execute {
            loadUaInBackground()
        }
    }
}
