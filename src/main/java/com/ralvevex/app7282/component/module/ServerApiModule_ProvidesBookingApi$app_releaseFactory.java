/*
 * Supplies a BookingApi by calling ServerApiModule.providesBookingApi$app_release with a Retrofit
 * taken from its provider. A null return causes a NullPointerException instead of being returned.
 */
package com.ralvevex.app7282.component.module;

import com.ralvevex.app7282.component.network.api.BookingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked","rawtypes"})
public final class ServerApiModule_ProvidesBookingApi$app_releaseFactory implements Factory<BookingApi> {
  private final ServerApiModule module;

  // Looked up on each get() call rather than stored.
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesBookingApi$app_releaseFactory(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BookingApi get() {  
    // Each invocation calls the module method again, so any reuse of instances has to come from
    // elsewhere.
    return Preconditions.checkNotNull(
        module.providesBookingApi$app_release(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesBookingApi$app_releaseFactory create(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    return new ServerApiModule_ProvidesBookingApi$app_releaseFactory(module, retrofitProvider);
  }

  // Direct variant taking a Retrofit, with the same null check.
  public static BookingApi proxyProvidesBookingApi$app_release(ServerApiModule instance, Retrofit retrofit) {  
    return Preconditions.checkNotNull(
        instance.providesBookingApi$app_release(retrofit), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
