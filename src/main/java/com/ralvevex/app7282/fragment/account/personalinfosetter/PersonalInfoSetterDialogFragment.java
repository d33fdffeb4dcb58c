/*
 * Shows a dialog asking for the account's missing first and last name, phone and email, and hands
 * the entered values to a presenter for validation. The hosting activity must implement
 * MenuController; it is cast in onAttach and supplies the brand color, the stored account and the
 * presenter's dependencies when onCreateDialog builds the dialog. The presenter calls back through
 * the contract methods to mark invalid fields, close the dialog, or report an error. On success
 * the dialog closes and a FinalizePurchaseEvent is posted on the default EventBus.
 */
package com.ralvevex.app7282.fragment.account.personalinfosetter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app7282.R;
import com.ralvevex.app7282.activity.menu.MenuController;
import com.ralvevex.app7282.base.fragment.BasePresenter;
import com.ralvevex.app7282.model.account.acountmodel.Account;
import com.ralvevex.app7282.model.eventbus.shop.FinalizePurchaseEvent;
import com.ralvevex.app7282.util.Utils;
import com.ralvevex.app7282.util.extension.android.ActivityKt;
import com.ralvevex.app7282.util.extension.android.EditTextKt;
import com.ralvevex.app7282.util.toast.ShowToastHelperKt;
import com.ralvevex.app7282.view.AnimatedDialogFragment;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PersonalInfoSetterDialogFragment extends AnimatedDialogFragment implements PersonalInfoSetterContract.View {

    public static final String TAG = "PersonalInfoSetterDialogFragment";

    private TextView mCancelView;
    private TextView mDoneView;

    private View mUserNameBlock;
    private View mFirstNameInput;
    private EditText mFirstNameEdit;
    private View mLastNameInput;
    private EditText mLastNameEdit;

    private View mPhoneBlock;
    private EditText mPhoneEdit;

    private View mEmailBlock;
    private EditText mEmailEdit;

    /**
     * Assigned in onAttach, and onCreateDialog dereferences it without a check, so the dialog can
     * only be built after the fragment is attached to a MenuController activity.
     */
    private MenuController mMenuController;

    private PersonalInfoSetterContract.Presenter mPresenter;

    /**
     * An empty arguments Bundle is set, so getArguments() returns a Bundle rather than null.
     */
    public static PersonalInfoSetterDialogFragment newInstance() {
        PersonalInfoSetterDialogFragment fragment = new PersonalInfoSetterDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        // If the activity is not a MenuController, the result depends on castActivity, and later
        // calls on mMenuController rely on it being usable.
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Timber.d("onCreateDialog");
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // No parent is passed because the AlertDialog takes ownership of the view through setView
        // below.
        @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.fragment_personal_info_setter, null);
        mCancelView = v.findViewById(R.id.cancel);
        mDoneView = v.findViewById(R.id.done);
        mUserNameBlock = v.findViewById(R.id.user_name_block);
        mFirstNameInput = v.findViewById(R.id.first_name_input);
        mFirstNameEdit = v.findViewById(R.id.first_name_edit);
        mLastNameInput = v.findViewById(R.id.last_name_input);
        mLastNameEdit = v.findViewById(R.id.last_name_edit);
        mEmailBlock = v.findViewById(R.id.email_block);
        mEmailEdit = v.findViewById(R.id.email_edit);
        mPhoneBlock = v.findViewById(R.id.phone_block);
        mPhoneEdit = v.findViewById(R.id.phone_edit);
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("onCancelClicked");
                closeDialog();
            }
        });
        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("onDoneClicked");
                // Names are trimmed before they are passed on, while phone and email are passed
                // exactly as typed.
                mPresenter.attemptSetInfo(firstName(), lastName(), phoneNumber(), email());
            }
        });

        // The presenter only exists after this line, so getPresenter returns null for any caller
        // that runs before onCreateDialog.
        mPresenter = new PersonalInfoSetterPresenter(this, mMenuController);
        int brandColor = mMenuController.getBrandColor();
        mCancelView.setTextColor(brandColor);
        mDoneView.setTextColor(brandColor);

        Account account = mMenuController.getAccountManager().restoreAccount();
        // A block is shown only when the stored value is missing, and the name block appears if
        // either name is missing. For example, an account with both names and an email but an
        // empty phone shows only the phone block.
        boolean isUserNameVisible = Utils.isEmptyOrNullString(account.getFirstName()) || Utils.isEmptyOrNullString(account.getLastName());
        boolean isPhoneVisible = Utils.isEmptyOrNullString(account.getPhoneNumber());
        boolean isEmailVisible = Utils.isEmptyOrNullString(account.getEmail());
        setViewVisibility(mUserNameBlock, isUserNameVisible);
        setViewVisibility(mPhoneBlock, isPhoneVisible);
        setViewVisibility(mEmailBlock, isEmailVisible);

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setView(v);
        AlertDialog dialog = b.create();
        // Drops the dialog's title area. AlertDialog installs its content when it is first shown,
        // so the feature request still takes effect here after create().
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void setViewVisibility(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only VISIBLE counts, so both GONE and INVISIBLE blocks report false.
     */
    private boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private String firstName() {
        return EditTextKt.trimmedText(mFirstNameEdit);
    }

    private String lastName() {
        return EditTextKt.trimmedText(mLastNameEdit);
    }

    private String phoneNumber() {
        return mPhoneEdit.getText().toString();
    }

    private String email() {
        return mEmailEdit.getText().toString();
    }

    @Override
    public void closeDialog() {
        Timber.d("closeDialog");
        // Goes through the framework Dialog owned by the DialogFragment.
        getDialog().dismiss();
    }

    @Override
    public void showFirstNameInvalid() {
        showEditTextError(mFirstNameEdit, R.string.WRONG_FIRST_NAME_VALIDATION);
    }

    @Override
    public void showLastNameInvalid() {
        showEditTextError(mLastNameEdit, R.string.WRONG_LAST_NAME_VALIDATION);
    }

    @Override
    public void showPhoneInvalid() {
        showEditTextError(mPhoneEdit, R.string.WRONG_PHONE_NUMBER_VALIDATION);
    }

    @Override
    public void showEmailInvalid() {
        showEditTextError(mEmailEdit, R.string.WRONG_EMAIL_VALIDATION);
    }

    @Override
    public boolean isContactInfoEnabled() {
        // Returns true only when all three blocks are enabled. A single disabled block makes the
        // whole contact section report as disabled.
        return mUserNameBlock.isEnabled() && mPhoneBlock.isEnabled() && mEmailBlock.isEnabled();
    }

    @Override
    public boolean isUserNameVisible() {
        return isViewVisible(mUserNameBlock);
    }

    @Override
    public boolean isPhoneVisible() {
        return isViewVisible(mPhoneBlock);
    }

    @Override
    public boolean isEmailVisible() {
        return isViewVisible(mEmailBlock);
    }

    /**
     * Shows the message as the field's inline error and moves focus to it. If several fields fail
     * in a row, the field marked last keeps focus.
     */
    private void showEditTextError(EditText editText, @StringRes int resId) {
        editText.setError(getResources().getString(resId));
        editText.requestFocus();
    }

    @Override
    public void onChangeContactInfoSuccess() {
        // The dialog is dismissed before the event is posted, so subscribers react after the
        // dialog has begun closing.
        closeDialog();
        EventBus.getDefault().post(new FinalizePurchaseEvent());
    }

    @Override
    public void showErrorMessage(@StringRes Integer messageRes, String errorMessage) {
        // Both the resource id and the raw message go to the toast helper, shown against the
        // hosting activity.
        ShowToastHelperKt.showErrorToast(getActivity(), messageRes, errorMessage);
    }
}
