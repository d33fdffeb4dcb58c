/*
 * Produces a ChatApi by passing a Retrofit from the injected provider to
 * ServerApiModule.providesChatApi$app_release. The result is checked for null on both the get()
 * path and the static path.
 */
package com.ralvevex.app7282.component.module;

import com.ralvevex.app7282.component.network.api.ChatApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked","rawtypes"})
public final class ServerApiModule_ProvidesChatApi$app_releaseFactory implements Factory<ChatApi> {
  private final ServerApiModule module;

  // Queried anew for every get(); no Retrofit is kept in the factory.
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesChatApi$app_releaseFactory(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatApi get() {  
    // Throws NullPointerException with the message below if the module yields null.
    return Preconditions.checkNotNull(
        module.providesChatApi$app_release(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesChatApi$app_releaseFactory create(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    return new ServerApiModule_ProvidesChatApi$app_releaseFactory(module, retrofitProvider);
  }

  // Lets a caller with an existing Retrofit reach the module method under the same null rule.
  public static ChatApi proxyProvidesChatApi$app_release(ServerApiModule instance, Retrofit retrofit) {  
    return Preconditions.checkNotNull(
        instance.providesChatApi$app_release(retrofit), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
