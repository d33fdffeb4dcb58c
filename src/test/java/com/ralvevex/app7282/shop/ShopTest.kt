/*
 * Each test signs in to app 7282 and walks the shop through the helpers below. clickId waits until
 * a view is shown, clicks it, then lets the app settle; every button press in these tests goes
 * through it. find looks first in any showing dialog and then in the visible fragments, so a
 * provider list or confirmation dialog shadows the screen behind it. fragments flattens the whole
 * fragment tree, so nested screens are found as well. Purchases are read back through the account
 * repository, not from the screen.
 */
package com.ralvevex.app7282.shop

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.Screens
import com.ralvevex.app7282.TestServer
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.splash.SplashActivity
import com.ralvevex.app7282.fragment.history.mypurchaselist.MyPurchaseListFragment
import com.ralvevex.app7282.fragment.history.mywishlist.MyWishListFragment
import com.ralvevex.app7282.fragment.shop.finalize.deliveryprovider.DeliveryProviderDialogFragment
import com.ralvevex.app7282.model.shop.purchase.purchasemodel.PurchaseModel
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The shop (BLUEBERRY template, app 7282) against the server stand-in: browse to a product, buy it,
 * find it in My purchases and delete it; a wish's price; then the rules the details and checkout
 * screens apply.
 */
@RunWith(RobolectricTestRunner::class)
class ShopTest {

    /**
     * A second account is used here so its empty settings also exercise the fields confirm fills
     * in.
     */
    @Test
    fun buyAProductAndFindItInMyPurchases() {
        // a client with no settings of its own, as a new sign-up
        val menu = signedInMenu("mia@shop.example", "secret2")
        Screens.openMenu(menu)
        Screens.click(menu, "Shop")
        open(menu, "Clothes", "Accessories")
        open(menu, "Accessories", "Canvas bag")
        open(menu, "Canvas bag", "Add to cart")
        clickId(menu, R.id.add_to_car_button)
        clickId(menu, R.id.go_to_cart_btn)
        // The cart summary holds one bag at $16.00 before checkout.
        assertTrue(Screens.texts(menu.window.decorView).contains("1 item, total: \$16.00"))
        clickId(menu, R.id.checkout)
        confirm(menu)
        assertEquals("Your purchase is complete", ShadowToast.getTextOfLatestToast())
        // A completed purchase must leave the local cart empty.
        assertTrue(menu.productCartManager.cart().isEmpty())

        // The first purchase returned is taken to be the one just made.
        val purchase = myPurchases(menu).first()
        assertEquals("Canvas bag", purchase.products.single().name)
        Screens.openMenu(menu)
        Screens.click(menu, "My account")
        assertTrue("purchase ${purchase.id} listed", Screens.runUntil {
            purchaseListTexts(menu).containsAll(listOf("ID: ${purchase.id}", "Total: \$16.00"))
        })

        // deleted from its row, once confirmed
        fragments(menu).filterIsInstance<MyPurchaseListFragment>().single().view!!.findViewById<View>(R.id.delete_purchase).performClick()
        Screens.runUntil(1_000) { false }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue("row gone", Screens.runUntil { "ID: ${purchase.id}" !in purchaseListTexts(menu) })
        // Rechecks on the server side that the purchase is gone, not just its row.
        assertTrue(myPurchases(menu).none { it.id == purchase.id })
    }

    @Test
    fun wishListShowsThePriceInTheClientsCurrency() {
        val menu = signedInMenu()
        menu.navigationController.goProductDetails(101)
        clickId(menu, R.id.product_details_wish_btn)
        menu.navigationController.goHomePage()
        Screens.runUntil(1_000) { false }
        Screens.openMenu(menu)
        Screens.click(menu, "My account")
        Screens.click(menu, "Wishes")
        val wishTexts = { fragments(menu).filterIsInstance<MyWishListFragment>().mapNotNull { it.view }.flatMap { Screens.texts(it) } }
        // The price is shown as the number followed by the currency code, e.g. "40.0USD".
        assertTrue("wish list: ${wishTexts()}", Screens.runUntil { wishTexts().contains("40.0USD") })
    }

