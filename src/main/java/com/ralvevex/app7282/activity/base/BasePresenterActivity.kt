/*
 * Ties a presenter to the activity lifecycle, calling presenter.onDestroy after super.onDestroy.
 */
package com.ralvevex.app7282.activity.base

import com.ralvevex.app7282.base.fragment.BasePresenter

abstract class BasePresenterActivity : BaseActivity() {

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    protected abstract val presenter: BasePresenter
}
