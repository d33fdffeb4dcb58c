/*
 * Yields a GalleryApi by passing a Retrofit from its provider to
 * ServerApiModule.providesGalleryApi$app_release. A null return is turned into a
 * NullPointerException.
 */
package com.ralvevex.app7282.component.module;

import com.ralvevex.app7282.component.network.api.GalleryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked","rawtypes"})
public final class ServerApiModule_ProvidesGalleryApi$app_releaseFactory implements Factory<GalleryApi> {
  private final ServerApiModule module;

  // Consulted on every get(), so the Retrofit is never kept by the factory.
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesGalleryApi$app_releaseFactory(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GalleryApi get() {  
    // Each call repeats both the provider lookup and the module call, then rejects null with this
    // message.
    return Preconditions.checkNotNull(
        module.providesGalleryApi$app_release(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesGalleryApi$app_releaseFactory create(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    return new ServerApiModule_ProvidesGalleryApi$app_releaseFactory(module, retrofitProvider);
  }

  // Static form for callers that already have the Retrofit, with the same null check.
  public static GalleryApi proxyProvidesGalleryApi$app_release(ServerApiModule instance, Retrofit retrofit) {  
    return Preconditions.checkNotNull(
        instance.providesGalleryApi$app_release(retrofit), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
