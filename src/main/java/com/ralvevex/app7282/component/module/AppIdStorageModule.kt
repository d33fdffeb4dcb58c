/*
 * Provides a singleton AppIdStorage that keeps an integer app id in SharedPreferences, falling
 * back to 7282 until one is stored.
 */
package com.ralvevex.app7282.component.module

import android.content.SharedPreferences

import com.ralvevex.app7282.AppIdStorage

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppIdStorageModule {
    @Provides @Singleton
    internal fun provideAppIdStorage(sharedPreferences: SharedPreferences): AppIdStorage {
        return object : AppIdStorage {
            override fun getAppId(): Int {
                // Both branches fall back to 7282, so a missing key and the getInt default give
                // the same result; isStored is how callers tell them apart.
                return if (sharedPreferences.contains(APP_ID_PREF)) {
                    sharedPreferences.getInt(APP_ID_PREF, 7282)
                } else {
                    7282
                }
            }

            override fun isStored(): Boolean {
                return sharedPreferences.contains(APP_ID_PREF)
            }

            override fun store(appId: Int) {
                sharedPreferences.edit().putInt(APP_ID_PREF, appId).apply()
            }
        }
    }

    companion object {
        private const val APP_ID_PREF = "com.ralvevex.app7282" + "::" + "APP_ID_PREF"
    }
}
