/*
 * An empty IProvider extension. Its only role is to be a type that ARouter can look up.
 */
package com.garlelio.common.provider

import com.alibaba.android.arouter.facade.template.IProvider

interface ISubscribeFragmentProvider :IProvider {
}
