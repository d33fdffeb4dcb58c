/*
 * Hosts the account screens (sign-in, sign-up, forgot password and web social login) as child
 * fragments in one container and switches among them. onAttach takes a MenuController from the
 * activity, and onCreate then uses its templates to build the child fragments, so that order
 * matters. onViewCreated reads the screen argument and picks the first screen to show. After that,
 * each go method runs one child transaction that adds or shows its target and hides whichever of
 * the others are already added.
 */
package com.ralvevex.app7282.fragment.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.account.forgotpassword.BaseForgotPasswordFragment
import com.ralvevex.app7282.fragment.account.login.BaseSignInFragment
import com.ralvevex.app7282.fragment.account.signup.BaseSignUpFragment
import com.ralvevex.app7282.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.hideKeyboard

import timber.log.Timber

class UserLoginFragment : Fragment(), LoginNavigationController {

    /**
     * These four child fragments are built once in onCreate and reused, so switching screens shows
     * and hides the same instances instead of making new ones.
     */
    private var mBaseSignInFragment: BaseSignInFragment? = null
    private var mBaseSignUpFragment: BaseSignUpFragment? = null
    private var mWebSocialLoginFragment: WebSocialLoginFragment? = null
    private var mBaseForgotPasswordFragment: BaseForgotPasswordFragment? = null

