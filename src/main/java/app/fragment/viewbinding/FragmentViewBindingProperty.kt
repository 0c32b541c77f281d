/*
 * Binds a fragment's view-binding delegate to the fragment's view lifecycle, not to the fragment
 * itself.
 */
package app.fragment.viewbinding

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.garlelio.common.utils.viewbindingdelegate.ViewBindingProperty

class FragmentViewBindingProperty<F : Fragment, T : ViewBinding>(
    viewBinder: (F) -> T
) : ViewBindingProperty<F, T>(viewBinder) {

    /**
     * Only valid once the fragment has a view; the binding follows that view's lifecycle.
     */
    override fun getLifecycleOwner(thisRef: F): LifecycleOwner = thisRef.viewLifecycleOwner
}
