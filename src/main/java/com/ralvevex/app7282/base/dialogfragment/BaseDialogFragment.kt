/*
 * Base dialog fragment that calls its presenter's onDestroy once the dialog's view is destroyed;
 * subclasses supply the presenter.
 */
package com.ralvevex.app7282.base.dialogfragment

import androidx.fragment.app.DialogFragment

import com.ralvevex.app7282.base.fragment.BasePresenter

abstract class BaseDialogFragment : DialogFragment() {

    protected abstract val presenter: BasePresenter

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroy()
    }
}
