/*
 * Contract for sign-up: the presenter registers a user from email, password and phone, and the
 * view is told of success or of an error resource plus text.
 */
package com.ralvevex.app7282.fragment.account.signup;

import com.ralvevex.app7282.base.fragment.BasePresenter;

public interface SignUpContract {

    interface View {

        void onRegisterSuccess();

        void onRegisterError(Integer messageRes, String errorMessage);
    }

    abstract class Presenter extends BasePresenter {

        abstract void registerUser(String email, String password, String phone);
    }
}
