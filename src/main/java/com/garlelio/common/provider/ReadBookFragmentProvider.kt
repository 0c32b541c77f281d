/*
 * An ARouter service contract that builds a Fragment from a path string and a loadFullFlag.
 */
package com.garlelio.common.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

interface ReadBookFragmentProvider : IProvider {
    fun createFragment(path: String, loadFullFlag: Boolean): Fragment
}
