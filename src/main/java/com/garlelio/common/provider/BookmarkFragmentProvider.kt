/*
 * An ARouter IProvider contract whose implementation supplies a Fragment through getFragment.
 */
package com.garlelio.common.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

interface BookmarkFragmentProvider : IProvider {
    fun getFragment(): Fragment
}
