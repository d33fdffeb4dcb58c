/*
 * Creates a Picasso by passing a Context and an OkHttpClient from their providers to
 * RestModule.providePicasso$app_release. The OkHttpClient parameter matches what the OkHttpClient
 * factory here yields, and Picasso is in turn what the ImageDownloader factory consumes.
 */
package com.ralvevex.app7282.component.module;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({"unchecked","rawtypes"})
public final class RestModule_ProvidePicasso$app_releaseFactory implements Factory<Picasso> {
  private final RestModule module;

  private final Provider<Context> contextProvider;

  // Queried after contextProvider on each get(), because Java evaluates arguments left to right.
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestModule_ProvidePicasso$app_releaseFactory(RestModule module, Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Picasso get() {  
    // A null Picasso from the module raises NullPointerException here, so callers never see null.
    return Preconditions.checkNotNull(
        module.providePicasso$app_release(contextProvider.get(), okHttpClientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvidePicasso$app_releaseFactory create(RestModule module, Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {  
    return new RestModule_ProvidePicasso$app_releaseFactory(module, contextProvider, okHttpClientProvider);
  }

  // Same null rule as get(), for callers already holding both dependencies.
  public static Picasso proxyProvidePicasso$app_release(RestModule instance, Context context, OkHttpClient okHttpClient) {  
    return Preconditions.checkNotNull(
        instance.providePicasso$app_release(context, okHttpClient), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
