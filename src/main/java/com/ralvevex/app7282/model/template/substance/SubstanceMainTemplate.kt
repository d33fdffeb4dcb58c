/*
 * Supplies the Substance look to screens shared across themes by answering each question the
 * AbstractMainTemplate base asks. Most overrides return one of three things: a fragment from its
 * companion newInstance, a view holder built on a layout inflated against the given parent, or a
 * layout, drawable or dimension resource id. A few overrides style a view passed in. Brand colours
 * come from the MenuController or BaseContract argument and are never stored, so one template
 * serves every brand. The class has no fields, so its methods may be called in any order and any
 * number of times.
 */
package com.ralvevex.app7282.model.template.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.about.aboutus.SubstanceAboutUsFragment
import com.ralvevex.app7282.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7282.fragment.account.editprofile.SubstanceEditProfileFragment
import com.ralvevex.app7282.fragment.account.forgotpassword.SubstanceForgotPasswordFragment
import com.ralvevex.app7282.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app7282.fragment.account.signup.SubstanceSignUpFragment
import com.ralvevex.app7282.fragment.account.usernamephonesetter.SubstanceUserDataInputDialog
import com.ralvevex.app7282.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app7282.fragment.addon.SubstanceAddonFragment
import com.ralvevex.app7282.fragment.chat.history.SubstanceChatHistoryFragment
import com.ralvevex.app7282.fragment.chat.room.SubstanceChatRoomFragment
import com.ralvevex.app7282.fragment.chat.search.SubstanceChatSearchFragment
import com.ralvevex.app7282.fragment.events.calendar.SubstanceEventCalendarFragment
import com.ralvevex.app7282.fragment.events.details.SubstanceEventDetailsFragment
import com.ralvevex.app7282.fragment.events.list.SubstanceEventsFragment
import com.ralvevex.app7282.fragment.history.myappointmentinfo.SubstanceMyAppointmentInfoFragment
import com.ralvevex.app7282.fragment.history.mypurchaseinfo.SubstanceMyPurchaseInfoFragment
import com.ralvevex.app7282.fragment.profile.myprofile.substance.SubstanceMyProfileFragment
import com.ralvevex.app7282.fragment.profile.userprofile.SubstanceUserProfileFragment
import com.ralvevex.app7282.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app7282.recycler.adapter.chat.ChatRoomAdapter.MessagesActionCallback
import com.ralvevex.app7282.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7282.recycler.holder.chat.message.myfile.SubstanceMySingleFileMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.mylocation.SubstanceMyLocationMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.mymessage.SubstanceMyMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.mysingleaudio.SubstanceMySingleAudioMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.mysingleimage.SubstanceMySingleImageMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.mysinglevideo.SubstanceMySingleVideoMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.somebodyfile.SubstanceSomebodySingleFileMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.somebodylocation.SubstanceSomebodyLocationMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.somebodysingleaudio.SubstanceSomebodySingleAudioMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.somebodysingleimage.SubstanceSomebodySingleImageMessageViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.somebodysinglevideo.SubstanceSomebodySingleVideoMessageViewHolder
import com.ralvevex.app7282.recycler.holder.event.calendar.SubstanceEventCalendarItemViewHolder
import com.ralvevex.app7282.recycler.holder.history.appointment.SubstanceMyAppointmentListViewHolder
import com.ralvevex.app7282.recycler.holder.history.purchase.purchaseinfoproduct.SubstanceMyPurchaseInfoProductViewHolder
import com.ralvevex.app7282.recycler.holder.history.purchase.purchaselist.SubstanceMyPurchaseListViewHolder
import com.ralvevex.app7282.recycler.holder.history.wish.SubstanceMyWishListViewHolder
import com.ralvevex.app7282.recycler.holder.page.itemsingle.SubstanceItemSinglePageViewHolder
import com.ralvevex.app7282.util.extension.android.inflate
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.util.stylefactory.substanceButtonStrokeBg

/**
 * Return types are narrowed to the Substance subclasses. Code holding this concrete type therefore
 * gets the specific fragment or holder without a cast, while base-typed callers see the general
 * type.
 */
class SubstanceMainTemplate : AbstractMainTemplate() {

