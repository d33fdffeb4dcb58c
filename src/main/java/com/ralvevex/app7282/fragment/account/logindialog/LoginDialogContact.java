/*
 * Declares the login dialog's view–presenter contract: the presenter issues login, login-type,
 * registration and password-reset requests, and the view gets each outcome back as a success or
 * error callback.
 */
package com.ralvevex.app7282.fragment.account.logindialog;

import androidx.annotation.StringRes;

import com.ralvevex.app7282.base.fragment.BasePresenter;
import com.ralvevex.app7282.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app7282.model.network.LoginTypeModel;

import java.util.List;

interface LoginDialogContact {

    /**
     * Error callbacks carry a string resource id as an Integer together with a message, and the
     * view also inherits the login-completed listener.
     */
    interface View extends OnLoginCompletedListener {

        void onLoginSuccess();

        void onLoginError(@StringRes Integer errorCode, String msg);

        void onGetLoginTypesSuccess(List<LoginTypeModel> loginTypes);

        void onGetLoginTypesError(@StringRes Integer errorCode, String msg);

        void onForgotRequestSuccess();

        void onForgotRequestError(Integer errorCode, String msg);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestLogin(String username, String password);
        abstract void requestLoginTypes();
        abstract void registerUser(String username, String password, String email);
        abstract void requestForgotPassword(String email);
    }
}
