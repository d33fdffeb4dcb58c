/*
 * Supplies a FeedbackApi by passing the Retrofit from its provider to
 * ServerApiModule.providesFeedbackApi$app_release. A null result is refused on both the instance
 * path and the static path.
 */
package com.ralvevex.app7282.component.module;

import com.ralvevex.app7282.component.network.api.FeedbackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked","rawtypes"})
public final class ServerApiModule_ProvidesFeedbackApi$app_releaseFactory implements Factory<FeedbackApi> {
  private final ServerApiModule module;

  // This provider is asked again on each get(), and the factory stores no Retrofit itself.
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFeedbackApi$app_releaseFactory(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedbackApi get() {  
    // The module method runs on every call; a null return raises NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.providesFeedbackApi$app_release(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesFeedbackApi$app_releaseFactory create(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    return new ServerApiModule_ProvidesFeedbackApi$app_releaseFactory(module, retrofitProvider);
  }

  // Skips the provider for callers that have a Retrofit in hand, keeping the null check.
  public static FeedbackApi proxyProvidesFeedbackApi$app_release(ServerApiModule instance, Retrofit retrofit) {  
    return Preconditions.checkNotNull(
        instance.providesFeedbackApi$app_release(retrofit), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
