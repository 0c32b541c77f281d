package com.garlelio.common.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The browser page for a URL, reached through ARouter ("/provider/browser_fragment").
 */
interface BrowserFragmentProvider : IProvider {
    fun getFragment(url: String?): Fragment
}
