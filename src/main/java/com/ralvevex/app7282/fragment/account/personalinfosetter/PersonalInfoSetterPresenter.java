/*
 * Checks the contact details in the personal info dialog and sends them to the server as one
 * ClientContactInfo. Which fields count depends on what the view reports as visible: a hidden
 * field is neither checked nor read from the input. On success, the account manager is given the
 * same four values that were sent, and then the view is told. A failure goes to the view's error
 * message.
 */
package com.ralvevex.app7282.fragment.account.personalinfosetter;

import com.ralvevex.app7282.activity.menu.MenuController;
import com.ralvevex.app7282.component.AccountManager;
import com.ralvevex.app7282.component.network.repository.MyAccountRepository;
import com.ralvevex.app7282.model.account.ClientContactInfo;
import com.ralvevex.app7282.model.account.acountmodel.Account;
import com.ralvevex.app7282.util.Utils;
import com.ralvevex.app7282.util.validation.ValidationUtilsKt;

import kotlin.Unit;

import timber.log.Timber;

/**
 * Checks and sends only the details the dialog asked for. The details it did not ask for are sent
 * as the stored account has them, and the stored account takes the new ones once the server has
 * accepted them.
 */
class PersonalInfoSetterPresenter extends PersonalInfoSetterContract.Presenter {

    private final PersonalInfoSetterContract.View mView;
    private final MyAccountRepository mMyAccountRepository;
    private final AccountManager mAccountManager;

    PersonalInfoSetterPresenter(PersonalInfoSetterContract.View view, MenuController menuController) {
        mView = view;
        mMyAccountRepository = menuController.getMyAccountRepository();
        mAccountManager = menuController.getAccountManager();
    }

    /**
     * Every invalid field is flagged, not only the first one.
     */
    @Override
    void attemptSetInfo(String firstName, String lastName, String phone, String email) {
        Timber.d("attemptSetInfo");
        // Nothing is checked or sent while the view has contact info turned off.
        if (!mView.isContactInfoEnabled()) {
            return;
        }
        // Visibility is read once here, so the checks and the values sent below use the same
        // answers.
        boolean isUserNameVisible = mView.isUserNameVisible();
        boolean isPhoneVisible = mView.isPhoneVisible();
        boolean isEmailVisible = mView.isEmailVisible();

        boolean isValid = true;
        // The first and last name share the user-name visibility flag, so both are checked
        // together or not at all.
        if (isUserNameVisible && Utils.isEmptyOrNullString(firstName)) {
            mView.showFirstNameInvalid();
            isValid = false;
        }
        if (isUserNameVisible && Utils.isEmptyOrNullString(lastName)) {
            mView.showLastNameInvalid();
            isValid = false;
        }
        // Phone and email use the shared validation helpers. For example, a bad email with the
        // email field hidden is ignored.
        if (isPhoneVisible && !ValidationUtilsKt.isValidCellPhone(phone)) {
            mView.showPhoneInvalid();
            isValid = false;
        }
        if (isEmailVisible && !ValidationUtilsKt.isValidEmail(email)) {
            mView.showEmailInvalid();
            isValid = false;
        }
        if (!isValid) {
            return;
        }

        // Hidden fields fall back to the stored account. For example, with only the phone shown,
        // the name and email sent are the stored ones and only the phone comes from the input.
        Account account = mAccountManager.restoreAccount();
        final String newFirstName = isUserNameVisible ? firstName : account.getFirstName();
        final String newLastName = isUserNameVisible ? lastName : account.getLastName();
        final String newPhone = isPhoneVisible ? phone : account.getPhoneNumber();
        final String newEmail = isEmailVisible ? email : account.getEmail();
        ClientContactInfo contactInfo = new ClientContactInfo(newFirstName, newLastName, newPhone, newEmail);
        mMyAccountRepository.changeContactInfo(contactInfo, getCoroutineContext(),
                () -> {
                    // The values saved locally are exactly the ones sent, including the unchanged
                    // fallbacks.
                    mAccountManager.setAccountUserName(newFirstName, newLastName);
                    mAccountManager.setAccountPhoneNumber(newPhone);
                    mAccountManager.setAccountEmail(newEmail);
                    mView.onChangeContactInfoSuccess();
                    return Unit.INSTANCE;
                },
                (errorCode, message) -> {
                    mView.showErrorMessage(errorCode, message);
                    return Unit.INSTANCE;
                });
    }
}
