/*
 * Declares the remote account, navigation and sync endpoints as an annotated interface. Each
 * method returns a Call for its response type, and the annotations give each endpoint path and how
 * its arguments are sent.
 */
package com.garlelio.common.api

import androidx.annotation.Keep
import app.annotations.FieldAlias
import app.annotations.MethodAlias
import app.annotations.ParamFlag
import app.annotations.PostApi
import com.garlelio.common.http.api.NavBo
import com.garlelio.common.http.bean.NullType
import com.garlelio.common.http.bean.UserInfo
import net.dralafen.Call

@Keep
interface CommonApi {

    @MethodAlias("user/profile")
    fun profile(): Call<UserInfo>

    @PostApi("browser/add_nav")
    fun addNav(@ParamFlag nav: NavBo): Call<NavBo>

    @PostApi("browser/edit_nav")
    fun editNav(@ParamFlag nav: NavBo): Call<NavBo>

    /**
     * The nullable id is sent as a field named id, and the response is read as NullType rather
     * than as a NavBo.
     */
    @PostApi("browser/delete_nav")
    fun deleteNav(@FieldAlias("id") id: Long?): Call<NullType>

    /**
     * The whole payload goes as one string field named data, and the reply is read as SyncBo.
     */
    @PostApi("user/data_sync")
    fun syncData(@FieldAlias("data") data: String): Call<SyncBo>

}