    @Test
    fun detailsAndCheckoutApplyStockCouponAndShippingRules() {
        val menu = signedInMenu()
        // out of stock: no way to the cart
        menu.navigationController.goProductDetails(104)
        // Waits for the stock label; the add button check below then runs on the loaded screen.
        Screens.runUntil { shown(menu, R.id.out_of_stock_tv) }
        assertFalse(shown(menu, R.id.add_to_car_button))

        menu.navigationController.goProductDetails(102)
        Screens.runUntil { shown(menu, R.id.add_to_car_button) }
        clickId(menu, R.id.add_to_car_button)
        clickId(menu, R.id.go_to_cart_btn)
        clickId(menu, R.id.checkout)
        // The base total before any coupon or shipping is the product price, $16.00.
        assertEquals("\$16.00", text(menu, R.id.total_price_tv))

        // an unknown coupon is refused and changes nothing
        applyCoupon(menu, "NOPE")
        assertEquals("The coupon code is invalid", ShadowToast.getTextOfLatestToast())
        // A refused coupon leaves the total as it was.
        assertEquals("\$16.00", text(menu, R.id.total_price_tv))

        // delivery adds the provider's price below its free-shipping minimum
        clickId(menu, R.id.deliver_to_home_btn)
        assertEquals("\$5.00", text(menu, R.id.deliveryPriceTv))
        // The $5.00 delivery price is added to the $16.00 products: $21.00.
        assertEquals("\$21.00", text(menu, R.id.total_price_tv))

        // 10 % off the products, not the shipping
        applyCoupon(menu, "SAVE10")
        // 10 % of the $16.00 products is $1.60, giving $14.40, plus $5.00 delivery: $19.40.
        assertEquals("\$19.40", text(menu, R.id.total_price_tv))
        clickId(menu, R.id.pick_from_store_btn)
        // Picking up in store drops the $5.00, leaving $14.40.
        assertEquals("\$14.40", text(menu, R.id.total_price_tv))

        confirm(menu)
        val purchase = myPurchases(menu).first()
        // The stored purchase keeps the same split: $14.40 paid, $1.60 discount and no shipping.
        assertEquals(14.4, purchase.price, 0.001)
        assertEquals(1.6, purchase.discountAmount, 0.001)
        assertEquals(0.0, purchase.shipmentPrice, 0.001)
    }

    @Test
    fun freeShippingStaysWhenTheDeliveryChanges() {
        val menu = signedInMenu()
        checkoutWithHomeDelivery(menu)
        assertEquals("\$21.00", text(menu, R.id.total_price_tv))
        applyCoupon(menu, "FREESHIP")
        // FREESHIP removes only the $5.00 delivery: $21.00 becomes $16.00.
        assertEquals("\$16.00", text(menu, R.id.total_price_tv))
        // leaving home delivery and taking it again keeps the coupon's free shipping
        clickId(menu, R.id.pick_from_store_btn)
        clickId(menu, R.id.deliver_to_home_btn)
        assertEquals("\$16.00", text(menu, R.id.total_price_tv))

        // the purchase empties the cart for the other tests
        clickId(menu, R.id.pick_from_store_btn)
        // Store pickup is chosen again before confirming.
        confirm(menu)
    }

    @Test
    fun deliveryProviderIsPickedAfterARotation() {
        var menu = signedInMenu()
        // home delivery opens the provider list; it is open again after the rotation and takes a pick
        checkoutWithHomeDelivery(menu)
        // recreate returns a new activity, so menu is reassigned; the old instance is destroyed.
        menu = Screens.recreate(menu)
        Screens.runUntil(2_000) { false }
        (find(menu, R.id.recyclerView) as RecyclerView).getChildAt(0).performClick()
        Screens.runUntil(2_000) { false }
        // The pick closes the provider dialog.
        assertTrue(fragments(menu).none { it is DeliveryProviderDialogFragment })

        // the purchase empties the cart for the other tests
        confirm(menu)
    }

