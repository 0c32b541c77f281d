/*
 * Retrofit-style interface for bookmark, folder, navigation and subscription calls, each tied by
 * @PostApi to a server path. Whole objects are passed with @ParamFlag, and single deletes send one
 * id under the name "id". Add and edit calls return their body type, while deletes return
 * Call<NullType>. @Keep keeps the interface and its annotations through shrinking.
 */
package com.garlelio.common.http.api

import androidx.annotation.Keep

import net.dralafen.Call

import app.annotations.FieldAlias
import app.annotations.ParamFlag
import app.annotations.PostApi

import com.garlelio.common.http.bean.NullType

@Keep
interface Api {

    @PostApi("browser/add_bookmark")
    fun addBookmark(@ParamFlag bookmark: BookmarkBo): Call<BookmarkBo>

    @PostApi("browser/edit_bookmark")
    fun editBookmark(@ParamFlag bookmark: BookmarkBo): Call<BookmarkBo>

    @PostApi("browser/delete_bookmark")
    fun deleteBookmark(@FieldAlias("id") id: Long): Call<NullType>

    /**
     * Bookmark ids and folder ids travel together in one DeleteBookmarkBo.
     */
    @PostApi("browser/batch_delete_bookmark")
    fun batchDeleteBookmark(@ParamFlag bo: DeleteBookmarkBo): Call<NullType>

    @PostApi("browser/add_folder")
    fun addFolder(@ParamFlag folder: FolderBo): Call<FolderBo>

    @PostApi("browser/edit_folder")
    fun editFolder(@ParamFlag folder: FolderBo): Call<FolderBo>

    @PostApi("browser/delete_folder")
    fun deleteFolder(@FieldAlias("id") id: Long): Call<NullType>

    @PostApi("browser/edit_nav")
    fun editNav(@ParamFlag nav: NavBo): Call<NavBo>

    @PostApi("subscribe/add")
    fun addSubscribe(@ParamFlag subscribe: SubscribeBo): Call<SubscribeBo>

    @PostApi("subscribe/edit")
    fun editSubscribe(@ParamFlag subscribe: SubscribeBo): Call<SubscribeBo>

    @PostApi("subscribe/delete")
    fun deleteSubscribe(@FieldAlias("id") id: Long): Call<NullType>

    /**
     * Ids go as the single string held in IdArrayBO.
     */
    @PostApi("subscribe/batch_delete")
    fun batchDeleteSubscribe(@ParamFlag ids: IdArrayBO): Call<NullType>
}
