/*
 * Violet variant of the essential-style booking category screen, differing from its base only in
 * the layout it inflates.
 */
package com.ralvevex.app7282.fragment.booking.category

import com.ralvevex.app7282.R

class VioletBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {

    override val layoutRes = R.layout.fragment_booking_category_violet

    companion object {
        fun newInstance() = VioletBookingCategoryFragment()
    }
}
