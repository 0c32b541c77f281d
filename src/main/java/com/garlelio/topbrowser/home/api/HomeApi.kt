/*
 * Declares the home module's POST endpoints, each returning a Call typed by its response body.
 * Most methods pass one request object marked ParamFlag, while syncData and getNavInfo pass a
 * single value under FieldAlias names data and version. Only getNavInfo and getWallPager carry
 * MethodPriority, with 3 and 1. The logo, wall_pager, avatar_frame and search_box calls all take
 * the same PageBo paging object, so one PageBo type serves every paged list here.
 */
package com.garlelio.topbrowser.home.api

import androidx.annotation.Keep

import net.dralafen.Call

import app.annotations.FieldAlias
import app.annotations.ParamFlag
import app.annotations.MethodPriority
import app.annotations.PostApi

import com.garlelio.common.http.bean.ImgListVo
import com.garlelio.common.http.bean.NullType
import com.garlelio.common.http.bean.PageBo
import com.garlelio.topbrowser.home.api.request.PayBo
import com.garlelio.topbrowser.home.api.request.PayTourRankBo
import com.garlelio.topbrowser.home.api.request.PerfectInfoBo
import com.garlelio.topbrowser.home.api.request.SyncBo
import com.garlelio.topbrowser.home.api.response.NavEntity
import com.garlelio.topbrowser.home.api.response.PayTourRankVo
import com.garlelio.topbrowser.home.api.response.PayVo
import com.garlelio.topbrowser.home.api.response.StringListVo

/**
 * Keep marks the interface to be retained by code shrinking.
 */
@Keep
interface HomeApi {
    /**
     * 初始化方法
     */
    @PostApi("user/init")
    fun appInit(): Call<NullType>


    /**
     * Sends a PayBo to vip/pay and returns a PayVo.
     */
    @PostApi("vip/pay")
    fun pay(@ParamFlag payBo: PayBo): Call<PayVo>


    /**
     * Pages through the pay_tour_rank list using the page size, number and type in PayTourRankBo.
     */
    @PostApi("vip/pay_tour_rank")
    fun getPayTourRank(@ParamFlag payBo: PayTourRankBo): Call<PayTourRankVo>


    /**
     * 补充用户信息
     */
    @PostApi("user/perfect_info")
    fun perfectInfo(@ParamFlag perfect: PerfectInfoBo): Call<NullType>

    /**
     * 数据同步
     */
    @PostApi("user/data_sync")
    fun syncData(@FieldAlias("data") dataJson: String): Call<SyncBo>


    /**
     * 导航配置
     */
    @PostApi("browser/nav_data")
    @MethodPriority(3)
    fun getNavInfo(@FieldAlias("version") version: Int): Call<NavEntity>


    /**
     * app logo
     */
    @PostApi("app/logo")
    fun getLogo(@ParamFlag pageBo: PageBo): Call<StringListVo>


    /**
     * Fetches one page of the wall_pager list as a StringListVo, with priority 1 against
     * getNavInfo's 3.
     */
    @PostApi("app/wall_pager")
    @MethodPriority(1)
    fun getWallPager(@ParamFlag pageBo: PageBo): Call<StringListVo>

    /**
     * app 头像框列表
     */
    @PostApi("app/avatar_frame")
    fun getAvatarFrame(@ParamFlag pageBo: PageBo): Call<ImgListVo>


    /**
     * app 搜索框配置
     */
    @PostApi("app/search_box")
    fun getSearchBox(@ParamFlag pageBo: PageBo): Call<ImgListVo>
}
