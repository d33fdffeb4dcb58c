/*
 * Composes or edits a feed post in the violet style, building on the shared new-post base
 * fragment. It supplies the layout and the preview view, tints the send icon, and shows the
 * current account's user name. The send icon starts grey once the view exists, and
 * initSendImageColor then switches it between grey and green depending on whether the given text
 * is empty.
 */
package com.ralvevex.app7282.fragment.feed.newpost

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.account.acountmodel.userName
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.view.feed.BaseNewPostOgView
import com.ralvevex.app7282.view.feed.violet.VioletNewPostOgView

class VioletNewPostFragment : BaseEssentialStyleNewPostFragment() {

    /**
     * A custom getter, so every read builds a fresh VioletNewPostOgView instead of reusing one
     * instance.
     */
    override val ogView: BaseNewPostOgView
        get() {
            return VioletNewPostOgView(context!!)
        }

    private val userNameView: TextView by view(R.id.userName)

    override val layoutRes: Int get() = R.layout.fragment_new_post_violet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the send icon grey, the same colour initSendImageColor uses for empty text.
        sendImage.drawable.colorizeDrawable(ContextCompat.getColor(context!!, R.color.violet_grey))
        // Falls back to the UNKNOWN string when no account is restored or it gives no user name.
        userNameView.text = (menuController.accountManager.restoreAccount()?.userName()) ?: getString(
            R.string.UNKNOWN)
    }

    override fun initSendImageColor(desc: String) {
        // Empty text gives grey and anything else gives green, so "" becomes violet_grey and "hi"
        // becomes violet_green.
        val color =
            if (desc.isEmpty()) ContextCompat.getColor(context!!, R.color.violet_grey) else ContextCompat.getColor(
                context!!,
                R.color.violet_green)
        sendImage.drawable.colorizeDrawable(color)
    }

    companion object {

        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): VioletNewPostFragment {
            return VioletNewPostFragment().apply {
                arguments = Bundle().apply {
                    // A null editingFeed is still put under EDITING_FEED_EXTRA, so the key is
                    // present either way.
                    putParcelable(EDITING_FEED_EXTRA, editingFeed)
                }
            }
        }
    }
}
