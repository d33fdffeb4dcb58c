/*
 * A chat-room screen that loads a conversation's messages page by page into a reversed list,
 * sends, edits and retries messages, uploads attachments and reacts to live chat events from
 * EventBus. onCreate reads a ChatConversationData from the arguments. onViewCreated builds the
 * presenter, wires the list, toolbar, refresh layout and bottom picker, then either asks for a
 * conversation with the admin or requests the newest page. User actions arrive from the bottom
 * picker and the adapter and go to the presenter, whose callbacks update the adapter and the input
 * state. messageToSend is shared state: it is set before each send or upload and read again by the
 * upload and error callbacks.
 */
package com.ralvevex.app7282.fragment.chat.room

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.BasePaginationListFragment
import com.ralvevex.app7282.model.Location
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.account.acountmodel.Account
import com.ralvevex.app7282.model.chat.ChatInitialMessage
import com.ralvevex.app7282.model.chat.ChatIsTypingModel
import com.ralvevex.app7282.model.chat.MessageStatus
import com.ralvevex.app7282.model.chat.MessageType
import com.ralvevex.app7282.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app7282.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app7282.model.chat.chatconversationdata.hasPendingUserId
import com.ralvevex.app7282.model.chat.chatconversationdata.isPendingUserAdmin
import com.ralvevex.app7282.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app7282.model.chat.chatcreatemessage.conversationMessage
import com.ralvevex.app7282.model.chat.chatcreatemessage.createMessageToRetry
import com.ralvevex.app7282.model.chat.chatcreatemessage.fromChatMessage
import com.ralvevex.app7282.model.chat.chatcreatemessage.initialWithAdmin
import com.ralvevex.app7282.model.chat.chatcreatemessage.initialWithClients
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7282.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app7282.model.eventbus.chat.ChatIsTypingEvent
import com.ralvevex.app7282.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app7282.model.eventbus.chat.ChatMessageSeenEvent
import com.ralvevex.app7282.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app7282.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app7282.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.file.UploadedFileModel
import com.ralvevex.app7282.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import com.ralvevex.app7282.recycler.RecyclerTopScrolledListener
import com.ralvevex.app7282.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7282.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app7282.service.ChatService
import com.ralvevex.app7282.util.AdjustKeyboardUtil
import com.ralvevex.app7282.util.PendingUIExecutor
import com.ralvevex.app7282.util.consolidateMessages
import com.ralvevex.app7282.util.getLastMessage
import com.ralvevex.app7282.util.getMessageForPreview
import com.ralvevex.app7282.util.isExistMoreThenOneMessage
import com.ralvevex.app7282.util.openMapApplication
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.util.extension.android.setInputAdjustResize
import com.ralvevex.app7282.util.extension.android.setInputHiddenAdjustPan
import com.ralvevex.app7282.util.extension.android.showKeyboard
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.listener.SimpleTextWatcher
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.util.toast.showToast
import com.ralvevex.app7282.util.toast.ToastType
import com.ralvevex.app7282.view.ChatBottomPicker
import com.ralvevex.app7282.view.PlaceholderView
import com.ralvevex.app7282.view.RecyclerViewWithEmptyPlaceholder

import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Subclasses supply only the toolbar setup and its title; all message handling is shared here.
 */
abstract class BaseChatRoomFragment : BasePaginationListFragment(), ChatRoomContract.View {

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var chatAdapter: ChatRoomAdapter
    /**
     * Must be present in the arguments under CHAT_CONVERSATION_DATA, since onCreate leaves it
     * unset otherwise and onViewCreated reads it at once; its conversationId is filled in later
     * when the first message or the admin lookup creates a conversation.
     */
    private lateinit var conversationData: ChatConversationData
    /**
     * Latest page received; while it is null, isNeedToLoadMore answers false, so no paging starts
     * before the first page arrives.
     */
    private var chatMessagePaginationResponse: PaginationResponse<ChatMessage>? = null
    /**
     * Snapshot of the latest page's data and its last index, taken in isNeedToLoadMore and read by
     * loadMoreItems to find the paging cursor.
     */
    private lateinit var messageList: List<ChatMessage>
    private var lastItemIndex: Int = 0
    /**
     * True from a paging request until its response or error; onRefresh also resets it.
     */
    private var isLoading: Boolean = false

