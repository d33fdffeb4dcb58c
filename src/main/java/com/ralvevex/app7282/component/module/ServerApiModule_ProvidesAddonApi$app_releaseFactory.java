/*
 * Yields an AddonApi by handing a Retrofit from its provider to
 * ServerApiModule.providesAddonApi$app_release. A null return is rejected with a
 * NullPointerException.
 */
package com.ralvevex.app7282.component.module;

import com.ralvevex.app7282.component.network.api.AddonApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked","rawtypes"})
public final class ServerApiModule_ProvidesAddonApi$app_releaseFactory implements Factory<AddonApi> {
  private final ServerApiModule module;

  // Fetched afresh on each get(), so the factory itself keeps no Retrofit.
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesAddonApi$app_releaseFactory(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddonApi get() {  
    // The module method runs on every call; nothing is cached in this class.
    return Preconditions.checkNotNull(
        module.providesAddonApi$app_release(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesAddonApi$app_releaseFactory create(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    return new ServerApiModule_ProvidesAddonApi$app_releaseFactory(module, retrofitProvider);
  }

  // Static path taking an existing Retrofit, with the same null check.
  public static AddonApi proxyProvidesAddonApi$app_release(ServerApiModule instance, Retrofit retrofit) {  
    return Preconditions.checkNotNull(
        instance.providesAddonApi$app_release(retrofit), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
