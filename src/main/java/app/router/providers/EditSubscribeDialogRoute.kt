/*
 * ARouter provider that creates EditSubscribeDialog instances and attaches a confirm listener to
 * the last one it created.
 */
package app.router.providers

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.common.provider.subscribe.EditSubscribeDialogProvider
import com.garlelio.common.provider.subscribe.Subscribe
import com.garlelio.topbrowser.browser.EditSubscribeDialog
import app.download.listener.SubscribeListener

@Route(path = "/provider/edit_subscribe")
class EditSubscribeDialogRoute : EditSubscribeDialogProvider {
    private lateinit var dialog: EditSubscribeDialog
    override fun init(context: Context?) {

    }

    override fun createDialog(
        edit: Boolean,
        disableFeatures: Boolean,
        subscribe: Subscribe
    ): BaseDialogFragment {
        dialog = EditSubscribeDialog.newInstance(edit, disableFeatures, subscribe)
        return dialog
    }

    override fun setCallback(confirmListener: SubscribeListener) {
        // Call this only after createDialog. Before that, the lateinit dialog throws
        // UninitializedPropertyAccessException. A later createDialog replaces the target, so only
        // the newest dialog gets the listener.
        dialog.listener = confirmListener
    }

}
