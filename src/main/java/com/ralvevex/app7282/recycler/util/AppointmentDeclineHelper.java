/*
 * Styles one TextView to match an appointment's status, in two colour themes. A booked appointment
 * gets a background, the given click listener and decline text. Canceled and completed
 * appointments get status text, their own colour, and no background or listener. Both public
 * methods go through initButton, and any other status leaves the view as it was.
 */
package com.ralvevex.app7282.recycler.util;

import android.view.View;
import android.widget.TextView;

import com.ralvevex.app7282.R;
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentModel;

public class AppointmentDeclineHelper {

    /**
     * Passed to setBackgroundResource, where 0 removes the background instead of naming a
     * drawable.
     */
    private static final int NO_DRAWABLE_RES = 0;

    public static void initDeclineButtonBlueberry(TextView declineButton, AppointmentModel appointment,
                                                  View.OnClickListener listener) {
        switch(appointment.getStatus()) {
            case BOOKED:
                initButton(declineButton, R.drawable.grey_button, listener, R.color.appointment_status_booked_blueberry,
                        R.string.DECLINE);
                break;
            case CANCELED:
                initButton(declineButton, NO_DRAWABLE_RES , null, R.color.appointment_status_canceled_blueberry,
                        R.string.CANCELED);
                break;
            case COMPLETED:
                initButton(declineButton, NO_DRAWABLE_RES , null, R.color.appointment_status_completed_blueberry,
                        R.string.COMPLETED);
                break;
            default:
                break;
        }
    }

    /**
     * Sets background, listener, text colour and text, in that order. A null listener detaches any
     * earlier one, so a view set up again for a canceled or completed appointment no longer
     * responds to clicks.
     */
    private static void initButton(TextView declineButton, int buttonBackgroundRes, View.OnClickListener listener,
                                   int textColorRes, int textResId) {
        declineButton.setBackgroundResource(buttonBackgroundRes);
        declineButton.setOnClickListener(listener);
        declineButton.setTextColor(declineButton.getResources().getColor(textColorRes));
        declineButton.setText(textResId);
    }

    public static void initDeclineButtonSubstance(TextView declineButton, AppointmentModel appointment,
                                                  View.OnClickListener listener) {
        switch(appointment.getStatus()) {
            case BOOKED:
                initButton(declineButton, R.drawable.round_decline_button_substance, listener,
                        R.color.appointment_status_booked_substance, R.string.DECLINE);
                break;
            case CANCELED:
                initButton(declineButton, NO_DRAWABLE_RES , null,
                        R.color.appointment_status_canceled_substance, R.string.CANCELED);
                // In this theme, the canceled and completed states drop all padding; the booked
                // branch does not set padding.
                declineButton.setPadding(0, 0, 0, 0);
                break;
            case COMPLETED:
                initButton(declineButton, NO_DRAWABLE_RES , null,
                        R.color.appointment_status_completed_substance, R.string.COMPLETED);
                declineButton.setPadding(0, 0, 0, 0);
                break;
            default:
                break;
        }
    }
}
