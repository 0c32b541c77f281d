/*
 * Reads the running app's own package data through the PackageManager of the application held by
 * ApplicationHolder: version code and name, manifest meta-data and the channel. getChannelName
 * puts a Prefs cache in front of the meta-data lookup, so after the first call the stored value
 * answers later calls.
 */
package app.errorpic;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.prefs.Prefs;
import app.util.ApplicationHolder;

/**
 * 获取APP信息的帮助类
 *
 */
public class AppInfoUtils {


    public static String getPackageName3() {
        return ApplicationHolder.getApplication().getPackageName();
    }

    public static int getVersionCode() {
        // Stays 0 when the package lookup throws, so callers get 0 rather than an exception.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = ApplicationHolder.getApplication().getPackageManager().getPackageInfo(ApplicationHolder.getApplication().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName() {
        // This fixed fallback is returned only when the lookup throws.
        String versionName = "\u65e0\u6cd5\u83b7\u53d6\u5230\u7248\u672c\u53f7";
        try {
            PackageInfo packageInfo = ApplicationHolder.getApplication().getPackageManager().getPackageInfo(ApplicationHolder.getApplication().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取meta-data中CHANNEL对应的值
     */
    public static String getChannel() {
        return getMetaData("CHANNEL");
    }

    /**
     * 获取meta-data对应的值
     */
    public static String getMetaData(String name) {
        // Stays null when the package name is not found, which leads to the null return below.
        ApplicationInfo appInfo = null;
        try {
            appInfo = ApplicationHolder.getApplication().getPackageManager()
                    .getApplicationInfo(ApplicationHolder.getApplication().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                // Bundle.getString yields null when the key is absent or its value is not a
                // string.
                return metaData.getString(name);
            }
        }
        return null;
    }

    public static String getChannelName() {
        // An empty or missing stored channel causes the meta-data value to be written first. For
        // example, with nothing stored and meta-data "x", "x" is saved and then returned by the
        // read below.
        if (TextUtils.isEmpty(Prefs.getString("channel", ""))) {
            Prefs.putString("channel", AppInfoUtils.getChannel());
        }
        return Prefs.getString("channel", AppInfoUtils.getChannel());
    }
}
