package app.errorpic

import android.content.Context
import android.content.res.Configuration
import app.util.ApplicationHolder
import app.util.ScreenUtils

object DeviceUtils {
    fun isPad(context: Context) =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    fun screenWidth() = ScreenUtils.getScreenWidth(ApplicationHolder.getApplication())

    fun screenHeight() = ScreenUtils.getScreenHeight(ApplicationHolder.getApplication())
}
