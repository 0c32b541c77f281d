/*
 * Shows the dialog in the fragment's child manager, tagged with its class name.
 */
package app.view

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

object DialogUtils {
    fun show(fragment: Fragment, dialog: DialogFragment) = dialog.show(fragment.childFragmentManager, dialog.javaClass.simpleName)
}
