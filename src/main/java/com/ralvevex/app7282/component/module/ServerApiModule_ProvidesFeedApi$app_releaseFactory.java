/*
 * Yields a FeedApi by handing the provider's Retrofit to
 * ServerApiModule.providesFeedApi$app_release. A null return becomes a NullPointerException.
 */
package com.ralvevex.app7282.component.module;

import com.ralvevex.app7282.component.network.api.FeedApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked","rawtypes"})
public final class ServerApiModule_ProvidesFeedApi$app_releaseFactory implements Factory<FeedApi> {
  private final ServerApiModule module;

  // Fetched on every get() rather than captured once.
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFeedApi$app_releaseFactory(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedApi get() {  
    // checkNotNull passes a non-null value through and throws on null with this message.
    return Preconditions.checkNotNull(
        module.providesFeedApi$app_release(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesFeedApi$app_releaseFactory create(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    return new ServerApiModule_ProvidesFeedApi$app_releaseFactory(module, retrofitProvider);
  }

  // Same call and null check, for a Retrofit the caller already holds.
  public static FeedApi proxyProvidesFeedApi$app_release(ServerApiModule instance, Retrofit retrofit) {  
    return Preconditions.checkNotNull(
        instance.providesFeedApi$app_release(retrofit), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
