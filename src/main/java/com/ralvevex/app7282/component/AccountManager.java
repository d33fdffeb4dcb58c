package com.ralvevex.app7282.component;

import com.ralvevex.app7282.model.account.acountmodel.Account;

/**
 * The logged-in user's tokens and account; AccountManagerModule keeps them in the shared preferences.
 */
public interface AccountManager {

    void storeToken(String accessToken, String refreshToken);

    boolean isTokenExist();

    String restoreAccessToken();

    String restoreRefreshToken();

    void setAccountUserName(String firstName, String lastName);

    void setAccountEmail(String email);

    void setAccountPhoneNumber(String phoneNumber);

    void storeAccount(Account account);

    boolean isAccountExist();

    Account restoreAccount();

    void removeAccount();
}
