/*
 * Switches the app's launcher icon by enabling one activity alias from a fixed list and disabling
 * every other listed alias through PackageManager. The caller passes the alias's simple name,
 * which is matched, ignoring case, against the text after the last dot of each listed class name.
 * The package manager and the list are both built from ApplicationHolder the first time the object
 * is touched, so the application must already be registered by then.
 */
package app.download3

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Build
import app.ui.toast.ToastHelper
import app.util.ApplicationHolder

object LauncherIconSwitcher {

    private val packageManager: PackageManager = ApplicationHolder.getApplication().packageManager

    /*
        * 可以将可切换的别名全部存储起来
        * */
    val launcherComponents:ArrayList<ComponentName> = arrayListOf<ComponentName>(
        ComponentName(ApplicationHolder.getApplication(), "com.garlelio.topbrowser.home.Launcher_0"),
        ComponentName(ApplicationHolder.getApplication(), "com.garlelio.topbrowser.home.Launcher_1"),
        ComponentName(ApplicationHolder.getApplication(), "com.garlelio.topbrowser.home.Launcher_2"),
        ComponentName(ApplicationHolder.getApplication(), "com.garlelio.topbrowser.home.Launcher_3"),
        ComponentName(ApplicationHolder.getApplication(), "com.garlelio.topbrowser.home.Launcher_4"),
        ComponentName(ApplicationHolder.getApplication(), "com.garlelio.topbrowser.home.Launcher_5"),
        ComponentName(ApplicationHolder.getApplication(), "com.garlelio.topbrowser.home.Launcher_6"),
        ComponentName(ApplicationHolder.getApplication(), "com.garlelio.topbrowser.home.Launcher_7"),
        ComponentName(ApplicationHolder.getApplication(), "com.garlelio.topbrowser.home.Launcher_8"),
        ComponentName(ApplicationHolder.getApplication(), "com.garlelio.topbrowser.home.Launcher_9"),
        ComponentName(ApplicationHolder.getApplication(), "com.garlelio.topbrowser.home.Launcher_10"),
        ComponentName(ApplicationHolder.getApplication(), "com.garlelio.topbrowser.home.Launcher_11"),
        ComponentName(ApplicationHolder.getApplication(), "com.garlelio.topbrowser.home.Launcher_12"),
    )

    /**
     * Example: "launcher_3" enables the Launcher_3 alias and disables the other twelve, while
     * DONT_KILL_APP keeps the process running as the state changes.
     */
    fun switchLauncherIcon(targetName: String?){
        if (targetName.isNullOrEmpty()){
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ToastHelper.showLong(
                "android8.0以下不支持使用换图标")
            return
        }
        //在这里判断要切换的icon是否是添加存储过的数据
        if (launcherComponents.none { targetName.equals(it.className.substringAfterLast("."), true) }) {
            return
        }
        for(component in launcherComponents){
            if(targetName.equals(component.className.substringAfterLast("."),true)){
                //field名相同不区分大小写，则启动目标组件并忽略大小写。
                packageManager.setComponentEnabledSetting(component,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP)
            } else{
                //反之,不是目标组件，那么直接禁用其他所有组件。
                packageManager.setComponentEnabledSetting(component,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP)
            }
        }
    }
}
