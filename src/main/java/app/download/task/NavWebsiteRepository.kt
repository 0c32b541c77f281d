/*
 * Keeps local navigation website entries in step with a remote service. When logged in, add, edit
 * and delete call the server first and change the local database only after a successful response;
 * when logged out they write locally at once. Reordering rewrites positions, updates the stored
 * entries, then uploads them in a sync call whose response replaces the whole local table by
 * deleting every row and inserting the server's list. Each database or network result arrives in a
 * callback, so every later step runs inside the earlier step's callback. A failed network call
 * leaves the local table unchanged.
 */
package app.download.task

import app.login.service.LoginManager
import app.net.api.ApiManager
import app.json.GsonParser
import app.callback.CallbackUtils
import net.dralafen.Callback
import net.dralafen.ResponseData
import app.ui.toast.ToastHelper
import com.garlelio.common.api.CommonApi
import com.garlelio.common.api.NavWebsite
import com.garlelio.common.api.SyncBo
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.navwebsite.NavWebsiteDao
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.common.http.api.NavBo
import com.garlelio.common.http.bean.NullType

class NavWebsiteRepository {

    /**
     * When logged in, the list is saved only after the server accepts the edited entry; when
     * logged out, it is saved at once.
     */
    fun editNav2(
        list: List<NavWebsiteEntity>,
        nav: NavWebsiteEntity
    ) {
        if (LoginManager.isLoggedIn()) {

            // Copies every field of the edited entry, including its id and created time, into the
            // request body.
            val navBo = NavBo().apply {
                id = nav.id
                title = nav.title
                url = nav.url
                icon_url = nav.iconUrl
                position = nav.position
                color = nav.color
                created_time = nav.createdTime
            }
            ApiManager.getInstance().create(CommonApi::class.java).editNav(navBo)
                .enqueue(object : Callback<NavBo> {
                    override fun onFailure(t: Throwable) {
                    }

                    override fun onResponse(response: ResponseData<NavBo>) {
                        if (response.isSuccess) {
                            saveOrderedNavWebsites(list)
                        }
                    }

                })
        } else {
            saveOrderedNavWebsites(list)
        }
    }

    /**
     * Positions come from list order, so entries at indexes 0, 1, 2 get positions 0, 1, 2 whatever
     * they held before; the caller's entities are changed in place.
     */
    fun saveOrderedNavWebsites(list: List<NavWebsiteEntity>) {
        list.forEachIndexed { index, navWebsite ->
            list[index].position = index

        }
        // Entries whose createdTime is 0 still get a position but are left out of both the
        // database update and the upload; for example, [A(0), B(5)] updates and uploads only B.
        val navListFilter = ArrayList<NavWebsiteEntity>()
        list.forEach {
            if (it.createdTime != 0L) {
                navListFilter.add(it)
            }
        }
        // Once the batch update completes, the filtered list is uploaded, and a successful sync
        // response then replaces the local table.
        CallbackUtils.onComplete(
            DatabaseHelper.getNavWebsite().batchUpdate(*navListFilter.toTypedArray()),
            {
                resyncNavList(this, navListFilter)
            }
        )
    }

    /**
     * Only forwards to uploadNavWebsites on the given instance.
     */
    private fun resyncNavList(
        navWebsiteRepository: NavWebsiteRepository,
        navList: ArrayList<NavWebsiteEntity>
    ) {
        navWebsiteRepository.uploadNavWebsites(navList)
    }

    /**
     * Reads all stored entries first, because addNavWebsite needs their count and highest
     * position.
     */
    fun addNav2(
        nav: NavWebsiteEntity,
        success: (NavWebsiteEntity) -> Unit
    ) {
        val navWebsiteDao = DatabaseHelper.getNavWebsite()
        CallbackUtils.onResult(
            navWebsiteDao.getAllNavWebsite()
        ) { currentNavs -> addNavWebsite(nav, navWebsiteDao, success, currentNavs) }
    }


    /**
     * When logged in, the local row is deleted only after the server confirms; when logged out, it
     * is deleted at once.
     */
    fun deleteNav2(
        id: Long,
        success: () -> Unit
    ) {
        val navWebsiteDao = DatabaseHelper.getNavWebsite()
        if (LoginManager.isLoggedIn()) {
            ApiManager.getInstance().create(CommonApi::class.java)
                .deleteNav(id)
                .enqueue(object : Callback<NullType?> {

                    override fun onFailure(e: Throwable?) {

                    }

                    override fun onResponse(response: ResponseData<NullType?>) {
                        if (response.isSuccess) {
                            CallbackUtils.onResult(
                                navWebsiteDao.deleteById(
                                    id
                                ),
                                { result: Int -> notifySuccess(success, result) })
                        }
                    }
                })
        } else {
            CallbackUtils.onResult(
                navWebsiteDao.deleteById(
                    id
                ),
                { result: Int -> notifySuccess(success, result) })
        }
    }

