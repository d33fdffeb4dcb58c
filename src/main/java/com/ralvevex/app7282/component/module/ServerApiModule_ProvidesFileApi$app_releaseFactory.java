/*
 * Produces a FileApi by calling ServerApiModule.providesFileApi$app_release with a Retrofit drawn
 * from its provider. A null result is refused.
 */
package com.ralvevex.app7282.component.module;

import com.ralvevex.app7282.component.network.api.FileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked","rawtypes"})
public final class ServerApiModule_ProvidesFileApi$app_releaseFactory implements Factory<FileApi> {
  private final ServerApiModule module;

  // Retrieved on each get() call; nothing is cached in this class.
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFileApi$app_releaseFactory(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FileApi get() {  
    // Any null from the module surfaces here as a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesFileApi$app_release(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesFileApi$app_releaseFactory create(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    return new ServerApiModule_ProvidesFileApi$app_releaseFactory(module, retrofitProvider);
  }

  // Same module call and null rule, taking an already-built Retrofit.
  public static FileApi proxyProvidesFileApi$app_release(ServerApiModule instance, Retrofit retrofit) {  
    return Preconditions.checkNotNull(
        instance.providesFileApi$app_release(retrofit), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
