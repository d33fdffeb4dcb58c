/*
 * Runs the login dialog's server calls through the account repository on the presenter's coroutine
 * context and reports every outcome to the view. Log-in and sign-up both send their tokens to
 * onTokensReceived. That method stores the tokens, fetches the account and then sets up the
 * logged-in session before reporting success. A failure at any of these steps reaches
 * onLoginError. Login types and forgot-password requests report through their own success and
 * error callbacks.
 */
package com.ralvevex.app7282.fragment.account.logindialog;

import com.ralvevex.app7282.activity.base.BaseContract;
import com.ralvevex.app7282.activity.menu.LoggedUserSessionHelper;
import com.ralvevex.app7282.component.AccountManager;
import com.ralvevex.app7282.component.network.repository.MyAccountRepository;
import com.ralvevex.app7282.model.account.acountmodel.Account;
import com.ralvevex.app7282.model.network.AccessTokenResponseModel;

import kotlin.Unit;

import timber.log.Timber;

/**
 * Presenter of the login dialog: log in, sign up and forgot password through one view. Sign-up
 * ends like a login, so both report onLoginSuccess.
 */
class LoginDialogFragmentPresenter extends LoginDialogContact.Presenter {

    private final LoginDialogContact.View mView;
    private final BaseContract mBaseContract;
    private final MyAccountRepository mMyAccountRepository;
    private final AccountManager mAccountManager;

    LoginDialogFragmentPresenter(LoginDialogContact.View view, BaseContract baseContract) {
        mView = view;
        mBaseContract = baseContract;
        // The repository and account manager are taken from the base contract once, here, and are
        // reused by every request.
        mMyAccountRepository = baseContract.getMyAccountRepository();
        mAccountManager = baseContract.getAccountManager();
    }

    @Override
    void requestLogin(String username, String password) {
        Timber.d("requestLogin");
        // The app id from the base contract goes along with the credentials. Each lambda returns
        // Unit.INSTANCE because the repository takes Kotlin function types.
        mMyAccountRepository.login(mBaseContract.getAppId(), username, password, getCoroutineContext(),
                tokens -> {
                    onTokensReceived(tokens);
                    return Unit.INSTANCE;
                },
                (errorCode, message) -> {
                    mView.onLoginError(errorCode, message);
                    return Unit.INSTANCE;
                });
    }

    /**
     * The available login types come back to the view unchanged.
     */
    @Override
    void requestLoginTypes() {
        mMyAccountRepository.getLoginTypes(getCoroutineContext(),
                loginTypes -> {
                    mView.onGetLoginTypesSuccess(loginTypes);
                    return Unit.INSTANCE;
                },
                (errorCode, message) -> {
                    mView.onGetLoginTypesError(errorCode, message);
                    return Unit.INSTANCE;
                });
    }

    /**
     * The dialog passes the device id as the third argument.
     */
    @Override
    void registerUser(String username, String password, String deviceId) {
        Timber.d("registerUser");
        mMyAccountRepository.register(mBaseContract.getAppId(), username, password, deviceId, getCoroutineContext(),

                tokens -> {
                    onTokensReceived(tokens);
                    return Unit.INSTANCE;
                },
                (errorCode, message) -> {
                    // A failed sign-up reports through the same login error callback as a failed
                    // login.
                    mView.onLoginError(errorCode, message);
                    return Unit.INSTANCE;
                });
    }

    @Override
    void requestForgotPassword(String email) {
        Timber.d("requestForgotPassword");
        mMyAccountRepository.forgotPassword(mBaseContract.getAppId(), email, getCoroutineContext(),
                () -> {
                    mView.onForgotRequestSuccess();
                    return Unit.INSTANCE;
                },
                (errorCode, message) -> {
                    mView.onForgotRequestError(errorCode, message);
                    return Unit.INSTANCE;
                });
    }

    /**
     * The tokens are stored before the account is fetched, because that request needs them.
     */
    private void onTokensReceived(AccessTokenResponseModel tokens) {
        mAccountManager.storeToken(tokens.getAccessToken(), tokens.getRefreshToken());
        // If this request fails, the tokens stay stored while the view gets a login error.
        mMyAccountRepository.getAccount(getCoroutineContext(),
                account -> {
                    onAccountReceived(account);
                    return Unit.INSTANCE;
                },
                (errorCode, message) -> {
                    mView.onLoginError(errorCode, message);
                    return Unit.INSTANCE;
                });
    }

    private void onAccountReceived(Account account) {
        // The session helper gets the account before the view is told, so the session is set up
        // before onLoginSuccess runs.
        LoggedUserSessionHelper.INSTANCE.logInUser(mAccountManager, account);
        mView.onLoginSuccess();
    }
}
