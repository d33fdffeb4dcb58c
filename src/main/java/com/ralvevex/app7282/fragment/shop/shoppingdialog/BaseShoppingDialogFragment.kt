/*
 * Shows a shop confirmation dialog whose two buttons each close the dialog and post an event on
 * the default EventBus: one leads back to the shop categories and one opens the cart. Subclasses
 * supply the layout, which must hold both button ids, and style the buttons in initButton.
 * initButton runs in onViewCreated, before the click listeners are set. menuController is filled
 * in onCreate by casting the host activity, so the host must be a MenuActivity, and subclasses can
 * read it from initButton onward.
 */
package com.ralvevex.app7282.fragment.shop.shoppingdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app7282.model.shop.GoToCartEvent
import com.ralvevex.app7282.util.extension.android.view
import org.greenrobot.eventbus.EventBus

abstract class BaseShoppingDialogFragment : DialogFragment() {

    protected lateinit var menuController: MenuController

    protected val continueShoppingBtn by view<Button>(R.id.continue_shopping_btn)
    protected val goToCartBtn by view<Button>(R.id.go_to_cart_btn)

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun initButton()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        initButton()
        continueShoppingBtn.setOnClickListener { onContinueShoppingClicked() }
        goToCartBtn.setOnClickListener { onGoToCartClicked() }
    }

    private fun onContinueShoppingClicked() {
        dismiss()
        EventBus.getDefault().post(GoToShopCategoriesEvent())
    }

    private fun onGoToCartClicked() {
        dismiss()
        EventBus.getDefault().post(GoToCartEvent())
    }

    companion object {
        /**
         * Names the base class, so every subclass shares this same value.
         */
        val TAG: String = BaseShoppingDialogFragment::class.java.name
    }
}
