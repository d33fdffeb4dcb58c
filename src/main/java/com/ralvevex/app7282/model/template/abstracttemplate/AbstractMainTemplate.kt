/*
 * Declares the largest template contract. A concrete subclass supplies layout, drawable and color
 * resources, plus factories for the account, profile, chat, addon, event, purchase, appointment,
 * feed-list and wish-list screens and for their RecyclerView view holders. Every member is
 * abstract, so a subclass must implement all of them. Results come back either as base fragment
 * and holder types or as raw resource ids, so callers attach or inflate them without knowing the
 * concrete class. Many holder factories take a MenuController alongside the parent ViewGroup, and
 * the chat room's own-message holders also take the adapter's action callback.
 */
package com.ralvevex.app7282.model.template.abstracttemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app7282.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7282.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app7282.fragment.account.forgotpassword.BaseForgotPasswordFragment
import com.ralvevex.app7282.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app7282.fragment.account.signup.BaseSignUpFragment
import com.ralvevex.app7282.fragment.account.usernamephonesetter.BaseUserDataInputDialog
import com.ralvevex.app7282.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app7282.fragment.addon.BaseAddonFragment
import com.ralvevex.app7282.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app7282.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app7282.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app7282.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app7282.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app7282.fragment.events.list.BaseEventsFragment
import com.ralvevex.app7282.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app7282.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app7282.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app7282.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app7282.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app7282.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7282.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app7282.recycler.holder.event.calendar.BaseEventCalendarItemViewHolder
import com.ralvevex.app7282.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder
import com.ralvevex.app7282.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder
import com.ralvevex.app7282.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder
import com.ralvevex.app7282.recycler.holder.history.wish.BaseMyWishListViewHolder
import com.ralvevex.app7282.recycler.holder.page.itemsingle.BaseItemSinglePageViewHolder

abstract class AbstractMainTemplate {

    @get:LayoutRes abstract val itemTextLinkLayoutId: Int

    @get:LayoutRes abstract val tabLayoutId: Int
    @get:LayoutRes abstract val appDataLayoutId: Int
    @get:LayoutRes abstract val itemMultiSelectionLayoutId: Int

    /**
     * Both initializers act on an existing Button in place, return nothing and take the same
     * MenuController, so the plain style and the stroke style are separate overrides.
     */
    abstract fun initButton(button: Button, menuController: MenuController)
    abstract fun initStrokeButton(button: Button, menuController: MenuController)