    /**
     * Set in onAttach and read in onCreate.
     */
    private var mMenuController: MenuController? = null
    /**
     * This is set by newInstance and is not kept in the arguments Bundle. A fragment that the
     * system recreates takes its parent fragment, the one that newInstance was given.
     */
    private var mOnLoginCompletedListener: OnLoginCompletedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mMenuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // A listener passed to newInstance wins. Otherwise the parent fragment is used if it
        // implements OnLoginCompletedListener, and if neither applies the field stays null.
        mOnLoginCompletedListener = mOnLoginCompletedListener ?: parentFragment as? OnLoginCompletedListener
        // Sign-in, sign-up and web social login are only built when a listener exists, while the
        // forgot-password fragment is fetched either way. Sign-in comes from loginTemplate and the
        // other fragments from mainTemplate.
        mOnLoginCompletedListener?.let { listener ->
            mBaseSignInFragment = mMenuController?.loginTemplate?.getSignInFragment(listener)
            mBaseSignUpFragment = mMenuController?.mainTemplate?.getSignUpFragment(listener)
            mWebSocialLoginFragment = mMenuController?.mainTemplate?.getWebSocialLoginFragment(listener)
        }
        mBaseForgotPasswordFragment = mMenuController?.mainTemplate?.forgotPasswordFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_login, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // A missing entry reads as 0, and missing arguments give null. Both fall through to the
        // else branch.
        val screenToShow = arguments?.getInt(SCREEN_TO_SHOW_EXTRA, 0)
        // SHOW_SIGN_IN opens sign-up; any other value opens sign-in.
        when(screenToShow) {
            MyAccountFragment.SHOW_SIGN_IN -> goSignIn()
            // These branches and the else branch all lead to goLogin.
            MyAccountFragment.SHOW_EDIT_PROFILE, MyAccountFragment.SHOW_MY_SETTINGS -> goLogin()
            MyAccountFragment.SHOW_LOGIN -> goLogin()
            else -> goLogin()
        }
    }

    /**
     * Every go method expects all four child fragments from onCreate to be non-null, because each
     * one is read through !!.
     */
    override fun goLogin() {
        Timber.d("goLogin")
        activity?.let { it.hideKeyboard() }
        activity!!.setTitle(R.string.SIGN_IN)
        // One transaction is used so the target is shown and the others are hidden together when
        // it commits.
        val transaction = childFragmentManager.beginTransaction()
        val signInFragment = mBaseSignInFragment!!
        // The first visit adds the fragment under its TAG in R.id.login_fragment. Later visits
        // only show it, so its view and state are kept.
        if (signInFragment.isAdded) {
            transaction.show(signInFragment)
        } else {
            transaction.add(R.id.login_fragment, signInFragment, BaseSignInFragment.TAG)
        }
        val signUpFragment = mBaseSignUpFragment!!
        // Only fragments that are already added get hidden. One that was never visited is left out
        // of the transaction.
        if (signUpFragment.isAdded) {
            transaction.hide(signUpFragment)
        }
        val forgetFragment = mBaseForgotPasswordFragment!!
        if (forgetFragment.isAdded) {
            transaction.hide(forgetFragment)
        }
        val webSocialFragment = mWebSocialLoginFragment!!
        if (webSocialFragment.isAdded) {
            transaction.hide(webSocialFragment)
        }
        transaction.commit()
    }

    override fun goSignIn() {
        Timber.d("goSignIn")
        activity?.let { it.hideKeyboard() }
        // goSignIn shows the sign-up fragment and uses the SIGN_UP title.
        activity!!.setTitle(R.string.SIGN_UP)
        val transaction = childFragmentManager.beginTransaction()
        val signInFragment = mBaseSignInFragment!!
        if (signInFragment.isAdded) {
            transaction.hide(signInFragment)
        }
        val signUpFragment = mBaseSignUpFragment!!
        if (signUpFragment.isAdded) {
            transaction.show(signUpFragment)
        } else {
            transaction.add(R.id.login_fragment, signUpFragment, BaseSignUpFragment.TAG)
        }
        val forgetFragment = mBaseForgotPasswordFragment!!
        if (forgetFragment.isAdded) {
            transaction.hide(forgetFragment)
        }
        val webSocialFragment = mWebSocialLoginFragment!!
        if (webSocialFragment.isAdded) {
            transaction.hide(webSocialFragment)
        }
        transaction.commit()
    }

    override fun goForgetPassword() {
        Timber.d("goForgetPassword")
        activity?.let { it.hideKeyboard() }
        // No title is set here, so the title from the previous screen stays.
        val transaction =  childFragmentManager.beginTransaction()
        val signInFragment = mBaseSignInFragment!!
        if (signInFragment.isAdded) {
            transaction.hide(signInFragment)
        }
        val signUpFragment = mBaseSignUpFragment!!
        if (signUpFragment.isAdded) {
            transaction.hide(signUpFragment)
        }
        val forgetFragment = mBaseForgotPasswordFragment!!
        if (forgetFragment.isAdded) {
            transaction.show(forgetFragment)
        } else {
            transaction.add(R.id.login_fragment, forgetFragment, BaseForgotPasswordFragment.TAG)
        }
        val webSocialFragment = mWebSocialLoginFragment!!
        if (webSocialFragment.isAdded) {
            transaction.hide(webSocialFragment)
        }
        transaction.commit()
    }

    override fun goSocialLogin(loginProvider: String) {
        Timber.d("goSocialLogin")
        // The title is left unchanged here as well.
        activity?.let { it.hideKeyboard() }
        val transaction = childFragmentManager.beginTransaction()
        val signInFragment = mBaseSignInFragment!!
        if (signInFragment.isAdded) {
            transaction.hide(signInFragment)
        }
        val signUpFragment = mBaseSignUpFragment!!
        if (signUpFragment.isAdded) {
            transaction.hide(signUpFragment)
        }
        val forgetFragment = mBaseForgotPasswordFragment!!
        if (forgetFragment.isAdded) {
            transaction.hide(forgetFragment)
        }
        val webSocialFragment = mWebSocialLoginFragment!!
        if (webSocialFragment.isAdded) {
            transaction.show(webSocialFragment)
        } else {
            transaction.add(R.id.login_fragment, webSocialFragment, WebSocialLoginFragment.TAG)
        }
        // commit() schedules the transaction rather than running it at once.
        transaction.commit()
        // The provider is passed to the fragment right after scheduling, so loadSocialLogin runs
        // on the kept instance whether or not the fragment has been shown yet.
        mWebSocialLoginFragment!!.loadSocialLogin(loginProvider)
    }

    companion object {

        /**
         * The simple class name, "UserLoginFragment".
         */
        val TAG: String = UserLoginFragment::class.java.simpleName

        private const val SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA"

        /**
         * The screen choice goes into the arguments Bundle, so it is read again in onViewCreated
         * after recreation. For example, newInstance(MyAccountFragment.SHOW_SIGN_IN, listener)
         * leads onViewCreated to call goSignIn.
         */
        fun newInstance(screenToShow: Int, onLoginCompletedListener: OnLoginCompletedListener) : UserLoginFragment {
            val fragment = UserLoginFragment()
            fragment.mOnLoginCompletedListener = onLoginCompletedListener
            val arguments = Bundle()
            arguments.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow)
            fragment.arguments = arguments
            return fragment
        }
    }

}
