/*
 * Base fragment that calls its presenter's onDestroy each time the fragment's view is destroyed.
 */
package com.ralvevex.app7282.base.fragment

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    protected abstract val presenter: BasePresenter

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroy()
    }
}
