/*
 * Essential-style base for the category screen: after the shared setup it styles the toolbar and
 * status bar through the menu controller, and writes titles straight to the toolbar. It stays
 * abstract because layoutRes is still left to subclasses.
 */
package com.ralvevex.app7282.fragment.booking.category

import android.os.Bundle
import android.view.View
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import timber.log.Timber

abstract class BaseEssentialStyleBookingCategoryFragment : BaseBookingCategoryFragment() {

    private val statusBar by view<View>(R.id.status_bar_view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // This must run after super.onViewCreated, which has already set up the list, the
        // placeholder colour and the presenter.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }
}