    /**
     * Defaults to the demo account; the purchase test passes its own credentials.
     */
    private fun signedInMenu(email: String = "demo@shop.example", password: String = "secret1"): MenuActivity {
        TestServer.start()
        Screens.grantPermissions()
        Screens.launch<android.app.Activity>(Intent(Screens.app, SplashActivity::class.java).putExtra("APP_ID_EXTRA", 7282))
        val menu = Screens.launch<MenuActivity>(Screens.awaitNextActivity()!!)
        Screens.signIn(menu, email, password)
        return menu
    }

    /** Puts the canvas bag in the cart and opens the checkout with home delivery. */
    private fun checkoutWithHomeDelivery(menu: MenuActivity) {
        menu.navigationController.goProductDetails(102)
        // Waits for the product to load before tapping the add button.
        Screens.runUntil { shown(menu, R.id.add_to_car_button) }
        clickId(menu, R.id.add_to_car_button)
        clickId(menu, R.id.go_to_cart_btn)
        clickId(menu, R.id.checkout)
        clickId(menu, R.id.deliver_to_home_btn)
    }

    /** Taps [text] and waits for [next] on screen. */
    private fun open(menu: MenuActivity, text: String, next: String) {
        // Fails with the text's name if it never appears, instead of clicking nothing.
        assertTrue("\"$text\" shown", Screens.runUntil { Screens.texts(menu.window.decorView).contains(text) })
        Screens.click(menu, text)
        assertTrue("\"$next\" shown", Screens.runUntil { Screens.texts(menu.window.decorView).contains(next) })
    }

    private fun applyCoupon(menu: MenuActivity, code: String) {
        menu.findViewById<EditText>(R.id.promo_code).setText(code)
        clickId(menu, R.id.apply_coupon_button)
    }

    /** Fills what the signed-in account lacks, agrees to the terms and confirms the purchase. */
    private fun confirm(menu: MenuActivity) {
        // The phone number is filled because the signed-in account may lack one.
        menu.findViewById<EditText>(R.id.phone_et).setText("+14155550123")
        clickId(menu, R.id.agree_with_terms_cb)
        // Cleared just before confirming, so any toast after this comes from the purchase.
        ShadowToast.reset()
        clickId(menu, R.id.confirm_purchase_btn)
        // Accepts any toast; callers check its text themselves where it matters.
        assertTrue("purchase completed", Screens.runUntil { ShadowToast.getTextOfLatestToast() != null })
    }

    private fun myPurchases(menu: MenuActivity): List<PurchaseModel> {
        var purchases: List<PurchaseModel>? = null
        // Results come on the main dispatcher, which runUntil pumps. A failure throws through
        // error() with the returned error.
        menu.myAccountRepository.getMyPurchaseProductsPaginationInfo(null, Dispatchers.Main, { purchases = it.data }) { _, error -> error(error) }
        Screens.runUntil { purchases != null }
        return purchases!!
    }

    private fun purchaseListTexts(menu: MenuActivity): List<String> =
            fragments(menu).filterIsInstance<MyPurchaseListFragment>().mapNotNull { it.view }.flatMap { Screens.texts(it) }

    private fun fragments(menu: MenuActivity): List<Fragment> {
        // Recurses so each fragment comes before its children, which puts nested screens after
        // their parents.
        fun all(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { all(it) }
        return menu.supportFragmentManager.fragments.flatMap { all(it) }
    }

    /** The view with [id] in a shown dialog, else in the shown fragments. */
    private fun find(menu: MenuActivity, id: Int): View? =
            fragments(menu).filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }
                    .mapNotNull { it.dialog?.window?.decorView?.findViewById<View>(id) }.firstOrNull()
                    ?: fragments(menu).filter { it.isVisible }.mapNotNull { it.view?.findViewById<View>(id) }.lastOrNull { it.isShown }

    private fun shown(menu: MenuActivity, id: Int) = find(menu, id)?.isShown == true

    private fun text(menu: MenuActivity, id: Int) = (find(menu, id) as TextView).text.toString()

    private fun clickId(menu: MenuActivity, id: Int) {
        // If the view never shows within 5 000 ms, the !! below throws.
        Screens.runUntil(5_000) { shown(menu, id) }
        find(menu, id)!!.performClick()
        // Gives the click's screen change and any server call up to 2 000 ms to finish.
        Screens.runUntil(2_000) { false }
    }
}
