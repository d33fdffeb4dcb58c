/*
 * Supplies a MyAccountApi by calling ServerApiModule.providesMyAccountApi$app_release with the
 * Retrofit from the injected provider. The get() path and the static proxy both refuse a null
 * result.
 */
package com.ralvevex.app7282.component.module;

import com.ralvevex.app7282.component.network.api.MyAccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked","rawtypes"})
public final class ServerApiModule_ProvidesMyAccountApi$app_releaseFactory implements Factory<MyAccountApi> {
  private final ServerApiModule module;

  // Asked again on each get(); the factory keeps no Retrofit reference of its own.
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesMyAccountApi$app_releaseFactory(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MyAccountApi get() {  
    // checkNotNull returns the module's value unchanged, or throws NullPointerException with this
    // message when it is null.
    return Preconditions.checkNotNull(
        module.providesMyAccountApi$app_release(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesMyAccountApi$app_releaseFactory create(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    return new ServerApiModule_ProvidesMyAccountApi$app_releaseFactory(module, retrofitProvider);
  }

  // Bypasses the provider when a Retrofit is already available, keeping the same null check.
  public static MyAccountApi proxyProvidesMyAccountApi$app_release(ServerApiModule instance, Retrofit retrofit) {  
    return Preconditions.checkNotNull(
        instance.providesMyAccountApi$app_release(retrofit), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
