/*
 * Base for paged list screens: a subclass supplies the layout, decides whether more items are
 * needed and loads them, while this class owns the shared progress bar. A scroll callback asks
 * isNeedToLoadMore, and when it is true shows the bar and calls loadMoreItems; hideLoading later
 * hides the bar after a one-second delay.
 */
package com.ralvevex.app7282.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvevex.app7282.R
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app7282.recycler.RecyclerTopScrolledListener
import com.ralvevex.app7282.util.extension.android.isVisible
import com.ralvevex.app7282.util.extension.android.setVisible

abstract class BasePaginationListFragment : BaseFragment(), BasePaginationListView,
        RecyclerBottomScrolledListener.BottomScrolledListener, RecyclerTopScrolledListener.TopScrolledListener {

    /**
     * Set in onViewCreated from the view with id pb_loading, so every subclass layout must contain
     * that id and overrides must call super before any loading method runs.
     */
    private lateinit var pbLoading: ProgressBar

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    protected abstract fun isNeedToLoadMore(): Boolean

    protected abstract fun loadMoreItems()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pbLoading = view.findViewById(R.id.pb_loading)
    }

    protected fun getRecyclerListener(layoutManager: LinearLayoutManager, listener: RecyclerBottomScrolledListener.BottomScrolledListener): RecyclerBottomScrolledListener {
        return RecyclerBottomScrolledListener(layoutManager, listener)
    }

    override fun onScrolled() {
        if (isNeedToLoadMore()) {
            showLoading()
            loadMoreItems()
        }
    }

    protected fun showLoading() {
        pbLoading.setVisible(true)
    }

    /**
     * Does nothing when the bar is already hidden; otherwise it posts the hide to the current
     * thread's looper, so a call at time t hides the bar at t + 1000 ms.
     */
    override fun hideLoading() {
        // Keep the indicator visible briefly before hiding it
        if (pbLoading.isVisible()) {
            Handler().postDelayed({ pbLoading.setVisible(false) }, PROGRESS_LOADING_DISMISS_DELAY)
        }
    }

    companion object {
        const val PROGRESS_LOADING_DISMISS_DELAY = 1000L
    }
}
