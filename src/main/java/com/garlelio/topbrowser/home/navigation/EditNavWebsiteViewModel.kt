/*
 * Saves edits to a navigation entry. When a user is logged in, the change first goes to the
 * server's editNav call, and the local database row is updated only after a successful response.
 * When no one is logged in, the row is updated directly. Both paths end by posting the entity on
 * successEvent, which editWebsite returns for the caller to observe.
 */
package com.garlelio.topbrowser.home.navigation

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.common.http.api.Api
import com.garlelio.common.http.api.NavBo
import com.garlelio.common.lifecycle.SingleLiveEvent
import app.net.api.ApiManager
import app.callback.CallbackUtils
import app.login.service.LoginManager
import app.ui.toast.ToastHelper
import net.dralafen.Callback
import net.dralafen.ResponseData

class EditNavWebsiteViewModel : ViewModel() {

    val title = ObservableField<String>()
    val url = ObservableField<String>()

    /**
     * One instance is shared by every editWebsite call, so an observer added on an earlier call
     * also receives later results.
     */
    private val successEvent: SingleLiveEvent<NavWebsiteEntity> by lazy {
        SingleLiveEvent()
    }

    /**
     * Returns successEvent at once, before any network or database work completes; the result
     * arrives later through that event.
     */
    fun editWebsite(nav: NavWebsiteEntity): SingleLiveEvent<NavWebsiteEntity> {
        if (LoginManager.isLoggedIn()) {
            val navBo = NavBo()
            // Copies each entity field into the NavBo request body one by one, including the id
            // the server uses to find the entry.
            navBo.setId(nav.id)
            navBo.setTitle(nav.title)
            navBo.setIcon_url(nav.iconUrl)
            navBo.setUrl(nav.url)
            navBo.setCreated_time(nav.createdTime)
            ApiManager.getInstance().create(Api::class.java).editNav(navBo)
                .enqueue(object : Callback<NavBo> {
                    override fun onResponse(response: ResponseData<NavBo>?) {
                        // The local row changes only when the server reports success; a null
                        // response or failure leaves it untouched and says so.
                        if (response != null && response.isSuccess) {
                            updateLocally(nav)
                        } else {
                            ToastHelper.showLong("修改导航失败")
                        }
                    }

                    // On failure nothing is emitted, so the dialog stays open for another try.
                    override fun onFailure(t: Throwable?) {
                        ToastHelper.showLong("修改导航失败")
                    }
                })
        } else {
            // Logged out, the edit is stored only in the local database, with no server call.
            updateLocally(nav)
        }
        return successEvent
    }

    /**
     * Hands the database update to CallbackUtils.subscribe, whose callback posts nav on
     * successEvent, the emission that makes the dialog close.
     */
    private fun updateLocally(nav: NavWebsiteEntity) {
        CallbackUtils.subscribe(DatabaseHelper.getNavWebsite()
            .update(nav)) {
            successEvent.postValue(nav)
        }
    }
}
