/*
 * Yields an AppConfigApi by passing the Retrofit from the injected provider to
 * ServerApiModule.providesAppConfigApi$app_release. The factory refuses a null result, and its
 * static proxy does the same.
 */
package com.ralvevex.app7282.component.module;

import com.ralvevex.app7282.component.network.api.AppConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked","rawtypes"})
public final class ServerApiModule_ProvidesAppConfigApi$app_releaseFactory implements Factory<AppConfigApi> {
  private final ServerApiModule module;

  // Read again on every get(); the factory holds no Retrofit of its own.
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesAppConfigApi$app_releaseFactory(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppConfigApi get() {  
    // checkNotNull returns the value as is, or throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesAppConfigApi$app_release(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesAppConfigApi$app_releaseFactory create(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    return new ServerApiModule_ProvidesAppConfigApi$app_releaseFactory(module, retrofitProvider);
  }

  // For callers that already have a Retrofit; the providers are skipped but the null check is
  // kept.
  public static AppConfigApi proxyProvidesAppConfigApi$app_release(ServerApiModule instance, Retrofit retrofit) {  
    return Preconditions.checkNotNull(
        instance.providesAppConfigApi$app_release(retrofit), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
