/*
 * Navigation callbacks between the login screens, including social login chosen by a type string.
 */
package com.ralvevex.app7282.fragment.account;

public interface LoginNavigationController {
    void goLogin();
    void goSignIn();
    void goForgetPassword();
    void goSocialLogin(String type);
}
