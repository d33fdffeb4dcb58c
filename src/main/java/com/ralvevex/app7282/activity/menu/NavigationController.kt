/*
 * Declares every navigation the menu activity offers, with one method per destination taking the
 * ids, models or shared image views that screen needs. Several destinations have overloads for
 * different sources. getDrawerRunnables returns a Runnable instead of navigating, so the caller
 * chooses when the drawer item's navigation runs.
 */
package com.ralvevex.app7282.activity.menu

import android.widget.ImageView
import com.ralvevex.app7282.model.account.usermodel.User
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.model.chat.ChatInitialMessage
import com.ralvevex.app7282.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7282.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.model.gallery.Album
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.model.shop.ShopCategoryModel
import com.ralvevex.app7282.model.shop.productdetails.Description
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel

interface NavigationController {

    fun goHomePage()

    fun goShopCategory()

    fun goShopCategory(category: ShopCategoryModel)

    fun goGalleryAlbum(album: Album)

    /**
     * Here sharedImage is non-null, unlike goFullScreenGallery, where it may be null.
     */
    fun goGalleryItem(sharedImage: ImageView, items: List<AlbumFile>, position: Int)

    fun goFullScreenGallery(sharedImage: ImageView?, files: List<GeekFile>, position: Int)

    fun goImageFullScreen(sharedImage: ImageView, imageName: String)

    fun goPdfView(pdfFileName: String, title: String)

    /**
     * The image name may be null, but the video name is required.
     */
    fun goVideoFullScreen(sharedImage: ImageView, imageName: String?, videoName: String)

    fun goNewPost()

    fun goEditPost(feed: FeedModel)

    fun goComments(feedModel: FeedModel)

    /**
     * Comments can be opened for a feed post or for a gallery album file.
     */
    fun goComments(galleryItem: AlbumFile)

    fun goProfile(profileId: Int)

    fun goProfileWithTransition(userPhoto: ImageView, profileId: Int)

    fun goFeedLikes(feedId: Int)

    fun goFeedReport(feedId: Int)

    fun goWebPayment(url: String, fromShop: Boolean)

    fun goWebPaymentApproved(fromShop: Boolean)

    fun goFinalize()

    fun goLoginSignIn()

    fun goMySettings()

    fun goEditProfile()

    fun goMySettingsAfterLogin()

    fun goEditProfileAfterLogin()

    fun goChangePassword()

    fun goInitialChatRoom(user: User)

    /**
     * An initial chat room can start from a User or from a NewUserConversationModel.
     */
    fun goInitialChatRoom(user: NewUserConversationModel)

    fun goExistedChatRoom(conversation: ChatConversationModel)

    fun goChatSearch()

    fun goAdminChatRoom()

    /**
     * The initial message may be null, and a separate no-argument overload also exists.
     */
    fun goAdminChatRoom(initialMessage: ChatInitialMessage?)

    fun goMyCart()

    fun goSubProducts(product: ProductModel)

    fun goProductDetails(id: Int)

    fun goAppointmentInfo(id: Int)

    fun goPurchaseInfo(id: Int)

    fun goLogOut()

    /**
     * PaymentCompletionHelper calls this right after goHomePage when a purchase or booking
     * completes.
     */
    fun attemptShowRateDialog()

    fun goAboutProduct(aboutProductModelList: List<Description>)

    /**
     * The event id is nullable, so callers may pass no id.
     */
    fun goEventDetails(eventId: Long?)

    fun goEventsCalendar()

    fun goBack()

    fun goBookingServices(categoryId: Int, categoryName: String)

    fun goBookingCalendar(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>)

    fun goBookingAdditionalServices(bookingService: BookingService)

    fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int)

    /**
     * The Runnable is built from the menu type, the item id and whether the step joins the back
     * stack.
     */
    fun getDrawerRunnables(type: NavigationItem.MenuType, itemId: Int, addToBackStack: Boolean): Runnable
}
