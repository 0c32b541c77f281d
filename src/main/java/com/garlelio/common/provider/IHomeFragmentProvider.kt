/*
 * A marker IProvider interface with no members of its own, used for ARouter service lookup.
 */
package com.garlelio.common.provider

import com.alibaba.android.arouter.facade.template.IProvider

interface IHomeFragmentProvider : IProvider{
}
