/*
 * Supplies one instance of each feature repository, each built from its matching API interface and
 * a TokenErrorHandler. Because every provider is @Singleton, Dagger creates each repository once
 * per component and hands the same object to all injection points. GalleryRepository is the only
 * one that also receives SharedPreferences. The providers do nothing beyond calling constructors.
 * Each API type and TokenErrorHandler must be bound somewhere in the same component graph, or
 * Dagger fails at build time.
 */
package com.ralvevex.app7282.component.module

import android.content.SharedPreferences
import com.ralvevex.app7282.component.network.TokenErrorHandler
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
import com.ralvevex.app7282.component.network.api.ShopApi
import com.ralvevex.app7282.component.network.repository.AddonRepository
import com.ralvevex.app7282.component.network.repository.AppConfigRepository
import com.ralvevex.app7282.component.network.repository.BookingRepository
import com.ralvevex.app7282.component.network.repository.ChatRepository
import com.ralvevex.app7282.component.network.repository.EventRepository
import com.ralvevex.app7282.component.network.repository.FeedRepository
import com.ralvevex.app7282.component.network.repository.FeedbackRepository
import com.ralvevex.app7282.component.network.repository.FileRepository
import com.ralvevex.app7282.component.network.repository.GalleryRepository
import com.ralvevex.app7282.component.network.repository.MyAccountRepository
import com.ralvevex.app7282.component.network.repository.ShopRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepositoryModule {

    @Singleton
    @Provides
    internal fun providesAddonRepository(api: AddonApi, tokenErrorHandler: TokenErrorHandler): AddonRepository {
        return AddonRepository(api, tokenErrorHandler)
    }

    @Singleton
    @Provides
    internal fun providesFeedRepository(api: FeedApi, tokenErrorHandler: TokenErrorHandler): FeedRepository {
        return FeedRepository(api, tokenErrorHandler)
    }

    /**
     * Besides the API and TokenErrorHandler, GalleryRepository takes the SharedPreferences bound
     * in the graph, the same type MenuConfigStorageModule reads and writes.
     */
    @Singleton
    @Provides
    internal fun providesGalleryRepository(api: GalleryApi, tokenErrorHandler: TokenErrorHandler,
            sharedPreferences: SharedPreferences)
            : GalleryRepository {
        return GalleryRepository(api, tokenErrorHandler, sharedPreferences)
    }

    @Singleton
    @Provides
    internal fun providesShopRepository(api: ShopApi, tokenErrorHandler: TokenErrorHandler): ShopRepository {
        return ShopRepository(api, tokenErrorHandler)
    }

    @Singleton
    @Provides
    internal fun providesFileRepository(api: FileApi, tokenErrorHandler: TokenErrorHandler): FileRepository {
        return FileRepository(api, tokenErrorHandler)
    }

    /**
     * Each provider has one parameter per constructor argument and nothing else, so a constructor
     * change needs the matching parameter added here.
     */
    @Singleton
    @Provides
    internal fun providesBookingRepository(api: BookingApi, tokenErrorHandler: TokenErrorHandler): BookingRepository {
        return BookingRepository(api, tokenErrorHandler)
    }

    /**
     * AppConfigRepository is a separate singleton from AppConfigStorage; this provider wires only
     * the network API and the error handler.
     */
    @Singleton
    @Provides
    internal fun providesAppConfigRepository(api: AppConfigApi, tokenErrorHandler: TokenErrorHandler): AppConfigRepository {
        return AppConfigRepository(api, tokenErrorHandler)
    }

    @Singleton
    @Provides
    internal fun providesMyAccountRepository(api: MyAccountApi, tokenErrorHandler: TokenErrorHandler): MyAccountRepository {
        return MyAccountRepository(api, tokenErrorHandler)
    }

    @Singleton
    @Provides
    internal fun providesEventRepository(api: EventApi, tokenErrorHandler: TokenErrorHandler): EventRepository {
        return EventRepository(api, tokenErrorHandler)
    }

    @Singleton
    @Provides
    internal fun providesFeedbackRepository(api: FeedbackApi, tokenErrorHandler: TokenErrorHandler): FeedbackRepository {
        return FeedbackRepository(api, tokenErrorHandler)
    }

    /**
     * Every method name begins with provides, but Dagger keys the binding by return type, so the
     * name has no effect on injection.
     */
    @Singleton
    @Provides
    internal fun providesChatRepository(api: ChatApi, tokenErrorHandler: TokenErrorHandler): ChatRepository {
        return ChatRepository(api, tokenErrorHandler)
    }
}
