/*
 * Binds one appointment row for a list: bind stores the model and its position, subclasses fill
 * the date and status views, a tap on the row opens the appointment's info screen, and this
 * holder's own onClick posts a decline event for the stored appointment.
 */
package com.ralvevex.app7282.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentModel

import org.greenrobot.eventbus.EventBus

abstract class BaseMyAppointmentListViewHolder(root: View, private val mMenuController: MenuController) :
    RecyclerView.ViewHolder(root), View.OnClickListener {

    private lateinit var mAppointment: AppointmentModel
    private var mAppointmentPosition: Int = 0

    /**
     * The !! makes construction fail if the layout lacks either id, so every subclass layout must
     * include booking_date_tv and appointment_status.
     */
    protected val dateTv: TextView = root.findViewById<TextView>(R.id.booking_date_tv)!!
    protected val appointmentBtn: TextView = root.findViewById<TextView>(R.id.appointment_status)!!
    private val bookingIdTv = root.findViewById<TextView>(R.id.booking_id_tv)

    init {
        // mAppointment is lateinit, so a tap before the first bind throws; bind must run first.
        root.setOnClickListener {
            mMenuController.navigationController.goAppointmentInfo(mAppointment.bookingInfoId)
        }
    }

    fun bind(model: AppointmentModel, position: Int) {
        initContent(model, position)
    }

    @CallSuper
    protected open fun initContent(model: AppointmentModel, position: Int) {
        mAppointment = model
        mAppointmentPosition = position
        bookingIdTv.text = model.bookingId.toString()
    }

    override fun onClick(v: View) {
        // The position sent is the one passed at the last bind.
        EventBus.getDefault().post(DeclineAppointmentEvent(mAppointment, mAppointmentPosition))
    }
}
