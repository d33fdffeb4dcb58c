/*
 * Supplies NotificationHandler for injection by collecting six inputs and passing them to
 * NotificationHandlerModule's provide method. The inputs are a Context, an AccountManager, a
 * MenuConfigStorage, an AppConfigStorage, a Gson instance and an UnreadMessagesConfig. Every input
 * stays behind its own Provider until get runs, so creating this factory triggers none of those
 * objects. The static proxy method accepts the six values directly. Both paths refuse a null
 * handler.
 */
package com.ralvevex.app7282.component.module;

import android.content.Context;

import com.ralvevex.app7282.component.AccountManager;
import com.ralvevex.app7282.component.AppConfigStorage;
import com.ralvevex.app7282.component.MenuConfigStorage;
import com.ralvevex.app7282.component.notification.NotificationHandler;
import com.ralvevex.app7282.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory implements Factory<NotificationHandler> {
  private final NotificationHandlerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<MenuConfigStorage> menuConfigStorageProvider;

  private final Provider<AppConfigStorage> appConfigStorageProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  public NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory(
      NotificationHandlerModule module,
      Provider<Context> contextProvider, Provider<AccountManager> accountManagerProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppConfigStorage> appConfigStorageProvider, Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.menuConfigStorageProvider = menuConfigStorageProvider;
    this.appConfigStorageProvider = appConfigStorageProvider;
    this.gsonProvider = gsonProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
  }

  @Override
  public NotificationHandler get() {
    // All six providers are resolved on every call, in the exact order of the module method's
    // parameters. If any of them builds its value lazily, that work happens here before the module
    // runs. A null handler throws NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideNotificationHandler$app_release(contextProvider.get(), accountManagerProvider.get(), menuConfigStorageProvider.get(), appConfigStorageProvider.get(), gsonProvider.get(), unreadMessagesConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory create(
      NotificationHandlerModule module,
      Provider<Context> contextProvider, Provider<AccountManager> accountManagerProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppConfigStorage> appConfigStorageProvider, Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    // Arguments must keep the same order as the constructor, or providers of the same static type
    // would be swapped silently.
    return new NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory(module, contextProvider, accountManagerProvider, menuConfigStorageProvider, appConfigStorageProvider, gsonProvider, unreadMessagesConfigProvider);
  }

  public static NotificationHandler proxyProvideNotificationHandler$app_release(
      NotificationHandlerModule instance, Context context, AccountManager accountManager,
      MenuConfigStorage menuConfigStorage, AppConfigStorage appConfigStorage, Gson gson,
      UnreadMessagesConfig unreadMessagesConfig) {
    // Takes the same six values as get, already resolved, and passes them straight to the module
    // in the same order.
    return Preconditions.checkNotNull(
        instance.provideNotificationHandler$app_release(context, accountManager, menuConfigStorage, appConfigStorage, gson, unreadMessagesConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
