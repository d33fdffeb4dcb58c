/*
 * Uses the base product row unchanged, with no extra views or binding steps.
 */
package com.ralvevex.app7282.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View

import com.ralvevex.app7282.activity.menu.MenuController

class BlueberryMyPurchaseInfoProductViewHolder(root: View, menuController: MenuController) :
    BaseMyPurchaseInfoProductViewHolder(root, menuController)
