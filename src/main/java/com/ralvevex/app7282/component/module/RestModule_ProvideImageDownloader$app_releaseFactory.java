/*
 * Supplies an ImageDownloader by passing a Picasso from the injected provider to
 * RestModule.provideImageDownloader$app_release and rejecting a null result. The get() path and
 * the static proxy apply the same null check.
 */
package com.ralvevex.app7282.component.module;

import com.ralvevex.app7282.component.network.ImageDownloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked","rawtypes"})
public final class RestModule_ProvideImageDownloader$app_releaseFactory implements Factory<ImageDownloader> {
  private final RestModule module;

  // This provider is read on every get(), so the factory itself never caches a Picasso.
  private final Provider<Picasso> picassoProvider;

  public RestModule_ProvideImageDownloader$app_releaseFactory(RestModule module, Provider<Picasso> picassoProvider) {  
    this.module = module;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public ImageDownloader get() {  
    // checkNotNull returns the module's value unchanged, or throws NullPointerException with this
    // message if it is null.
    return Preconditions.checkNotNull(
        module.provideImageDownloader$app_release(picassoProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideImageDownloader$app_releaseFactory create(RestModule module, Provider<Picasso> picassoProvider) {  
    return new RestModule_ProvideImageDownloader$app_releaseFactory(module, picassoProvider);
  }

  // Lets a caller that already holds a Picasso skip the providers and still get the same null
  // rule.
  public static ImageDownloader proxyProvideImageDownloader$app_release(RestModule instance, Picasso picasso) {  
    return Preconditions.checkNotNull(
        instance.provideImageDownloader$app_release(picasso), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
