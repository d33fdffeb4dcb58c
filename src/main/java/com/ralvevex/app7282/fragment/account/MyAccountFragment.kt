/*
 * Acts as a container for the account flow. It reads which screen was requested from its
 * arguments, embeds a UserLoginFragment in its child container, and after login routes on through
 * the host's MenuController. It then removes itself from the activity back stack under TAG.
 * Popping is allowed only between onResume and onSaveInstanceState, as tracked by
 * mIsAbleToPopFragment. On resume it pops at once if an account already exists, or if a private
 * app is on the login or sign-in screen. The host activity must provide MenuController.
 */
package com.ralvevex.app7282.fragment.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.listener.OnBackPressListener

import timber.log.Timber

class MyAccountFragment : Fragment(),
        OnDrawerOptionEnabled,
        OnLoginCompletedListener,
        OnBackPressListener {
    companion object {
        val TAG: String = MyAccountFragment::class.java.simpleName

        /**
         * These codes are stored in the arguments and also passed to UserLoginFragment;
         * onLoginCompleted routes on them.
         */
        const val SHOW_LOGIN = 0
        const val SHOW_SIGN_IN = 1
        const val SHOW_EDIT_PROFILE = 2
        const val SHOW_MY_SETTINGS = 3

        private const val SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA"

        fun newLoginInstance(): MyAccountFragment {
            return newInstance(SHOW_LOGIN)
        }

        fun newSignInInstance(): MyAccountFragment {
            return newInstance(SHOW_SIGN_IN)
        }

        fun newEditProfileInstance(): MyAccountFragment {
            return newInstance(SHOW_EDIT_PROFILE)
        }

        fun newMySettingsInstance(): MyAccountFragment {
            return newInstance(SHOW_MY_SETTINGS)
        }

        private fun newInstance(screenToShow: Int): MyAccountFragment {
            val fragment = MyAccountFragment()
            val extras = Bundle()
            extras.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow)
            fragment.arguments = extras
            return fragment
        }
    }

    private var mRoot: View? = null
    private var mMenuController: MenuController? = null
    private var mActivity: AppCompatActivity? = null
    /**
     * Overwritten in onStart from the arguments; a missing extra there yields SHOW_MY_SETTINGS,
     * not this default.
     */
    private var mScreenToShow = SHOW_LOGIN
    /**
     * True from onResume until onSaveInstanceState; while it is false, popFragment does nothing,
     * so no back-stack pop is attempted after state is saved.
     */
    private var mIsAbleToPopFragment: Boolean = false
    /**
     * Makes the child login fragment get added only once per instance, so a later onStart does not
     * replace it and lose its state.
     */
    private var mIsUserLoginShown: Boolean = false

    /**
     * True only for a private app on SHOW_LOGIN (0) or SHOW_SIGN_IN (1); a private app on
     * SHOW_EDIT_PROFILE (2) gives false. Requires mMenuController to be set.
     */
    private fun isPrivateAppAndLoginScreen(): Boolean {
        val appConfigStorage = mMenuController!!.appConfigStorage
        if (appConfigStorage.isPrivateApp) {
            if (mScreenToShow == SHOW_LOGIN || mScreenToShow == SHOW_SIGN_IN) {
                return true
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        mActivity = activity as AppCompatActivity?
        mMenuController = castActivity(context, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        mRoot = inflater.inflate(R.layout.fragment_my_account, container, false)
        // The root stays hidden until onStart has attached the login child.
        manageRootVisibility(false)
        return mRoot
    }

    private fun manageRootVisibility(visible: Boolean) {
        mRoot?.visibility = when {
            visible -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // Requires arguments, as every newInstance factory sets them; a fragment built without
        // them throws here.
        mScreenToShow = arguments!!.getInt(SCREEN_TO_SHOW_EXTRA, SHOW_MY_SETTINGS)
        if (!mIsUserLoginShown) {
            showUserLogin()
            mIsUserLoginShown = true
        }
        manageRootVisibility(true)
    }

    override fun onResume() {
        super.onResume()
        mIsAbleToPopFragment = true
        // The flag is set first so that this pop actually runs.
        if (mMenuController!!.accountManager.isAccountExist() || isPrivateAppAndLoginScreen()) {
            popFragment()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mIsAbleToPopFragment = false
    }

    private fun showMySettings() {
        Timber.d("showMySettings")
        popFragment()
        mMenuController!!.navigationController.goMySettings()
    }

    private fun showEditProfile() {
        Timber.d("showEditProfile")
        popFragment()
        mMenuController!!.navigationController.goEditProfile()
    }

    private fun showUserLogin() {
        Timber.d("showUserLogin")
        val fragment = UserLoginFragment.newInstance(mScreenToShow, this)
        // Runs the replace synchronously and tolerates being called after state was saved.
        childFragmentManager.beginTransaction()
                .replace(R.id.account_fragment_container, fragment, UserLoginFragment.TAG)
                .commitNowAllowingStateLoss()
    }

    /**
     * For example, SHOW_EDIT_PROFILE (2) pops and then opens edit profile, while 0, 1 and unknown
     * codes only pop; device-token registration follows in every case.
     */
    override fun onLoginCompleted() {
        Timber.d("onLoginCompleted")
        when (mScreenToShow) {
            SHOW_LOGIN, SHOW_SIGN_IN -> popFragment()
            SHOW_EDIT_PROFILE -> showEditProfile()
            SHOW_MY_SETTINGS -> showMySettings()
            else -> popFragment()
        }
        mMenuController!!.onRegisterDeviceToken()
    }

    private fun popFragment() {
        Timber.d("popFragment")
        if (mIsAbleToPopFragment) {
            // Pops the entry named TAG and everything above it; if no entry has that name, nothing
            // is popped.
            mActivity?.supportFragmentManager?.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Returning false leaves the back press unconsumed; otherwise it goes home and reports the
     * press as handled, even when mMenuController is null.
     */
    override fun onBackPressed(): Boolean {
        return when {
            isPrivateAppAndLoginScreen() -> false
            else -> {
                mMenuController?.navigationController?.goHomePage()
                return true
            }
        }
    }

    override val isDrawerEnabled = false
}