    /**
     * Fills the button with the brand gradient and leaves its text colour unchanged, unlike the
     * stroke variant below.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        val resources = button.resources
        // The gradient is read from the controller on each call, so a brand change shows up the
        // next time a button is initialised.
        button.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    /**
     * Outlined variant: the background is built from the same brand gradient, but the text colour
     * is fixed to a theme resource.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) {
        val resources = button.resources
        button.background = substanceButtonStrokeBg(resources, menuController.brandGradient)
        // The text colour comes from the theme's primary text colour resource, not from the brand,
        // so outlined buttons keep the same text colour whatever the brand.
        button.setTextColor(ContextCompat.getColor(button.context, R.color.text_color_primary_substance))
    }

    override fun createAddonFragment(itemId: Int): SubstanceAddonFragment {
        return SubstanceAddonFragment.newInstance(itemId)
    }

    /**
     * Builds the holder for a single item page, passing the controller on so the holder can apply
     * brand styling.
     */
    override fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceItemSinglePageViewHolder {
        return SubstanceItemSinglePageViewHolder(parent.inflate(R.layout.item_single_page_section_substance), menuController)
    }

    override val itemTextLinkLayoutId get() = R.layout.item_section_text_link_substance

    /**
     * The menuController argument plays no part here; the checkbox gets the same share-button
     * selector for every brand.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        // The four arguments are start/left, top, end/right and bottom drawable ids. Zero means no
        // drawable, so only the right side gets the selector, sized to its intrinsic bounds.
        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_share_button, 0)
    }

    override val itemMultiSelectionLayoutId get() = R.layout.item_multi_section_layout_substance

    override fun createEventsFragment(): SubstanceEventsFragment {
        return SubstanceEventsFragment.newInstance()
    }

    override fun createEventDetailsFragment(eventId: Long): SubstanceEventDetailsFragment {
        return SubstanceEventDetailsFragment.newInstance(eventId)
    }

    /**
     * Uses the same layout as getChatSearchConversationItemLayoutId, so conversation rows look
     * alike in both places.
     */
    override fun getConversationItemLayoutId() = R.layout.item_substance_search_conversation

    override fun createEventCalendarFragment(): SubstanceEventCalendarFragment {
        return SubstanceEventCalendarFragment.newInstance()
    }

