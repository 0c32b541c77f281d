/*
 * Keeps the home screen's navigation shortcuts in LiveData for the UI to observe. The list is
 * loaded from the database helper, and new entries are inserted there, while deletes and reorders
 * go to the repository. Every async callback ends in postValue, which may be called from any
 * thread. Inserted entities come back through insertedLiveData with their generated ids filled in,
 * and a finished delete only posts true to removedFlagLiveData.
 */
package com.garlelio.topbrowser.home.navigation

import androidx.lifecycle.MutableLiveData
import app.download.task.NavWebsiteRepository
import app.callback.CallbackUtils
import com.garlelio.common.base.BaseViewModel
import com.garlelio.common.config.bean.Nav
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.navwebsite.NavWebsiteEntity

class NavigationViewModel : BaseViewModel() {
    val allNavsLiveData:MutableLiveData<List<NavWebsiteEntity>> by lazy {
        MutableLiveData()
    }
    private val cachedListLiveData:MutableLiveData<List<NavWebsiteEntity>> by lazy {
        MutableLiveData()
    }
    val removedFlagLiveData:MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val insertedLiveData:MutableLiveData<List<NavWebsiteEntity>> by lazy {
        MutableLiveData()
    }

    private fun onNavsLoaded(navs:List<NavWebsiteEntity>) {
        allNavsLiveData.postValue(navs)
    }

    /**
     * Each list emitted by the database observation replaces allNavsLiveData as a whole.
     */
    fun loadAllNavs() {
        CallbackUtils.observeList(DatabaseHelper.getNavWebsite().getAllNavWebsite()) { navs ->
            onNavsLoaded(navs)
        }
    }

    fun removeNavWebsite(id:Long) {
        NavWebsiteRepository.instance.deleteNav2(id) {
            removedFlagLiveData.postValue(true)
        }
    }

    /**
     * Hands the given list to the repository's ordered save; nothing is posted back to observers.
     */
    fun clearNavs(navs:List<NavWebsiteEntity>) {
        NavWebsiteRepository.instance.saveOrderedNavWebsites(navs)
    }

    fun insertNavs(navs:List<Nav>) {
        val list = mutableListOf<NavWebsiteEntity>()
        // Each Nav becomes an entity whose position is its index in the input, so the first gets
        // position 0.
        navs.forEachIndexed { index, nav ->
            val item = NavWebsiteEntity(nav.name, nav.cover_url, nav.url, System.currentTimeMillis())
            item.color = nav.color
            item.position = index
            list.add(item)
        }

        CallbackUtils.observeResult(DatabaseHelper.getNavWebsite().insert(*list.toTypedArray())) { ids ->
            onNavsInserted(list, ids)
        }
    }

    /**
     * Ids are paired with entities by index, so the insert must return them in input order.
     */
    private fun onNavsInserted(navs:List<NavWebsiteEntity>, ids:List<Number>) {
        for ((index, navid) in ids.withIndex()) {
            navs[index].id = navid.toLong()
        }

        insertedLiveData.postValue(navs)
    }

    fun reorderNav(navs:List<NavWebsiteEntity>, nav:NavWebsiteEntity) {
        NavWebsiteRepository.instance.editNav2(navs, nav)
    }
}
