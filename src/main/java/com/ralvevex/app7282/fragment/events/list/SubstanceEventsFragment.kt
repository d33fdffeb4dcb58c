/*
 * Shows the events list in the Substance style by filling in the hooks of BaseEventsFragment. It
 * uses its own layout, a divider between rows and a SubstanceToolbarLayout that holds the title.
 * After the base setup in onViewCreated, it hands both the custom toolbar layout and the inherited
 * toolbar to initSubstanceToolbar. getRecyclerAdapter passes its MenuController and all four
 * listeners, unchanged, to SubstanceEventAdapter.
 */
package com.ralvevex.app7282.fragment.events.list

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app7282.recycler.adapter.event.list.SubstanceEventAdapter
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

class SubstanceEventsFragment : BaseEventsFragment() {

    /**
     * Public, unlike the Blueberry variant's private status bar; it is resolved from the
     * substance_toolbar id through the view delegate.
     */
    val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so the inherited menuController and toolbar are used only after the
        // base view setup.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes to the substance layout, not to the plain toolbar.
        substanceToolbar.setTitle(title)
    }

    override fun initRecycler() {
        super.initRecycler()
        // Adds a vertical divider line between rows, where the Blueberry variant adds spacing
        // instead; it is added after the base recycler setup.
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    override fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener) =
            SubstanceEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
                    onEventAttendItemClickListener, onEventLocationClickListener)

    override fun getLayoutRes() = R.layout.fragment_events_substance

    companion object {
        /**
         * The fully qualified class name, usable as a tag for fragment transactions.
         */
        val TAG: String = SubstanceEventsFragment::class.java.name

        fun newInstance() = SubstanceEventsFragment()
    }
}
