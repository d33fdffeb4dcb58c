/*
 * Shared base for screens that show another user's profile and let the viewer open a chat with
 * them. The user id comes from the fragment arguments, a BaseUserProfilePresenter is built over
 * the account repository, and requestProfileData asks it for that id. Subclasses store the
 * received profile with getUserModel, which the send message button then reads to choose between
 * an existing conversation and a new chat.
 */
package com.ralvevex.app7282.fragment.profile.userprofile

import android.os.Bundle
import android.widget.Button

import com.ralvevex.app7282.R
import com.ralvevex.app7282.fragment.profile.BaseProfileFragment
import com.ralvevex.app7282.model.account.usermodel.fromUserProfile
import com.ralvevex.app7282.model.account.userprofilemodel.UserProfile
import com.ralvevex.app7282.util.extension.android.view

import timber.log.Timber

abstract class BaseUserProfileFragment : BaseProfileFragment(), BaseUserProfileContract.View {

    /**
     * Set only through getUserModel. Reading it before a profile has arrived throws, since it is
     * lateinit.
     */
    private lateinit var userProfile: UserProfile
    private val sendMessageBtn by view<Button>(R.id.send_message_button)

    private var userId = 0
    override lateinit var presenter: BaseUserProfileContract.Presenter

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        menuController.mainTemplate.initButton(sendMessageBtn, menuController)
        // A non-null conversation on the stored profile opens that chat room. Otherwise a user
        // model is built from the profile and a new chat room is started.
        sendMessageBtn.setOnClickListener {
            menuController.navigationController.apply {
                val conversation = userProfile.conversation
                if (conversation != null) {
                    goExistedChatRoom(conversation)
                } else {
                    goInitialChatRoom(userProfile.fromUserProfile())
                }
            }
        }
    }

    override fun getBundleData() {
        // The !! throws if the fragment was created without arguments. The newInstance factories
        // always set them through getArgumentsBundle.
        userId = arguments!!.getInt(USER_ID_EXTRA)
    }

    override fun initPresenter() {
        // presenter and requestProfileData need this to have run first.
        presenter = BaseUserProfilePresenter(this, menuController.myAccountRepository)
    }

    override fun requestProfileData() {
        presenter.requestUserProfile(userId)
    }

    override fun getTitle() {
        title = getString(R.string.USER_ACCOUNT)
    }

    protected fun getUserModel(userProfile: UserProfile) {
        this.userProfile = userProfile
    }

    override val isDrawerEnabled = true

    companion object {

        val TAG: String = BaseUserProfileFragment::class.java.simpleName

        private const val USER_ID_EXTRA = "USER_ID_EXTRA"

        /**
         * Puts the id under the private key that getBundleData reads back, so both sides must keep
         * using the same constant.
         */
        fun getArgumentsBundle(userId: Int): Bundle {
            return Bundle().apply {
                putInt(USER_ID_EXTRA, userId)
            }
        }
    }
}
