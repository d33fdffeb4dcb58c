/*
 * Supplies the layout, cart menu and toolbar title for the details list that the base class shows.
 * After the base setup, it hands the SubstanceToolbarLayout and its inner Toolbar to
 * initSubstanceToolbar.
 */
package com.ralvevex.app7282.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.productdetails.Description
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout
import kotlin.jvm.JvmStatic

class SubstanceAboutProductFragment : BaseAboutProductFragment() {

    companion object {
        /**
         * Passes the list straight to getArgumentsBundle, which makes the ArrayList copy the
         * arguments need.
         */
        @JvmStatic
        fun newInstance(aboutProductModels: List<Description>) =
                SubstanceAboutProductFragment().apply { arguments = getArgumentsBundle(aboutProductModels) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both views must exist in fragment_substance_about_product, since findViewById returns
        // null for a missing id.
        val toolbarLayout = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        initSubstanceToolbar(menuController, toolbarLayout, toolbar)
    }

    /**
     * The base onViewCreated calls this before the subclass's initSubstanceToolbar runs, so the
     * toolbar already has its title when it is set up.
     */
    override fun setTitle(title: String) {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
    }

    override fun getLayoutId() = R.layout.fragment_substance_about_product

    override fun getMenuId() = R.menu.menu_substance_cart
}
