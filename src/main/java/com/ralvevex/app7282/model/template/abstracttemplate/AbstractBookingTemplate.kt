/*
 * Declares the abstract factory contract for the booking screens. A concrete subclass supplies the
 * category layout, the four step fragments and three RecyclerView view holders, all returned as
 * base types so that callers never depend on a concrete class. The fragment factories take inputs
 * that narrow step by step: nothing for categories, then a category id and name, then a service id
 * with that category name, a description and extra service ids, and finally a CalendarItem with a
 * slot id.
 */
package com.ralvevex.app7282.model.template.abstracttemplate

import android.view.ViewGroup

import androidx.annotation.LayoutRes

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app7282.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app7282.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app7282.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder
import com.ralvevex.app7282.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder
import com.ralvevex.app7282.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class AbstractBookingTemplate {

    @LayoutRes abstract fun getBookingCategoryLayoutRes(): Int
    abstract fun createCategoryFragment(): BaseBookingCategoryFragment
    abstract fun createServicesFragment(categoryId: Int, categoryName: String): BaseBookingServicesFragment
    /**
     * additionalServiceIds may be empty, because the signature does not require it to hold any
     * entry.
     */
    abstract fun createCalendarFragment(serviceId: Int, categoryName: String,
                                        description: String, additionalServiceIds: List<Int>): BaseBookingCalendarFragment
    abstract fun createConfirmationFragment(calendarItem: CalendarItem, slotId: Int): BaseBookingConfirmFragment

    abstract fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): BaseAdditionalServiceViewHolder
    abstract fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): BaseBookingConfirmServiceViewHolder
    abstract fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder
}
