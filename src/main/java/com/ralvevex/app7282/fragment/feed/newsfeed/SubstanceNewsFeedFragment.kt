/*
 * Shows the news feed in the substance style. The base feed fragment supplies the list, toolbar
 * and menu controller, and this class supplies its own layout, menu, title target and divider.
 * After the base view setup, the substance toolbar is initialised together with the base toolbar,
 * and the list gets a white background. When the menu is prepared, the add-post item is shown only
 * if app settings allow posting, and choosing it opens the new-post screen.
 */
package com.ralvevex.app7282.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.DividerItemDecoration
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceNewsFeedFragment : BaseNewsFeedFragment() {

    companion object {
        val TAG: String = SubstanceNewsFeedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = SubstanceNewsFeedFragment()
    }

    /**
     * Looked up by id through the view delegate, so it is used only from onViewCreated onward.
     */
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.toolbar_substance)

    @LayoutRes
    override fun getLayoutResId() = R.layout.fragment_news_feed_substance
    @MenuRes
    override val menuResource = R.menu.menu_feed_substance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so that the base toolbar and menu controller from the base setup
        // already exist.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        recycler.setBackgroundColor(Color.WHITE)
    }

    /**
     * Titles go to the substance toolbar, not to the base toolbar.
     */
    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun itemDecoration(): DividerItemDecoration {
        // context!! throws if the fragment is not attached when the decoration is requested;
        // VERTICAL draws the divider between rows stacked top to bottom.
        val decoration = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(context!!.resources.getDrawable(R.drawable.recycler_substance_feed_line_divider))
        return decoration
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        hidePostFeedIfNeed(menu.findItem(R.id.menu_item_add_feed))
    }

    private fun hidePostFeedIfNeed(item: MenuItem) {
        item.isVisible = menuController.appConfigStorage.appSettings.canUserPostFeed
    }

    /**
     * The add-post item triggers navigation, but the result still comes from the base handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add_feed) {
            Timber.tag(TAG).v("onNewPostClicked")
            menuController.navigationController.goNewPost()
        }
        return super.onOptionsItemSelected(item)
    }
}
