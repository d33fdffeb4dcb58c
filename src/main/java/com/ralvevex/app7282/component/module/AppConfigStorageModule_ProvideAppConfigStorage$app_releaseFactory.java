/*
 * Supplies AppConfigStorage instances by passing shared preferences, a Gson instance and a
 * CurrenciesManager to AppConfigStorageModule's provide method. The three inputs stay as providers
 * until get is called. At that point each one is resolved once for that call and handed over in
 * declaration order. The static proxy path accepts ready values instead of providers. A null
 * return on either path is turned into a NullPointerException.
 */
package com.ralvevex.app7282.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app7282.component.AppConfigStorage;
import com.ralvevex.app7282.model.tool.CurrenciesManager;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory implements Factory<AppConfigStorage> {
  private final AppConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CurrenciesManager> currenciesManagerProvider;

  public AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.currenciesManagerProvider = currenciesManagerProvider;
  }

  @Override
  public AppConfigStorage get() {
    // The CurrenciesManager provider is resolved here on every call, so anything that provider
    // builds is built before the module runs. The module's null result, if any, is rejected with
    // the given message rather than returned.
    return Preconditions.checkNotNull(
        module.provideAppConfigStorage$app_release(sharedPreferencesProvider.get(), gsonProvider.get(), currenciesManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory create(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    // Static form of the constructor, with the arguments in the same order.
    return new AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory(module, sharedPreferencesProvider, gsonProvider, currenciesManagerProvider);
  }

  public static AppConfigStorage proxyProvideAppConfigStorage$app_release(
      AppConfigStorageModule instance, SharedPreferences sharedPreferences, Gson gson,
      CurrenciesManager currenciesManager) {
    return Preconditions.checkNotNull(
        instance.provideAppConfigStorage$app_release(sharedPreferences, gson, currenciesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
