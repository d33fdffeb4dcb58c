/*
 * Drives a sign-up screen whose layout and sign-in suffix styling come from subclasses. Lifecycle
 * callbacks cast the host activity to MenuController and the parent fragment to
 * LoginNavigationController, then onViewCreated builds the presenter, the email, password and
 * confirm validators and the button styling. A tap on the sign-up button runs the validators and,
 * only when they pass, hands email, password and device id to the presenter, which answers through
 * onRegisterSuccess or onRegisterError. Both answers go through one PendingUIExecutor, and success
 * ends by calling the listener that subclasses register with setOnLoginCompletedListener.
 */
package com.ralvevex.app7282.fragment.account.signup

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.account.BaseLoginFragment
import com.ralvevex.app7282.fragment.account.LoginNavigationController
import com.ralvevex.app7282.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7282.util.PendingUIExecutor
import com.ralvevex.app7282.util.setPrivacySpannable
import com.ralvevex.app7282.util.showInputsLayoutAsMandatory
import com.ralvevex.app7282.util.getDeviceId
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.castFragment
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.util.validation.BaseValidator
import com.ralvevex.app7282.util.validation.ConfirmPasswordValidator
import com.ralvevex.app7282.util.validation.EmailValidator
import com.ralvevex.app7282.util.validation.PasswordValidator
import com.ralvevex.app7282.util.validation.ValidationHelper
import com.ralvevex.app7282.view.cpb.CircularProgressButton
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

/**
 * Implements SignUpContract.View, so the presenter created in onViewCreated calls back into
 * onRegisterSuccess and onRegisterError.
 */
abstract class BaseSignUpFragment : BaseLoginFragment(), SignUpContract.View {

    companion object {
        /**
         * TAG is taken from BaseSignUpFragment itself, so every subclass shares this value rather
         * than getting its own class name.
         */
        @JvmStatic
        val TAG: String = BaseSignUpFragment::class.java.simpleName
    }

    @LayoutRes
    internal abstract fun layoutRes(): Int
    /**
     * Nullable, so a layout may lack a sign-up button; every use goes through ?., and then the
     * main button action simply never fires.
     */
    abstract val signUpButton: CircularProgressButton?
    abstract fun initSuffixStyle()

