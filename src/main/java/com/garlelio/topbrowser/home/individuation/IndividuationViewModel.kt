/*
 * Holds the LiveData that the individuation screens observe and sends their network requests
 * through HomeApi. Each load method asks for one page of pageSize items and posts the returned
 * list to its own LiveData. Failures and unsuccessful responses are posted instead as ApiException
 * through postMessage. savePerfectInfo sends the chosen frame together with the user's current
 * nickname and avatar url, updates the locally stored frame on success and then signals
 * successLiveData.
 */
package com.garlelio.topbrowser.home.individuation

import androidx.lifecycle.MutableLiveData

import com.garlelio.common.base.BaseViewModel
import com.garlelio.common.http.bean.ImgListVo
import com.garlelio.common.http.bean.NullType
import com.garlelio.common.http.bean.PageBo
import com.garlelio.common.http.bean.UserInfo
import com.garlelio.topbrowser.home.api.HomeApi
import com.garlelio.topbrowser.home.api.request.PerfectInfoBo
import com.garlelio.topbrowser.home.api.response.StringListVo

import net.dralafen.Callback
import net.dralafen.ResponseData
import app.net.api.ApiException
import app.net.api.ApiManager
import app.errorpic.UserInfoManager

class IndividuationViewModel : BaseViewModel() {

    /**
     * Page size for every list request. AvatarFrameFragment compares a batch's length with it to
     * decide whether more pages exist.
     */
    val pageSize = 20
    /**
     * Each LiveData is created lazily on first access and starts with no value, so observers
     * receive nothing until a response is posted.
     */
    val successLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val wallpaperLiveData: MutableLiveData<List<String>> by lazy {
        MutableLiveData()
    }

    val logoLiveData: MutableLiveData<List<String>> by lazy {
        MutableLiveData()
    }

    val searchBoxLiveData: MutableLiveData<List<ImgListVo.Img>> by lazy {
        MutableLiveData()
    }
    val avatarFrameLiveData: MutableLiveData<List<ImgListVo.Img>> by lazy {
        MutableLiveData()
    }

    fun loadAvatarFrames(page: Int) {
        // Built with pageSize and then page, for example PageBo(20, 3) when page is 3.
        val pageBo = PageBo(pageSize, page)
        ApiManager.getInstance().create(HomeApi::class.java).getAvatarFrame(pageBo).enqueue(object : Callback<ImgListVo> {
            override fun onFailure(e: Throwable?) {
                // A null throwable is dropped without any message.
                e?.run {
                    postMessage(ApiException(this))
                }
            }

            override fun onResponse(response: ResponseData<ImgListVo>?) {
                // postValue may be called from any thread, so this works whichever thread the
                // callback runs on, and observers get the list on the main thread.
                if (response?.isSuccess() == true) {
                    avatarFrameLiveData.postValue(response.data.list)
                } else {
                    // A null response posts nothing, neither data nor error, so observers waiting
                    // for this page hear nothing back.
                    response?.run {
                        postMessage(ApiException(code, source))
                    }
                }
            }
        })
    }

    /**
     * Same flow as loadAvatarFrames, but the logo list holds plain url strings and is posted to
     * logoLiveData.
     */
    fun loadLogos(page: Int) {
        val pageBo = PageBo(pageSize, page)
        ApiManager.getInstance().create(HomeApi::class.java).getLogo(pageBo).enqueue(object : Callback<StringListVo> {
            override fun onFailure(e: Throwable?) {
                e?.run {
                    postMessage(ApiException(this))
                }
            }

            override fun onResponse(response: ResponseData<StringListVo>?) {
                if (response?.isSuccess() == true) {
                    logoLiveData.postValue(response.data.list)
                } else {
                    response?.run {
                        postMessage(ApiException(code, source))
                    }
                }
            }
        })
    }

    /**
     * Same flow, with image items posted to searchBoxLiveData.
     */
    fun loadSearchBox(page: Int) {
        val pageBo = PageBo(pageSize, page)
        ApiManager.getInstance().create(HomeApi::class.java).getSearchBox(pageBo).enqueue(object : Callback<ImgListVo> {
            override fun onFailure(e: Throwable?) {
                e?.run {
                    postMessage(ApiException(this))
                }
            }

            override fun onResponse(response: ResponseData<ImgListVo>?) {
                if (response?.isSuccess() == true) {
                    searchBoxLiveData.postValue(response.data.list)
                } else {
                    response?.run {
                        postMessage(ApiException(code, source))
                    }
                }
            }
        })
    }

    /**
     * Same flow, with url strings posted to wallpaperLiveData.
     */
    fun loadWallpapers(page: Int) {
        val pageBo = PageBo(pageSize, page)
        ApiManager.getInstance().create(HomeApi::class.java).getWallPager(pageBo).enqueue(object : Callback<StringListVo> {
            override fun onFailure(e: Throwable?) {
                e?.run {
                    postMessage(ApiException(this))
                }
            }

            override fun onResponse(response: ResponseData<StringListVo>?) {
                if (response?.isSuccess() == true) {
                    wallpaperLiveData.postValue(response.data.list)
                } else {
                    response?.run {
                        postMessage(ApiException(code, source))

                    }
                }
            }
        })
    }

    fun savePerfectInfo(img: ImgListVo.Img, userInfo: UserInfo) {
        val perfectInfoBo = PerfectInfoBo()
        // The nickname and avatar url are taken from the given user info and sent unchanged
        // alongside the new frame id.
        perfectInfoBo.avatar_frame_id = img.id
        perfectInfoBo.nickname = userInfo.nickname
        perfectInfoBo.avatar_url = userInfo.avatar_url
        ApiManager.getInstance().create(HomeApi::class.java).perfectInfo(perfectInfoBo).enqueue(object : Callback<NullType> {
            override fun onFailure(e: Throwable?) {
                e?.run {
                    postMessage(ApiException(this))
                }
            }

            override fun onResponse(resp: ResponseData<NullType>) {
                if (resp.isSuccess()) {
                    // The stored frame id and url are updated before successLiveData fires, so the
                    // update has been issued by the time observers see success.
                    UserInfoManager.getInstance().updateAvatarFrame(img.id, img.url)
                    successLiveData.postValue(true)
                } else {
                    postMessage(ApiException(resp.code, resp.source))
                }
            }
        })

    }

}
