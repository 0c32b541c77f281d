/*
 * Base reader fragment that inflates the book-read layout, binds it lazily and supplies a
 * ReadBookViewModel scoped to this fragment. It also switches keep-screen-on for the host window.
 * Subclasses fill in the behaviour, since initView is left empty. onViewCreated clears the shared
 * ReaderHolder reader before the base setup runs.
 */
package com.garlelio.topbrowser.reader

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import com.garlelio.common.base_n.BaseVMNFragment
import app.fragment.viewbinding.viewBinding
import reader.cache.ReaderHolder
import com.garlelio.topbrowser.reader.databinding.FragmentBookReadBinding

abstract class BaseNReadBookFragment: BaseVMNFragment<ReadBookViewModel>(R.layout.fragment_book_read) {

    /**
     * Built from requireView, so reading it before the view exists throws.
     */
    val binding by viewBinding{binding ->FragmentBookReadBinding.bind(binding.requireView())}

    fun getBinding2(): FragmentBookReadBinding {
        return  binding
    }

    var bottomDialog = 0

    private val readBookViewModel by viewModels<ReadBookViewModel>()

    override fun getViewModel(): ReadBookViewModel {
        return readBookViewModel
    }



    /**
     * Does nothing when the fragment has no activity or the activity has no window.
     */
    fun keepScreenOn(on: Boolean) {
        if (on) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cleared before calling super, so the base setup never sees a reader left over from
        // earlier.
        ReaderHolder.setReader(null)
        super.onViewCreated(view, savedInstanceState)
    }
}
