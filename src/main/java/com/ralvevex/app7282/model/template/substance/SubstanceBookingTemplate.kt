/*
 * Supplies every template-specific piece of the booking flow: a factory for each step's fragment,
 * plus the row layout and view holders its lists use. Each fragment creator takes only the values
 * its step needs, such as a category id and name for services, or a calendar item and staff id for
 * confirmation. It passes them straight to that fragment's newInstance. No state is kept, so one
 * instance can serve any number of calls.
 */
package com.ralvevex.app7282.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.booking.calendar.fragment.SubstanceBookingCalendarFragment
import com.ralvevex.app7282.fragment.booking.category.SubstanceBookingCategoryFragment
import com.ralvevex.app7282.fragment.booking.confirm.SubstanceBookingConfirmFragment
import com.ralvevex.app7282.fragment.booking.services.SubstanceBookingServicesFragment
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app7282.recycler.holder.booking.confirmservice.SubstanceBookingConfirmServiceViewHolder
import com.ralvevex.app7282.recycler.holder.booking.service.additionalservice.SubstanceAdditionalServiceViewHolder
import com.ralvevex.app7282.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class SubstanceBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment() = SubstanceBookingCategoryFragment.newInstance()

    override fun createServicesFragment(categoryId: Int, categoryName: String) =
            SubstanceBookingServicesFragment.newInstance(categoryId, categoryName)

    /**
     * The service id, category name, description and the list of additional service ids all go to
     * the calendar fragment unchanged and in this order.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String,
                                        description: String, additionalServiceIds: List<Int>) =
            SubstanceBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)

    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int) =
            SubstanceBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)

    /**
     * Only a layout resource id is returned here, so the caller inflates the category row itself,
     * unlike the holder methods below.
     */
    override fun getBookingCategoryLayoutRes(): Int = R.layout.item_booking_category_substance

    /**
     * Each holder method inflates its own Substance row layout from the parent and passes the
     * MenuController on to the holder it builds.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceAdditionalServiceViewHolder =
            SubstanceAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_substance), menuController)

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController) =
            SubstanceBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_substance), menuController)

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController) =
            SubstancePaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_substance), menuController)
}
