/*
 * Route path strings for navigation between screens, grouped by the module named in their first
 * segment. Each is a compile-time constant, so it can be used in annotations as well as in code.
 */
package com.garlelio.common.constant

import androidx.annotation.Keep

@Keep
object ARoutePathConstant {

    //个人界面的导航路由
    const val PERSONAL_ACTIVITY_FRAGMENT_INFO = "/home/info"
    const val HOME_FRAGMENT_INDEX = "/home/index"
    const val SUBSCRIBE_FRAGMENT_INDEX = "/subscribe/index"
    const val PERSONAL_FRAGMENT_INDEX = "/personal/index"
    /**
     * Ends in _f, which sets the setting fragment apart from the setting activities below.
     */
    const val PERSONAL_FRAGMENT_SETTING = "/personal/setting_f"
    const val PERSONAL_ACTIVITY_PRIVACY_SETTING = "/personal/privacy_setting"
    const val PERSONAL_ACTIVITY_ADVANCED_SETTING = "/personal/advanced_setting"
    const val PERSONAL_ACTIVITY_GENERAL_SETTING = "/personal/general_setting"

    //浏览器相关导航路径
    const val BROWSER_DOWNLOAD_MANAGER = "/browser/download_manager"
    const val BROWSER_HISTORY = "/browser/history"


    //用户中心相关导航路径
    const val USER_LOGIN = "/user/login"

}