    /**
     * Does nothing when logged out. Sends the whole list as one SyncBo in JSON, and on success
     * hands the server's data to applySyncBo.
     */
    fun uploadNavWebsites(navWebsites: List<NavWebsiteEntity>) {
        if (!LoginManager.isLoggedIn()) {
            return
        }
        val bo = SyncBo()
        val dbNavs: MutableList<NavWebsite> =
            ArrayList()
        // Constructor arguments are in the order id, url, title, iconUrl, createdTime, color,
        // position.
        for (nav in navWebsites) {
            dbNavs.add(
                NavWebsite(
                    nav.id,
                    nav.url,
                    nav.title,
                    nav.iconUrl,
                    nav.createdTime,
                    nav.color,
                    nav.position
                )
            )
        }

        bo.navWebsites = dbNavs
        ApiManager.getInstance().create(CommonApi::class.java)
            .syncData(GsonParser().toJson(bo))
            .enqueue(
                object : Callback<SyncBo> {
                    override fun onFailure(t: Throwable?) {}
                    override fun onResponse(response: ResponseData<SyncBo>) {
                        if (response.isSuccess) {
                            applySyncBo(this@NavWebsiteRepository, response.data)
                        }
                    }
                })
    }

    /**
     * Deletes every local row first, and only after that completes inserts the synced entries, so
     * the table ends up holding exactly the server's list.
     */
    fun replaceAllNavWebsites(data: SyncBo) {
        CallbackUtils.onResult(
            DatabaseHelper.getNavWebsite().deleteAll()
        ) { result: Int -> saveSyncedNavWebsites(data, result) }
    }

    companion object {
        /**
         * A single shared instance, created on first access under a lock.
         */
        val instance: NavWebsiteRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NavWebsiteRepository()
        }

        fun applySyncBo(navWebsiteRepository: NavWebsiteRepository, data: SyncBo) {
            navWebsiteRepository.replaceAllNavWebsites(data)
        }

        /**
         * Stops with a long toast when 100 or more entries already exist. Otherwise the new
         * position is the highest current position plus one, so positions 0, 1, 5 give 6, and a
         * null or empty list gives 0.
         */
        fun addNavWebsite(
            newNavWebsite: NavWebsiteEntity,
            navWebsiteDao: NavWebsiteDao,
            success: (NavWebsiteEntity) -> Unit,
            currentNavWebsites: List<NavWebsiteEntity>?
        ) {
            if (!currentNavWebsites.isNullOrEmpty() && currentNavWebsites.size >= 100) {
                ToastHelper.showLong("添加导航数量不能超过100个")
                return
            }
            newNavWebsite.position =
                if (currentNavWebsites.isNullOrEmpty()) {
                    // This branch runs only when the list is null or empty, so the result is
                    // always 0.
                    currentNavWebsites?.size ?: 0
                } else {
                    currentNavWebsites.maxByOrNull { it.position }?.position?.plus(1)
                        ?: currentNavWebsites.size
                }

            // When logged in, the server is asked to add the entry first, stamped with the current
            // time as created_time.
            if (LoginManager.isLoggedIn()) {
                val navBo = NavBo().apply {
                    title = newNavWebsite.title
                    url = newNavWebsite.url
                    icon_url = newNavWebsite.iconUrl
                    color = newNavWebsite.color
                    position = newNavWebsite.position
                    created_time = System.currentTimeMillis()
                }
                ApiManager.getInstance().create(CommonApi::class.java).addNav(navBo)
                    .enqueue(object : Callback<NavBo> {
                        override fun onFailure(e: Throwable?) {
                        }

                        override fun onResponse(response: ResponseData<NavBo>) {
                            if (response.isSuccess) {
                                // The server's id is stored on the entity before the local insert,
                                // so both copies share the same id.
                                newNavWebsite.id = response.data.id
                                CallbackUtils.onInsert(
                                    navWebsiteDao.insert(
                                        newNavWebsite
                                    )
                                ) {
                                    // Success is reported only if the insert returned at least one
                                    // row id.
                                    if (it.isNotEmpty()) {
                                        success(newNavWebsite)
                                    }
                                }
                            }
                        }

                    })
            } else {
                // When logged out, the database assigns the id, which onNavInserted copies back
                // onto the entity.
                CallbackUtils.onInsert(navWebsiteDao.insert(newNavWebsite)) { result ->
                    onNavInserted(
                        newNavWebsite,
                        success,
                        result
                    )
                }
            }
        }

        private fun onNavInserted(
            newNav: NavWebsiteEntity,
            success: (NavWebsiteEntity) -> Unit,
            insertedIds: List<Long>
        ) {
            if (insertedIds.isNotEmpty()) {
                val id = insertedIds[0]
                newNav.id = id
                success(newNav)
            }
        }

        /**
         * Calls onSuccess whatever the deleted-row count is, including 0 or null.
         */
        private fun notifySuccess(onSuccess: () -> Unit, deletedRows: Int?) {
            onSuccess()
        }

        /**
         * Builds entities from the server data, keeping its ids, colors and positions. If
         * navWebsites is null, nothing is inserted and the table stays empty after the earlier
         * deleteAll.
         */
        private fun saveSyncedNavWebsites(data: SyncBo, deletedRows: Int) {
            val navWebsites = data.navWebsites
            if (navWebsites != null) {
                val dbNavList: MutableList<NavWebsiteEntity> =
                    java.util.ArrayList()
                for (nav in navWebsites) {
                    val dbNavWebsite =
                        NavWebsiteEntity(nav.title, nav.icon_url, nav.url, nav.created_time)
                    dbNavWebsite.id = nav.id
                    dbNavWebsite.color = nav.color
                    dbNavWebsite.position = nav.position
                    dbNavList.add(dbNavWebsite)
                }
                // Save the list into database.
                CallbackUtils.onInsert(
                    DatabaseHelper.getNavWebsite().insert(*dbNavList.toTypedArray())
                ) { }
            }
        }
    }
}
