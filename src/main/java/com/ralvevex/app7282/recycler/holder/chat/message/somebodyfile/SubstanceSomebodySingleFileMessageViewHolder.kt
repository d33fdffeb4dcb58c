/*
 * Holder for another member's single-file message, unchanged from its base class.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.somebodyfile

import android.view.View
import com.ralvevex.app7282.activity.menu.MenuController

class SubstanceSomebodySingleFileMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleFileMessageViewHolder(root, menuController)
