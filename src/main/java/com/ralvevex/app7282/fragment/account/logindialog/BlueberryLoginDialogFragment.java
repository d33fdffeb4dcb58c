/*
 * Blueberry variant of the login dialog. It picks the layout, finds the three progress buttons,
 * makes them visible, tints them with the brand color and sends their clicks to the base class
 * handlers, which do all the validation and requests.
 */
package com.ralvevex.app7282.fragment.account.logindialog;

import android.view.View;

import androidx.annotation.LayoutRes;

import com.ralvevex.app7282.R;
import com.ralvevex.app7282.util.ColorButtonHelperKt;
import com.ralvevex.app7282.view.cpb.CircularProgressButton;

public class BlueberryLoginDialogFragment extends BaseLoginDialogFragment {

    /**
     * These private fields are separate from the base class fields with the same names. The base
     * class sees them only through the getters below.
     */
    private CircularProgressButton mLoginButton;
    private CircularProgressButton mSignUpButton;
    private CircularProgressButton mForgotPasswordBtn;

    public static BlueberryLoginDialogFragment newInstance() {
        return new BlueberryLoginDialogFragment();
    }

    /**
     * Runs inside the base onCreateDialog before the getters are read, so the fields are set by
     * the time they are returned.
     */
    @Override
    void initSignInButton(View view) {
        mLoginButton = view.findViewById(R.id.login_button);
        mSignUpButton = view.findViewById(R.id.sign_up_button);
        mForgotPasswordBtn = view.findViewById(R.id.forgot_password_button);
        mSignUpButton.setVisibility(View.VISIBLE);
        mLoginButton.setVisibility(View.VISIBLE);
        mForgotPasswordBtn.setVisibility(View.VISIBLE);
        ColorButtonHelperKt.colorizeCircularButtons(mBaseContract.getBrandColor(),
                mForgotPasswordBtn, mLoginButton, mSignUpButton);

        mSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignUpButtonClicked();
            }
        });

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginButtonClicked();
            }
        });

        mForgotPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPasswordClicked();
            }
        });
    }

    @Override
    CircularProgressButton getSignInButton() {
        return mLoginButton;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return mSignUpButton;
    }

    @Override
    CircularProgressButton getResetButton() {
        return mForgotPasswordBtn;
    }

    @LayoutRes
    @Override
    int getLayoutResId() {
        return R.layout.dialog_blueberry_fragment_login;
    }
}
