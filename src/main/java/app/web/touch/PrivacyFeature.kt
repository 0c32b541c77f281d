/*
 * Enumerates privacy features whose availability depends on the platform version.
 */
package app.web.touch

enum class PrivacyFeature {
    FULL_INCOGNITO,WEB_RTC,
    THIRD_PARTY_COOKIE_BLOCKING
}
