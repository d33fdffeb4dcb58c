/*
 * Provides a login dialog variant whose login, sign-up and forgot-password actions are plain
 * Buttons rather than progress buttons. When the base dialog asks it to set up the sign-in
 * controls, it finds the three buttons in its own layout and makes login and sign-up visible. It
 * then paints all three with the brand gradient and routes their clicks to the base class
 * handlers. For this layout the three progress-button getters return null.
 */
package com.ralvevex.app7282.fragment.account.logindialog;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;

import com.ralvevex.app7282.R;
import com.ralvevex.app7282.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app7282.view.cpb.CircularProgressButton;

public class SubstanceLoginDialogFragment extends BaseLoginDialogFragment {

    @Override
    int getLayoutResId() {
        return R.layout.dialog_substance_fragment_login;
    }

    public static SubstanceLoginDialogFragment newInstance() {
        return new SubstanceLoginDialogFragment();
    }

    /**
     * The forgot-password button keeps the visibility its layout gives it; only login and sign-up
     * are forced visible.
     */
    @Override
    void initSignInButton(View rootView) {
        Button loginButton = rootView.findViewById(R.id.login_button);
        Button signUpButton = rootView.findViewById(R.id.sign_up_button);
        Button forgotPasswordButton = rootView.findViewById(R.id.forgot_password_button);
        loginButton.setVisibility(View.VISIBLE);
        signUpButton.setVisibility(View.VISIBLE);
        setButtonsBackground(loginButton, signUpButton, forgotPasswordButton);

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignUpButtonClicked();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginButtonClicked();
            }
        });

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPasswordClicked();
            }
        });
    }

    /**
     * Each button gets its own drawable from the style factory, built from the brand gradient that
     * mBaseContract supplies and running from top-left to bottom-right.
     */
    private void setButtonsBackground(Button... substanceButtons) {
        for (Button button : substanceButtons) {
            button.setBackground(ButtonStyleFactoryKt.substanceButtonBg(getResources(),
                    mBaseContract.getBrandGradient(),
                    GradientDrawable.Orientation.TL_BR));
        }
    }

    @Override
    CircularProgressButton getResetButton() {
        return null;
    }

    @Override
    CircularProgressButton getSignInButton() {
        return null;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return null;
    }
}
