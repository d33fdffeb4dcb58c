/*
 * Supplies an EventApi by calling ServerApiModule.providesEventApi$app_release with the Retrofit
 * from its provider. The module's result is refused if it is null.
 */
package com.ralvevex.app7282.component.module;

import com.ralvevex.app7282.component.network.api.EventApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked","rawtypes"})
public final class ServerApiModule_ProvidesEventApi$app_releaseFactory implements Factory<EventApi> {
  private final ServerApiModule module;

  // Called on each get(), so a fresh lookup happens every time.
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesEventApi$app_releaseFactory(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EventApi get() {  
    // There is no memoisation here; repeated get() calls rerun the module method.
    return Preconditions.checkNotNull(
        module.providesEventApi$app_release(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesEventApi$app_releaseFactory create(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    return new ServerApiModule_ProvidesEventApi$app_releaseFactory(module, retrofitProvider);
  }

  // Static entry point taking an existing Retrofit, with the same non-null requirement.
  public static EventApi proxyProvidesEventApi$app_release(ServerApiModule instance, Retrofit retrofit) {  
    return Preconditions.checkNotNull(
        instance.providesEventApi$app_release(retrofit), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
