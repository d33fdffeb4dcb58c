/*
 * Produces the OkHttpClient by fetching an AccountManager, an AppIdStorage and a Cache from three
 * providers and passing them to RestModule.provideOkHttpClient$app_release. The Cache argument has
 * the type built by the OkHttpCache factory in this package. A null client is rejected in both the
 * get() path and the static proxy.
 */
package com.ralvevex.app7282.component.module;

import com.ralvevex.app7282.AppIdStorage;
import com.ralvevex.app7282.component.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

@SuppressWarnings({"unchecked","rawtypes"})
public final class RestModule_ProvideOkHttpClient$app_releaseFactory implements Factory<OkHttpClient> {
  private final RestModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AppIdStorage> appIdStorageProvider;

  private final Provider<Cache> cacheProvider;

  // All three providers are stored as given. Any of them being null only fails later, when get()
  // calls it.
  public RestModule_ProvideOkHttpClient$app_releaseFactory(RestModule module, Provider<AccountManager> accountManagerProvider, Provider<AppIdStorage> appIdStorageProvider, Provider<Cache> cacheProvider) {  
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.appIdStorageProvider = appIdStorageProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {  
    // Java evaluates arguments left to right, so the providers are queried in the order
    // accountManager, appIdStorage, cache. Each get() repeats all three lookups and the module
    // call.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient$app_release(accountManagerProvider.get(), appIdStorageProvider.get(), cacheProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideOkHttpClient$app_releaseFactory create(RestModule module, Provider<AccountManager> accountManagerProvider, Provider<AppIdStorage> appIdStorageProvider, Provider<Cache> cacheProvider) {  
    return new RestModule_ProvideOkHttpClient$app_releaseFactory(module, accountManagerProvider, appIdStorageProvider, cacheProvider);
  }

  // Static path taking ready values in the same parameter order as the module method. It uses the
  // same null check.
  public static OkHttpClient proxyProvideOkHttpClient$app_release(RestModule instance, AccountManager accountManager, AppIdStorage appIdStorage, Cache cache) {  
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient$app_release(accountManager, appIdStorage, cache), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
