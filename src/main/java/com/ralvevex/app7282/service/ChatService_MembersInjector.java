/*
 * Copies an AccountManager and a NotificationHandler into a ChatService by taking one value from
 * each stored Provider and assigning the non-private fields directly. Providers are only stored at
 * construction. injectMembers fetches from both each time it runs, account manager first, and the
 * static setters can fill either field on its own.
 */
package com.ralvevex.app7282.service;

import com.ralvevex.app7282.component.AccountManager;
import com.ralvevex.app7282.component.notification.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatService_MembersInjector implements MembersInjector<ChatService> {
    private final Provider<AccountManager> mAccountManagerProvider;
    private final Provider<NotificationHandler> mNotificationHandlerProvider;

    public ChatService_MembersInjector(
            Provider<AccountManager> mAccountManagerProvider,
            Provider<NotificationHandler> mNotificationHandlerProvider) {
        this.mAccountManagerProvider = mAccountManagerProvider;
        this.mNotificationHandlerProvider = mNotificationHandlerProvider;
    }

    public static MembersInjector<ChatService> create(
            Provider<AccountManager> mAccountManagerProvider,
            Provider<NotificationHandler> mNotificationHandlerProvider) {
        return new ChatService_MembersInjector(mAccountManagerProvider, mNotificationHandlerProvider);
    }

    /**
     * Has to run before the service uses mAccountManager in startSignalR or mNotificationHandler
     * in a message handler, since neither field has any fallback value.
     */
    @Override
    public void injectMembers(ChatService instance) {
        ChatService_MembersInjector.injectMAccountManager(instance, mAccountManagerProvider.get());
        ChatService_MembersInjector.injectMNotificationHandler(instance, mNotificationHandlerProvider.get());
    }

    public static void injectMAccountManager(ChatService instance, AccountManager mAccountManager) {
        instance.mAccountManager = mAccountManager;
    }

    public static void injectMNotificationHandler(ChatService instance, NotificationHandler mNotificationHandler) {
        instance.mNotificationHandler = mNotificationHandler;
    }
}
