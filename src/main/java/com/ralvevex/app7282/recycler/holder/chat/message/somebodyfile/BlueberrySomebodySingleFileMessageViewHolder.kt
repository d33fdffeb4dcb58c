/*
 * Single-file message holder for other members that keeps all of its base's behaviour.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.somebodyfile

import android.view.View
import com.ralvevex.app7282.activity.menu.MenuController

class BlueberrySomebodySingleFileMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleFileMessageViewHolder(root, menuController)
