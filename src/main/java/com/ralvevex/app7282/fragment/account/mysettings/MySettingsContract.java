/*
 * Declares the account settings contract: the presenter loads and saves AccountSettings for a
 * device id, and the view gets success or error callbacks, with flags saying whether currency is
 * hidden or fixed.
 */
package com.ralvevex.app7282.fragment.account.mysettings;

import com.ralvevex.app7282.base.fragment.BasePresenter;
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app7282.model.account.AccountSettings;

import java.util.List;

interface MySettingsContract {

    interface View extends OnDrawerOptionEnabled {
        void onGetAccountSuccess(AccountSettings accountSettings, boolean isCurrencyHidden, boolean isCurrencyFixed);

        void onGetAccountError(Integer errorCode, String msg);

        void onSaveAccountSuccess();

        void onSaveAccountError(Integer errorCode, String msg);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestGetAccountSettings(String deviceId);

        abstract void requestSaveAccountSettings(AccountSettings accountSettings, String deviceId);

        abstract boolean canChangeAppLocale();

        abstract List<String> currencyCodes();

        /**
         * Converts between currency ids and positions in the currencyCodes list; toCurrencyId also
         * receives the currency id currently in use.
         */
        abstract int toCurrencyId(int oldCurrencyId, int spinnerId);

        abstract int toSpinnerId(int currencyId);

        abstract String serverScreenTitle();
    }

}
