/*
 * Blueberry variant of the addon screen: supplies its own layout and placeholder drawable, and
 * styles the toolbar and status bar through a shared helper. Build it with newInstance, because
 * the base class needs PAGE_ID_EXTRA in its arguments.
 */
package com.ralvevex.app7282.fragment.addon

import android.os.Bundle
import android.view.View
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar

class BlueberryAddonFragment : BaseAddonFragment() {

    private val statusBar: View by view(R.id.status_bar)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override val layoutRes: Int
        get() = R.layout.fragment_addon_blueberry

    override val defaultImage: Int
        get() = R.drawable.ic_blueberry_placeholder

    companion object {
        @JvmStatic
        fun newInstance(pageId: Int): BlueberryAddonFragment {
            val fragment = BlueberryAddonFragment()
            val args = Bundle()
            args.putInt(PAGE_ID_EXTRA, pageId)
            fragment.arguments = args
            return fragment
        }
    }
}