    /**
     * Each call inflates a fresh calendar cell. RecyclerView only calls this when it has no
     * recycled holder to reuse.
     */
    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceEventCalendarItemViewHolder {
        return SubstanceEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_substance), menuController)
    }

    override val placeholderImage get() = R.drawable.ic_substance_placeholder

    /**
     * Purchase history and appointment history share one recycler layout in this theme.
     */
    override fun getMyPurchaseListFragmentLayoutId() = R.layout.fragment_history_recycler_layout_substance

    override fun getMyAppointmentsListFragmentLayoutId() = R.layout.fragment_history_recycler_layout_substance

    override fun createEditProfileFragment(): SubstanceEditProfileFragment {
        return SubstanceEditProfileFragment.newInstance()
    }

    override fun createChatHistoryFragment(): SubstanceChatHistoryFragment {
        return SubstanceChatHistoryFragment.newInstance()
    }

    override fun createChatSearchFragment(): SubstanceChatSearchFragment {
        return SubstanceChatSearchFragment.newInstance()
    }

    /**
     * The conversation data is handed straight to the fragment factory, which receives it before
     * the fragment is shown.
     */
    override fun createChatRoomFragment(conversationData: ChatConversationData): SubstanceChatRoomFragment {
        return SubstanceChatRoomFragment.newInstance(conversationData)
    }

    override fun getChatRoomDateLayoutId() = R.layout.item_chat_date_substance

    /**
     * Other people's bubbles take the brand colour, so they follow whatever brand the controller
     * holds.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController) =
            menuController.brandColor

    /**
     * isMineMsg is not consulted, so the avatar shows for both own and others' messages.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        // With a null CardView the safe call does nothing, so rows without a photo view are
        // allowed.
        userPhoto?.setVisible(true)
    }

    /**
     * Only the "my" message holders get the MessagesActionCallback; the "somebody" holders below
     * are built without one, so action callbacks are wired only for the user's own messages.
     */
    override fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: MessagesActionCallback): SubstanceMyMessageViewHolder {
        return SubstanceMyMessageViewHolder(parent.inflate(R.layout.item_my_message_substance), menuController, onMessageItemClicked)
    }

    override fun getChatSearchConversationItemLayoutId() = R.layout.item_substance_search_conversation

    override fun getChatSearchUserItemLayoutId() = R.layout.item_search_user_substance

    override fun getChatSearchDelimiterLayoutId() = R.layout.item_chat_search_delimeter_substance

    /**
     * All four positions (single, top, middle, bottom) return the same drawable. Grouped runs of
     * own messages therefore keep one bubble shape in this theme.
     */
    override fun getChatRoomMineSingleBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineTopBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineMiddleBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineBottomBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomSomebodyMessageLayoutId() = R.layout.item_somebody_message_substance

    /**
     * As with own messages, all four grouping positions share one drawable for other people's
     * messages.
     */
    override fun getChatRoomOtherSingleBgDrawable() = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherTopBgDrawable() = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherMiddleBgDrawable() = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherBottomBgDrawable() = R.drawable.chat_other_msg_bg_substance

    /**
     * Resources.getDimension returns the value already scaled to pixels for the current display,
     * as a float.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context) =
            context.resources.getDimension(R.dimen.chat_room_message_corner_radius_substance)

    /**
     * Each media type (image, audio, location, video, file) comes in a pair: a "my" holder with
     * the click callback and a "somebody" holder without it. Each pair uses its own Substance
     * layout.
     */
    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: MessagesActionCallback) =
            SubstanceMySingleImageMessageViewHolder(parent.inflate(R.layout.item_my_single_image_message_substance), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceSomebodySingleImageMessageViewHolder(parent.inflate(R.layout.item_somebody_single_image_message_substance), menuController)

    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: MessagesActionCallback) =
            SubstanceMySingleAudioMessageViewHolder(parent.inflate(R.layout.item_my_single_audio_message_substance), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceSomebodySingleAudioMessageViewHolder(parent.inflate(R.layout.item_somebody_single_audio_message_substance), menuController)

    override fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: MessagesActionCallback) =
            SubstanceMyLocationMessageViewHolder(parent.inflate(R.layout.item_my_location_message_substance), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceSomebodyLocationMessageViewHolder(parent.inflate(R.layout.item_somebody_location_message_substance), menuController)

    override fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: MessagesActionCallback) =
            SubstanceMySingleVideoMessageViewHolder(parent.inflate(R.layout.item_my_single_video_message_substance), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceSomebodySingleVideoMessageViewHolder(parent.inflate(R.layout.item_somebody_single_video_message_substance), menuController)

    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: MessagesActionCallback) =
            SubstanceMySingleFileMessageViewHolder(parent.inflate(R.layout.item_my_single_file_message_substance), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceSomebodySingleFileMessageViewHolder(parent.inflate(R.layout.item_somebody_single_file_message_substance), menuController)

    override fun getChatRoomMicroIcon() = R.drawable.ic_microphone_substance

    override val tabLayoutId get() = R.layout.item_my_tab_category_substance

    /**
     * Every category type gets -1, a value that is never a resource id, so this theme supplies no
     * tab icon for any category.
     */
    override fun getTabIcon(categoryType: Int) = -1

    /**
     * The chat input reuses the edit-profile text field background, so both fields look the same.
     */
    override fun getChatRoomMessageEditTextBackground() = R.drawable.background_profile_edit_edittext_substance

    override fun getScheduleLayoutId() = R.layout.item_substance_schedule

    override fun getChatRoomAttachmentIcon() = R.drawable.ic_attachment_subsance

    override fun createAboutUsFragment(appId: Int): SubstanceAboutUsFragment {
        return SubstanceAboutUsFragment.newInstance(appId)
    }

    override val appDataLayoutId get() = R.layout.item_substance_about_data

    /**
     * Returns the dialog that collects user name and phone.
     */
    override fun createUserNamePhonePopup(): SubstanceUserDataInputDialog {
        return SubstanceUserDataInputDialog.newInstance()
    }

    /**
     * The listener is passed to the factory so the sign-up screen can report a completed login
     * back to the caller.
     */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): SubstanceSignUpFragment {
        return SubstanceSignUpFragment.newInstance(onLoginCompletedListener)
    }

    /**
     * This is a computed property. Each read runs newInstance again, so reading it twice yields
     * two separate factory calls rather than one cached fragment.
     */
    override val forgotPasswordFragment: SubstanceForgotPasswordFragment get() {
        return SubstanceForgotPasswordFragment.newInstance()
    }

    /**
     * Unlike the other account screens, this one returns the general WebSocialLoginFragment, so
     * web social login looks the same in every theme.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
        return WebSocialLoginFragment.newInstance(onLoginCompletedListener)
    }

    override fun createLoginPopupFragment(): SubstanceLoginDialogFragment {
        return SubstanceLoginDialogFragment.newInstance()
    }

    /**
     * Reads the gradient from BaseContract rather than MenuController, so any screen implementing
     * the contract can use it.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        // Passes a top-left to bottom-right orientation and the social login background resource
        // to the shared gradient builder, instead of the defaults initButton relies on.
        view.background = substanceButtonBg(view.resources, baseContract.brandGradient, GradientDrawable.Orientation.TL_BR, R.drawable.background_social_login)
    }

    /**
     * focusTab is forwarded to the profile factory, which uses it to pick the initially focused
     * tab.
     */
    override fun createMyProfileFragment(focusTab: Int): SubstanceMyProfileFragment {
        return SubstanceMyProfileFragment.newInstance(focusTab)
    }

    override fun createUserProfileFragment(userId: Int): SubstanceUserProfileFragment {
        return SubstanceUserProfileFragment.newInstance(userId)
    }

    override fun getMyFeedListFragmentLayoutId() = R.layout.fragment_profile_feed_layout_substance

    /**
     * Feed rows are separated by the Substance feed divider drawable, a different resource from
     * the wish list divider below.
     */
    override fun createMyFeedListItemDecoration(context: Context): LineDividerItemDecorator {
        return LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_substance_feed_line_divider))
    }

    /**
     * Unlike most holders here, this one is built without a MenuController, so it gets no brand
     * data from this template.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup): SubstanceMyPurchaseListViewHolder {
        return SubstanceMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_substance))
    }

    override fun createMyPurchaseInfoFragment(purchaseId: Int): SubstanceMyPurchaseInfoFragment {
        return SubstanceMyPurchaseInfoFragment.newInstance(purchaseId)
    }

    /**
     * Builds rows for the products inside a single purchase. Ingredients under each product use
     * the layout id from the next method.
     */
    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceMyPurchaseInfoProductViewHolder {
        return SubstanceMyPurchaseInfoProductViewHolder(parent.inflate(R.layout.item_purchase_info_product_substance), menuController)
    }

    override fun getPurchaseInfoProductIngredientLayoutId(): Int = R.layout.item_purchase_info_ingredient_substance

    /**
     * Appointment list rows get the controller for brand styling. Opening one leads to
     * createMyAppointmentInfoFragment with that appointment's id.
     */
    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceMyAppointmentListViewHolder {
        return SubstanceMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_substance), menuController)
    }

    override fun createMyAppointmentInfoFragment(appointmentId: Int): SubstanceMyAppointmentInfoFragment {
        return SubstanceMyAppointmentInfoFragment.newInstance(appointmentId)
    }

    /**
     * Service and staff entries on the appointment detail screen each have their own row layout.
     */
    override fun getMyAppointmentInfoServiceItemLayoutId(): Int = R.layout.item_my_appointment_info_service_substance

    override fun getMyAppointmentInfoStaffItemLayoutId(): Int = R.layout.item_my_appointment_info_staff_substance

    override fun getMyWishListFragmentLayoutId(): Int = R.layout.fragment_my_wish_substance

    /**
     * The return type allows null, but this theme always returns a decorator.
     */
    override fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        val drawable = ContextCompat.getDrawable(context, R.drawable.recycler_profile_line_divider)
        // Each call builds a new decorator, so a caller that adds the result on every setup will
        // stack duplicate dividers on the same RecyclerView.
        return LineDividerItemDecorator(drawable)
    }

    /**
     * Wish list rows receive the controller so brand colours can be applied when they are bound.
     */
    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceMyWishListViewHolder {
        return SubstanceMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_substance), menuController)
    }
}
