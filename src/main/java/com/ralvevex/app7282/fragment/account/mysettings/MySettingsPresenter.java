/*
 * Loads and saves this device's settings through the account repository, keyed by the device id.
 * It also answers the settings screen's questions about the locale, currencies and screen title. A
 * save the server accepts goes on to storeSettings. That method writes the settings into the
 * stored account when one exists, and in every case adds them to a local settings repository. That
 * repository is created on the first save and registered with addCloseable, so its closing follows
 * the presenter's. Mapping between currency ids and spinner positions is left to the currencies
 * manager.
 */
package com.ralvevex.app7282.fragment.account.mysettings;

import com.ralvevex.app7282.AppIdStorage;
import com.ralvevex.app7282.activity.menu.MenuController;
import com.ralvevex.app7282.component.AccountManager;
import com.ralvevex.app7282.component.AppConfigStorage;
import com.ralvevex.app7282.component.MenuConfigStorage;
import com.ralvevex.app7282.component.network.repository.MyAccountRepository;
import com.ralvevex.app7282.db.repository.acccountsettings.AccountSettingsRepository;
import com.ralvevex.app7282.model.account.AccountSettings;
import com.ralvevex.app7282.model.account.acountmodel.Account;
import com.ralvevex.app7282.model.settings.NavigationItem;
import com.ralvevex.app7282.model.tool.CurrenciesManager;

import java.util.List;

import kotlin.Unit;

import timber.log.Timber;

/**
 * Loads and saves the settings of this device. Saved settings are kept where the app reads them
 * back: in the logged-in account, and in the local settings store used without an account.
 */
class MySettingsPresenter extends MySettingsContract.Presenter {

    private final MySettingsContract.View mView;
    private final MyAccountRepository mMyAccountRepository;
    private final AccountManager mAccountManager;
    private final AppConfigStorage mAppConfigStorage;
    private final MenuConfigStorage mMenuConfigStorage;
    private final AppIdStorage mAppIdStorage;
    private final CurrenciesManager mCurrenciesManager;

    /**
     * Created by storeSettings and stays null until the first successful save.
     */
    private AccountSettingsRepository mAccountSettingsRepository;

    MySettingsPresenter(MySettingsContract.View view, MenuController menuController) {
        mView = view;
        mMyAccountRepository = menuController.getMyAccountRepository();
        mAccountManager = menuController.getAccountManager();
        mAppConfigStorage = menuController.getAppConfigStorage();
        mMenuConfigStorage = menuController.getMenuConfigStorage();
        mAppIdStorage = menuController.getAppIdStorage();
        mCurrenciesManager = menuController.getCurrenciesManager();
    }

    /**
     * The currency choice is hidden when the app hides prices, and fixed when the app offers at
     * most one currency.
     */
    @Override
    void requestGetAccountSettings(String deviceId) {
        Timber.d("requestGetAccountSettings");
        // Both flags are read from the app config when the request starts, not when the answer
        // arrives.
        final boolean isCurrencyHidden = mAppConfigStorage.getAppSettings().isPricesHidden();
        // Example: zero or one available currency gives true, and two or more give false.
        final boolean isCurrencyFixed = mAppConfigStorage.getAvailableCurrencies().size() <= 1;
        mMyAccountRepository.getSettings(deviceId, getCoroutineContext(),
                accountSettings -> {
                    mView.onGetAccountSuccess(accountSettings, isCurrencyHidden, isCurrencyFixed);
                    return Unit.INSTANCE;
                },
                (errorCode, message) -> {
                    mView.onGetAccountError(errorCode, message);
                    return Unit.INSTANCE;
                });
    }

    @Override
    void requestSaveAccountSettings(AccountSettings accountSettings, String deviceId) {
        Timber.d("requestSaveAccountSettings");
        mMyAccountRepository.setSettings(accountSettings, deviceId, getCoroutineContext(),
                () -> {
                    // The settings are stored locally only after the server accepts them, so a
                    // failed save writes nothing here.
                    storeSettings(accountSettings);
                    mView.onSaveAccountSuccess();
                    return Unit.INSTANCE;
                },
                (errorCode, message) -> {
                    mView.onSaveAccountError(errorCode, message);
                    return Unit.INSTANCE;
                });
    }

    private void storeSettings(AccountSettings accountSettings) {
        // Restore, change and store back: the new settings replace the whole settings object of
        // the stored account.
        if (mAccountManager.isAccountExist()) {
            Account account = mAccountManager.restoreAccount();
            account.setAccountSettings(accountSettings);
            mAccountManager.storeAccount(account);
        }
        // Creating the repository only once keeps to a single addCloseable registration, however
        // many saves follow.
        if (mAccountSettingsRepository == null) {
            mAccountSettingsRepository = new AccountSettingsRepository();
            addCloseable(mAccountSettingsRepository);
        }
        mAccountSettingsRepository.add(accountSettings);
    }

    /**
     * The app locale can change only while no app id is stored.
     */
    @Override
    boolean canChangeAppLocale() {
        return !mAppIdStorage.isStored();
    }

    @Override
    List<String> currencyCodes() {
        return mCurrenciesManager.currencyCodes();
    }

    /**
     * With no currencies the spinner has no selected position, so the loaded id is kept.
     */
    @Override
    int toCurrencyId(int oldCurrencyId, int spinnerId) {
        if (mCurrenciesManager.isCurrenciesEmpty()) {
            return oldCurrencyId;
        }
        return mCurrenciesManager.toCurrencyId(spinnerId);
    }

    /**
     * This is the reverse of toCurrencyId: both directions of the mapping come from the currencies
     * manager.
     */
    @Override
    int toSpinnerId(int currencyId) {
        return mCurrenciesManager.toZeroId(currencyId);
    }

    @Override
    String serverScreenTitle() {
        // The title is taken from the menu config entry of type MY_SETTINGS.
        return mMenuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.MY_SETTINGS);
    }
}
