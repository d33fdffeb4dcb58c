/*
 * Shows the delivery providers in a bottom sheet and hands the one the user picks to a callback.
 * newInstance puts the list in the arguments bundle and keeps the callback in a field. onCreate
 * takes the hosting MenuActivity as the menu controller. onViewCreated then builds the recycler,
 * whose lazily built adapter gets both the controller and the callback, and fills it from the
 * arguments. The callback and the host activity must be in place before the view is created.
 */
package com.ralvevex.app7282.fragment.shop.finalize.deliveryprovider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app7282.recycler.adapter.shop.finalize.delivery.DeliveryProviderRecyclerAdapter
import com.ralvevex.app7282.recycler.decoration.LineDividerItemDecorator
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.ArrayList

import timber.log.Timber

class DeliveryProviderDialogFragment : BottomSheetDialogFragment() {

    companion object {
        val TAG = DeliveryProviderDialogFragment::class.java.simpleName
        /**
         * Key for the provider list in the arguments bundle, written by setUpFragment and read by
         * initRecycler.
         */
        private val DELIVERY_PROVIDES_PREF = "DELIVERY_PROVIDES_PREF"

        fun newInstance(deliveryProviders: ArrayList<DeliveryProvider>,
                        listener: ((DeliveryProvider) -> Unit)): DeliveryProviderDialogFragment {
            val fragment = DeliveryProviderDialogFragment()
            fragment.setUpFragment(deliveryProviders, listener)
            return fragment
        }
    }

    private lateinit var menuController: MenuController
    /**
     * Built on first access, which happens in initRecycler. By then onCreate has set
     * menuController and newInstance, or the parent for a restored dialog, has set the listener,
     * and the constructor reads both.
     */
    val recyclerAdapter: DeliveryProviderRecyclerAdapter by lazy {
        DeliveryProviderRecyclerAdapter(menuController,
            onSelectDeliveryProviderListener)
    }

    /**
     * Reading this before it is set throws UninitializedPropertyAccessException, which would first
     * happen when the adapter is built.
     */
    lateinit var onSelectDeliveryProviderListener: ((DeliveryProvider) -> Unit)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host is not a MenuActivity.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.dialog_fragment_delivery_provider, container, false)

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initRecycler()
        // Closing by the icon dismisses without calling the selection callback.
        view.findViewById<ImageView>(R.id.closeDialogIv).setOnClickListener({ dismiss() })
    }

    private fun initRecycler() {
        // Null when no arguments were set, and then passed on to addAll as it is.
        val deliveryProvides = arguments?.getParcelableArrayList<DeliveryProvider>(DELIVERY_PROVIDES_PREF)
        val recyclerLayoutManager = LinearLayoutManager(context)
        // view is only non-null here because this runs from onViewCreated, so a call from earlier
        // in the lifecycle would throw.
        val recycler = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recycler.layoutManager = recyclerLayoutManager
        recycler.adapter = recyclerAdapter
        val dividerDrawable = ContextCompat.getDrawable(recycler.context!!, R.drawable.recycler_payment_methods_divider_violet)
        recycler.addItemDecoration(LineDividerItemDecorator(dividerDrawable))

        // The list is filled after the adapter is attached, so the rows come from this addAll
        // call.
        recyclerAdapter.addAll(deliveryProvides)
    }

    private fun setUpFragment(deliveryProviders: ArrayList<DeliveryProvider>,
                              listener: ((DeliveryProvider) -> Unit)) {
        // Only the list goes into the arguments bundle. The listener is held in this field alone,
        // so a dialog that the system restores gets it from its parent again.
        onSelectDeliveryProviderListener = listener
        val args = Bundle()
        args.putParcelableArrayList(DELIVERY_PROVIDES_PREF, deliveryProviders)
        arguments = args
    }
}
