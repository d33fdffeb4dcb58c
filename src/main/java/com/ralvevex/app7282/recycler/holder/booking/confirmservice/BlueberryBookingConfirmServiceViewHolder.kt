/*
 * Uses its parent's confirmation-row binding unchanged, adding no behavior of its own.
 */
package com.ralvevex.app7282.recycler.holder.booking.confirmservice

import android.view.View
import com.ralvevex.app7282.activity.menu.MenuController

class BlueberryBookingConfirmServiceViewHolder(root: View, menuController: MenuController):
        MainStylesBookingConfirmServiceViewHolder(root, menuController)
