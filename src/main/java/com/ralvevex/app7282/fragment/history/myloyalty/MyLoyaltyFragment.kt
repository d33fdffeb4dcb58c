/*
 * Shows a loyalty list in a RecyclerView wrapped in a card. onAttach takes the hosting context as
 * the MenuController. onViewCreated then sets up the list with a divider and an adapter, builds
 * the presenter, and asks it for data. Results come back through onLoyaltyReceived. It fills the
 * adapter and shows the card, or hides the card when the list is empty.
 */
package com.ralvevex.app7282.fragment.history.myloyalty

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.model.account.MyLoyaltyModel
import com.ralvevex.app7282.recycler.adapter.loyalty.ProfileLoyaltyAdapter
import com.ralvevex.app7282.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view

import timber.log.Timber

class MyLoyaltyFragment : BaseFragment(), MyLoyaltyContract.View {

    private lateinit var menuController: MenuController

    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.history_recycler)

    /**
     * The presenter is set only in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: MyLoyaltyContract.Presenter
    private lateinit var recyclerAdapter: ProfileLoyaltyAdapter

    override fun onAttach(context: Context) {

        super.onAttach(context)
        // The cast throws ClassCastException if the host is not a MenuController. It must run
        // before onViewCreated, which passes menuController to the adapter and the presenter.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        recycler.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(recycler.context!!, R.drawable.recycler_profile_line_divider)))
        recycler.layoutManager = LinearLayoutManager(activity)
        recyclerAdapter = ProfileLoyaltyAdapter(menuController)
        recycler.adapter = recyclerAdapter

        // The presenter is created only after recyclerAdapter is assigned, because
        // onLoyaltyReceived writes into that lateinit adapter.
        presenter = MyLoyaltyPresenter(this, menuController)
        presenter.requestMyLoyaltyList()
    }

    override fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>) {
        if (loyalties.isNotEmpty()) {
            card.setVisible(true)
            recyclerAdapter.setLoyalties(loyalties)
        } else {
            // Hiding the card leaves whatever the adapter showed before in place.
            card.setVisible(false)
        }
    }

    companion object {
        fun newInstance() = MyLoyaltyFragment()
    }
}
