/*
 * Shows a bottom sheet with a horizontal list of text items, hands the Int that the adapter
 * reports for a tapped item to a callback, and then closes itself. Before showing the sheet,
 * callers pass the list to setData, which stores it in the fragment arguments, and set the
 * callback with setOnPanelItemClickListener. When the view is ready, onViewCreated builds the
 * adapter and loads it with the stored list.
 */
package com.ralvevex.app7282.fragment.account.editprofile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.adapter.profileedit.SubstanceProfileEditBirthAdapter
import com.ralvevex.app7282.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app7282.util.extension.android.view
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SubstanceProfileEditBirthPanel: BottomSheetDialogFragment() {

    private var menuController: MenuController? = null

    private val recyclerData by view<RecyclerView>(R.id.recycler_birth_data)

    private lateinit var recyclerAdapter: SubstanceProfileEditBirthAdapter

    /**
     * This must be set through setOnPanelItemClickListener before any item is tapped, or reading
     * the lateinit throws.
     */
    private lateinit var onPanelItemClickListener: (Int) -> Unit

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws ClassCastException
        // when the fragment attaches.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile_edit_birth_panel, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()
        // This throws if setData was never called, because arguments is then null; the list is
        // read back under the same key that setData wrote.
        recyclerAdapter.setItems(arguments!!.getCharSequenceArrayList(EXTRA_LIST_DATA))

    }

    private fun initRecyclerView() = recyclerData.apply {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Each tap passes the adapter's Int to the caller's listener first and only then closes
        // the sheet.
        recyclerAdapter = SubstanceProfileEditBirthAdapter(onProfileEditBirthClickListener = {
            onPanelItemClickListener(it)
            dismiss()
        }).also {
            addItemDecoration(HorizontalSpaceItemDecoration(context))
            adapter = it
        }
    }

    fun setOnPanelItemClickListener(onPanelItemClickListener: (Int) -> Unit) {
        this.onPanelItemClickListener = onPanelItemClickListener
    }

    fun setData(values: List<CharSequence>) {
        arguments = Bundle().apply {
            // The list goes into arguments rather than a field so onViewCreated can read it back;
            // the cast throws unless the caller actually passes an ArrayList.
            putCharSequenceArrayList(EXTRA_LIST_DATA, values as ArrayList<CharSequence>)
        }
    }

    companion object {

        private const val EXTRA_LIST_DATA = "EXTRA_LIST_DATA"

        fun newInstance() = SubstanceProfileEditBirthPanel()
        val TAG = SubstanceProfileEditBirthPanel::class.java.simpleName
    }
}
