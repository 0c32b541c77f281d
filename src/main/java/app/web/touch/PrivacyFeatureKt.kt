package app.web.touch

import android.os.Build

/**
 * Reports support by API level: full incognito needs Android P (28), while WebRTC and third-party
 * cookie blocking need Lollipop (21).
 */
fun PrivacyFeature.isSupported(): Boolean = when (this) {
    PrivacyFeature.WEB_RTC -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    PrivacyFeature.FULL_INCOGNITO -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    PrivacyFeature.THIRD_PARTY_COOKIE_BLOCKING -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