    protected lateinit var menuController: MenuController
    private lateinit var activity: AppCompatActivity
    private lateinit var loginNavigationController: LoginNavigationController
    private lateinit var onLoginCompletedListener: OnLoginCompletedListener
    override lateinit var presenter: SignUpContract.Presenter
    private lateinit var validationHelper: BaseValidator
    private val signUpEmailLayout by view<TextInputLayout>(R.id.sign_up_email_layout)
    private val signUpEmailEdit by view<EditText>(R.id.sign_up_email_edit)
    private val signUpPasswordLayout by view<TextInputLayout>(R.id.sign_up_password_layout)
    private val signUpPasswordEdit by view<EditText>(R.id.sign_up_password_edit)
    private val confirmPasswordLayout by view<TextInputLayout>(R.id.confirm_password_layout)
    private val confirmPasswordEt by view<EditText>(R.id.confirm_password_edit)
    private val termsTv by view<TextView>(R.id.terms_tv)
    protected val rootLayout by view<LinearLayout>(R.id.sign_up_root_layout)
    /**
     * Shared by both register callbacks, so success and error UI changes are queued on the same
     * executor; 1100 is passed to it unchanged.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // The cast throws ClassCastException if the host is not an AppCompatActivity, and
        // castActivity on the next line must resolve a MenuController before onViewCreated reads
        // menuController.
        this.activity = activity as AppCompatActivity
        menuController = activity.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // parentFragment!! throws when the fragment is not nested, so this screen must sit inside
        // a parent fragment that acts as LoginNavigationController.
        loginNavigationController = parentFragment!!.castFragment(LoginNavigationController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // The presenter exists only from here on, so reading presenter throws if it is done before
        // onViewCreated.
        presenter = SignUpPresenter(this, context!!, menuController)

        // The chained validators are checked together by isValid in onMainButtonClicked; the
        // confirm validator also receives the password field so it can compare both entries.
        validationHelper = ValidationHelper()
                .add(EmailValidator(signUpEmailEdit, signUpEmailLayout))
                .add(PasswordValidator(signUpPasswordEdit, signUpPasswordLayout))
                .add(
                        ConfirmPasswordValidator(
                                signUpPasswordLayout,
                                signUpPasswordEdit,
                                confirmPasswordEt
                        )
                )

        // brandColor must be set before the button styling below, which reads it for the text
        // color.
        brandColor = menuController.brandColor
        initSignInLoginButtons()

        signUpButton?.let {
            it.setIndeterminateProgressMode(true)
            it.setFilledStyle(Color.WHITE)
            it.setTextColor(brandColor)
        }

        signUpEmailLayout.showInputsLayoutAsMandatory(confirmPasswordLayout, signUpPasswordLayout)
        // termsOfUse.fileName is read directly, while the text passed below falls back to an empty
        // string when it is absent.
        val termsOfUse = menuController.appConfigStorage.termsOfUse
        termsTv.setPrivacySpannable(
                activity.supportFragmentManager,
                ContextCompat.getColor(context!!, R.color.text_business_terms),
                termsOfUse.fileName,
                termsOfUse?.text ?: "",
                menuController.navigationController
        )

        initClickListeners()

        // Only the two password fields get the whitespace filter; the email field still accepts
        // spaces and is left to EmailValidator.
        signUpPasswordEdit.filters = arrayOf(filter)
        confirmPasswordEt.filters = arrayOf(filter)
    }

    private fun initClickListeners() {
        signUpButton?.setOnClickListener {
            onMainButtonClicked()
        }
        view!!.findViewById<LinearLayout>(R.id.goToSignInBtn)
                .setOnClickListener { onAdditionalButtonClicked() }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        activity.hideKeyboard()
    }


    private fun initSignInLoginButtons() {
        view!!.findViewById<TextView>(R.id.goToSignInBtnPrefix).text = getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX)
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).text = getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX)
        // initSuffixStyle runs before suffixPaintFlag and suffixColor are read on the following
        // lines, so whatever a subclass assigns there is what gets applied.
        initSuffixStyle()
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).setPaintFlags(suffixPaintFlag)
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).setTextColor(suffixColor)
    }

    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // A failing validator stops the flow here, so no progress state starts and the presenter
        // is never called.
        if (validationHelper.isValid()) {
            registerUser()
        }
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goLogin()
    }

    private fun registerUser() {
        activity.hideKeyboard()
        val email = signUpEmailEdit.text.toString()
        val password = signUpPasswordEdit.text.toString()
        val deviceId = getDeviceId(context!!)
        // The button enters the indeterminate progress mode enabled in onViewCreated and stays
        // there until a register callback replaces the state.
        signUpButton?.setProgressStart()
        presenter.registerUser(email, password, deviceId)
    }

    override fun onRegisterSuccess() {
        Timber.d("onRegisterSuccess")
        signUpButton?.setProgressSuccess()
        // The success state shows at once, but the completion listener runs only through the
        // executor; if setOnLoginCompletedListener was never called, the lateinit access throws
        // UninitializedPropertyAccessException here.
        afterMorphingExecutor.runPending {
            onLoginCompletedListener.onLoginCompleted()
        }
    }

    override fun onRegisterError(errorId: Int?, errorMsg: String) {
        Timber.e("onRegisterError")
        // Unlike success, both the error state and the toast are deferred through the executor.
        afterMorphingExecutor.runPending {
            signUpButton?.setProgressError()
            context!!.showErrorToast(errorId, errorMsg)
        }
    }

    protected fun setOnLoginCompletedListener(listener: OnLoginCompletedListener) {
        onLoginCompletedListener = listener
    }

    // Rejects any inserted text that contains whitespace
    var filter: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        for (i in start until end) {
            if (Character.isWhitespace(source[i])) {
                return@InputFilter ""
            }
        }
        // Returning null tells the framework to keep the inserted text unchanged.
        null
    }

}
