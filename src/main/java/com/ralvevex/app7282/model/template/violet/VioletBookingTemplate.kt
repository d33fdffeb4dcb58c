/*
 * Supplies the violet version of the booking flow through AbstractBookingTemplate's factories:
 * four fragment builders, three row view holders and one category row layout. The fragment
 * factories' arguments line up as a chain, from a category id and name for services, to a service
 * id with chosen additional-service ids for the calendar, to a calendar item and staff id for
 * confirmation. Nothing is stored, so each call builds a new object.
 */
package com.ralvevex.app7282.model.template.violet

import android.view.ViewGroup

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.booking.calendar.fragment.VioletBookingCalendarFragment
import com.ralvevex.app7282.fragment.booking.category.VioletBookingCategoryFragment
import com.ralvevex.app7282.fragment.booking.confirm.VioletBookingConfirmFragment
import com.ralvevex.app7282.fragment.booking.services.VioletBookingServicesFragment
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app7282.recycler.holder.booking.confirmservice.VioletBookingConfirmServiceViewHolder
import com.ralvevex.app7282.recycler.holder.booking.service.additionalservice.VioletAdditionalServiceViewHolder
import com.ralvevex.app7282.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class VioletBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment() = VioletBookingCategoryFragment.newInstance()

    /**
     * categoryName is passed on untouched, and the same name comes back as an argument of the
     * calendar factory below.
     */
    override fun createServicesFragment(categoryId: Int, categoryName: String) =
            VioletBookingServicesFragment.newInstance(categoryId, categoryName)

    /**
     * additionalServiceIds is forwarded as given, so an empty list reaches the calendar fragment
     * as an empty list.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String, description: String,
                                        additionalServiceIds: List<Int>) =
            VioletBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)

    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int) =
            VioletBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)

    /**
     * Each holder factory follows one pattern: inflate a violet row layout from parent and hand
     * both the view and menuController to the holder. The narrowed return types let callers use
     * violet-specific holder members without a cast.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): VioletAdditionalServiceViewHolder {
        val view = parent.inflate(R.layout.item_booking_additional_service_violet)
        return VioletAdditionalServiceViewHolder(view, menuController)
    }

    override fun getConfirmServiceViewHolder(parent: ViewGroup,
                                             menuController: MenuController): VioletBookingConfirmServiceViewHolder {
        val view = parent.inflate(R.layout.item_booking_confirm_service_violet)
        return VioletBookingConfirmServiceViewHolder(view, menuController)
    }

    override fun getPaymentTypeViewHolder(parent: ViewGroup,
                                          menuController: MenuController): VioletPaymentTypeViewHolder {
        val view = parent.inflate(R.layout.item_payment_type_violet)
        return VioletPaymentTypeViewHolder(view, menuController)
    }

    /**
     * Unlike the holder factories, this returns only a layout id, and this class inflates no
     * category row itself.
     */
    override fun getBookingCategoryLayoutRes() = R.layout.item_booking_category_violet
}
