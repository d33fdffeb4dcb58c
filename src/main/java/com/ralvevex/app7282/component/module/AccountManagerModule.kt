/*
 * Provides a singleton AccountManager that keeps the access token, refresh token and a
 * Gson-serialized Account in SharedPreferences under namespaced keys. Each profile setter reads
 * the stored Account, changes fields and writes the whole JSON back, so it does nothing until
 * storeAccount has saved an account once. Removing the account clears all three keys, resets the
 * unread message counter and posts an event so menu adapters can refresh.
 */
package com.ralvevex.app7282.component.module

import android.content.SharedPreferences

import com.ralvevex.app7282.component.AccountManager
import com.ralvevex.app7282.component.stat.UnreadMessagesConfig
import com.ralvevex.app7282.model.account.acountmodel.Account
import com.ralvevex.app7282.model.eventbus.chat.UpdateMenuAdapterEvent
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import org.greenrobot.eventbus.EventBus

@Module
class AccountManagerModule {

    @Provides @Singleton
    internal fun provideAccountManager(sharedPreferences: SharedPreferences,
                                       unreadMessagesConfig: UnreadMessagesConfig,
                                       gson: Gson): AccountManager {
        return object : AccountManager {
            /**
             * Both tokens are written through one editor; apply() updates memory at once and
             * writes to disk in the background.
             */
            override fun storeToken(accessToken: String, refreshToken: String) {
                sharedPreferences.edit()
                        .putString(ACCESS_TOKEN_PREF, accessToken)
                        .putString(REFRESH_TOKEN_PREF, refreshToken)
                        .apply()
            }

            /**
             * Checks only the access token key; a stored refresh token alone still gives false.
             */
            override fun isTokenExist(): Boolean {
                return sharedPreferences.contains(ACCESS_TOKEN_PREF)
            }

            override fun restoreAccessToken(): String? {
                return sharedPreferences.getString(ACCESS_TOKEN_PREF, null)
            }

            /**
             * A missing refresh token comes back as an empty string rather than null, unlike
             * restoreAccessToken.
             */
            override fun restoreRefreshToken(): String {
                return sharedPreferences.getString(REFRESH_TOKEN_PREF, null) ?: ""
            }

            /**
             * If restoreAccount yields null, the let block is skipped and nothing is saved.
             */
            override fun setAccountUserName(firstName: String, lastName: String) {
                val account = restoreAccount()
                account?.let {
                    account.firstName = firstName
                    account.lastName = lastName
                    storeAccount(account)
                }
            }

            override fun setAccountEmail(email: String) {
                val account = restoreAccount()
                account?.let {
                    account.email = email
                    storeAccount(account)
                }
            }

            override fun setAccountPhoneNumber(phoneNumber: String) {
                val account = restoreAccount()
                account?.let {
                    account.phoneNumber = phoneNumber
                    storeAccount(account)
                }
            }

            override fun storeAccount(account: Account) {
                val accountStr = gson.toJson(account)
                sharedPreferences.edit()
                        .putString(ACCOUNT_PREF, accountStr)
                        .apply()
            }

            override fun isAccountExist(): Boolean {
                return sharedPreferences.contains(ACCOUNT_PREF)
            }

            /**
             * Gson returns null for a null string, so this yields null when no account was stored.
             */
            override fun restoreAccount(): Account? {
                val accountStr = sharedPreferences
                        .getString(ACCOUNT_PREF, null)
                return gson.fromJson(accountStr, Account::class.java)
            }

            /**
             * Clears the same three keys the store methods write, so isTokenExist and
             * isAccountExist both turn false afterwards.
             */
            override fun removeAccount() {
                sharedPreferences.edit()
                        .remove(ACCESS_TOKEN_PREF)
                        .remove(REFRESH_TOKEN_PREF)
                        .remove(ACCOUNT_PREF)
                        .apply()
                // The event is posted on the default EventBus after the counter reset, so
                // subscribers see the cleared count.
                unreadMessagesConfig.clearUnreadCounter()
                EventBus.getDefault().post(UpdateMenuAdapterEvent())
            }
        }
    }

    companion object {
        /**
         * Keys look like "com.ralvevex.app7282::ACCESS_TOKEN_PREF". Renaming one orphans the
         * values already saved under it.
         */
        private const val ACCESS_TOKEN_PREF = "com.ralvevex.app7282" + "::" + "ACCESS_TOKEN_PREF"
        private const val REFRESH_TOKEN_PREF = "com.ralvevex.app7282" + "::" + "REFRESH_TOKEN_PREF"
        private const val ACCOUNT_PREF = "com.ralvevex.app7282" + "::" + "ACCOUNT_PREF"
    }
}
