/*
 * Reuses the base proposed-product row unchanged, with no views or binding of its own.
 */
package com.ralvevex.app7282.recycler.holder.shop.productpropose

import android.view.View
import com.ralvevex.app7282.activity.menu.MenuController

class SubstanceProposeProductViewHolder(itemView: View, menuController: MenuController) : BaseProposeProductViewHolder(itemView, menuController)
