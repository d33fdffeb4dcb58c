/*
 * Copies three dependencies into a FirebaseNotificationService object by taking one value from
 * each stored Provider and writing it straight into the matching field. The constructor and
 * create() only store the providers. Nothing is fetched until injectMembers runs, so each call
 * asks the providers again and gets whatever their bindings return at that moment. The static
 * setters let a single field be filled without touching the others.
 */
package com.ralvevex.app7282.push.fcm;

import android.content.SharedPreferences;

import com.ralvevex.app7282.component.network.repository.AppConfigRepository;
import com.ralvevex.app7282.component.notification.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseNotificationService_MembersInjector implements MembersInjector<FirebaseNotificationService> {
    private final Provider<NotificationHandler> notificationHandlerProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<AppConfigRepository> appConfigRepositoryProvider;

    public FirebaseNotificationService_MembersInjector(
            Provider<NotificationHandler> notificationHandlerProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<AppConfigRepository> appConfigRepositoryProvider) {
        this.notificationHandlerProvider = notificationHandlerProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    }

    public static MembersInjector<FirebaseNotificationService> create(
            Provider<NotificationHandler> notificationHandlerProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<AppConfigRepository> appConfigRepositoryProvider) {
        return new FirebaseNotificationService_MembersInjector(
                notificationHandlerProvider, sharedPreferencesProvider, appConfigRepositoryProvider);
    }

    /**
     * Fills the handler, then the preferences, then the config repository. Each provider is called
     * once per injected instance, and the values are assigned with no checks, so a null from a
     * provider lands in the field as is.
     */
    @Override
    public void injectMembers(FirebaseNotificationService instance) {
        FirebaseNotificationService_MembersInjector.injectNotificationHandler(instance, this.notificationHandlerProvider.get());
        FirebaseNotificationService_MembersInjector.injectSharedPreferences(instance, this.sharedPreferencesProvider.get());
        FirebaseNotificationService_MembersInjector.injectAppConfigRepository(instance, this.appConfigRepositoryProvider.get());
    }

    /**
     * Writes the field directly, which works only because the service class is in this same
     * package and the field is not private.
     */
    public static void injectNotificationHandler(FirebaseNotificationService instance, NotificationHandler notificationHandler) {
        instance.notificationHandler = notificationHandler;
    }

    public static void injectSharedPreferences(FirebaseNotificationService instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectAppConfigRepository(FirebaseNotificationService instance, AppConfigRepository appConfigRepository) {
        instance.appConfigRepository = appConfigRepository;
    }
}
