/*
 * Shows the news feed in the violet style. It reuses the base feed fragment's list, toolbar and
 * menu controller with its own layout, menu and divider. After the base view setup, the toolbar
 * and a separate status bar view are styled together, and the list background is set to white. The
 * add-post menu item is visible only when app settings permit posting; selecting it opens the
 * new-post screen, and the base handler still runs afterward.
 */
package com.ralvevex.app7282.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import timber.log.Timber

class VioletNewsFeedFragment : BaseNewsFeedFragment() {

    companion object {
        val TAG = VioletNewsFeedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = VioletNewsFeedFragment()
    }

    /**
     * Found by id through the view delegate and passed with the toolbar to the styling helper in
     * onViewCreated.
     */
    private val statusBar by view<View>(R.id.status_bar)

    @LayoutRes
    override fun getLayoutResId() = R.layout.fragment_news_feed_violet
    @MenuRes
    override val menuResource = R.menu.menu_feed_violet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        recycler.setBackgroundColor(Color.WHITE)
    }

    override fun setToolbarTitle(title: String) {
        // Unlike the substance variant, the title is set directly on the base toolbar.
        toolbar.title = title
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration {
        // context!! throws if the fragment is detached; the drawable is passed unchanged to the
        // custom line divider.
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.divider_feed_violet)
        return LineDividerItemDecorator(drawable)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        hidePostFeedIfNeed(menu.findItem(R.id.menu_item_add_feed))
    }

    private fun hidePostFeedIfNeed(item: MenuItem) {
        item.isVisible = menuController.appConfigStorage.appSettings.canUserPostFeed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add_feed) {
            Timber.tag(TAG).v("onNewPostClicked")
            menuController.navigationController.goNewPost()
        }
        return super.onOptionsItemSelected(item)
    }
}
