/*
 * Shows and edits the account's settings: notifications, interface language and currency. On view
 * creation it wires the widgets, builds MySettingsPresenter, restores the local Account and asks
 * the presenter for settings by device id; the success callback then fills the check box and
 * spinners. Saving builds a fresh AccountSettings from the widgets. If it equals the stored
 * settings, no network call is made; otherwise the presenter sends it. Each save outcome is
 * wrapped in an action kept in mPendingRunnable and run by a PendingUIExecutor, which is cancelled
 * on pause and resubmitted on resume until the action clears itself.
 */
package com.ralvevex.app7282.fragment.account.mysettings;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvevex.app7282.R;
import com.ralvevex.app7282.activity.menu.MenuController;
import com.ralvevex.app7282.base.fragment.BaseFragment;
import com.ralvevex.app7282.base.fragment.BasePresenter;
import com.ralvevex.app7282.model.account.AccountSettings;
import com.ralvevex.app7282.model.account.acountmodel.Account;
import com.ralvevex.app7282.model.settings.AccountLanguage;
import com.ralvevex.app7282.util.LanguageUtilsKt;
import com.ralvevex.app7282.util.PendingUIExecutor;
import com.ralvevex.app7282.util.ToolbarInitializerKt;
import com.ralvevex.app7282.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app7282.util.Utils;
import com.ralvevex.app7282.util.extension.android.ActivityKt;
import com.ralvevex.app7282.util.stylefactory.CheckboxStyleFactoryKt;
import com.ralvevex.app7282.util.toast.ShowToastHelperKt;
import com.ralvevex.app7282.util.toast.ToastType;
import com.ralvevex.app7282.view.cpb.CircularProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public class MySettingsFragment extends BaseFragment implements MySettingsContract.View {

    public static final String TAG = MySettingsFragment.class.getSimpleName();

    /**
     * Executes the deferred post-save action, such as the toast, navigation or error state;
     * onPause cancels it while an action is pending.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);

    private Toolbar mToolbar;
    private AppCompatCheckBox mNotificationCheck;
    private View mLanguageDivider;
    private Spinner mLanguageSpinner;
    private View mChooseLanguageLabel;
    private View mCurrencyLabel;
    private Spinner mCurrencySpinner;
    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayout mContentContainer;
    private String mDeviceId;
    private MenuController mMenuController;
    private MySettingsContract.Presenter mPresenter;
    /**
     * Non-null from the moment a save result arrives until that action has run; onResume uses it
     * to resubmit an action that onPause cut short.
     */
    private Function0<Unit> mPendingRunnable;

    private Account mAccount;
    private AccountSettings mSettings;
    /**
     * Built from the widgets on each save; it is compared with the stored settings, and after
     * success its language decides whether the activity is recreated.
     */
    private AccountSettings mEditedSettings;
    /**
     * The language shown when settings load, after it has been replaced by the device-locale
     * language; it is used when the locale cannot change and to spot a language change after
     * saving.
     */
    private AccountLanguage mInitialLanguage;
    private CircularProgressButton mSaveAccountButton;

    private List<AccountLanguage> mLanguages = new ArrayList<>();

    private String mTitle;

    /**
     * Pull-to-refresh reloads the settings; both load callbacks switch the refresh indicator off
     * again.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPresenter.requestGetAccountSettings(mDeviceId);
        }
    };

    public static MySettingsFragment newInstance() {
        MySettingsFragment myProfile = new MySettingsFragment();
        myProfile.setArguments(new Bundle());
        return myProfile;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        // onViewCreated relies on this MenuController for the account manager, brand colour,
        // navigation and the presenter's construction.
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        return inflater.inflate(R.layout.fragment_my_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Timber.d("onViewCreated");
        View statusBar = view.findViewById(R.id.status_bar);
        mToolbar = view.findViewById(R.id.toolbar);
        mContentContainer = view.findViewById(R.id.content_container);
        mNotificationCheck = view.findViewById(R.id.notification_check);
        mChooseLanguageLabel = view.findViewById(R.id.choose_language_label);
        mLanguageSpinner = view.findViewById(R.id.language_spinner);
        mLanguageDivider = view.findViewById(R.id.language_divider);
        mCurrencyLabel = view.findViewById(R.id.currency_label);
        mCurrencySpinner = view.findViewById(R.id.currency_spinner);
        mRefreshLayout = view.findViewById(R.id.settings_swipe_refresh);
        mSaveAccountButton = view.findViewById(R.id.save_account);

        mTitle = getResources().getString(R.string.MY_SETTINGS);

        mSaveAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("onSaveAccountClicked");
                requestSaveAccount();
            }
        });

        ToolbarInitializerKt.initEssentialStyleToolbarAndStatusBar(mMenuController, mToolbar, statusBar);
        // The presenter exists only after this point, so onResume and the refresh listener depend
        // on onViewCreated having run.
        mPresenter = new MySettingsPresenter(this, mMenuController);

        // May be null; in that case requestSaveAccount compares against the loaded settings
        // instead.
        mAccount = mMenuController.getAccountManager().restoreAccount();

        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mSaveAccountButton.setIndeterminateProgressMode(true);
        mSaveAccountButton.setFilledStyle(mMenuController.getBrandColor());

        StateListDrawable checkboxStateListDrawable = CheckboxStyleFactoryKt.roundCheckbox(getContext(),
                mMenuController.getBrandColor());
        mNotificationCheck.setButtonDrawable(checkboxStateListDrawable);

        mDeviceId = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());

        // Languages must be loaded before the settings request, because its success callback looks
        // up the default language in mLanguages.
        initLanguages();

        mPresenter.requestGetAccountSettings(mDeviceId);
    }

    private void initLanguages() {
        mLanguages = LanguageUtilsKt.getLanguageCodes();
    }

    @Override
    public void onGetAccountSuccess(AccountSettings accountSettings, boolean isCurrencyHidden, boolean isCurrencyFixed) {
        Timber.d("onGetAccountSuccess, " + accountSettings);
        mRefreshLayout.setRefreshing(false);
        mContentContainer.setVisibility(View.VISIBLE);

        // Kept as the baseline: it supplies the previous currency id in updateAccountSettings and
        // is the comparison target when no account was restored.
        mSettings = accountSettings;
        initView(isCurrencyHidden, isCurrencyFixed);
    }

    @Override
    public void onGetAccountError(Integer errorCode, String msg) {
        Timber.e("onGetAccountError");
        mRefreshLayout.setRefreshing(false);
        ShowToastHelperKt.showErrorToast(getContext(), errorCode, msg);
    }

    private void initView(boolean isCurrencyHidden, boolean isCurrencyFixed) {
        mNotificationCheck.setChecked(mSettings.getShowNotifications());
        mInitialLanguage = mSettings.getLanguage();
        AccountLanguage defaultLanguage = getDefaultLanguage();
        // The device locale wins over the saved language. For example, if settings arrive with
        // German while the device locale is English, mInitialLanguage and mSettings both become
        // the entry found for "en", so the spinner starts there.
        if (!mInitialLanguage.equals(defaultLanguage)) {
            mInitialLanguage = defaultLanguage;
            mSettings.setLanguage(defaultLanguage);
        }
        initLanguageSpinner();

        // The currency spinner is only hidden, never skipped, so updateAccountSettings can still
        // read a selected position from it.
        if (isCurrencyHidden || isCurrencyFixed) {
            mCurrencySpinner.setVisibility(View.GONE);
            mCurrencyLabel.setVisibility(View.GONE);
        }
        initCurrencySpinner(mSettings.getCurrencyId());
    }

    private AccountLanguage getDefaultLanguage() {
        String languageShortName = Locale.getDefault().getLanguage();
        // Looks up the entry matching the short language code of the default Locale, such as "en".
        return LanguageUtilsKt.getLanguageByShortName(languageShortName, mLanguages);
    }

    @Override
    public void onSaveAccountSuccess() {
        Timber.d("onSaveAccountSuccess");
        mSaveAccountButton.setProgressSuccess();
        // The action shows a toast, recreates the activity only if the chosen language differs
        // from the initial one, goes to the home page, and clears itself so that onResume will not
        // run it again.
        mPendingRunnable = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShowToastHelperKt.showToast(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, ToastType.SUCCESS);
                if (!mInitialLanguage.equals(mEditedSettings.getLanguage())) {
                    getActivity().recreate();
                }
                mMenuController.getNavigationController().goHomePage();
                mPendingRunnable = null;
                return Unit.INSTANCE;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onSaveAccountError(Integer errorCode, String msg) {
        Timber.e("onSaveAccountError");
        // Unlike the success path, the button's error state is set inside the deferred action,
        // together with the toast.
        mPendingRunnable = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mSaveAccountButton.setProgressError();
                ShowToastHelperKt.showErrorToast(getContext(), errorCode, msg);
                mPendingRunnable = null;
                return Unit.INSTANCE;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");

        // A title from the presenter overrides the local string resource unless it is empty or
        // null.
        String title = mPresenter.serverScreenTitle();
        mToolbar.setTitle(Utils.isEmptyOrNullString(title) ? mTitle : title);

        // Resubmits a save outcome whose action was cancelled in onPause before it could run.
        if (null != mPendingRunnable) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");

        if (null != mPendingRunnable) {
            // Only the executor is cancelled; mPendingRunnable is kept so that onResume can
            // resubmit it.
            mAfterMorphingExecutor.cancel();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Used only for currency codes, selecting the position the presenter computed.
     */
    private void initSpinnerAdapter(Spinner spinner, List<String> items, int initialPosition) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, items);
        spinner.setAdapter(adapter);
        spinner.setSelection(initialPosition);
    }

    private void initLanguageSpinner() {
        // When the locale cannot change, the language views keep their layout visibility and get
        // no adapter, so updateAccountSettings falls back to mInitialLanguage.
        if (!mPresenter.canChangeAppLocale())
            return;

        mChooseLanguageLabel.setVisibility(View.VISIBLE);
        mLanguageSpinner.setVisibility(View.VISIBLE);
        mLanguageDivider.setVisibility(View.VISIBLE);
        AccountLanguageAdapter adapter = new AccountLanguageAdapter(getActivity(),
                android.R.layout.simple_list_item_1, mLanguages);
        mLanguageSpinner.setAdapter(adapter);
        mLanguageSpinner.setSelection(mLanguages.indexOf(mInitialLanguage));
    }

    private void initCurrencySpinner(int initialCurrencyId) {
        List<String> currencyCodes = mPresenter.currencyCodes();
        int initialPosition = mPresenter.toSpinnerId(initialCurrencyId);
        initSpinnerAdapter(mCurrencySpinner, currencyCodes, initialPosition);
    }

    private void updateAccountSettings() {
        Timber.d("updateAccountObject");
        // The new object is given only notifications, language and currency; no other field is
        // copied from mSettings, which affects the equality check in
        // requestUpdateAccountSettingsIfNeed.
        mEditedSettings = new AccountSettings();

        AccountLanguage lang = mPresenter.canChangeAppLocale() ?
                (AccountLanguage) mLanguageSpinner.getSelectedItem() : mInitialLanguage;

        mEditedSettings.setShowNotifications(mNotificationCheck.isChecked());
        mEditedSettings.setLanguage(lang);
        // The presenter maps the spinner position back to a currency id and is also given the
        // previous id from mSettings.
        int selectedCurrencyId = mPresenter.toCurrencyId(mSettings.getCurrencyId(), mCurrencySpinner.getSelectedItemPosition());
        mEditedSettings.setCurrencyId(selectedCurrencyId);
    }

    private void requestSaveAccount() {
        Timber.d("requestSaveAccount");
        updateAccountSettings();
        mSaveAccountButton.setProgressStart();
        // The restored account's settings take precedence as the comparison baseline; the loaded
        // settings are used only when no account was restored.
        AccountSettings accountSettings = mAccount != null ? mAccount.getAccountSettings() : mSettings;
        requestUpdateAccountSettingsIfNeed(accountSettings);
    }

    private void requestUpdateAccountSettingsIfNeed(AccountSettings accountSettings) {
        // When nothing changed, no request is sent and the success path runs at once, with the
        // same toast and navigation.
        if (!accountSettings.equals(mEditedSettings)) {
            mPresenter.requestSaveAccountSettings(mEditedSettings, mDeviceId);
        } else {
            onSaveAccountSuccess();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    /**
     * Renders languages by full name for both the closed spinner and its drop-down, inflating a
     * fresh row each time rather than reusing convertView.
     */
    private static class AccountLanguageAdapter extends ArrayAdapter<AccountLanguage> {

        private final LayoutInflater mInflater;
        private final int mResource;
        private final List<AccountLanguage> mItems;

        AccountLanguageAdapter(@NonNull Context context, @LayoutRes int resource,
                               @NonNull List<AccountLanguage> items) {
            super(context, resource, 0, items);
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            mItems = items;
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        @Override
        @NonNull
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        private View createItemView(int position, ViewGroup parent) {
            View view = mInflater.inflate(mResource, parent, false);

            TextView languageFullNameTextView = view.findViewById(android.R.id.text1);

            AccountLanguage language = mItems.get(position);
            String fullLanguageName = language.getLanguageFullName();

            languageFullNameTextView.setText(fullLanguageName);
            return view;
        }
    }
}
