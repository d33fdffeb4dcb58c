/*
 * Blueberry-styled new-post screen. newInstance stores an optional feed to edit in the arguments,
 * and the class supplies its own layout and link-preview view. It tints the send icon with the
 * brand colour at first, then switches between the brand colour and a fixed blue depending on
 * whether the description is empty.
 */
package com.ralvevex.app7282.fragment.feed.newpost

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.view.feed.BaseNewPostOgView
import com.ralvevex.app7282.view.feed.blueberry.BlueberryNewPostOgView

class BlueberryNewPostFragment : BaseEssentialStyleNewPostFragment() {

    companion object {
        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): BlueberryNewPostFragment {
            val fragment = BlueberryNewPostFragment()

            val args = Bundle()
            // A null editingFeed is stored as-is under EDITING_FEED_EXTRA.
            args.putParcelable(EDITING_FEED_EXTRA, editingFeed)
            fragment.arguments = args

            return fragment
        }
    }

    override val layoutRes: Int
        get() = R.layout.fragment_new_post_blueberry

    override val ogView: BaseNewPostOgView
        get() = BlueberryNewPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after super, so the brand tint replaces the grey icon set in the base
        // onViewCreated.
        val sendDrawable = sendImage.drawable
        colorizeDrawable(sendDrawable, menuController.brandColor)
    }

    override fun initSendImageColor(desc: String) {
        // For example, an empty description keeps the brand colour, while any text, even a single
        // space, switches the icon to blue.
        val blueBoltColor = if (desc.isEmpty()) {
            menuController.brandColor
        } else {
            ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
        }

        val sendDrawable = sendImage.drawable
        colorizeDrawable(sendDrawable, blueBoltColor)
    }

}
