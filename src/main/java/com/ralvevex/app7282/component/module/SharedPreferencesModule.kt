/*
 * Provides the application's default SharedPreferences as a singleton, obtained from the
 * Application context so it outlives any activity; UnreadChatNotificationModule builds on it.
 */
package com.ralvevex.app7282.component.module

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SharedPreferencesModule {

    @Provides
    @Singleton
    internal fun provideSharedPreferences(application: Application): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(application)
    }
}
