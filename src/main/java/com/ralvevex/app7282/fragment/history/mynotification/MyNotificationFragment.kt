/*
 * Shows a notification list in a recycler inside a card. Once the view exists, the fragment sets
 * up the recycler and its adapter, creates the presenter and asks it for the list. The presenter
 * answers through onNotificationReceived, which either fills the adapter or hides the card. The
 * host activity must implement MenuController. It is captured in onAttach and handed to both the
 * adapter and the presenter, so onAttach must run before onViewCreated, as the fragment lifecycle
 * ensures.
 */
package com.ralvevex.app7282.fragment.history.mynotification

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
import com.ralvevex.app7282.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app7282.recycler.adapter.notification.ProfileNotificationAdapter
import com.ralvevex.app7282.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import timber.log.Timber

class MyNotificationFragment  : BaseFragment(), MyNotificationContract.View {

    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.history_recycler)

    /**
     * Assigned in onAttach from the host context and read in onViewCreated, so it is unset until
     * the fragment is attached.
     */
    private lateinit var menuController: MenuController
    /**
     * Assigned only in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: MyNotificationContract.Presenter
    private lateinit var recyclerAdapter: ProfileNotificationAdapter


    override fun onAttach(context: Context) {

        super.onAttach(context)
        // The cast throws ClassCastException if the hosting activity does not implement
        // MenuController.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Draws a line between rows using the profile divider drawable.
        recycler.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(recycler.context!!, R.drawable.recycler_profile_line_divider)))
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recyclerAdapter = ProfileNotificationAdapter(menuController)
        recycler.adapter = recyclerAdapter
        // The adapter is built before the presenter, so a result delivered during
        // requestMyNotificationList finds recyclerAdapter already initialised.
        presenter = MyNotificationPresenter(this, menuController)
        presenter.requestMyNotificationList()
    }


    override fun onNotificationReceived(notifications: List<MyNotificationModel>) {
        // An empty list hides the whole card instead of showing an empty recycler, and the adapter
        // is not cleared, so it keeps any rows it held before.
        if (notifications.isNotEmpty()){
            card.setVisible(true)
            recyclerAdapter.setNotification(notifications)
        } else{
            card.setVisible(false)
        }
    }

    companion object {
        fun newInstance(): MyNotificationFragment {
            return MyNotificationFragment()
        }
    }
}
