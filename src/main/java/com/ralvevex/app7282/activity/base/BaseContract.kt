/*
 * Declares the shared dependencies that a screen can read from its host. These include the app id,
 * config storages, a template for each app section, the logged-in user and the network
 * repositories for feed, events, gallery, chat, booking, shop, files and add-ons. It also exposes
 * shared state such as likes, unread-message and popup configs, currency and cart managers, and
 * brand colors. Every member except disposeCache is a read-only val, so the implementer decides
 * how each one is created and cached. Code written against this interface depends on these
 * abstractions rather than on any concrete source.
 */
package com.ralvevex.app7282.activity.base

import android.content.SharedPreferences
import com.ralvevex.app7282.AppIdStorage
import com.ralvevex.app7282.component.AccountManager
import com.ralvevex.app7282.component.AppConfigStorage
import com.ralvevex.app7282.component.MenuConfigStorage
import com.ralvevex.app7282.component.module.LikesConterSharePrefStorage
import com.ralvevex.app7282.component.network.ImageDownloader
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
import com.ralvevex.app7282.component.notification.NotificationHandler
import com.ralvevex.app7282.component.stat.LoginPopupConfig
import com.ralvevex.app7282.component.stat.MarketingPopupConfig
import com.ralvevex.app7282.component.stat.UnreadMessagesConfig
import com.ralvevex.app7282.model.settings.Currency
import com.ralvevex.app7282.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app7282.model.tool.CurrenciesManager
import com.ralvevex.app7282.model.tool.ProductCartManager

interface BaseContract {

    /**
     * A plain Int id that sits alongside appIdStorage.
     */
    val appId: Int

    val appConfigStorage: AppConfigStorage

    val menuConfigStorage: MenuConfigStorage

    val appIdStorage: AppIdStorage

    /**
     * The template properties are typed by abstract template classes, so each section's concrete
     * layout is chosen by the implementer.
     */
    val mainTemplate: AbstractMainTemplate

    val feedTemplate: AbstractFeedTemplate

    /**
     * A second feed template kept apart from feedTemplate, so the profile feed can be configured
     * separately from the main feed.
     */
    val profileFeedTemplate: AbstractFeedTemplate

    val galleryTemplate: AbstractGalleryTemplate

    val bookingTemplate: AbstractBookingTemplate

    val shopTemplate: AbstractShopTemplate

    val loginTemplate: AbstractLoginTemplate

    val privateLoginTemplate: AbstractPrivateLoginTemplate

    val menuTemplate: AbstractMenuTemplate

    /**
     * This is nullable, so callers must handle the case where no user id is available.
     */
    val loggedUserId: Int?

    val sharedPreferences: SharedPreferences

    val notificationHandler: NotificationHandler

    val appConfigRepository: AppConfigRepository

    val accountManager: AccountManager

    val myAccountRepository: MyAccountRepository

    val feedRepository: FeedRepository

    val eventRepository: EventRepository

    /**
     * Likes state is kept in its own storage object, separate from feedRepository.
     */
    val likeStorage: LikesConterSharePrefStorage

    val unreadMessagesConfig: UnreadMessagesConfig

    val loginPopupConfig: LoginPopupConfig

    val marketingPopupConfig: MarketingPopupConfig

    val galleryRepository: GalleryRepository

    val chatRepository: ChatRepository

    val feedbackRepository: FeedbackRepository

    val bookingRepository: BookingRepository

    val fileRepository: FileRepository

    val shopRepository: ShopRepository

    val imageDownloader: ImageDownloader

    /**
     * A single Currency sits next to currenciesManager; the interface does not define how the two
     * relate.
     */
    val currency: Currency

    val currenciesManager: CurrenciesManager

    val productCartManager: ProductCartManager

    val addonRepository: AddonRepository

    /**
     * This one brand color is an Int, while brandColors below is a list of strings.
     */
    val brandColor: Int

    val brandColors: List<String>

    val brandGradient: BrandGradient

    /**
     * This is the only function in the contract; which caches it clears is left to the
     * implementer.
     */
    fun disposeCache()
}
