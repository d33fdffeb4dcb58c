/*
 * Substance-styled variant of the new-post screen: it gives the base fragment its layout, a
 * two-column attachment grid, its own preview view and its toolbar handling.
 */
package com.ralvevex.app7282.fragment.feed.newpost

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.view.feed.BaseNewPostOgView
import com.ralvevex.app7282.view.feed.substance.SubstanceNewPostPostOgView
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceNewPostFragment : BaseNewPostFragment() {

    companion object {

        val TAG = SubstanceNewPostFragment::class.java.simpleName
        private const val ATTACHMENT_COLUMN_COUNT = 2

        @JvmStatic
        fun newInstance(editingFeed: FeedModel?) = SubstanceNewPostFragment().apply {
            val args = Bundle()
            args.putParcelable(BaseNewPostFragment.EDITING_FEED_EXTRA, editingFeed)
            arguments = args
        }
    }

    override val layoutRes: Int
        get() = R.layout.fragment_new_post_substance

    override fun createLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, ATTACHMENT_COLUMN_COUNT)
    }

    override val ogView: BaseNewPostOgView
        get() = SubstanceNewPostPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.tag(TAG).v("onViewCreated")
        sendImage.setImageResource(R.drawable.ic_feed_post_substance)
        // The toolbar is set up before the base class's onViewCreated runs.
        val substanceToolbarLayout = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        initSubstanceToolbar(menuController, substanceToolbarLayout, toolbar)

        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        // Looks the toolbar up again on each call, so the fragment's view must already exist.
        requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)
    }
}
