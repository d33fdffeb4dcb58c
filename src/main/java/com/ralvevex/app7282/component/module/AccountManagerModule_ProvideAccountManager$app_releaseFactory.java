/*
 * Supplies AccountManager instances for injection by calling AccountManagerModule's provide method
 * with shared preferences, an unread-messages config and a Gson instance. Each input is held as a
 * Provider and is only resolved when get runs, so building this factory builds none of its inputs.
 * The static proxy method does the same work for callers that already hold resolved arguments.
 * Both paths reject a null result from the module.
 */
package com.ralvevex.app7282.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app7282.component.AccountManager;
import com.ralvevex.app7282.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountManagerModule_ProvideAccountManager$app_releaseFactory implements Factory<AccountManager> {
  private final AccountManagerModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  private final Provider<Gson> gsonProvider;

  public AccountManagerModule_ProvideAccountManager$app_releaseFactory(
      AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AccountManager get() {
    // Each call asks all three providers again, in the module method's argument order. Whether the
    // result is a shared instance therefore depends on how those providers and the module scope
    // it. A null return from the module throws NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideAccountManager$app_release(sharedPreferencesProvider.get(), unreadMessagesConfigProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccountManagerModule_ProvideAccountManager$app_releaseFactory create(
      AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider,
      Provider<Gson> gsonProvider) {
    // Same result as calling the constructor with these arguments.
    return new AccountManagerModule_ProvideAccountManager$app_releaseFactory(module, sharedPreferencesProvider, unreadMessagesConfigProvider, gsonProvider);
  }

  public static AccountManager proxyProvideAccountManager$app_release(AccountManagerModule instance,
      SharedPreferences sharedPreferences, UnreadMessagesConfig unreadMessagesConfig, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideAccountManager$app_release(sharedPreferences, unreadMessagesConfig, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
