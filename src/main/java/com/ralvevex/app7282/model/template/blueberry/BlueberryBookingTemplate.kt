/*
 * Supplies the Blueberry look for booking. Each factory returns the Blueberry fragment or view
 * holder for one step of the flow: category list, then services, calendar and confirmation.
 * Fragments are built through their newInstance methods with the arguments passed straight
 * through. View holders inflate a Blueberry item layout under the given parent and receive the
 * menu controller. Return types are narrowed to the concrete Blueberry classes, so callers that
 * hold this type need no cast.
 */
package com.ralvevex.app7282.model.template.blueberry

import android.view.ViewGroup

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.booking.calendar.fragment.BlueberryBookingCalendarFragment
import com.ralvevex.app7282.fragment.booking.category.BlueberryBookingCategoryFragment
import com.ralvevex.app7282.fragment.booking.confirm.BlueberryBookingConfirmFragment
import com.ralvevex.app7282.fragment.booking.services.BlueberryBookingServicesFragment
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app7282.recycler.holder.booking.confirmservice.BlueberryBookingConfirmServiceViewHolder
import com.ralvevex.app7282.recycler.holder.booking.service.additionalservice.BlueberryAdditionalServiceViewHolder
import com.ralvevex.app7282.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class BlueberryBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment(): BlueberryBookingCategoryFragment =
            BlueberryBookingCategoryFragment.newInstance()

    /**
     * categoryId selects the services to list, and categoryName travels along for display.
     */
    override fun createServicesFragment(categoryId: Int, categoryName: String): BlueberryBookingServicesFragment =
            BlueberryBookingServicesFragment.newInstance(categoryId, categoryName)

    /**
     * Forwards the chosen service, its category name, the description and the extra service ids
     * unchanged to the calendar screen.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String, description: String,
                                        additionalServiceIds: List<Int>): BlueberryBookingCalendarFragment =
            BlueberryBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)

    /**
     * Carries the picked calendar slot and the staff id into the confirmation screen.
     */
    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): BlueberryBookingConfirmFragment =
            BlueberryBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)

    /**
     * Inflates item_booking_additional_service_blueberry under parent and hands the view to the
     * holder.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController)
            : BlueberryAdditionalServiceViewHolder =
            BlueberryAdditionalServiceViewHolder(
                    parent.inflate(R.layout.item_booking_additional_service_blueberry), menuController)

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController)
            : BlueberryBookingConfirmServiceViewHolder =
            BlueberryBookingConfirmServiceViewHolder(
                    parent.inflate(R.layout.item_booking_confirm_service_blueberry), menuController)


    /**
     * Returns only a layout id, so the caller builds the category item view from it.
     */
    override fun getBookingCategoryLayoutRes(): Int =
            R.layout.item_booking_category_blueberry

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryPaymentTypeViewHolder =
            BlueberryPaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_blueberry), menuController)
}
