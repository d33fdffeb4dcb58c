/*
 * Builds a login dialog whose ViewFlipper holds three pages (sign up, login and forgot password),
 * checks each page's fields with its own validator chain, and forwards valid input to a
 * LoginDialogFragmentPresenter. The presenter answers through the LoginDialogContact.View
 * callbacks at the end of the class, which morph the progress buttons and hand follow-up UI work
 * to one shared PendingUIExecutor. onAttach must run before onCreateDialog, because the
 * BaseContract it casts from the activity feeds the presenter, brand colors, terms text and the
 * feed fallback. Subclasses supply the layout and the three progress buttons. Choosing an active
 * social login type cancels the dialog and swaps a web login fragment into the activity's fragment
 * container.
 */
package com.ralvevex.app7282.fragment.account.logindialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app7282.R;
import com.ralvevex.app7282.activity.base.BaseContract;
import com.ralvevex.app7282.base.fragment.BasePresenter;
import com.ralvevex.app7282.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app7282.model.about.TermsOfUse;
import com.ralvevex.app7282.model.eventbus.login.LogInEvent;
import com.ralvevex.app7282.model.network.LoginTypeModel;
import com.ralvevex.app7282.recycler.adapter.login.LoginTypesAdapter;
import com.ralvevex.app7282.util.PendingUIExecutor;
import com.ralvevex.app7282.util.PrivacyPolicyHelperKt;
import com.ralvevex.app7282.util.TextMandatoryUtilsKt;
import com.ralvevex.app7282.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app7282.util.extension.android.ActivityKt;
import com.ralvevex.app7282.util.toast.ShowToastHelperKt;
import com.ralvevex.app7282.util.toast.ToastType;
import com.ralvevex.app7282.util.validation.BaseValidator;
import com.ralvevex.app7282.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app7282.util.validation.EmailValidator;
import com.ralvevex.app7282.util.validation.PasswordValidator;
import com.ralvevex.app7282.util.validation.ValidationHelper;
import com.ralvevex.app7282.view.AnimatedDialogFragment;
import com.ralvevex.app7282.view.cpb.CircularProgressButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public abstract class BaseLoginDialogFragment extends AnimatedDialogFragment implements LoginDialogContact.View {

    public static final String TAG = BaseLoginDialogFragment.class.getSimpleName();

    /**
     * Indexes passed to setDisplayedChild, so they must match the order of the flipper's children
     * in the subclass layout. Every page switch also sets mTitleTv, so the title follows the page.
     */
    public static final int SIGN_UP_CHILD = 0;
    public static final int LOGIN_CHILD = 1;
    public static final int FORGOT_PASSWORD_CHILD = 2;

    /**
     * Set in onAttach from the host activity. It is read by the presenter, the brand-colored
     * labels and buttons, the terms config and the feed fallback in backToPreviousFragment, so a
     * null here breaks onCreateDialog.
     */
    protected BaseContract mBaseContract;

    private LoginDialogContact.Presenter mPresenter;
    private AlertDialog mAlertDialog;

    private EditText mEmailEdit;
    private TextInputLayout mEmailLayout;
    private EditText mPasswordEdit;
    private TextInputLayout mPasswordLayout;
    private TextView mLoginOrText;
    private LinearLayout goToSignUpBtn;
    private TextView mGoToSignUpTvPrefix;
    private TextView mGoToSignUpTvSuffix;
    private RecyclerView rvSocialLogin;
    private LoginTypesAdapter loginTypesAdapter;
    private ViewFlipper mViewFlipper;
    private TextView mTitleTv;

    private EditText mSignUpEmailEdit;
    private TextInputLayout mSignUpEmailLayout;
    private EditText mSignUpPasswordEdit;
    private TextInputLayout mSignUpPasswordLayout;
    private TextInputLayout mConfirmPasswordLayout;
    private EditText mConfirmPasswordEt;
    private TextView mTermsTv;
    private LinearLayout goToSignInBtn;
    private TextView mGoToSignInPrefixTv;
    private TextView mGoToSignInSuffixTv;
    private TextInputLayout mForgotPasswordLayout;
    private TextInputEditText mForgotPasswordEt;

    private TextView mForgotToSignInSuffixTv;

    private CircularProgressButton mLoginButton;
    private CircularProgressButton mSignUpButton;
    private CircularProgressButton mForgotPasswordBtn;

    private BaseValidator mLoginValidationHelper;
    private BaseValidator mSignUpValidationHelper;
    private BaseValidator mEmailValidationHelper;

    /**
     * One executor, built with 1100L, is shared by all four result callbacks and onLoginCompleted.
     * Each of them routes its dialog, toast or page work through runPending instead of running it
     * directly.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);

    private FragmentManager mFragmentManager;
    /**
     * Whatever fragment sat in fragment_container when the dialog was built. onLoginCompleted
     * swaps it back in, and if it was null the feed fragment is used instead.
     */
    private Fragment mCurrentFragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mBaseContract = ActivityKt.castActivity(activity, BaseContract.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog built below hosts the view.
        View view = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);
        initViews(view);

        mPresenter = new LoginDialogFragmentPresenter(this, mBaseContract);

        // One validator chain per flipper page. Only a chain whose isValid passes lets the
        // matching button start its progress and send a request.
        mLoginValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mEmailEdit, mEmailLayout))
                .add(new PasswordValidator(mPasswordEdit, mPasswordLayout));

        mSignUpValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mSignUpEmailEdit, mSignUpEmailLayout))
                .add(new PasswordValidator(mSignUpPasswordEdit, mSignUpPasswordLayout))
                .add(new ConfirmPasswordValidator(mConfirmPasswordLayout, mSignUpPasswordEdit, mConfirmPasswordEt));
        mEmailValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mForgotPasswordEt, mForgotPasswordLayout));

        // Captured once and reused by goToFragment for every container replacement, including the
        // one after login completes.
        mFragmentManager = getFragmentManager();
        mCurrentFragment = mFragmentManager.findFragmentById(R.id.fragment_container);

        // Order matters here. initSignInButton lets the subclass find its buttons before the three
        // getters below read them. initRecycler creates the adapter before requestLoginTypes, so
        // onGetLoginTypesSuccess has an adapter to fill.
        initGoToSingInUpBtn();
        initSignInButton(view);
        initRecycler();
        mPresenter.requestLoginTypes();
        TextMandatoryUtilsKt.showInputsLayoutAsMandatory(mForgotPasswordLayout, mEmailLayout, mSignUpEmailLayout,
                mPasswordLayout, mSignUpPasswordLayout, mConfirmPasswordLayout);
        // If a subclass returns null from any getter, the click and result handlers skip that
        // button's progress states through their null checks.
        mForgotPasswordBtn = getResetButton();

        mSignUpButton = getSignUpButton();
        mLoginButton = getSignInButton();
        initTermsText();
        setupViewFlipper();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        mAlertDialog = builder.create();
        // Hides the dialog's own title bar. The layout's popup_title_tv shows the page title
        // instead. This has to happen before the dialog is shown, because the window rejects
        // feature requests once its content is set.
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mAlertDialog;
    }

    /**
     * Called once from onCreateDialog, right after the views are bound. The implementation must
     * find its buttons in the given view and wire their clicks to onLoginButtonClicked,
     * onSignUpButtonClicked and onForgotPasswordClicked.
     */
    abstract void initSignInButton(View view);

    abstract CircularProgressButton getSignInButton();

    abstract CircularProgressButton getSignUpButton();

    abstract CircularProgressButton getResetButton();

    /**
     * Binds every view id the layout must provide and wires the page links. Each link sets the
     * flipper page and the title together, and the close button dismisses the dialog.
     */
    private void initViews(View view) {
        mViewFlipper = view.findViewById(R.id.dialog_login_view_flipper);
        mTitleTv = view.findViewById(R.id.popup_title_tv);

        mEmailLayout = view.findViewById(R.id.email_layout);
        mEmailEdit = view.findViewById(R.id.email_edit);
        mPasswordLayout = view.findViewById(R.id.password_layout);
        mPasswordEdit = view.findViewById(R.id.password_edit);
        mLoginOrText = view.findViewById(R.id.login_or_text);
        goToSignUpBtn = view.findViewById(R.id.go_to_sign_up_btn);
        mGoToSignUpTvPrefix = view.findViewById(R.id.tv_go_to_sign_up_prefix);
        mGoToSignUpTvSuffix = view.findViewById(R.id.tv_go_to_sign_up_suffix);
        rvSocialLogin = view.findViewById(R.id.rv_login_types);

        mSignUpEmailLayout = view.findViewById(R.id.sign_up_email_layout);
        mSignUpEmailEdit = view.findViewById(R.id.sign_up_email_edit);
        mSignUpPasswordLayout = view.findViewById(R.id.sign_up_password_layout);
        mSignUpPasswordEdit = view.findViewById(R.id.sign_up_password_edit);
        mConfirmPasswordLayout = view.findViewById(R.id.confirm_password_layout);
        mConfirmPasswordEt = view.findViewById(R.id.confirm_password_edit);

        mTermsTv = view.findViewById(R.id.terms_tv);
        goToSignInBtn = view.findViewById(R.id.go_to_sign_in_btn);
        mGoToSignInPrefixTv = view.findViewById(R.id.tv_go_to_sign_in_prefix);
        mGoToSignInSuffixTv = view.findViewById(R.id.tv_go_to_sign_in_suffix);

        mForgotPasswordLayout = view.findViewById(R.id.forgot_email_layout);
        mForgotPasswordEt = view.findViewById(R.id.forgot_email_edit);
        mForgotToSignInSuffixTv = view.findViewById(R.id.go_to_sign_in_dialog_suffix_tv);
        // Return link on the forgot-password page, which brings back the login page and its title.
        view.findViewById(R.id.go_to_sign_in_btn_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
            }
        });
        view.findViewById(R.id.close_login_dialog_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.forgot_password_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(FORGOT_PASSWORD_CHILD);
                mTitleTv.setText(mTitleTv.getContext().getString(R.string.FORGOT_PASSWORD));
            }
        });
        goToSignInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
            }
        });
        goToSignUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(SIGN_UP_CHILD);
                mTitleTv.setText(R.string.SIGNUP_DIALOG_TITLE);
            }
        });
    }


    private void initRecycler() {
        // Kotlin-typed click callback, which is why it returns Unit.INSTANCE. For an active type
        // it sets the activity title, leaves the dialog through goToFragment and starts that
        // provider's login in the new fragment. For an inactive type it only shows a coming-soon
        // toast.
        loginTypesAdapter = new LoginTypesAdapter(mBaseContract, loginTypeModel -> {
            if (loginTypeModel.isActive()) {
                WebSocialLoginFragment webSocialLoginFragment = WebSocialLoginFragment.Companion.newInstance(this);
                setToolbarTitle(R.string.SIGN_IN);
                goToFragment(webSocialLoginFragment);
                webSocialLoginFragment.loadSocialLogin(loginTypeModel.getProvider());
            } else {
                ShowToastHelperKt.showToast(getContext(), R.string.COMING_SOON, ToastType.INFO);
            }
            return Unit.INSTANCE;
        });
        // Login types are laid out as one horizontal row with nested scrolling off, so the row
        // does not pass scroll gestures up to its parent.
        rvSocialLogin.setHasFixedSize(true);
        rvSocialLogin.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvSocialLogin.setAdapter(loginTypesAdapter);
        rvSocialLogin.setNestedScrollingEnabled(false);
    }

    /**
     * Both "go to" links are made visible and given their text here. The clickable suffix parts
     * get the brand color from mBaseContract.
     */
    private void initGoToSingInUpBtn() {
        goToSignInBtn.setVisibility(View.VISIBLE);
        goToSignUpBtn.setVisibility(View.VISIBLE);

        mTermsTv.setText(mTermsTv.getContext().getString(R.string.SUBMIT_AGREE));
        mGoToSignInPrefixTv.setText(mGoToSignInPrefixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX));
        mGoToSignInSuffixTv.setText(mGoToSignInSuffixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX));
        mGoToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());

        mGoToSignUpTvPrefix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_PREFIX));
        mGoToSignUpTvSuffix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX));
        mGoToSignUpTvSuffix.setTextColor(mBaseContract.getBrandColor());

        mForgotToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());
    }

    private void initTermsText() {
        // The terms file name and text come from the app config. setPrivacySpannable receives the
        // activity's fragment manager, not the dialog's, along with the business-terms color.
        TermsOfUse termsOfUse = mBaseContract.getAppConfigStorage().getTermsOfUse();
        PrivacyPolicyHelperKt.setPrivacySpannable(mTermsTv, getActivity().getSupportFragmentManager(),
                ContextCompat.getColor(getContext(), R.color.text_business_terms),
                termsOfUse.getFileName(), termsOfUse.getText(), null);
    }

    private void setupViewFlipper() {
        // Only an in-animation is set, so the incoming page fades in while the outgoing page just
        // disappears.
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        mViewFlipper.setInAnimation(in);
    }

    /**
     * Nothing happens when validation fails. On success the button starts its progress (when one
     * exists) and login() reads the fields and calls the presenter.
     */
    public void onLoginButtonClicked() {
        if (mLoginValidationHelper.isValid()) {
            if (mLoginButton != null) {
                mLoginButton.setProgressStart();
            }
            login();
        }
    }

    public void onSignUpButtonClicked() {
        if (mSignUpValidationHelper.isValid()) {
            if (mSignUpButton != null) {
                mSignUpButton.setProgressStart();
            }
            registerUser();
        }
    }

    /**
     * Only the forgot page's email is validated and sent. The password fields on the other pages
     * play no part.
     */
    public void onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked");
        if (mEmailValidationHelper.isValid()) {
            if (mForgotPasswordBtn != null) {
                mForgotPasswordBtn.setProgressStart();
            }
            String email = mForgotPasswordEt.getText().toString();
            mPresenter.requestForgotPassword(email);
        }

    }

    /**
     * The keyboard is hidden and focus cleared before the request, so the dialog is steady while
     * the buttons morph. A device id from getDeviceId goes with the email and password.
     */
    private void registerUser() {
        ActivityKt.hideKeyboard(getActivity());
        String email = mSignUpEmailEdit.getText().toString();
        String password = mSignUpPasswordEdit.getText().toString();
        mSignUpEmailEdit.clearFocus();
        mSignUpPasswordEdit.clearFocus();
        String imei = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());
        mPresenter.registerUser(email, password, imei);
    }

    /**
     * Sets the host activity's title, not the dialog's mTitleTv, because it is used just before
     * the dialog is replaced by a full fragment.
     */
    private void setToolbarTitle(@StringRes int title) {
        ActivityKt.hideKeyboard(getActivity());
        getActivity().setTitle(title);
    }

    private void login() {
        ActivityKt.hideKeyboard(getActivity());
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        mEmailEdit.clearFocus();
        mPasswordEdit.clearFocus();
        mPresenter.requestLogin(email, password);
    }

    /**
     * Cancels the dialog first, then replaces the container contents through the stored fragment
     * manager. A freshly created fragment has no tag yet, so it is added untagged. A restored
     * mCurrentFragment keeps its earlier tag.
     */
    private void goToFragment(Fragment fragment) {
        mAlertDialog.cancel();

        FragmentManager fragmentManager = mFragmentManager;
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, fragment.getTag())
                .commit();
    }

    /**
     * Both buttons switch to success only when both exist. Closing the dialog and posting
     * LogInEvent to EventBus subscribers are both left to the pending executor.
     */
    @Override
    public void onLoginSuccess() {
        if (mLoginButton != null && mSignUpButton != null) {
            mLoginButton.setProgressSuccess();
            mSignUpButton.setProgressSuccess();
        }
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mAlertDialog.cancel();
                EventBus.getDefault().post(new LogInEvent());
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Error morph and toast both run inside the pending task. The getContext check skips the toast
     * if the fragment has already detached by the time the task runs.
     */
    @Override
    public void onLoginError(@StringRes final Integer errorId, final String errorMsg) {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (mLoginButton != null && mSignUpButton != null) {
                    mLoginButton.setProgressError();
                    mSignUpButton.setProgressError();
                }
                if (getContext() != null) {
                    ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * On success the reset button morphs at once. The pending task then shows the new-password
     * toast and returns to the login page with its title.
     */
    @Override
    public void onForgotRequestSuccess() {
        if (mForgotPasswordBtn != null) {
            mForgotPasswordBtn.setProgressSuccess();
        }
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (getContext() != null) {
                    ShowToastHelperKt.showToast(getContext(), R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS);
                }
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onForgotRequestError(final Integer errorId, final String errorMsg) {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (mForgotPasswordBtn != null) {
                    mForgotPasswordBtn.setProgressError();
                }
                if (getContext() != null) {
                    ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Only the dialog cancel is deferred. backToPreviousFragment runs straight away, and its
     * goToFragment also cancels the dialog.
     */
    @Override
    public void onLoginCompleted() {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mAlertDialog.cancel();
                return Unit.INSTANCE;
            }
        });
        backToPreviousFragment();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ActivityKt.hideKeyboard(getActivity());
        super.onDismiss(dialog);
    }

    /**
     * Restores the fragment found at dialog creation. When there was none, for example an empty
     * container, a feed fragment from the BaseContract's feed template takes its place.
     */
    private void backToPreviousFragment() {
        if (null != mCurrentFragment) {
            goToFragment(mCurrentFragment);
        } else {
            goToFragment(mBaseContract.getFeedTemplate().createFeedFragment());
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onGetLoginTypesSuccess(List<LoginTypeModel> loginTypeModels) {
        Timber.d(": LoginTypes = %s", loginTypeModels);
        loginTypesAdapter.addAll(loginTypeModels);
    }

    @Override
    public void onGetLoginTypesError(Integer errorId, String message) {
        Timber.e(": onGetLoginTypesError");
        ShowToastHelperKt.showErrorToast(getContext(), errorId, message);
    }

    /**
     * Must name a layout that has every id looked up in initViews and by the subclass's
     * initSignInButton.
     */
    @LayoutRes
    abstract int getLayoutResId();
}
