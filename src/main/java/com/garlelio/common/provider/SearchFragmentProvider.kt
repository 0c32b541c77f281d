/*
 * An ARouter IProvider whose implementation returns a Fragment from getFragment.
 */
package com.garlelio.common.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

interface SearchFragmentProvider : IProvider {
    fun getFragment(): Fragment
}
