/*
 * Builds one UnreadMessagesConfig over the default SharedPreferences from SharedPreferencesModule,
 * so every injection point shares the same instance.
 */
package com.ralvevex.app7282.component.module

import android.content.SharedPreferences
import com.ralvevex.app7282.component.stat.UnreadMessagesConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class UnreadChatNotificationModule {

    @Provides
    @Singleton
    internal fun provideUnreadMessagesConfig(sharedPreferences: SharedPreferences): UnreadMessagesConfig {
        return UnreadMessagesConfig(sharedPreferences)
    }
}
