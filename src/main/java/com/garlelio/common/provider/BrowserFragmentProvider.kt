/*
 * ARouter provider contract that returns a Fragment for a url, which may be null.
 */
package com.garlelio.common.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

interface BrowserFragmentProvider : IProvider {
    fun getFragment(url: String?): Fragment
}
