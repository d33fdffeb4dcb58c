/*
 * Defines the contract between a dialog that edits a person's first name, last name, phone and
 * email and the presenter behind it. The view reports which field blocks are visible or enabled
 * and shows validation errors, success and error messages.
 */
package com.ralvevex.app7282.fragment.account.personalinfosetter;

import androidx.annotation.StringRes;

import com.ralvevex.app7282.base.fragment.BasePresenter;

interface PersonalInfoSetterContract {

    interface View {

        void closeDialog();

        void showFirstNameInvalid();

        void showLastNameInvalid();

        void showPhoneInvalid();

        void showEmailInvalid();

        boolean isContactInfoEnabled();

        boolean isUserNameVisible();

        boolean isPhoneVisible();

        boolean isEmailVisible();

        void onChangeContactInfoSuccess();

        void showErrorMessage(@StringRes Integer messageRes, String errorMessage);

    }

    abstract class Presenter extends BasePresenter {

        /**
         * Receives the current values of all four fields when the user confirms. The visibility
         * queries on the view tell an implementation which of those fields the user could actually
         * edit.
         */
        abstract void attemptSetInfo(String firstName, String lastName, String phone, String email);

    }
}
