/*
 * Declares a routed service that builds a dialog fragment from an optional type and source, and
 * may return null.
 */
package com.garlelio.common.provider.tool

import androidx.appcompat.app.AppCompatDialogFragment

import com.alibaba.android.arouter.facade.template.IProvider

/*
 * 路由调用
 */
interface ToolDialogProvider : IProvider {
    fun newInstance(type: String? = null, source: String? = null): AppCompatDialogFragment?
}
