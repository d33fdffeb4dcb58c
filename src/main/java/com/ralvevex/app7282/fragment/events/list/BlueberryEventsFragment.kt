/*
 * Shows the events list in the Blueberry style by filling in the hooks of BaseEventsFragment: the
 * layout, the list adapter, the row spacing and the toolbar title. Once the view exists, it styles
 * the inherited toolbar and its own status bar view. getRecyclerAdapter passes the MenuController
 * and all four listeners it receives, unchanged, to BlueberryEventAdapter.
 */
package com.ralvevex.app7282.fragment.events.list

import android.os.Bundle
import android.view.View

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app7282.recycler.adapter.event.list.BlueberryEventAdapter
import com.ralvevex.app7282.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar

class BlueberryEventsFragment : BaseEventsFragment() {

    /**
     * Looked up through the view delegate by the layout's status_bar id; its first use is in
     * onViewCreated, after super has run.
     */
    private val statusBar: View by view(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so the inherited menuController and toolbar are styled only after the
        // base class has finished its own view setup.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        // The title is set directly on the plain toolbar; the Substance variant routes it to its
        // own layout instead.
        toolbar.title = title
    }

    override fun initRecycler() {
        super.initRecycler()
        // Added after super.initRecycler(), so the spacing is laid on top of whatever the base
        // class configures for recyclerView.
        recyclerView.addItemDecoration(VerticalSpaceItemDecoration(context))
    }

    override fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener) =
            BlueberryEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
                    onEventAttendItemClickListener, onEventLocationClickListener)

    override fun getLayoutRes() = R.layout.fragment_events_blueberry

    companion object {
        /**
         * The fully qualified class name, usable as a tag for fragment transactions.
         */
        val TAG: String = BlueberryEventsFragment::class.java.name

        fun newInstance() = BlueberryEventsFragment()
    }
}
