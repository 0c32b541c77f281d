/*
 * An ARouter service contract that supplies a Fragment through getFragment.
 */
package com.garlelio.common.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

interface SubscribeFragmentProvider : IProvider {
    fun getFragment(): Fragment
}
