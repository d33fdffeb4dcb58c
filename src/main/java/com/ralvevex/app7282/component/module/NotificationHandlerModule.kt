/*
 * Supplies the app's single NotificationHandler, built from the account manager, the menu and app
 * config storages, Gson and UnreadMessagesConfig.
 */
package com.ralvevex.app7282.component.module

import android.content.Context
import com.ralvevex.app7282.component.AccountManager
import com.ralvevex.app7282.component.AppConfigStorage
import com.ralvevex.app7282.component.MenuConfigStorage
import com.ralvevex.app7282.component.notification.NotificationHandler
import com.ralvevex.app7282.component.stat.UnreadMessagesConfig
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NotificationHandlerModule {

    @Provides
    @Singleton
    internal fun provideNotificationHandler(context: Context, accountManager: AccountManager,
            menuConfigStorage: MenuConfigStorage, appConfigStorage: AppConfigStorage,
            gson: Gson, unreadMessagesConfig: UnreadMessagesConfig): NotificationHandler {
        return NotificationHandler(context, accountManager, menuConfigStorage,
                appConfigStorage, gson, unreadMessagesConfig)
    }
}