    override lateinit var presenter: ChatRoomContract.Presenter
    protected lateinit var menuController: MenuController

    private var account: Account? = null
    /**
     * Assigned before every send, retry or upload; onMessageSentError and
     * attachUploadedFilesToModel read it, so they rely on one of those paths having run first.
     */
    private lateinit var messageToSend: ChatCreateMessage
    /**
     * When non-null, the next send click edits this message instead of creating a new one;
     * editMessagePosition is the adapter position that the edited copy replaces.
     */
    private var editMessage: ChatMessage? = null
    private var editMessagePosition: Int = 0

    /**
     * True between onResume and onPause; onMessageSentSuccess uses it to pick between
     * unregistering and registering a newly created chat.
     */
    private var isFragmentVisible: Boolean = false
    /**
     * Time in milliseconds of the last typing notice, used to send at most one notice per
     * TYPING_LETTER_TIME_INTERVAL.
     */
    private var sentIsTypingTime: Long = 0

    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val overlay: FrameLayout by view(R.id.overlay)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)
    private val isTypingView: View by view(R.id.is_typing)

    private val bottomPicker: ChatBottomPicker by view(R.id.chat_bottom_picker_container)
    protected val messageEdit: EditText by view(R.id.message_et)

    /**
     * Created in onStart for the current view, when activity and view are already set. It starts
     * listening when created, and onStop stops it.
     */
    private var adjustKeyboardUtil: AdjustKeyboardUtil? = null

    /**
     * The side drawer is turned off for the chat room.
     */
    override val isDrawerEnabled: Boolean
        get() = false

    internal abstract fun initToolbar()

    internal abstract fun setToolbarTitle(title: String)

    /**
     * The return inside the let block leaves onCreate itself, so when the data is missing both
     * conversationData and menuController stay uninitialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        arguments?.let {
            val conversationData = it.getParcelable<ChatConversationData>(CHAT_CONVERSATION_DATA)
            if (conversationData == null) {
                return
            }
            this.conversationData = conversationData
            // The hosting activity must be a MenuActivity; any other host makes this cast throw
            // ClassCastException.
            menuController = activity as MenuActivity
        }
    }

    @SuppressLint(value = ["ClickableViewAccessibility"])
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Posted before any conversation exists as well, in which case the id sent is whatever the
        // arguments held.
        EventBus.getDefault().post(ChatOpenedEvent(conversationData.conversationId))

        // A new presenter is created for each view, with this fragment as its view and the
        // activity's menu controller.
        presenter = ChatRoomPresenter(this, menuController)
        account = menuController.accountManager.restoreAccount()

        // Returning false leaves the touch unconsumed, so views under the overlay still get it
        // while each touch may trigger a seen request.
        overlay.setOnTouchListener { _, _ ->
            onUserInteraction()
            false
        }

        placeholder.setColor(menuController.brandColor)
        initRecycler()
        initToolbar()
        initRefreshLayout()
        initBottomPicker()

        // request focus and show keyboard
        messageEdit.requestFocus()
        messageEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                // Throttles typing notices: with keystrokes at 0, 1000 and 3500 ms, notices go out
                // at 0 and 3500 ms only, and only once the conversation has an id.
                if (System.currentTimeMillis() - sentIsTypingTime > TYPING_LETTER_TIME_INTERVAL && conversationData.hasConversationId) {
                    presenter.sendIsTyping(conversationData.conversationId)
                    sentIsTypingTime = System.currentTimeMillis()
                }
            }
        })
        messageEdit.showKeyboard()

        ChatService.tryConnect(context)
        // A new chat with the admin first looks up an existing admin conversation; every other
        // case requests the newest page, which for a chat without an id falls through to sending
        // the initial message.
        if (!conversationData.hasConversationId && conversationData.isPendingUserAdmin()) {
            presenter.requestConversationWithAdmin()
        } else {
            requestMessagesList(null/*last*/, false)
        }
    }

    private fun initRecycler() {
        // Reverse layout puts adapter position 0, the newest message, at the bottom, so the
        // highest position is the oldest message shown at the top.
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, /*reverse*/true)

        chatAdapter = ChatRoomAdapter(menuController, this)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = linearLayoutManager
        // The scroll listener receives this fragment, whose isNeedToLoadMore and loadMoreItems
        // drive the paging of older messages.
        recycler.addOnScrollListener(RecyclerTopScrolledListener(linearLayoutManager, this))
        recycler.adapter = chatAdapter
        recycler.addItemDecoration(HorizontalSpaceItemDecoration(recycler.context))
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initBottomPicker() {
        bottomPicker.setFragment(this)
        bottomPicker.setMenuController(menuController)
        bottomPicker.setOnPickerItemsClickListener(this)
    }

    /**
     * Answers true only when no page is loading, the last page was not the final one, and the last
     * visible position is the adapter's final index, which is the oldest message at the top; with
     * 20 items and position 19 visible it loads more. As a side effect it snapshots messageList
     * and lastItemIndex for loadMoreItems.
     */
    override fun isNeedToLoadMore(): Boolean {
        var chatMessagePaging = chatMessagePaginationResponse ?: return false

        val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
        messageList = chatMessagePaging.data
        lastItemIndex = messageList.size - 1

        return !isLoading && !chatMessagePaging.isLast && lastVisibleItemPosition == linearLayoutManager.itemCount - 1
    }

    /**
     * Relies on isNeedToLoadMore having run just before, since messageList and lastItemIndex are
     * only set there.
     */
    override fun loadMoreItems() {
        isLoading = true
        // The id of the last message in the latest page is the cursor for the next, older page.
        // isLoading stays true until the page response or error arrives, blocking further page requests.
        requestMessagesList(messageList[lastItemIndex].id, true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The picker's state goes into the same bundle that onActivityCreated hands back to
        // restoreState.
        bottomPicker.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        savedInstanceState?.let {
            bottomPicker.restoreState(it)
        }
    }

    override fun onDestroyView() {
        // IS_TYPING_EXECUTOR lives in the companion object and is shared by every instance, so its
        // pending hide is cancelled here before it can reach a destroyed view.
        chatAdapter.stopPlaying()
        IS_TYPING_EXECUTOR.cancel()
        super.onDestroyView()
    }

    /**
     * Locks the input and the send button while a request is in flight; clearMessage undoes all
     * three steps.
     */
    private fun onMessageSending() {
        Timber.d("onMessageSending")
        enableMessageEdit(false)
        activity?.hideKeyboard()
        bottomPicker.setSendButtonEnable(false)
    }

    /**
     * For a first message the server's reply supplies the new conversation id; a visible screen
     * unregisters the chat, matching onResume, and a hidden one registers it, matching onPause.
     */
    override fun onMessageSentSuccess(message: ChatMessage) {
        clearMessage()

        if (!conversationData.hasConversationId) {
            conversationData.conversationId = message.conversationId
            if (isFragmentVisible) {
                presenter.unregisterChat(conversationData.conversationId)
            } else {
                presenter.registerChat(conversationData.conversationId)
            }
        }

        // The not-sent copy is dropped first, then the sent message goes through
        // addMessageIfNotExist, the same call used for messages delivered over EventBus.
        presenter.removeNotSentMessageIfNeed(message)
        chatAdapter.addMessageIfNotExist(message, conversationData.conversationId)
    }

    override fun onMessageEditSuccess(message: ChatMessage) {
        clearMessage()

        presenter.removeNotSentMessageIfNeed(message)
        // Passes -1 to selectItem, then puts the edited message at the position saved when editing
        // began.
        chatAdapter.selectItem(-1)
        chatAdapter.editMessage(message, editMessagePosition)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        // A fresh AdjustKeyboardUtil is made on every start; the !! calls throw if the fragment
        // starts without an activity or a view.
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view!!)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        adjustKeyboardUtil?.disable()
    }

    /**
     * Unlocks the input, empties it and leaves edit mode, so the next send click creates a new
     * message.
     */
    private fun clearMessage() {
        Timber.d("clearMessage")
        enableMessageEdit(true)
        bottomPicker.setSendButtonEnable(true)
        messageEdit.text.clear()
        messageEdit.requestFocus()
        editMessage = null
    }

    /**
     * Builds a retry copy of messageToSend with the account's user id, typed LOCATION when a
     * location is set and SIMPLE otherwise, and adds it so onRetryClicked can resend it; the
     * account must be non-null.
     */
    override fun onMessageSentError() {
        Timber.d("onMessageSentError")
        clearMessage()

        val userId: Int = account!!.id
        val type = if (messageToSend.location != null) MessageType.LOCATION else MessageType.SIMPLE
        val message: ChatMessage = createMessageToRetry(messageToSend, userId, type)
        chatAdapter.addMessageIfNotExist(message, conversationData.conversationId)
    }

    /**
     * The upload result is stored on the model, converted into an attachment on messageToSend, and
     * that message is then sent.
     */
    override fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel) {
        Timber.d("onUploadSuccess $uploadedFile")
        attachmentModel.uploadedFile = uploadedFile
        attachUploadedFilesToModel(attachmentModel)

        editMessage = null
    }

    /**
     * Re-enables only the send button and leaves edit mode; the toast shows the server's error id
     * or message.
     */
    override fun onUploadError(errorId: Int?, errorMsg: String?) {
        Timber.d("onUploadError $errorMsg")
        showErrorToast(context!!, errorId, errorMsg)
        bottomPicker.setSendButtonEnable(true)
        editMessage = null
    }

    override fun addNotSentMessages(chatMessages: MutableList<ChatMessage>) {
        // Reversed in place, so the caller's list changes too, before the adapter receives it.
        Collections.reverse(chatMessages)
        chatAdapter.addNotSentMessages(chatMessages)
    }

    private fun enableMessageEdit(isEnable: Boolean) {
        // Disabled text gets the disabled colour and the field can be neither clicked nor focused
        // until clearMessage enables it again.
        messageEdit.setTextColor(if (isEnable) resources.getColor(android.R.color.black) else resources.getColor(R.color.edit_text_color_disabled))
        messageEdit.isClickable = isEnable
        messageEdit.isFocusable = isEnable
        messageEdit.isFocusableInTouchMode = isEnable
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        isFragmentVisible = true

        // While the screen is visible the chat is unregistered with the presenter; onPause
        // registers it again, in both cases only when the conversation has an id.
        if (conversationData.hasConversationId) {
            presenter.unregisterChat(conversationData.conversationId)
        }

        setToolbarTitle(conversationData.title)
        // Resize mode applies only while visible; onPause switches back to hidden input with pan.
        activity?.setInputAdjustResize()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        isFragmentVisible = false

        if (conversationData.hasConversationId) {
            presenter.registerChat(conversationData.conversationId)
        }

        // Clears the refresh spinner and its drawing state so it is not left running when the
        // screen returns.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()

        chatAdapter.stopPlaying()
        activity?.hideKeyboard()
        activity?.setInputHiddenAdjustPan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the picker, which is then closed whatever the request code.
        bottomPicker.onActivityResult(this, requestCode, resultCode, data)
        bottomPicker.closePicker()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        bottomPicker.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * A null messageId asks for the newest page; otherwise it is the cursor for older messages.
     * The spinner is stopped at once rather than when the response arrives.
     */
    private fun requestMessagesList(messageId: Int?, isPagination: Boolean) {
        Timber.d("requestMessagesList")
        refreshLayout.isRefreshing = false
        if (conversationData.hasConversationId) {
            presenter.getConversationMessages(conversationData.conversationId, messageId, isPagination)
        } else {
            placeholder.showText()
            trySendInitialMessage()
        }
    }

    /**
     * A found conversation supplies the id and the newest page is loaded; null means none exists
     * yet, so the initial message, if any, creates one.
     */
    override fun onConversationWithAdminReceived(conversation: ChatConversationModel?) {
        Timber.d("onConversationWithAdminReceived, conversations $conversation")
        hideLoading()

        if (conversation != null) {
            conversationData.conversationId = conversation.id
            requestMessagesList(null/*last*/, false)
        } else {
            refreshLayout.isRefreshing = false
            placeholder.showText()
            trySendInitialMessage()
        }
    }

    /**
     * Only the loading state is cleared, so the conversation keeps no id and the next send creates
     * one with the admin.
     */
    override fun onConversationWithAdminReceivedError(errorId: Int?, errorMsg: String?) {
        hideLoading()
    }

    /**
     * isPagination tells the adapter whether this page holds older messages to add and decides
     * whether the list scrolls to the newest message; a refresh passes false, so it scrolls to
     * position 0.
     */
    override fun onMessagesReceived(paginationResponse: PaginationResponse<ChatMessage>, isPagination: Boolean) {
        Timber.d("onMessagesReceived")
        hideLoading()
        isLoading = false

        chatMessagePaginationResponse = paginationResponse

        val messages = paginationResponse.data
        // An empty page returns early after trying the initial message. That skips the seen
        // request and the not-sent lookup.
        if (messages == null || messages.isEmpty()) {
            placeholder.showText()
            trySendInitialMessage()
            return
        }

        // Messages are consolidated and their dates updated in the adapter before they are added.
        val consolidatedMessages = consolidateMessages(messages)
        chatAdapter.updateDates(consolidatedMessages)

        chatAdapter.addAll(consolidatedMessages, isPagination)
        chatAdapter.filterMessageAttachments()
        scrollToFirstItem(isPagination)

        // Reached after a non-empty page as well, so an initial message is sent into an existing
        // conversation too.
        trySendInitialMessage()

        // mark as seen
        val listItems = chatAdapter.listItems
        presenter.sendSeenRequest(listItems, conversationData)
        // The not-sent lookup runs after each non-empty page; its result comes back through
        // addNotSentMessages.
        presenter.tryGetNotSentMessages(conversationData.conversationId)
    }

    /**
     * Position 0 is the newest message in the reversed layout, so only first loads and refreshes
     * jump to the bottom.
     */
    private fun scrollToFirstItem(isPagination: Boolean) {
        if (!isPagination) {
            recycler.smoothScrollToPosition(FIRST_ITEM_POSITION)
        }
    }

    /**
     * Reached from several paths (no id, empty page, no admin conversation, non-empty page);
     * clearing initialMessage after the first send keeps it from being sent twice.
     */
    private fun trySendInitialMessage() {
        Timber.d("trySendInitialMessage")
        // check may be we need to send initial message after conversation open
        val initialMessage: ChatInitialMessage? = conversationData.initialMessage
        if (initialMessage != null) {
            sendInitialMessage(initialMessage)
            conversationData.initialMessage = null
        }
    }

    override fun onMessagesReceivedError(errorId: Int?, errorMsg: String?) {
        hideLoading()
        isLoading = false
    }

    /**
     * Picks the message kind by priority: an existing conversation id wins, then a pending user id
     * starts a conversation with that one client, then a pending admin; data with none of these
     * makes it throw IllegalStateException.
     */
    private fun createMessageToSend(messageText: String): ChatCreateMessage {
        return when {
            conversationData.hasConversationId -> {
                // we can create message for existing conversation
                conversationMessage(conversationData.conversationId, messageText)
            }
            conversationData.hasPendingUserId -> {
                initialWithClients(listOf(conversationData.pendingUserId), messageText)
            }
            conversationData.isPendingUserAdmin() -> {
                initialWithAdmin(messageText)
            }
            else -> throw IllegalStateException("Incorrect ChatConversationData!")
        }
    }

    /**
     * The initial message's single attachment, if present, is wrapped in a list; keeping the
     * result in messageToSend lets onMessageSentError build a retry copy.
     */
    private fun sendInitialMessage(initialMessage: ChatInitialMessage) {
        Timber.d("sendInitialMessage $initialMessage")
        messageToSend = createMessageToSend(initialMessage.body)

        initialMessage.attachment?.let {
            val attachments = arrayListOf<ServerAttachment>()
            attachments.add(it)
            messageToSend.attachments = attachments
        }
        sendMessage(messageToSend)
    }

    /**
     * Changes the body of the held message itself before the edit request; onSendMessageClicked
     * calls this only while editMessage is non-null.
     */
    private fun editMessage(messageText: String) {
        Timber.d("editMessage <$messageText>")
        editMessage?.apply {
            body = messageText
        }
        sendEditMessage(editMessage)
    }

    private fun sendEditMessage(chatMessage: ChatMessage?) {
        Timber.d("sendEditMessage")
        onMessageSending()
        presenter.requestEditMessage(chatMessage)
    }

    /**
     * Every send through here locks the input until a success or error callback calls
     * clearMessage.
     */
    private fun sendMessage(chatCreateMessage: ChatCreateMessage) {
        Timber.d("sendMessage")
        onMessageSending()
        presenter.requestSendMessage(chatCreateMessage)
    }

    /**
     * Builds one attachment, replacing any earlier ones; file name, thumbnail and display name are
     * copied only when an upload result exists, while the type is always set.
     */
    private fun attachUploadedFilesToModel(attachmentModel: AttachmentModel) {
        val attachments = ArrayList<ServerAttachment>()

        val uploadedFile = attachmentModel.uploadedFile
        val serverAttachment = ServerAttachment()

        if (uploadedFile != null) {
            serverAttachment.fileName = uploadedFile.fileName
            serverAttachment.thumbnail = uploadedFile.thumbnail
            serverAttachment.displayName = uploadedFile.displayName
        }
        serverAttachment.type = attachmentModel.type

        attachments.add(serverAttachment)
        messageToSend.attachments = attachments

        // Removes the marker that onUriReceived placed under the preview message's randomId, using
        // the randomId of messageToSend.
        chatAdapter.removeUploadingMessageId(messageToSend.randomId)

        // send chat message with attachment
        sendMessage(messageToSend)
    }

    /**
     * Skips lists with fewer than two messages, and sends a seen request only while the last
     * message is not yet SEEN, so repeated touches do not repeat the request.
     */
    private fun onUserInteraction() {
        val listItems = chatAdapter.listItems
        if (!isExistMoreThenOneMessage(listItems)) {
            return
        }

        // if last message was not seen, then mark all as seen
        val lastMessage = getLastMessage(listItems)
        lastMessage?.let {
            if (it.status != MessageStatus.SEEN) {
                presenter.sendSeenRequest(listItems, conversationData)
            }
        }
    }

    /**
     * Events for other conversations are ignored; the shared executor, built with
     * SHOW_IS_TYPING_DURATION, runs the pending hide after that delay.
     */
    private fun showIsTyping(isTyping: ChatIsTypingModel) {
        Timber.d("showIsTyping $isTyping")
        if (isTyping.conversationId == conversationData.conversationId) {
            isTypingView.setVisible(true)

            IS_TYPING_EXECUTOR.runPending(object : Function0<Unit> {
                override fun invoke() {
                    isTypingView.setVisible(false)
                }
            })
        }
    }

    /**
     * Opens the map application at zoom level 17 on the event's coordinates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenMapEvent(event: OpenMapEvent) {
        event.coordinates.apply {
            openMapApplication(this@BaseChatRoomFragment, DEFAULT_ZOOM_LEVEL, latitude, longitude)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(e: DrawerOpenedEvent) {
        // stop audio playback when the drawer opens
        chatAdapter.stopPlaying()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(e: ChatMessageReceivedEvent) {
        chatAdapter.addMessageIfNotExist(e.chatMessage, conversationData.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatIsTypingReceived(e: ChatIsTypingEvent) {
        showIsTyping(e.isTypingModel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageSeenReceived(e: ChatMessageSeenEvent) {
        val seenModel = e.seenModel
        chatAdapter.markSeenMessages(seenModel, conversationData.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRetryMessegeReceived(e: ChatRetryMessageEvent) {
        presenter.saveRetryMessage(e.retryMessage)
    }

    /**
     * Resetting isLoading lets paging start again after the refresh, which always loads the newest
     * page.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        isLoading = false
        requestMessagesList(null, false)
    }

    // hide the activity menu group
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    /**
     * Rebuilds messageToSend from the failed message so the error path can create a retry copy
     * again.
     */
    override fun onRetryClicked(message: ChatMessage) {
        Timber.d("onRetryClicked $message")
        messageToSend = fromChatMessage(message)
        sendMessage(messageToSend)
    }

    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        presenter.removeMessage(message, adapterPosition)
    }

    /**
     * Enters edit mode by holding the message and its position and putting its body into the
     * input.
     */
    override fun editMessage(message: ChatMessage, adapterPosition: Int) {
        editMessage = message
        editMessagePosition = adapterPosition
        messageEdit.setText(message.body)
    }

    override fun selectMessage(adapterPosition: Int) {
        chatAdapter.selectItem(adapterPosition)
    }

    override fun onDeleteMessageFail(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onDeleteMessageSuccess(adapterPosition: Int) {
        chatAdapter.removeMessage(adapterPosition)
    }

    /**
     * Hides the typing indicator at once and marks the current list as seen.
     */
    override fun updateIsTyping() {
        isTypingView.visibility = View.GONE
        val listItems = chatAdapter.listItems
        presenter.sendSeenRequest(listItems, conversationData)
    }

    override fun onAddAttachmentsClicked(isPickerOpened: Boolean) {
        if (isPickerOpened) {
            bottomPicker.closePicker()
        } else {
            bottomPicker.openPicker()
        }
    }

    // on bottom picker send message click
    override fun onSendMessageClicked(message: String) {
        Timber.d("sendMessageClicked")

        if (message.isEmpty()) {
            showToast(context!!, R.string.PLEASE_TYPE_A_MESSAGE, ToastType.INFO)
            return
        }

        if (editMessage != null) {
            editMessage(message)
            return
        }

        messageToSend = createMessageToSend(message)
        sendMessage(messageToSend)
    }

    /**
     * messageToSend is created now with an empty body and completed with the attachment in
     * onUploadSuccess, which sends it.
     */
    override fun onUriReceived(resourceUri: Uri, attachmentType: ServerAttachmentType) {
        Timber.d("onUriReceived")
        val attachmentModel = AttachmentModel(resourceUri, attachmentType)
        messageToSend = createMessageToSend("")

        // create message for preview, and mark it as uploading in adapter
        val message = getMessageForPreview(messageToSend, attachmentModel, MessageType.SIMPLE, null, account!!.id)
        chatAdapter.addUploadingMessageId(message.randomId)

        presenter.upload(attachmentModel)
    }

    /**
     * Location messages need no upload: a preview is added to the adapter and the request goes
     * straight to the presenter, without the input lock that sendMessage applies.
     */
    override fun onLocationReceived(receivedLocation: Location) {
        Timber.d("onLocationReceived")
        messageToSend = createMessageToSend("")
        messageToSend.location = receivedLocation
        messageToSend.attachments = arrayListOf()

        // create message for preview, and add it to adapter
        val message = getMessageForPreview(messageToSend, null, MessageType.LOCATION, receivedLocation, account!!.id)
        chatAdapter.add(message)

        presenter.requestSendMessage(messageToSend)
    }

    companion object {

        val TAG: String = BaseChatRoomFragment::class.java.simpleName

        const val CHAT_CONVERSATION_DATA = "CHAT_CONVERSATION_DATA"

        private const val DEFAULT_ZOOM_LEVEL = 17f

        private const val FIRST_ITEM_POSITION = 0

        /**
         * In milliseconds; compared against the difference of two currentTimeMillis values.
         */
        private const val TYPING_LETTER_TIME_INTERVAL = 3000
        private const val SHOW_IS_TYPING_DURATION = 4000L
        /**
         * Held in the companion object, so every instance shares one executor and its pending
         * hide.
         */
        private val IS_TYPING_EXECUTOR = PendingUIExecutor(SHOW_IS_TYPING_DURATION)

        /**
         * Builds the argument bundle that onCreate reads back under CHAT_CONVERSATION_DATA.
         */
        @JvmStatic
        protected fun getChatConversationArgBundle(conversationData: ChatConversationData): Bundle {
            val args = Bundle()
            args.putParcelable(CHAT_CONVERSATION_DATA, conversationData)
            return args
        }
    }

}
