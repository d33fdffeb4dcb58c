/*
 * Provides a singleton LoginPopupConfig built over the injected SharedPreferences.
 */
package com.ralvevex.app7282.component.module

import android.content.SharedPreferences

import com.ralvevex.app7282.component.stat.LoginPopupConfig

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class LoginPopupConfigModule {

    /**
     * Dagger selects this binding by its LoginPopupConfig return type; the method name does not
     * affect binding.
     */
    @Provides
    @Singleton
    internal fun provideSharePopupConfig(sharedPreferences: SharedPreferences): LoginPopupConfig {
        return LoginPopupConfig(sharedPreferences)
    }
}
