/*
 * Sets up the shared pieces of the "essential style" new-post screens: a horizontal list layout, a
 * status bar view looked up by id, and the toolbar styling. Subclasses inherit these and add their
 * own layout and colours.
 */
package com.ralvevex.app7282.fragment.feed.newpost

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.android.view

abstract class BaseEssentialStyleNewPostFragment : BaseNewPostFragment() {

    protected val statusBar by view<View>(R.id.status_bar)

    /**
     * The list scrolls sideways, and the false argument keeps items in normal rather than reversed
     * order.
     */
    override fun createLayoutManager() = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The grey icon is only the starting state: subclasses such as BlueberryNewPostFragment
        // recolour it after this method returns.
        sendImage.setImageResource(R.drawable.ic_send_grey)

        // The toolbar and status bar are styled before super.onViewCreated, so the base setup
        // works on an already styled toolbar.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

}
