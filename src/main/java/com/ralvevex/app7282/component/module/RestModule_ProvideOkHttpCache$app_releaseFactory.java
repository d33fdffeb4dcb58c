/*
 * Builds the okhttp3 Cache by handing the Application from its provider to
 * RestModule.provideOkHttpCache$app_release. A null result is turned into a NullPointerException
 * instead of being returned.
 */
package com.ralvevex.app7282.component.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

@SuppressWarnings({"unchecked","rawtypes"})
public final class RestModule_ProvideOkHttpCache$app_releaseFactory implements Factory<Cache> {
  private final RestModule module;

  // The Application is fetched again on each get() call and is not stored.
  private final Provider<Application> applicationProvider;

  public RestModule_ProvideOkHttpCache$app_releaseFactory(RestModule module, Provider<Application> applicationProvider) {  
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {  
    // The factory adds no caching, so each call runs the module method again.
    return Preconditions.checkNotNull(
        module.provideOkHttpCache$app_release(applicationProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideOkHttpCache$app_releaseFactory create(RestModule module, Provider<Application> applicationProvider) {  
    return new RestModule_ProvideOkHttpCache$app_releaseFactory(module, applicationProvider);
  }

  // Static path for callers that already have the Application; it applies the same null check.
  public static Cache proxyProvideOkHttpCache$app_release(RestModule instance, Application application) {  
    return Preconditions.checkNotNull(
        instance.provideOkHttpCache$app_release(application), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
