/*
 * Variant of the news feed fragment that supplies its own layout, menu and vertical-spacing item
 * decoration, and styles the toolbar and status bar after the base view setup. It shows a new-post
 * button only when the presenter reports that the user can post, tints it with the brand colour,
 * and sends clicks to the new-post screen through the navigation controller.
 */
package com.ralvevex.app7282.fragment.feed.newsfeed

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view

import timber.log.Timber

class BlueberryNewsFeedFragment : BaseNewsFeedFragment() {

    private val statusBar by view<View>(R.id.statusBar)
    private val newPostBtn by view<View>(R.id.newPostButton)

    @LayoutRes
    override fun getLayoutResId() = R.layout.fragment_news_feed_blueberry

    @MenuRes
    override val menuResource = R.menu.menu_blueberry_cart

    override fun itemDecoration(): RecyclerView.ItemDecoration = VerticalSpaceItemDecoration(context)

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so the base class has finished its own view setup before
        // styling.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        newPostBtn.setVisible(presenter.canUserPostFeed())
        // The tint is applied only when the button is shown; the click listener below is attached
        // in both cases.
        if (presenter.canUserPostFeed()) newPostBtn.colorizeBackgroundShape(menuController.brandColor)
        newPostBtn.setOnClickListener { view -> onNewPostClicked(view) }
    }

    private fun onNewPostClicked(view: View) {
        Timber.tag(TAG).v("onNewPostClicked")
        menuController.navigationController.goNewPost()
    }

    companion object {

        val TAG: String = BlueberryNewsFeedFragment::class.java.simpleName

        /**
         * JvmStatic lets Java callers call newInstance directly on the class.
         */
        @JvmStatic
        fun newInstance() = BlueberryNewsFeedFragment()
    }
}
