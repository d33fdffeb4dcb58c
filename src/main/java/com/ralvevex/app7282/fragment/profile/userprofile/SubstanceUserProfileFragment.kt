/*
 * Shows another user's profile under the custom title header and toolbar, setting only the name
 * and avatar from the received profile. Unlike the own-profile screen, this header is not made
 * collapsible and no location is set.
 */
package com.ralvevex.app7282.fragment.profile.userprofile

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.account.userprofilemodel.UserProfile
import com.ralvevex.app7282.model.account.userprofilemodel.fullName
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.view.substance.SubstanceTitleLayout
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceUserProfileFragment : BaseUserProfileFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val substanceTitleLayout by view<SubstanceTitleLayout>(R.id.substance_title_layout)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, this.toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    /**
     * The profile is stored before the content child is shown, so the send message button has data
     * as soon as the content appears.
     */
    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")
        getUserModel(userProfile)
        displayViewFlipperContentChild()
        substanceTitleLayout.setTitle(userProfile.fullName())
        val userAvatar = substanceTitleLayout.imageView
        initUserAvatar(userAvatar, userProfile.imageName)
    }

    override fun getLayoutId() = R.layout.fragment_user_profile_substance

    companion object {
        fun newInstance(userId: Int): SubstanceUserProfileFragment {
            val fragment = SubstanceUserProfileFragment()
            fragment.arguments = BaseUserProfileFragment.getArgumentsBundle(userId)
            return fragment
        }
    }
}
