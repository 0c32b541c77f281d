/*
 * An IProvider contract that exposes a single Fragment factory method for ARouter callers.
 */
package com.garlelio.common.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

interface SettingFragmentProvider : IProvider {
    fun getFragment(): Fragment
}
