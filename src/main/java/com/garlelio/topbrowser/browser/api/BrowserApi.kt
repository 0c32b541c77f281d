/*
 * Declares the browser's remote calls as annotated interface methods, each returning a Call typed
 * by its response body. Seven of the eight use relative POST paths with aliased fields.
 * searchSuggest instead names an absolute suggestion host and fills its query from the word
 * argument.
 */
package com.garlelio.topbrowser.browser.api

import androidx.annotation.Keep

import net.dralafen.Call

import app.annotations.FieldAlias
import app.annotations.MethodAlias
import app.annotations.MethodLabel
import app.annotations.ParamFlag
import app.annotations.ParamName
import app.annotations.PostApi

import com.garlelio.common.http.bean.NullType
import com.garlelio.topbrowser.browser.setting.SyncBo

@Keep
interface BrowserApi {

    @PostApi("user/logout")
    fun logout(): Call<NullType>

    /**
     * Only this call returns a body, a SyncBo; the account, report and apply calls return
     * NullType.
     */
    @PostApi("user/data_sync")
    fun syncData(@FieldAlias("data") data: String): Call<SyncBo>

    @PostApi("user/cancel_account")
    fun cancelAccount(): Call<NullType>

    @PostApi("browser/report_ad")
    fun reportAd(@FieldAlias("url") url: String): Call<NullType>

    @MethodLabel( "http://suggestion.baidu.com/")
    @MethodAlias( "su?wd=word")
    fun searchSuggest(@ParamName("word") word: String): Call<SearchSuggestVO>

    /**
     * 订阅源请求
     */
    @PostApi("subscribe/apply_support")
    fun subscribeApply(@FieldAlias( "url") url: String): Call<NullType>

    /**
     * 阅读模型请求支持
     */
    @PostApi("reader/apply_support")
    fun readerModelApplySupport(@FieldAlias("url") url: String): Call<NullType>

    /**
     * 搜索统计
     */
    @PostApi("app/search")
    fun searchStatistics(@ParamFlag searchBo: SearchBo): Call<NullType>
}
