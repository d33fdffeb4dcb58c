/*
 * Pairs the view and presenter for the password reset screen: the presenter sends the reset
 * request and reports back through the view's success or error callbacks.
 */
package com.ralvevex.app7282.fragment.account.forgotpassword;

import com.ralvevex.app7282.base.fragment.BasePresenter;

public interface ForgotPasswordContract {
    interface View {
        void onForgotRequestSuccess();
        void onForgotRequestError(Integer errorCode, String errorMessage);
    }

    abstract class Presenter extends BasePresenter {
        /**
         * Package-private, so only classes in this package can implement or call it.
         */
        abstract void requestForgotPassword(String email);
    }
}
