/*
 * Concrete category fragment built on the substance layout. After the shared setup it links the
 * SubstanceToolbarLayout with the plain toolbar, and sends titles to the substance toolbar rather
 * than the toolbar. Instances come from newInstance.
 */
package com.ralvevex.app7282.fragment.booking.category

import android.os.Bundle
import android.view.View
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingCategoryFragment : BaseBookingCategoryFragment() {

    companion object {
        fun newInstance() = SubstanceBookingCategoryFragment()
    }

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    /**
     * The base onCreateView inflates this layout, so it must hold the ids the base class looks up
     * as well as substance_toolbar.
     */
    override val layoutRes = R.layout.fragment_booking_category_substance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        // The base onResume calls this, so the title always lands on the substance toolbar.
        substanceToolbar.setTitle(title)
    }
}
