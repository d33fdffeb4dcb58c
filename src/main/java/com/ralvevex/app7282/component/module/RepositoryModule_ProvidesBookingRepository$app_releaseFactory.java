/*
 * Hands Dagger a BookingRepository assembled by the RepositoryModule from a BookingApi and a
 * TokenErrorHandler. The factory keeps the module and one provider per dependency. get() calls
 * both providers and then the module method. create wraps the constructor, and the static proxy
 * calls the module method with ready-made arguments so the same construction works without
 * providers.
 */
package com.ralvevex.app7282.component.module;

import com.ralvevex.app7282.component.network.TokenErrorHandler;
import com.ralvevex.app7282.component.network.api.BookingApi;
import com.ralvevex.app7282.component.network.repository.BookingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesBookingRepository$app_releaseFactory implements Factory<BookingRepository> {
  private final RepositoryModule module;

  private final Provider<BookingApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesBookingRepository$app_releaseFactory(RepositoryModule module,
      Provider<BookingApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public BookingRepository get() {
    // Dependencies are resolved in argument order, API first. An exception from either provider
    // propagates before the module runs, and a null module result is rejected with a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesBookingRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesBookingRepository$app_releaseFactory create(RepositoryModule module,
      Provider<BookingApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesBookingRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  public static BookingRepository proxyProvidesBookingRepository$app_release(RepositoryModule instance,
      BookingApi api, TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesBookingRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
