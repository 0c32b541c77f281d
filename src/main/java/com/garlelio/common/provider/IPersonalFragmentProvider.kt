/*
 * An IProvider subtype that declares nothing extra. ARouter resolves its implementation by type.
 */
package com.garlelio.common.provider

import com.alibaba.android.arouter.facade.template.IProvider

interface IPersonalFragmentProvider : IProvider{
}
