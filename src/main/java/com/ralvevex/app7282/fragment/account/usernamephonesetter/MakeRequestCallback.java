/*
 * Callback that receives an email address to make a request with.
 */
package com.ralvevex.app7282.fragment.account.usernamephonesetter;

public interface MakeRequestCallback {

    void makeRequest(String email);
}
