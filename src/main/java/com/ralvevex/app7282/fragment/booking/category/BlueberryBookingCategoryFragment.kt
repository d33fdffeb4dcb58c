/*
 * Blueberry variant of the essential-style booking category screen; it only supplies its layout,
 * and newInstance builds it without arguments.
 */
package com.ralvevex.app7282.fragment.booking.category

import com.ralvevex.app7282.R

class BlueberryBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {

    override val layoutRes = R.layout.fragment_booking_category_blueberry

    companion object {
        fun newInstance() = BlueberryBookingCategoryFragment()
    }
}
