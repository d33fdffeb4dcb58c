/*
 * Gives Dagger a ChatRepository by asking the RepositoryModule to combine a ChatApi with a
 * TokenErrorHandler. Both dependencies come from providers stored at construction. get() resolves
 * them on each call, and the static proxy accepts them as plain arguments instead.
 */
package com.ralvevex.app7282.component.module;

import com.ralvevex.app7282.component.network.TokenErrorHandler;
import com.ralvevex.app7282.component.network.api.ChatApi;
import com.ralvevex.app7282.component.network.repository.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesChatRepository$app_releaseFactory implements Factory<ChatRepository> {
  private final RepositoryModule module;

  private final Provider<ChatApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesChatRepository$app_releaseFactory(RepositoryModule module,
      Provider<ChatApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public ChatRepository get() {
    // The ChatApi is fetched before the handler because arguments are evaluated left to right.
    // Nothing is cached here, and a null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesChatRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesChatRepository$app_releaseFactory create(RepositoryModule module,
      Provider<ChatApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesChatRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  public static ChatRepository proxyProvidesChatRepository$app_release(RepositoryModule instance, ChatApi api,
      TokenErrorHandler tokenErrorHandler) {
    // Skips the providers entirely, yet keeps the same non-null guarantee as get().
    return Preconditions.checkNotNull(
        instance.providesChatRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
