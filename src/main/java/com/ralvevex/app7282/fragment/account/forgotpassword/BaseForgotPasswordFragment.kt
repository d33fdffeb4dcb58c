/*
 * Holds the shared logic for forgot-password screens, while subclasses supply the layout and style
 * the back-to-sign-in suffix. Collaborators arrive in lifecycle order: the activity's
 * MenuController in onAttach, the parent fragment's LoginNavigationController in onCreate, and the
 * presenter and email validator in onViewCreated. makeRequest hands the typed email to the
 * presenter. The presenter reports back through onForgotRequestSuccess or onForgotRequestError,
 * whose toasts and navigation go through afterMorphingExecutor instead of running at once.
 */
package com.ralvevex.app7282.fragment.account.forgotpassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.account.BaseLoginFragment
import com.ralvevex.app7282.fragment.account.LoginNavigationController
import com.ralvevex.app7282.util.PendingUIExecutor
import com.ralvevex.app7282.util.Utils
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.showInputsLayoutAsMandatory
import com.ralvevex.app7282.util.toast.ToastType
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.util.toast.showToast
import com.ralvevex.app7282.util.validation.BaseValidator
import com.ralvevex.app7282.util.validation.EmailValidator
import com.ralvevex.app7282.util.validation.ValidationHelper
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseForgotPasswordFragment : BaseLoginFragment(),
        ForgotPasswordContract.View {


    protected val rootView by view<View>(R.id.rootView)

    /**
     * This is taken from the parent fragment in onCreate, and every back-to-login path here goes
     * through it.
     */
    protected lateinit var loginNavigationController: LoginNavigationController
    protected lateinit var menuController: MenuController

    protected lateinit var validationHelper: BaseValidator
    private val emailLayout by view<TextInputLayout>(R.id.emailLayout)
    private val emailEdit by view<EditText>(R.id.emailEdit)

    override lateinit var presenter: ForgotPasswordContract.Presenter
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The activity must implement MenuController, because it feeds both the presenter and the
        // brand colour in onViewCreated.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The fragment has to be nested inside a parent that implements LoginNavigationController,
        // or this cast throws.
        loginNavigationController = parentFragment as LoginNavigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes(), container, false)
    }

    /**
     * The subclass picks the layout that onCreateView inflates, and that layout must contain the
     * views that are looked up by id here.
     */
    @LayoutRes
    abstract fun layoutRes(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // The presenter exists only from here on, so reading presenter before the view is created
        // throws on the lateinit.
        presenter = ForgotPasswordPresenter(this, menuController)
        // The brand colour is copied from the activity so that the styling inherited from the base
        // class matches it.
        brandColor = menuController.brandColor

        // Only the email field is registered; subclasses reach this validator through the
        // protected validationHelper.
        validationHelper = ValidationHelper().add(EmailValidator(emailEdit, emailLayout))
        initBackToSignInLabel()
        requireView().findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener { loginNavigationController.goLogin() }

        showInputsLayoutAsMandatory(emailLayout)
        Utils.setInputTextLayoutGrey(emailLayout)
    }

    private fun initBackToSignInLabel() {
        // The subclass hook runs before suffixPaintFlag and suffixColor are read, so the label
        // always gets the values the hook leaves behind.
        initBackToSignInSuffix()
        requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags = suffixPaintFlag
        requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix).setTextColor(suffixColor)
    }

    abstract fun initBackToSignInSuffix()

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // This hides the soft keyboard whenever the screen pauses, so it does not stay open over
        // whatever comes next.
        activity?.hideKeyboard()
    }

    protected fun makeRequest() {
        Timber.d("onForgotPasswordClicked")
        // The email goes out exactly as typed, because validationHelper is not consulted inside
        // this method.
        val emailString = emailEdit.text.toString()
        presenter.requestForgotPassword(emailString)
    }

    /**
     * Overrides must call super, or the success toast and the return to login never happen.
     */
    @CallSuper
    override fun onForgotRequestSuccess() {
        Timber.d("onForgotRequestSuccess")
        afterMorphingExecutor.runPending { 
            // This runs later through the executor, so it does nothing once the fragment is no
            // longer attached.
            val ctx = context ?: return@runPending
            showToast(ctx, R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS)
            loginNavigationController.goLogin()
        }
    }

    @CallSuper
    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        Timber.e("onForgotRequestError")
        afterMorphingExecutor.runPending {
            // Like the success path, this drops the error toast if the fragment has detached
            // before the deferred block runs.
            val ctx = context ?: return@runPending
            showErrorToast(ctx, errorId, errorMsg)
        }
    }

    companion object {
        /**
         * JvmStatic exposes TAG as a static getter for Java callers.
         */
        @JvmStatic
        val TAG = BaseForgotPasswordFragment::class.java.simpleName
    }
}
