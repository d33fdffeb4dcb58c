/*
 * Produces a RefreshTokenApi by handing the Retrofit from its provider to
 * ServerApiModule.providesRefreshTokenApi$app_release. Like the other API factories in this
 * package, it rejects a null return on both the get() path and the static path.
 */
package com.ralvevex.app7282.component.module;

import com.ralvevex.app7282.component.network.api.RefreshTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked","rawtypes"})
public final class ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory implements Factory<RefreshTokenApi> {
  private final ServerApiModule module;

  // Fetched on every get() call rather than stored, so the factory keeps no Retrofit.
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RefreshTokenApi get() {  
    // The module method runs again on each get(); a null result throws NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.providesRefreshTokenApi$app_release(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory create(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    return new ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory(module, retrofitProvider);
  }

  // Takes a ready Retrofit instead of a provider and applies the same non-null requirement.
  public static RefreshTokenApi proxyProvidesRefreshTokenApi$app_release(ServerApiModule instance, Retrofit retrofit) {  
    return Preconditions.checkNotNull(
        instance.providesRefreshTokenApi$app_release(retrofit), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
