package app.download3

import androidx.fragment.app.FragmentActivity

/**
 * Held by the page's WebViewClient for the activity that asks for HTTP credentials.
 */
class AuthHelper(val activity: FragmentActivity)
