/*
 * Shows another user's profile with a collapsing toolbar, a fixed background image, a circular
 * avatar and the user's full name. On receiving the profile it switches to the content child and
 * stores the profile for the base class's send button before filling the views.
 */
package com.ralvevex.app7282.fragment.profile.userprofile

import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.account.userprofilemodel.UserProfile
import com.ralvevex.app7282.model.account.userprofilemodel.fullName
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initCollapsingToolbar

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

class BlueberryUserProfileFragment : BaseUserProfileFragment() {

    private val backgroundView by view<ImageView>(R.id.background_image)
    private val photoView by view<CircleImageView>(R.id.photo)
    private val userNameView by view<TextView>(R.id.user_name)

    override fun initToolbar() {
        initCollapsingToolbar(menuController, this.collapsingToolbarLayout, this.toolbar)
    }

    override fun setToolbarTitle(title: String) {
        this.toolbar.title = title
    }

    /**
     * The profile is stored through getUserModel here, so the send button click listener can read
     * it after this callback.
     */
    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")
        displayViewFlipperContentChild()
        // The background is always the same drawable resource and does not depend on the profile.
        backgroundView.setBackgroundResource(R.drawable.background_profile_toolbar)
        getUserModel(userProfile)
        initUserAvatar(photoView, userProfile.imageName)
        userNameView.text = userProfile.fullName()
    }

    override fun getLayoutId() = R.layout.fragment_user_profile_blueberry

    companion object {
        fun newInstance(userId: Int): BlueberryUserProfileFragment {
            val fragment = BlueberryUserProfileFragment()
            fragment.arguments = BaseUserProfileFragment.getArgumentsBundle(userId)
            return fragment
        }
    }
}
