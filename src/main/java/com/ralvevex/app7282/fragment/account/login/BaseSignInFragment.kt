/*
 * Base sign-in screen: subclasses supply the layout, the progress login button and the style of
 * the sign-up suffix text. onCreate binds the host's menu and navigation controllers, and
 * onViewCreated builds the presenter, wires validation, buttons and the provider list, and then
 * asks for login types. An email/password login runs only after both validators pass; the
 * presenter answers through the LoginContract.View callbacks, which drive the button state, toasts
 * and the completion listener. Active social providers open a terms dialog whose agree button
 * hands the provider to the navigation controller.
 */
package com.ralvevex.app7282.fragment.account.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.account.BaseLoginFragment
import com.ralvevex.app7282.fragment.account.LoginNavigationController
import com.ralvevex.app7282.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7282.model.about.TermsOfUse
import com.ralvevex.app7282.model.network.LoginTypeModel
import com.ralvevex.app7282.recycler.adapter.login.LoginTypesAdapter
import com.ralvevex.app7282.util.checkConfiguration
import com.ralvevex.app7282.util.dp2px
import com.ralvevex.app7282.util.PendingUIExecutor
import com.ralvevex.app7282.util.setPrivacySpannable
import com.ralvevex.app7282.util.showInputsLayoutAsMandatory
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.util.toast.showToast
import com.ralvevex.app7282.util.toast.ToastType
import com.ralvevex.app7282.util.validation.BaseValidator
import com.ralvevex.app7282.util.validation.EmailValidator
import com.ralvevex.app7282.util.validation.PasswordValidator
import com.ralvevex.app7282.util.validation.ValidationHelper
import com.ralvevex.app7282.view.cpb.CircularProgressButton
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseSignInFragment : BaseLoginFragment(), LoginContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseSignInFragment::class.java.simpleName
    }

    /**
     * Set in onCreate from the hosting context, so the host must implement MenuController or the
     * cast throws.
     */
    protected lateinit var menuController: MenuController
    /**
     * Set in onCreate from the parent fragment; a missing parent or one not implementing
     * LoginNavigationController makes the cast throw.
     */
    protected lateinit var loginNavigationController: LoginNavigationController

    override lateinit var presenter: LoginContract.Presenter
    private lateinit var loginTypesAdapter: LoginTypesAdapter
    private lateinit var validationHelper: BaseValidator

    /**
     * Kept so onPause can dismiss a dialog that is still showing; each provider click builds a new
     * dialog and replaces this reference.
     */
    private var privacyDialog: AlertDialog? = null

    /**
     * Called only from onLoginSuccess, through afterMorphingExecutor; when null, a successful
     * login ends with the button's success state and nothing else.
     */
    protected var onLoginCompletedListener: OnLoginCompletedListener? = null

    private val emailTi: TextInputLayout by view(R.id.email_layout)
    private val emailEt: EditText by view(R.id.email_edit)
    private val passwordEt: EditText by view(R.id.password_edit)
    private val passwordTi: TextInputLayout by view(R.id.password_layout)
    private val forgotPasswordTv: TextView by view(R.id.forgot_password_tv)
    private val orLoginViaTv: TextView by view(R.id.login_or_text)
    private val goToSignUpBtn: LinearLayout by view(R.id.goToSignUpBtn)
    private val socialLoginRv: RecyclerView by view(R.id.rv_login_types)
    /**
     * Shared by the success callback and both error callbacks, so their UI work all goes through
     * this one executor.
     */
    private val afterMorphingExecutor: PendingUIExecutor = PendingUIExecutor(1100)

    protected val rootViewLl: LinearLayout by view(R.id.sign_in_root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.menuController = context as MenuController
        this.loginNavigationController = parentFragment as LoginNavigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        Timber.d("onViewCreated")

        // The presenter exists only from this point. Reading presenter earlier throws for an
        // uninitialised lateinit.
        presenter = LoginPresenter(this, context!!, menuController)
        // Read here because initLoginBtn, a few lines below, colours the button with brandColor.
        this.brandColor = menuController.brandColor

        showInputsLayoutAsMandatory(emailTi, passwordTi)

        // Runs before initClickListeners, because onMainButtonClicked reads validationHelper and
        // would throw on an uninitialised lateinit.
        initValidator()
        initGoToSignInUpBtn()
        initLoginBtn()
        initConfigurationData()
        initClickListeners()
        initRecycler()

        // Only after initRecycler, so onGetLoginTypesSuccess always has an adapter to fill.
        presenter.requestLoginTypes()
    }

    private fun initValidator() {
        // isValid on this helper gates login, so an invalid email or password stops the request
        // before the presenter sees it.
        validationHelper = ValidationHelper()
            .add(EmailValidator(emailEt, emailTi))
            .add(PasswordValidator(passwordEt, passwordTi))
    }

    private fun initGoToSignInUpBtn() {
        requireView().findViewById<TextView>(R.id.goToSignUpBtnPrefix).apply {
            text = getString(R.string.DONT_HAVE_ACCOUNT_PREFIX)

        }

        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).apply {
            text = getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX)
            // Called before the two lines below read suffixPaintFlag and suffixColor, so the
            // values the subclass sets here are the ones applied to the suffix text.
            this@BaseSignInFragment.initSuffixStyle()

            paintFlags = this@BaseSignInFragment.suffixPaintFlag
            setTextColor(this@BaseSignInFragment.suffixColor)
        }

    }

    abstract fun initSuffixStyle()

    private fun initLoginBtn() {
        // loginBtn is nullable; when a subclass returns null, no button is styled, no click
        // listener is set and the progress calls below do nothing.
        loginBtn?.apply {
            setIndeterminateProgressMode(true)
            setFilledStyle(-1)
            setTextColor(brandColor)
            setIdleText(getString(R.string.SIGN_IN))
        }
    }

    private fun initConfigurationData() {
        // Passes onUseMockedDataPerformer as a function reference, so the form is filled only if
        // checkConfiguration invokes it.
        checkConfiguration(false, this::onUseMockedDataPerformer)
    }

    // Fills the form with test credentials when mocked data is used
    @SuppressLint("SetTextI18n")
    private fun onUseMockedDataPerformer() {
        emailEt.setText("test.user@mail.example")
        passwordEt.setText("PASSWORD_PLACEHOLDER")
    }

    private fun initClickListeners() {
        loginBtn?.setOnClickListener { onMainButtonClicked() }
        goToSignUpBtn.setOnClickListener { onAdditionalButtonClicked() }

        forgotPasswordTv.setOnClickListener { onForgetPasswordClicked() }
    }

    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")

        // On failure nothing more happens here; the validators were given the input layouts and so
        // can mark the fields themselves.
        if (validationHelper.isValid()) {
            login()
        }
    }

    private fun login() {
        Timber.d("login")

        // Hides the keyboard before the request so the button's progress state is not covered.
        activity?.let { it.hideKeyboard() }

        val email = emailEt.text.toString()
        val password = passwordEt.text.toString()

        // Puts the button into its indeterminate progress state (set in initLoginBtn) until
        // onLoginSuccess or onLoginError changes it.
        loginBtn?.setProgressStart()

        presenter.requestLogin(email, password)
    }

    private fun onForgetPasswordClicked() {
        Timber.d("onForgetPasswordClicked")

        loginNavigationController.goForgetPassword()
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")

        loginNavigationController.goSignIn()
    }

    private fun initRecycler() {
        loginTypesAdapter = LoginTypesAdapter(menuController, socialClickHandler())
        socialLoginRv.setHasFixedSize(true)
        // Horizontal, so the providers sit in one row; nested scrolling is turned off below so the
        // row does not take vertical scroll from its parent.
        socialLoginRv.layoutManager = LinearLayoutManager(socialLoginRv.context, LinearLayoutManager.HORIZONTAL, false)
        socialLoginRv.adapter = loginTypesAdapter
        socialLoginRv.isNestedScrollingEnabled = false

    }

    /**
     * Returns the lambda the adapter calls per tapped item: an active provider opens the terms
     * dialog, an inactive one only shows an info toast.
     */
    private fun socialClickHandler(): (loginType: LoginTypeModel) -> Unit = {
        if (it.isActive) {
            initRedirectDialog(it.provider)
        } else {
            showToast(context!!, R.string.COMING_SOON, ToastType.INFO)
        }
    }

    private fun initRedirectDialog(provider: String) {
        val builder = AlertDialog.Builder(activity!!)
        val dialogView = TextView(context)
        // Converts 20 dp to pixels, so the padding keeps the same physical size on any screen
        // density.
        val padding: Int = dp2px(resources, 20f)
        dialogView.setPadding(padding, padding, padding, padding)
        builder.setView(dialogView)

        builder.setPositiveButton(getString(R.string.AGREE)) {
            // Navigation to the provider's login happens only when the user agrees; dismissing the
            // dialog leaves the screen as it is.
            _, _ -> loginNavigationController.goSocialLogin(provider)
        }

        privacyDialog = builder.create()

        val termsOfUse: TermsOfUse = menuController.appConfigStorage.termsOfUse
        val fragmentManager: FragmentManager = activity!!.supportFragmentManager
        val linkColor: Int = ContextCompat.getColor(context!!, R.color.text_business_terms)
        // Fills the dialog's TextView with the terms text and its links; a null terms text is
        // passed as an empty string.
        setPrivacySpannable(dialogView, fragmentManager, linkColor, termsOfUse.fileName,
                termsOfUse.text ?: "", menuController.navigationController)

        privacyDialog!!.show()
    }

    override fun onPause() {
        super.onPause()

        Timber.d("onPause")

        activity?.let { it.hideKeyboard() }
        // Dismisses the terms dialog when the fragment pauses, so it does not remain on screen
        // above a fragment that is no longer active.
        privacyDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }


    /**
     * Inflated in onCreateView; the layout must contain every id looked up by the view delegates
     * above.
     */
    @get:LayoutRes
    abstract val layoutRes: Int

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        // The success state is set at once, while the completion listener runs through
        // afterMorphingExecutor.
        loginBtn?.setProgressSuccess()
        afterMorphingExecutor.runPending { onLoginCompletedListener?.onLoginCompleted() }
    }

    override fun onLoginError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")

        // Both the error state and the toast go through the executor; the button stays in its
        // progress state until then.
        afterMorphingExecutor.runPending {
            loginBtn?.setProgressError()
            showErrorToast(context!!, errorId, errorMsg)
        }
    }

    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {
        Timber.d(": LoginTypes = %s", loginTypes)
        // The "or login via" label is shown only once types arrive, and hidden again in
        // onGetLoginTypesError.
        orLoginViaTv.setVisible(true)
        loginTypesAdapter.addAll(loginTypes)
    }

    override fun onGetLoginTypesError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onGetLoginTypesError %s", errorMsg)
        orLoginViaTv.setVisible(false)
        afterMorphingExecutor.runPending { showErrorToast(context!!, errorId, errorMsg) }
    }

    /**
     * Nullable so a subclass can return null; every use in this class is a safe call.
     */
    abstract val loginBtn: CircularProgressButton?

}
