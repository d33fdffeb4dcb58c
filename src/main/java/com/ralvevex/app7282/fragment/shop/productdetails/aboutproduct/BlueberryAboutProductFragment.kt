/*
 * Supplies the layout, cart menu and toolbar title for the details list that the base class loads
 * and shows. Once the view exists, it also styles the toolbar and the status bar.
 */
package com.ralvevex.app7282.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.productdetails.Description
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import kotlin.jvm.JvmStatic

class BlueberryAboutProductFragment : BaseAboutProductFragment() {

    companion object {
        /**
         * The list is copied into an ArrayList here and copied again by getArgumentsBundle, so
         * later changes to the caller's list do not reach the fragment.
         */
        @JvmStatic
        fun newInstance(aboutProductModels: List<Description>) =
                BlueberryAboutProductFragment().apply { arguments = getArgumentsBundle(ArrayList(aboutProductModels)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base call runs first, so the list is bound and the title is set before the toolbar
        // is styled.
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * Called from the base onViewCreated, where requireView() is valid. The layout must hold a
     * Toolbar with id toolbar, or the lookup returns null and setting the title throws.
     */
    override fun setTitle(title: String) {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
    }

    override fun getLayoutId() = R.layout.fragment_blueberry_about_product

    override fun getMenuId() = R.menu.menu_blueberry_cart
}
