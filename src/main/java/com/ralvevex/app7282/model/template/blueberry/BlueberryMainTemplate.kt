/*
 * Supplies the "Blueberry" look for the app by overriding each AbstractMainTemplate hook with
 * Blueberry fragments, view holders, layout ids and drawable ids. Screens and adapters ask this
 * template for what to show instead of building those objects themselves. Each factory method
 * builds a new object and each layout getter returns a fixed resource id, so the class holds no
 * state and call order does not matter. Only the button, checkbox, background and tab-icon hooks
 * add logic: they apply the brand color from the MenuController or BaseContract that is passed in,
 * or map a tab constant to an icon.
 */
package com.ralvevex.app7282.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.about.aboutus.BlueberryAboutUsFragment
import com.ralvevex.app7282.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7282.fragment.account.editprofile.BlueberryEditProfileFragment
import com.ralvevex.app7282.fragment.account.forgotpassword.BlueberryForgotPasswordFragment
import com.ralvevex.app7282.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app7282.fragment.account.signup.BlueberrySignUpFragment
import com.ralvevex.app7282.fragment.account.usernamephonesetter.BlueberryUserDataInputDialog
import com.ralvevex.app7282.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app7282.fragment.addon.BlueberryAddonFragment
import com.ralvevex.app7282.fragment.chat.history.BlueberryChatHistoryFragment
import com.ralvevex.app7282.fragment.chat.room.BlueberryChatRoomFragment
import com.ralvevex.app7282.fragment.chat.search.BlueberryChatSearchFragment
import com.ralvevex.app7282.fragment.events.calendar.BlueberryEventCalendarFragment
import com.ralvevex.app7282.fragment.events.details.BlueberryEventDetailsFragment
import com.ralvevex.app7282.fragment.events.list.BlueberryEventsFragment
import com.ralvevex.app7282.fragment.history.myappointmentinfo.BlueberryMyAppointmentInfoFragment
import com.ralvevex.app7282.fragment.history.mypurchaseinfo.BlueberryMyPurchaseInfoFragment
import com.ralvevex.app7282.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app7282.fragment.profile.myprofile.blueberry.BlueberryMyProfileFragment
import com.ralvevex.app7282.fragment.profile.userprofile.BlueberryUserProfileFragment
import com.ralvevex.app7282.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app7282.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7282.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app7282.recycler.holder.chat.message.myfile.BlueberryMySingleFileMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.mylocation.BlueberryMyLocationMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.mymessage.BlueberryMyMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.mysingleaudio.BlueberryMySingleAudioMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.mysingleimage.BlueberryMySingleImageMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.mysinglevideo.BlueberryMySingleVideoMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.somebodyfile.BlueberrySomebodySingleFileMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.somebodylocation.BlueberrySomebodyLocationMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.somebodysingleaudio.BlueberrySomebodySingleAudioMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.somebodysingleimage.BlueberrySomebodySingleImageMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.somebodysinglevideo.BlueberrySomebodySingleVideoMessageViewHolder
import com.ralvevex.app7282.recycler.holder.event.calendar.BlueberryEventCalendarItemViewHolder
import com.ralvevex.app7282.recycler.holder.history.appointment.BlueberryMyAppointmentListViewHolder
import com.ralvevex.app7282.recycler.holder.history.purchase.purchaseinfoproduct.BlueberryMyPurchaseInfoProductViewHolder
import com.ralvevex.app7282.recycler.holder.history.purchase.purchaselist.BlueberryMyPurchaseListViewHolder
import com.ralvevex.app7282.recycler.holder.history.wish.BlueberryMyWishListViewHolder
import com.ralvevex.app7282.recycler.holder.page.itemsingle.BlueberryItemSinglePageViewHolder
import com.ralvevex.app7282.util.colorizeButtons
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7282.util.extension.android.inflate
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.stylefactory.roundCheckbox

class BlueberryMainTemplate : AbstractMainTemplate() {

    /**
     * Custom getter, so the id is read from R on every access rather than stored in a backing
     * field; the value never changes.
     */
    override val placeholderImage: Int get() = R.drawable.ic_blueberry_placeholder

    /**
     * Sets the rounded background, then passes the brand color and this button to colorizeButtons.
     * Switching the two calls could let the resource call replace whatever styling colorizeButtons
     * applied.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        button.setBackgroundResource(R.drawable.background_round_btn)
        colorizeButtons(menuController.brandColor, button)
    }

    /**
     * Empty on purpose: stroke buttons keep the look they were inflated with.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) { // do nothing
    }

    /**
     * Every factory below calls newInstance, so each call gives a new fragment that is not
     * attached; callers must add it to a fragment manager themselves.
     */
    override fun createEventsFragment(): BlueberryEventsFragment = BlueberryEventsFragment.newInstance()

