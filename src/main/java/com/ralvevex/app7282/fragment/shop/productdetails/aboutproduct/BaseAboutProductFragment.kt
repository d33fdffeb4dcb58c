/*
 * Shows a product's list of Description entries in a vertical RecyclerView, while subclasses
 * supply the layout, the options menu and how the title is shown. A subclass factory stores the
 * list through getArgumentsBundle. onViewCreated reads it back under the same key, calls setTitle,
 * then fills the recycler. onCreate takes the host activity as the MenuController that both the
 * adapter and the cart counter use, so the host must be a MenuActivity.
 */
package com.ralvevex.app7282.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.shop.productdetails.Description
import com.ralvevex.app7282.recycler.adapter.shop.AboutProductRecyclerAdapter
import com.ralvevex.app7282.util.extension.android.view
import timber.log.Timber

abstract class BaseAboutProductFragment : Fragment(), OnDrawerOptionEnabled {

    companion object {
        val TAG: String = BaseAboutProductFragment::class.java.name
        /**
         * The one key shared by getArgumentsBundle and onViewCreated; the list only survives the
         * trip through the arguments if both use it.
         */
        private const val DETAILS_LIST_PREF = "DETAILS_LIST_PREF"
    }

    protected lateinit var menuController: MenuController

    private val aboutProductRv: RecyclerView by view(R.id.about_product_recycler)
    /**
     * Null when the fragment has no arguments or the key is missing.
     */
    private var aboutProductModels: ArrayList<Description>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The cast throws ClassCastException for any other host activity. It must run before
        // onPrepareOptionsMenu and initRecycler, which both read menuController.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read in onViewCreated rather than onCreate, just before initRecycler uses it.
        aboutProductModels = arguments?.getParcelableArrayList(DETAILS_LIST_PREF)
        val title = getString(R.string.DETAILS)
        setTitle(title)
        initRecycler()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(getMenuId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs each time the menu is prepared, so the counter is updated in the menu that
        // getMenuId inflated.
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    protected abstract fun setTitle(title: String)

    @LayoutRes
    protected abstract fun getLayoutId(): Int;

    @MenuRes
    protected abstract fun getMenuId(): Int;

    private fun initRecycler() {
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val adapter = AboutProductRecyclerAdapter(menuController)
        // The layout manager and adapter are attached only for a non-empty list. With a null or
        // empty list the RecyclerView gets neither and shows nothing.
        aboutProductModels?.let {list ->
            if (list.isNotEmpty()) {
                aboutProductRv.layoutManager = manager
                aboutProductRv.adapter = adapter
                adapter.updateList(list)
            }
        }
    }

    protected fun getArgumentsBundle(aboutProductModels: List<Description>) = Bundle().apply {
        // putParcelableArrayList needs an ArrayList, so any List is copied into one.
        putParcelableArrayList(DETAILS_LIST_PREF, ArrayList(aboutProductModels))
    }

    override val isDrawerEnabled = false
}
