/*
 * Produces an AppConfigRepository for Dagger by combining an AppConfigApi and a TokenErrorHandler
 * through the RepositoryModule. The constructor or create stores the module and both providers.
 * get() resolves them afresh on each call and returns the module's result after a null check. The
 * static proxy repeats that module call with dependencies the caller passes in directly.
 */
package com.ralvevex.app7282.component.module;

import com.ralvevex.app7282.component.network.TokenErrorHandler;
import com.ralvevex.app7282.component.network.api.AppConfigApi;
import com.ralvevex.app7282.component.network.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory implements Factory<AppConfigRepository> {
  private final RepositoryModule module;

  private final Provider<AppConfigApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory(RepositoryModule module,
      Provider<AppConfigApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public AppConfigRepository get() {
    // The API provider runs first and the handler provider second. This factory caches nothing, so
    // whether repeated calls share one repository depends on the module and the providers.
    return Preconditions.checkNotNull(
        module.providesAppConfigRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory create(RepositoryModule module,
      Provider<AppConfigApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  public static AppConfigRepository proxyProvidesAppConfigRepository$app_release(RepositoryModule instance,
      AppConfigApi api, TokenErrorHandler tokenErrorHandler) {
    // Applies the same null rule as get(): a null repository from the module raises a
    // NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        instance.providesAppConfigRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