    /**
     * The event id goes straight to newInstance; this method does no range or existence check.
     */
    override fun createEventDetailsFragment(eventId: Long): BlueberryEventDetailsFragment {
        return BlueberryEventDetailsFragment.newInstance(eventId)
    }

    override fun createEventCalendarFragment(): BlueberryEventCalendarFragment {
        return BlueberryEventCalendarFragment.newInstance()
    }

    /**
     * Inflates the Blueberry calendar row under parent and passes the controller on to the holder.
     */
    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryEventCalendarItemViewHolder {
        return BlueberryEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_blueberry), menuController)
    }

    override fun createEditProfileFragment(): BlueberryEditProfileFragment = BlueberryEditProfileFragment.newInstance()

    override fun createChatHistoryFragment(): BlueberryChatHistoryFragment = BlueberryChatHistoryFragment.newInstance()

    override fun createChatSearchFragment(): BlueberryChatSearchFragment = BlueberryChatSearchFragment.newInstance()

    override fun createChatRoomFragment(conversationData: ChatConversationData): BlueberryChatRoomFragment {
        return BlueberryChatRoomFragment.newInstance(conversationData)
    }

    /**
     * Mine/other bubbles come in top, middle and bottom variants plus a single variant. Which one
     * a message gets is decided by the caller, not here.
     */
    override fun getChatRoomMineTopBgDrawable(): Int = R.drawable.chat_mine_top_msg_bg

    override fun getChatRoomMineBottomBgDrawable(): Int = R.drawable.chat_mine_bottom_msg_bg

    override fun getChatRoomMineMiddleBgDrawable(): Int = R.drawable.chat_mine_middle_msg_bg

    override fun getChatRoomOtherTopBgDrawable(): Int = R.drawable.chat_other_top_msg_bg

    override fun getChatRoomOtherBottomBgDrawable(): Int = R.drawable.chat_other_bottom_msg_bg

    override fun getChatRoomOtherMiddleBgDrawable(): Int = R.drawable.chat_other_middle_msg_bg

    override fun getChatRoomAttachmentIcon(): Int = R.drawable.ic_plus_circle

    /**
     * Returns 0, which Android treats as "no resource", so no Blueberry drawable is given for the
     * message input box.
     */
    override fun getChatRoomMessageEditTextBackground(): Int = 0

    override fun getChatRoomSomebodyMessageLayoutId(): Int = R.layout.item_somebody_message_blueberry

    override fun getChatRoomDateLayoutId(): Int = R.layout.item_chat_date_blueberry

    override fun getChatRoomMineSingleBgDrawable(): Int = R.drawable.chat_mine_single_msg_bg

    /**
     * Returns the same drawable as the "mine" single bubble, so both sides share that shape; their
     * colors may still differ.
     */
    override fun getChatRoomOtherSingleBgDrawable(): Int = R.drawable.chat_mine_single_msg_bg

    override fun getChatRoomMicroIcon(): Int = R.drawable.ic_record_mic

    /**
     * Always plain white; the menuController argument is ignored, so other users' bubbles never
     * take the brand color.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int = Color.WHITE

    /**
     * A null CardView is skipped. Otherwise isMineMsg is passed to setVisible, so the photo's
     * visibility tracks whether the message is the user's own.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.let { userPhoto ->
            userPhoto.setVisible(isMineMsg)
        }
    }

    /**
     * Points to the same layout as getChatSearchConversationItemLayoutId, so editing that layout
     * changes both the conversation list and search results.
     */
    override fun getConversationItemLayoutId(): Int = R.layout.item_blueberry_search_conversation

    override fun getChatSearchConversationItemLayoutId(): Int = R.layout.item_blueberry_search_conversation

    override fun getChatSearchUserItemLayoutId(): Int = R.layout.item_search_user_blueberry

    override fun getChatSearchDelimiterLayoutId(): Int = R.layout.item_chat_search_delimeter_blueberry

    /**
     * Only the "my ..." chat holders take the MessagesActionCallback; the "somebody ..." holders
     * below get just the view and controller.
     */
    override fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup,
                                                onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMyMessageViewHolder {
        return BlueberryMyMessageViewHolder(parent.inflate(R.layout.item_my_message_blueberry), menuController, onMessageItemClicked)
    }

    /**
     * getDimension gives the resource value in pixels for the current display metrics, as a Float.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context): Float = context.resources.getDimension(R.dimen.chat_room_message_corner_radius_blueberry)

    /**
     * All holder factories inflate a Blueberry layout into parent and wrap it; parent serves only
     * for inflation here.
     */
    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup,
                                                    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMySingleImageMessageViewHolder {
        return BlueberryMySingleImageMessageViewHolder(parent.inflate(R.layout.item_my_single_image_message_blueberry), menuController, onMessageItemClicked)
    }

    /**
     * Somebody-image holder: no click callback is passed.
     */
    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup):
            BlueberrySomebodySingleImageMessageViewHolder {
        return BlueberrySomebodySingleImageMessageViewHolder(parent.inflate(R.layout.item_somebody_single_image_message_blueberry), menuController)
    }

    /**
     * Audio, location, video and file holders follow the same pattern: a "my" variant with the
     * callback and a "somebody" variant without it.
     */
    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup,
                                                    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMySingleAudioMessageViewHolder {
        return BlueberryMySingleAudioMessageViewHolder(parent.inflate(R.layout.item_my_single_audio_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodySingleAudioMessageViewHolder {
        return BlueberrySomebodySingleAudioMessageViewHolder(parent.inflate(R.layout.item_somebody_single_audio_message_blueberry), menuController)
    }

    override fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup,
                                                 onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMyLocationMessageViewHolder {
        return BlueberryMyLocationMessageViewHolder(parent.inflate(R.layout.item_my_location_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodyLocationMessageViewHolder {
        return BlueberrySomebodyLocationMessageViewHolder(parent.inflate(R.layout.item_somebody_location_message_blueberry), menuController)
    }

    override fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMySingleVideoMessageViewHolder {
        return BlueberryMySingleVideoMessageViewHolder(parent.inflate(R.layout.item_my_single_video_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodySingleVideoMessageViewHolder {
        return BlueberrySomebodySingleVideoMessageViewHolder(parent.inflate(R.layout.item_somebody_single_video_message_blueberry), menuController)
    }

    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup,
                                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMySingleFileMessageViewHolder {
        return BlueberryMySingleFileMessageViewHolder(parent.inflate(R.layout.item_my_single_file_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodySingleFileMessageViewHolder {
        return BlueberrySomebodySingleFileMessageViewHolder(parent.inflate(R.layout.item_somebody_single_file_message_blueberry), menuController)
    }

    /**
     * appId is passed through unchanged.
     */
    override fun createAboutUsFragment(appId: Int): BlueberryAboutUsFragment = BlueberryAboutUsFragment.newInstance(appId)

    /**
     * itemId goes to the addon fragment as is.
     */
    override fun createAddonFragment(itemId: Int): BlueberryAddonFragment = BlueberryAddonFragment.newInstance(itemId)

    /**
     * Layout ids given as getter properties; each access returns the constant from R.
     */
    override val itemMultiSelectionLayoutId: Int get() = R.layout.item_multi_section_layout_blueberry

    override val itemTextLinkLayoutId: Int get() = R.layout.item_section_text_link_blueberry

    /**
     * Single-page section holder built from a Blueberry layout with the controller attached.
     */
    override fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryItemSinglePageViewHolder {
        return BlueberryItemSinglePageViewHolder(parent.inflate(R.layout.item_single_page_section_blueberry), menuController)
    }

    override val appDataLayoutId: Int get() = R.layout.item_blueberry_about_data

    /**
     * Sets only the end slot of the relative compound drawables: right in left-to-right layouts,
     * left in right-to-left. The start, top and bottom slots are cleared to null, and the round
     * checkbox keeps its intrinsic size.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        val context = checkedTextView.context
        // roundCheckbox builds the drawable from the brand color, so the checkbox follows the
        // current branding whenever this is called.
        checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, context.roundCheckbox(menuController.brandColor), null)
    }

    /**
     * New dialog for entering user name and phone on each call.
     */
    override fun createUserNamePhonePopup(): BlueberryUserDataInputDialog = BlueberryUserDataInputDialog.newInstance()

    /**
     * The listener is passed into the sign-up fragment, which is expected to report login
     * completion through it.
     */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): BlueberrySignUpFragment {
        return BlueberrySignUpFragment.newInstance(onLoginCompletedListener)
    }

    /**
     * A getter, not a stored value: each read of forgotPasswordFragment makes a new fragment. A
     * caller that reads it twice gets two separate instances.
     */
    override val forgotPasswordFragment: BlueberryForgotPasswordFragment get() {
        return BlueberryForgotPasswordFragment.newInstance()
    }

    /**
     * Not a Blueberry subclass: the shared WebSocialLoginFragment is used, with the listener
     * passed through.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
        return WebSocialLoginFragment.newInstance(onLoginCompletedListener)
    }

    override fun createLoginPopupFragment(): BlueberryLoginDialogFragment = BlueberryLoginDialogFragment.newInstance()

    /**
     * Colors the view's background shape with the brand color taken from the BaseContract, not
     * from a MenuController.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        view.colorizeBackgroundShape(baseContract.brandColor)
    }

    /**
     * focusTab is forwarded so the profile screen can open on a given tab, such as one of the
     * BaseMyProfileFragment TAB_ constants used in getTabIcon.
     */
    override fun createMyProfileFragment(focusTab: Int): BlueberryMyProfileFragment = BlueberryMyProfileFragment.newInstance(focusTab)

    /**
     * Layout for one tab of the profile screen.
     */
    override val tabLayoutId: Int get() = R.layout.item_my_tab_category_blueberry

    /**
     * Maps each supported profile tab constant to its icon. For example, TAB_PURCHASES gives
     * ic_profile_purchases.
     */
    @DrawableRes
    override fun getTabIcon(categoryType: Int): Int {
        return when (categoryType) {
            BaseMyProfileFragment.TAB_FEEDS -> R.drawable.ic_profile_my_posts
            BaseMyProfileFragment.TAB_PURCHASES -> R.drawable.ic_profile_purchases
            BaseMyProfileFragment.TAB_APPOINTMENTS -> R.drawable.ic_profile_appointments
            BaseMyProfileFragment.TAB_WISHES -> R.drawable.ic_profile_wishes
            else -> throw IllegalArgumentException("CategoryType is not supported")
        }
    }

    /**
     * Schedule row layout for this template.
     */
    override fun getScheduleLayoutId(): Int = R.layout.item_blueberry_schedule

    /**
     * userId is passed through to the fragment unchanged.
     */
    override fun createUserProfileFragment(userId: Int): BlueberryUserProfileFragment {
        return BlueberryUserProfileFragment.newInstance(userId)
    }

    /**
     * The feed list and the wish list (see getMyWishListFragmentLayoutId) share this swipable
     * layout, so a change to it affects both screens.
     */
    override fun getMyFeedListFragmentLayoutId(): Int = R.layout.fragment_swipable_layout_blueberry

    /**
     * Builds a new VerticalSpaceItemDecoration on each call, using only the context. Callers that
     * add it to a RecyclerView more than once will stack spacing.
     */
    override fun createMyFeedListItemDecoration(context: Context): VerticalSpaceItemDecoration = VerticalSpaceItemDecoration(context)

    /**
     * The purchase and appointment lists share this history recycler layout.
     */
    override fun getMyPurchaseListFragmentLayoutId(): Int {
        return R.layout.fragment_history_recycler_layout_blueberry
    }

    /**
     * The purchase list holder is the only history holder here built without a MenuController.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup): BlueberryMyPurchaseListViewHolder {
        return BlueberryMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_blueberry))
    }

    /**
     * purchaseId is forwarded to the info fragment.
     */
    override fun createMyPurchaseInfoFragment(purchaseId: Int): BlueberryMyPurchaseInfoFragment {
        return BlueberryMyPurchaseInfoFragment.newInstance(purchaseId)
    }

    /**
     * One product row inside the purchase info screen, given the controller.
     */
    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryMyPurchaseInfoProductViewHolder {
        return BlueberryMyPurchaseInfoProductViewHolder(parent.inflate(R.layout.item_purchase_info_product_blueberry), menuController)
    }

    /**
     * Same layout as the purchase list.
     */
    override fun getMyAppointmentsListFragmentLayoutId(): Int = R.layout.fragment_history_recycler_layout_blueberry

    /**
     * Appointment row holder with the controller.
     */
    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryMyAppointmentListViewHolder {
        return BlueberryMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_blueberry), menuController)
    }

    /**
     * appointmentId is forwarded unchanged.
     */
    override fun createMyAppointmentInfoFragment(appointmentId: Int): BlueberryMyAppointmentInfoFragment {
        return BlueberryMyAppointmentInfoFragment.newInstance(appointmentId)
    }

    /**
     * Row layout for a service inside the appointment info screen.
     */
    override fun getMyAppointmentInfoServiceItemLayoutId(): Int {
        return R.layout.item_my_appointment_info_service_blueberry
    }

    /**
     * Row layout for a staff member inside the appointment info screen.
     */
    override fun getMyAppointmentInfoStaffItemLayoutId(): Int {
        return R.layout.item_my_appointment_info_staff_blueberry
    }

    /**
     * Same swipable layout as the feed list.
     */
    override fun getMyWishListFragmentLayoutId(): Int = R.layout.fragment_swipable_layout_blueberry

    /**
     * Wish row holder with the controller.
     */
    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryMyWishListViewHolder {
        return BlueberryMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_blueberry), menuController)
    }

    /**
     * No return type is written, so it is inferred from the null literal. The template supplies no
     * decoration for the wish list, unlike the feed list.
     */
    override fun getMyWishListItemDecoration(context: Context) = null

    /**
     * Ingredient row layout used in purchase info.
     */
    override fun getPurchaseInfoProductIngredientLayoutId(): Int {
        return R.layout.item_purchase_info_ingredient_blueberry
    }
}
