/*
 * Holds the bound title and url fields for the add dialog and saves an entry through
 * NavWebsiteRepository.addNav2, publishing the same entity on websiteLiveData when that call's
 * callback runs.
 */
package com.garlelio.topbrowser.home.navigation

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import app.download.task.NavWebsiteRepository

class AddNavWebsiteViewModel : ViewModel() {
    val title = ObservableField<String>()
    val url = ObservableField<String>()

    val websiteLiveData: MutableLiveData<NavWebsiteEntity> by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData()
    }

    fun saveWebsite(nav: NavWebsiteEntity) {

        NavWebsiteRepository.instance
            .addNav2(nav) {
                // Assigning value is allowed only on the main thread, so this depends on addNav2
                // invoking its callback there.
                websiteLiveData.value = nav
            }


    }
}
