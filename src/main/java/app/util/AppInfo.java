/*
 * Reads application meta-data, the channel and version details from the PackageManager, using the
 * Application that ApplicationHolder finds. Failed lookups are printed and turned into fallback
 * results.
 */
package app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {

    /**
     * Returns null when the package cannot be found, when there is no meta-data bundle, or when
     * the key is missing or holds a non-string value, because Bundle.getString gives null in that
     * case.
     */
    public static String getMetaData(String key) {
        PackageManager packageManager = ApplicationHolder.getApplication().getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(ApplicationHolder.getApplication().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo != null && applicationInfo.metaData != null) {
            return applicationInfo.metaData.getString(key);
        }
        return null;
    }

    public static String getChannel() {
        // Reads the "CHANNEL" meta-data entry and yields null when it is absent.
        return getMetaData("CHANNEL");
    }

    public static String getChannelCode() {
        // Returns the same value as getChannel.
        return getChannel();
    }


    public static String getPackageName2() {
        return ApplicationHolder.getApplication().getPackageName();
    }


    /**
     * Falls back to 0 when the package lookup throws; versionCode is the int form of the package
     * version.
     */
    public static int getVersionCode() {
        try {
            PackageManager packageManager = ApplicationHolder.getApplication().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(ApplicationHolder.getApplication().getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    public static String getVersionName() {
        try {
            PackageManager packageManager = ApplicationHolder.getApplication().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(ApplicationHolder.getApplication().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed lookup returns a fixed fallback message rather than null.
        return "无法获取到版本号";
    }
}
