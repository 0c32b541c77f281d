/*
 * ARouter provider at /provider/tool. It builds a MenuDialog from a nullable icon string and HTML
 * string, passing both straight to MenuDialog.newInstance.
 */
package app.router.providers

import android.content.Context
import androidx.appcompat.app.AppCompatDialogFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.garlelio.common.provider.tool.ToolDialogProvider
import com.garlelio.topbrowser.browser.dialog.tool.MenuDialog

@Route(path = "/provider/tool")
class ToolDialogRoute : ToolDialogProvider {
    override fun init(context: Context?) {

    }

    override fun newInstance(icon: String?, html: String?): AppCompatDialogFragment {
        return MenuDialog.newInstance(icon, html)
    }

}
