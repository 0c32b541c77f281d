/*
 * An ARouter service contract. Implementations return the Fragment to show from getFragment.
 */
package com.garlelio.common.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

interface HistoryFragmentProvider : IProvider {
    fun getFragment(): Fragment
}