    /**
     * Here the MenuController comes before parent, which is the reverse of the argument order used
     * by the purchase-info, appointment and wish-list holder factories below.
     */
    abstract fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): BaseItemSinglePageViewHolder

    abstract fun createLoginPopupFragment(): BaseLoginDialogFragment
    abstract fun createUserProfileFragment(userId: Int): BaseUserProfileFragment

    abstract fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): BaseEventCalendarItemViewHolder
    /**
     * Unlike the login template's sign-in factory, these two factories require a non-null
     * OnLoginCompletedListener.
     */
    abstract fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): BaseSignUpFragment
    abstract fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment
    /**
     * This property is non-null, so every subclass must name a drawable for it.
     */
    @get:DrawableRes abstract val placeholderImage: Int
    /**
     * This returns a plain Int with no resource annotation, chosen from categoryType, and which
     * categoryType values are valid is left to the implementation.
     */
    abstract fun getTabIcon(categoryType: Int): Int
    /**
     * Because this is declared as a val, an override may hold one fragment instance or build a new
     * one on each read, so callers should not assume either behavior.
     */
    abstract val forgotPasswordFragment: BaseForgotPasswordFragment
    abstract fun createEditProfileFragment(): BaseEditProfileFragment
    /**
     * The about-us and user-profile factories receive an Int id, while event details below take a
     * Long id.
     */
    abstract fun createAboutUsFragment(appId: Int): BaseAboutUsFragment

    abstract fun createChatHistoryFragment(): BaseChatHistoryFragment
    abstract fun createChatSearchFragment(): BaseChatSearchFragment
    /**
     * The chat room fragment needs the ChatConversationData up front, while the history and search
     * fragments are created without arguments.
     */
    abstract fun createChatRoomFragment(conversationData: ChatConversationData): BaseChatRoomFragment
    /**
     * The chat search list uses three layouts, for conversation rows, user rows and delimiters,
     * and each is returned as an id for the caller to inflate.
     */
    abstract fun getChatSearchConversationItemLayoutId(): Int
    @LayoutRes abstract fun getConversationItemLayoutId(): Int
    abstract fun getChatSearchUserItemLayoutId(): Int
    abstract fun getChatSearchDelimiterLayoutId(): Int
    @DrawableRes abstract fun getChatRoomMessageEditTextBackground(): Int
    @DrawableRes abstract fun getChatRoomAttachmentIcon(): Int
    @DrawableRes abstract fun getChatRoomMicroIcon(): Int

    /**
     * The other-user bubbles use four backgrounds named single, top, middle and bottom, and the
     * mine set below has the same four, so any new position must be added to both sets.
     */
    @DrawableRes abstract fun getChatRoomOtherSingleBgDrawable(): Int
    @DrawableRes abstract fun getChatRoomOtherTopBgDrawable(): Int
    @DrawableRes abstract fun getChatRoomOtherMiddleBgDrawable(): Int
    @DrawableRes abstract fun getChatRoomOtherBottomBgDrawable(): Int
    /**
     * Unlike the drawable getters, this returns a Float value rather than a resource id, and it
     * needs a Context to produce it.
     */
    abstract fun getChatRoomImgCornerRadiusDp(context: Context): Float

    /**
     * userPhoto is nullable, so implementations must accept null.
     */
    abstract fun setUserPhotoVisibility(mineMsg: Boolean, userPhoto: CardView?)

    /**
     * Unlike the neighbouring getters, this takes the MenuController and carries no resource
     * annotation, so the Int may be computed at call time.
     */
    abstract fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int
    @LayoutRes abstract fun getChatRoomSomebodyMessageLayoutId(): Int
    @LayoutRes abstract fun getChatRoomDateLayoutId(): Int

    @DrawableRes abstract fun getChatRoomMineSingleBgDrawable(): Int
    @DrawableRes abstract fun getChatRoomMineTopBgDrawable(): Int
    @DrawableRes abstract fun getChatRoomMineMiddleBgDrawable(): Int
    @DrawableRes abstract fun getChatRoomMineBottomBgDrawable(): Int
    /**
     * This applies a background directly to the given view using the BaseContract, instead of
     * returning a resource id like the getters above.
     */
    abstract fun loadViewBackground(view: View, baseContract: BaseContract)

    /**
     * Holders for the current user's messages take a MessagesActionCallback and the matching
     * somebody holders do not, so only own-message holders can report item actions through it.
     * Image, audio, file, location and video each have both a mine holder and a somebody holder.
     * Text has only the mine holder here, and the somebody text layout comes from
     * getChatRoomSomebodyMessageLayoutId.
     */
    abstract fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup,
                                                onMessageItemClicked:ChatRoomAdapter.MessagesActionCallback): BaseMyMessageViewHolder
    abstract fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup,
                                                    onMessageItemClicked:ChatRoomAdapter.MessagesActionCallback): BaseMySingleImageMessageViewHolder
    abstract fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleImageMessageViewHolder
    abstract fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup,
                                                    onMessageItemClicked:ChatRoomAdapter.MessagesActionCallback): BaseMySingleAudioMessageViewHolder
    abstract fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleAudioMessageViewHolder
    abstract fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup,
                                                   onMessageItemClicked:ChatRoomAdapter.MessagesActionCallback): BaseMySingleFileMessageViewHolder
    abstract fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleFileMessageViewHolder
    abstract fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup,
                                                 onMessageItemClicked:ChatRoomAdapter.MessagesActionCallback): BaseMyLocationMessageViewHolder
    abstract fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodyLocationMessageViewHolder
    abstract fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleVideoMessageViewHolder
    abstract fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleVideoMessageViewHolder

    /**
     * This configures the given CheckedTextView in place with the MenuController and returns
     * nothing.
     */
    abstract fun initAddonSendByEmailCheckBox(sendByEmailCheckBox: CheckedTextView, menuController: MenuController)
    abstract fun createAddonFragment(viewId: Int): BaseAddonFragment

    abstract fun createEventsFragment(): BaseEventsFragment
    abstract fun createEventCalendarFragment(): BaseEventCalendarFragment
    abstract fun createEventDetailsFragment(eventId: Long): BaseEventDetailsFragment

    /**
     * Purchase history is split into a list layout with a row holder, a detail fragment keyed by
     * purchaseId, and a product holder with an ingredient layout. The appointment members below
     * follow the same split, with layouts for service items and staff items.
     */
    @LayoutRes abstract fun getMyPurchaseListFragmentLayoutId(): Int
    /**
     * This is the only history holder factory that takes no MenuController.
     */
    abstract fun createPurchaseListAdapterViewHolder(parent: ViewGroup): BaseMyPurchaseListViewHolder
    abstract fun createMyPurchaseInfoFragment(purchaseId: Int): BaseMyPurchaseInfoFragment
    abstract fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BaseMyPurchaseInfoProductViewHolder
    @LayoutRes abstract fun getPurchaseInfoProductIngredientLayoutId(): Int

    @LayoutRes abstract fun getMyAppointmentsListFragmentLayoutId(): Int
    abstract fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BaseMyAppointmentListViewHolder
    abstract fun createMyAppointmentInfoFragment(appointmentId: Int): BaseMyAppointmentInfoFragment
    @LayoutRes abstract fun getMyAppointmentInfoServiceItemLayoutId(): Int
    @LayoutRes abstract fun getMyAppointmentInfoStaffItemLayoutId(): Int

    /**
     * focusTab defaults to 0 here, and because Kotlin overrides inherit this default and cannot
     * declare their own, any call without an argument passes 0.
     */
    abstract fun createMyProfileFragment(focusTab: Int = 0): BaseMyProfileFragment

    @LayoutRes abstract fun getMyFeedListFragmentLayoutId(): Int
    abstract fun createMyFeedListItemDecoration(context: Context): RecyclerView.ItemDecoration

    @LayoutRes abstract fun getMyWishListFragmentLayoutId(): Int
    abstract fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BaseMyWishListViewHolder
    /**
     * The feed list decoration above is non-null, but this one may be null, so callers must handle
     * a missing decoration.
     */
    abstract fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration?

    abstract fun createUserNamePhonePopup(): BaseUserDataInputDialog

    /**
     * This is returned as a layout id, so the caller inflates the schedule layout itself.
     */
    @LayoutRes abstract fun getScheduleLayoutId(): Int
}
