/*
 * Exposes the view-binding delegate for fragments, built on FragmentViewBindingProperty.
 */
package app.fragment.viewbinding

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.garlelio.common.utils.viewbindingdelegate.ViewBindingProperty

fun <F : Fragment, T : ViewBinding> Fragment.viewBinding(
    viewBinder: (F) -> T
): ViewBindingProperty<F, T> = FragmentViewBindingProperty(viewBinder)
