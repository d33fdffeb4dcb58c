/*
 * Makes each server API interface injectable by asking the one singleton Retrofit for a proxy of
 * it. Every proxy therefore shares the base URL, the snake_case Gson converter, the coroutine call
 * adapter, and the OkHttp client with its header interceptors and cache. Each provider is a
 * singleton, so each interface gets a single proxy for the whole app.
 */
package com.ralvevex.app7282.component.module

import com.ralvevex.app7282.component.network.api.AddonApi
import com.ralvevex.app7282.component.network.api.AppConfigApi
import com.ralvevex.app7282.component.network.api.BookingApi
import com.ralvevex.app7282.component.network.api.ChatApi
import com.ralvevex.app7282.component.network.api.EventApi
import com.ralvevex.app7282.component.network.api.FeedApi
import com.ralvevex.app7282.component.network.api.FeedbackApi
import com.ralvevex.app7282.component.network.api.FileApi
import com.ralvevex.app7282.component.network.api.GalleryApi
import com.ralvevex.app7282.component.network.api.MyAccountApi
import com.ralvevex.app7282.component.network.api.RefreshTokenApi
import com.ralvevex.app7282.component.network.api.ShopApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ServerApiModule {

    /**
     * retrofit.create builds the implementation from the interface's annotations; a malformed
     * method annotation surfaces when that method is first called, not here.
     */
    @Provides
    @Singleton
    internal fun providesFeedApi(retrofit: Retrofit): FeedApi {
        return retrofit.create(FeedApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesAddonApi(retrofit: Retrofit): AddonApi {
        return retrofit.create(AddonApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesAppConfigApi(retrofit: Retrofit): AppConfigApi {
        return retrofit.create(AppConfigApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesBookingApi(retrofit: Retrofit): BookingApi {
        return retrofit.create(BookingApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesChatApi(retrofit: Retrofit): ChatApi {
        return retrofit.create(ChatApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesEventApi(retrofit: Retrofit): EventApi {
        return retrofit.create(EventApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesFeedbackApi(retrofit: Retrofit): FeedbackApi {
        return retrofit.create(FeedbackApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesFileApi(retrofit: Retrofit): FileApi {
        return retrofit.create(FileApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesGalleryApi(retrofit: Retrofit): GalleryApi {
        return retrofit.create(GalleryApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesMyAccountApi(retrofit: Retrofit): MyAccountApi {
        return retrofit.create(MyAccountApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesShopApi(retrofit: Retrofit): ShopApi {
        return retrofit.create(ShopApi::class.java)
    }

    /**
     * The token refresh interface uses the same interceptors, so its calls carry the stored
     * Authorization header whenever a token exists; TokenErrorHandlerModule injects it.
     */
    @Provides
    @Singleton
    internal fun providesRefreshTokenApi(retrofit: Retrofit): RefreshTokenApi {
        return retrofit.create(RefreshTokenApi::class.java)
    }
}
