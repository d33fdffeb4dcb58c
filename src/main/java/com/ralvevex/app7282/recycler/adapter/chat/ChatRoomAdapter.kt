/*
 * Backs a chat-room RecyclerView with one mutable list that mixes date separator items and chat
 * messages, where index 0 holds the most recently inserted message. Callers push data through the
 * add, update and remove methods, and most of them rebind the whole list. getItemViewType turns
 * each item into one of the view-type ids from its own/other flag, message type and attachments.
 * onCreateViewHolder then asks the menu controller's template for a matching holder, and
 * onBindViewHolder casts the holder back and binds it. Binding also reads shared adapter state:
 * the set of uploading message ids, the selected position and the audio view that is currently
 * playing.
 */
package com.ralvevex.app7282.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.chat.ChatSeenModel
import com.ralvevex.app7282.model.chat.DateItem
import com.ralvevex.app7282.model.chat.ListItem
import com.ralvevex.app7282.model.chat.MessageStatus
import com.ralvevex.app7282.model.chat.MessageType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app7282.model.chat.chatmessage.hasOnlyOneAttachment
import com.ralvevex.app7282.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import com.ralvevex.app7282.recycler.holder.chat.message.DateViewHolder
import com.ralvevex.app7282.recycler.holder.chat.message.SomebodyMessageViewHolder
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
import com.ralvevex.app7282.util.addNewDateMessageGroup
import com.ralvevex.app7282.util.getLastMessage
import com.ralvevex.app7282.util.getMessageBackgroundType
import com.ralvevex.app7282.util.isMessageFromNewDate
import com.ralvevex.app7282.view.audioplayer.AudioView

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * menuController supplies mainTemplate, which builds most holders and layout ids.
 * onMessageItemClicked is handed only to holders for the user's own messages, and the adapter
 * calls its updateIsTyping after each insertion through insertFirstAndScroll.
 */
class ChatRoomAdapter(
    internal val menuController: MenuController,
    internal val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

    /**
     * Each id must stay unique, because getItemViewType returns it and both onCreateViewHolder and
     * onBindViewHolder switch on it. The YouTube ids 13 and 14 reuse the video holders.
     */
    companion object {
        private const val VIEW_TYPE_MY_MESSAGE = 0
        private const val VIEW_TYPE_SOMEBODY_MESSAGE = 1
        private const val VIEW_TYPE_MY_IMAGE_MESSAGE = 2
        private const val VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE = 3
        private const val VIEW_TYPE_MY_VIDEO_MESSAGE = 4
        private const val VIEW_TYPE_MY_YOUTUBE_LINK = 13
        private const val VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE = 5
        private const val VIEW_TYPE_SOMEBODY_YOUTUBE_LINK = 14
        private const val VIEW_TYPE_MY_AUDIO_MESSAGE = 6
        private const val VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE = 7
        private const val VIEW_TYPE_MY_FILE_MESSAGE = 8
        private const val VIEW_TYPE_SOMEBODY_FILE_MESSAGE = 9
        private const val VIEW_TYPE_DATE = 10
        private const val VIEW_TYPE_MY_LOCATION_MESSAGE = 11
        private const val VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE = 12

        const val NO_SELECTED_POSITION = -1
    }

    /**
     * Holds DateItem entries (type 0) and ChatMessage entries (type 1). Outside code can read it,
     * but a change made without a notify call leaves RecyclerView out of sync.
     */
    val listItems = arrayListOf<ListItem>()
    /**
     * Keyed by message randomId, which is what isUploading is called with during binding. Being a
     * set, adding the same id twice has no extra effect.
     */
    private val loadingMessagesIds = hashSetOf<String>()
    /**
     * Only holders of the VIEW_TYPE_MY_MESSAGE type read this, comparing it with their own
     * position to draw the selected state.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    /**
     * The last AudioView whose play/pause was pressed, remembered so the next press on a different
     * view can stop it.
     */
    private var currentAudioView: AudioView? = null

    /**
     * No notify is sent here, so a holder shows the uploading state only when it is next bound.
     */
    fun addUploadingMessageId(messageId: String) {
        loadingMessagesIds.add(messageId)
    }

    /**
     * The full rebind lets every upload indicator drop its flag at once.
     */
    fun removeUploadingMessageId(messageId: String) {
        loadingMessagesIds.remove(messageId)
        notifyDataSetChanged()
    }

    private fun isUploading(messageId: String): Boolean = loadingMessagesIds.contains(messageId)

    /**
     * Inserts the whole list at index 0 in its given order, so chatMessages[0] becomes the top
     * item. No date separator is added.
     */
    fun addNotSentMessages(chatMessages: List<ChatMessage>) {
        listItems.addAll(0, chatMessages)
        // TODO: change notifyDatasetChanged to smth better
        notifyDataSetChanged()
    }

    /**
     * With isPagination the new page is appended after the existing items; otherwise it replaces
     * them.
     */
    fun addAll(chatMessages: List<ListItem>, isPagination: Boolean) {
        if (!isPagination) listItems.clear()
        listItems.addAll(chatMessages)
        notifyDataSetChanged()
    }

    /**
     * Unlike insertFirstAndScroll, this adds no date separator and does not check attachment
     * types.
     */
    fun add(message: ChatMessage) {
        listItems.add(0, message)
        notifyDataSetChanged()
    }

    // list item type 1 marks a chat message, type 0 a date item
    fun filterMessageAttachments() {
        // Any attachment type outside image, video, YouTube, file and audio throws
        // IllegalArgumentException from the private overload and stops the loop.
        listItems
                .filter { it.type == 1 }
                .forEach { filterMessageAttachments(it as ChatMessage) }
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException. A date item next to the removed
     * message stays in the list.
     */
    fun removeMessage(position: Int) {
        listItems.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Image, video and YouTube attachments share one bucket. A null or empty attachment list does
     * nothing.
     */
    private fun filterMessageAttachments(message: ChatMessage) {
        val imagesList = mutableListOf<ServerAttachment>()
        val filesList = mutableListOf<ServerAttachment>()
        val audiosList = mutableListOf<ServerAttachment>()

        val attachments = message.attachments
        if (attachments != null && attachments.isNotEmpty()) {
            attachments
                    .forEach {
                        when (it.type) {
                            ServerAttachmentType.IMAGE, ServerAttachmentType.VIDEO, ServerAttachmentType.YOUTUBE -> imagesList.add(it)
                            ServerAttachmentType.FILE -> filesList.add(it)
                            ServerAttachmentType.AUDIO -> audiosList.add(it)
                            else -> throw IllegalArgumentException()
                        }
                    }

        }
    }

    /**
     * Runs only when both conversation ids are equal, and two nulls count as equal. Every message
     * with the matching id becomes SEEN, but nothing is notified, so the change shows at the next
     * bind.
     */
    fun markSeenMessages(seenModel: ChatSeenModel, conversationId: String?) {
        Timber.d("markSeenMessages")
        if (seenModel.conversationId == conversationId) {
            listItems
                    .filter { it.type == 1 }
                    .filter { (it as ChatMessage).id == seenModel.messageId }
                    .forEach { (it as ChatMessage).status = MessageStatus.SEEN }
        }
    }

    /**
     * The new message always goes to index 0 wherever the old one was, so an update moves the
     * message to the top. No date separator check is made.
     */
    private fun updateMessage(oldMessage: ChatMessage, newMessage: ChatMessage) {
        listItems.remove(oldMessage)
        listItems.add(0, newMessage)
        notifyDataSetChanged()
    }

    /**
     * In-place replacement with a single-item notify, so only that row is rebound.
     */
    fun editMessage(message: ChatMessage, adapterPosition: Int) {
        listItems[adapterPosition] = message
        notifyItemChanged(adapterPosition)
    }

    /**
     * Messages are matched on randomId. An old NOT_SENT match is swapped for the new message
     * through insertFirstAndScroll. Any other match goes through updateMessage. With no match, the
     * message is inserted only if its conversationId equals conversationId, and a NOT_SENT one
     * also posts a retry event. Example: an incoming message whose randomId matches nothing, with
     * status NOT_SENT and the right conversation, is inserted at 0 and then ChatRetryMessageEvent
     * is posted.
     */
    fun addMessageIfNotExist(message: ChatMessage, conversationId: String?) {
        Timber.d("addMessageIfNotExist, message " + message)
        val oldMessage = listItems
                .filter { it.type == 1 }
                .firstOrNull { (it as ChatMessage).randomId == message.randomId } as ChatMessage?

        if (oldMessage?.status == MessageStatus.NOT_SENT) {
            listItems.remove(oldMessage)
            insertFirstAndScroll(message)
            return
        }

        oldMessage?.let {
            updateMessage(oldMessage, message)
        } ?: run {
            // A message from another conversation with no match is dropped silently.
            message.takeIf { it.conversationId == conversationId }?.let {
                insertFirstAndScroll(it)
                if (it.status == MessageStatus.NOT_SENT) {
                    EventBus.getDefault().post(ChatRetryMessageEvent(it))
                }
            }
        }
    }

    /**
     * The attachment check runs first, so an unsupported type throws before the list changes. The
     * date check runs after the insert, so it sees the new message at index 0 together with the
     * list returned by getLastMessage(listItems).
     */
    private fun insertFirstAndScroll(newMessage: ChatMessage) {
        filterMessageAttachments(newMessage)
        listItems.add(0, newMessage)
        if (isMessageFromNewDate(newMessage, getLastMessage(listItems))) addNewDateMessageGroup(newMessage, listItems)
        notifyDataSetChanged()
        onMessageItemClicked.updateIsTyping()
    }

   /**
    * Removes every list item equal to one in newItems. The filter builds a separate list first, so
    * the removals never modify the list that forEach is walking.
    */
   fun updateDates(newItems: List<ListItem>) {
       listItems
               .filter { newItems.contains(it)  }
               .forEach { listItems.remove(it) }

       notifyDataSetChanged()
   }

    /**
     * Sends no notify, so the caller must notify or follow with addAll before RecyclerView reads
     * the list again.
     */
    fun clear() {
        listItems.clear()
    }

    /**
     * Date items map to VIEW_TYPE_DATE. SIMPLE messages with exactly one attachment are typed by
     * that attachment, and other SIMPLE messages by their attachmentModel or own flag. Every
     * non-SIMPLE message is treated as a location. Example: an own SIMPLE message with one AUDIO
     * attachment returns 6.
     */
    override fun getItemViewType(position: Int): Int {
        val listItem = listItems[position]
        if (listItem.type == 0) {
            return VIEW_TYPE_DATE
        }

        val chatMessage = listItem as ChatMessage
        if (chatMessage.messageType == MessageType.SIMPLE) {
            return if (chatMessage.hasOnlyOneAttachment()) {
                getMessageViewType(chatMessage)
            } else {
                getPreviewMessageViewType(chatMessage)
            }
        }

        return if (chatMessage.isOwn) VIEW_TYPE_MY_LOCATION_MESSAGE else VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE
    }

    /**
     * A null first attachment, or a type not listed, reaches the throw, so a bad item makes the
     * list fail at layout time.
     */
    private fun getMessageViewType(message: ChatMessage): Int {
        val attachment: ServerAttachment? = message.getFirstAttachment()
        val isMyMessage = message.isOwn
        when (attachment?.type) {
            ServerAttachmentType.IMAGE -> return if (isMyMessage) VIEW_TYPE_MY_IMAGE_MESSAGE else VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE
            ServerAttachmentType.VIDEO -> return if (isMyMessage) VIEW_TYPE_MY_VIDEO_MESSAGE else VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE
            ServerAttachmentType.AUDIO -> return if (isMyMessage) VIEW_TYPE_MY_AUDIO_MESSAGE else VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE
            ServerAttachmentType.FILE -> return if (isMyMessage) VIEW_TYPE_MY_FILE_MESSAGE else VIEW_TYPE_SOMEBODY_FILE_MESSAGE
            ServerAttachmentType.YOUTUBE -> return if (isMyMessage) VIEW_TYPE_MY_YOUTUBE_LINK else VIEW_TYPE_SOMEBODY_YOUTUBE_LINK
            else -> {}
        }

        throw IllegalStateException("Unknown type of file $attachment")
    }

    /**
     * Any message with an attachmentModel maps to one of the user's own types, whatever isOwn
     * says. Example: another user's message with no attachmentModel returns
     * VIEW_TYPE_SOMEBODY_MESSAGE, which is 1.
     */
    private fun getPreviewMessageViewType(message: ChatMessage): Int {
        val attachmentModel: AttachmentModel? = message.attachmentModel
        if (attachmentModel != null) {
            when (attachmentModel.type) {
                ServerAttachmentType.IMAGE -> return VIEW_TYPE_MY_IMAGE_MESSAGE
                ServerAttachmentType.VIDEO -> return VIEW_TYPE_MY_VIDEO_MESSAGE
                ServerAttachmentType.AUDIO -> return VIEW_TYPE_MY_AUDIO_MESSAGE
                ServerAttachmentType.FILE -> return VIEW_TYPE_MY_FILE_MESSAGE
                ServerAttachmentType.YOUTUBE -> return VIEW_TYPE_MY_YOUTUBE_LINK
                else -> throw IllegalStateException("Unknown type of file $attachmentModel")
            }
        }

        return if (!message.isOwn) VIEW_TYPE_SOMEBODY_MESSAGE else VIEW_TYPE_MY_MESSAGE
    }

    /**
     * Only the other user's text row and the date row are inflated here from layout ids; every
     * other holder comes from mainTemplate. An id missing from this when throws
     * IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Timber.d("onCreateViewHolder " + viewType)
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder

        when (viewType) {
            VIEW_TYPE_MY_MESSAGE -> viewHolder =
                    menuController.mainTemplate.getChatRoomMyMessageViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_MESSAGE -> {
                val view = inflater.inflate(menuController.mainTemplate.getChatRoomSomebodyMessageLayoutId(), parent, false)
                viewHolder = SomebodyMessageViewHolder(view, menuController)
            }
            VIEW_TYPE_MY_IMAGE_MESSAGE -> viewHolder =
                    menuController.mainTemplate.getChatRoomMySingleImageViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE -> viewHolder =
                    menuController.mainTemplate.getChatRoomSomebodySingleImageViewHolder(menuController, parent)
            VIEW_TYPE_MY_VIDEO_MESSAGE, VIEW_TYPE_MY_YOUTUBE_LINK -> viewHolder =
                    menuController.mainTemplate.getChatRoomMyVideoViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE, VIEW_TYPE_SOMEBODY_YOUTUBE_LINK -> viewHolder =
                    menuController.mainTemplate.getChatRoomSomebodyVideoViewHolder(menuController, parent)
            VIEW_TYPE_MY_AUDIO_MESSAGE -> viewHolder =
                    menuController.mainTemplate.getChatRoomMySingleAudioViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE -> viewHolder =
                    menuController.mainTemplate.getChatRoomSomebodySingleAudioViewHolder(menuController, parent)
            VIEW_TYPE_MY_FILE_MESSAGE -> viewHolder =
                    menuController.mainTemplate.getChatRoomMySingleFileViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_FILE_MESSAGE -> viewHolder =
                    menuController.mainTemplate.getChatRoomSomebodySingleFileViewHolder(menuController, parent)
            VIEW_TYPE_DATE -> {
                val view = inflater.inflate(menuController.mainTemplate.getChatRoomDateLayoutId(), parent, false)
                viewHolder = DateViewHolder(view)
            }
            VIEW_TYPE_MY_LOCATION_MESSAGE -> viewHolder =
                    menuController.mainTemplate.getChatRoomMyLocationViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE -> viewHolder =
                    menuController.mainTemplate.getChatRoomSomebodyLocationViewHolder(menuController, parent)
            else -> throw IllegalStateException("Unknown view type " + viewType)
        }

        return viewHolder
    }

    /**
     * Each cast relies on onCreateViewHolder having built that holder class for the same view
     * type. Own image, video, audio and file rows also get their upload flag through
     * message.randomId, and an unknown type binds nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Timber.d("onBindViewHolder " + holder)

        // Date rows return early, since the ChatMessage cast below would fail for them.
        if (holder.itemViewType == VIEW_TYPE_DATE) {
            val item = listItems[position] as DateItem
            (holder as DateViewHolder).bind(item)
            return
        }

        val message = listItems[position] as ChatMessage

        when (holder.itemViewType) {
            VIEW_TYPE_MY_MESSAGE -> (holder as BaseMyMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position), lastSelectedPosition == position)

            VIEW_TYPE_SOMEBODY_MESSAGE -> (holder as SomebodyMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position))

            VIEW_TYPE_MY_IMAGE_MESSAGE -> (holder as BaseMySingleImageMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position), isUploading(message.randomId))

            VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE -> (holder as BaseSomebodySingleImageMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position))

            VIEW_TYPE_MY_VIDEO_MESSAGE, VIEW_TYPE_MY_YOUTUBE_LINK -> (holder as BaseMySingleVideoMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position), isUploading(message.randomId))

            VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE, VIEW_TYPE_SOMEBODY_YOUTUBE_LINK -> (holder as BaseSomebodySingleVideoMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position))

            VIEW_TYPE_MY_AUDIO_MESSAGE -> (holder as BaseMySingleAudioMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position), isUploading(message.randomId), onAudioPlayPauseClicked())

            VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE -> (holder as BaseSomebodySingleAudioMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position), onAudioPlayPauseClicked())

            VIEW_TYPE_MY_FILE_MESSAGE -> (holder as BaseMySingleFileMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position), isUploading(message.randomId))

            VIEW_TYPE_SOMEBODY_FILE_MESSAGE -> (holder as BaseSomebodySingleFileMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position))

            VIEW_TYPE_MY_LOCATION_MESSAGE -> (holder as BaseMyLocationMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position))

            VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE -> (holder as BaseSomebodyLocationMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position))
        }
    }

    /**
     * Both the new and the old row are rebound so the highlight moves between them. The old
     * position is read before it is overwritten.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    /**
     * A new listener is built on each bind, and all of them share currentAudioView.
     */
    private fun onAudioPlayPauseClicked(): AudioView.OnPlayPauseClickListener {
        return object : AudioView.OnPlayPauseClickListener {
            /**
             * The previous player is stopped before this view is stored, so only the latest
             * pressed view stays playing.
             */
            override fun onPlayPauseClicked(view: AudioView) {
                stopPlaying(view)
                currentAudioView = view
            }
        }
    }

    /**
     * Pressing the same view again does not stop it here, which leaves its own play/pause toggle
     * to handle that press.
     */
    private fun stopPlaying(audioView: AudioView) {
        currentAudioView?.let {
            if (it != audioView) {
                it.stop()
            }
        }
    }

    /**
     * Stops whichever view played last. The reference is kept, so a later press on another view
     * calls stop on it again.
     */
    fun stopPlaying() {
        currentAudioView?.let {
            it.stop()
        }
    }

    /**
     * Implemented by the adapter's owner. The adapter itself calls only updateIsTyping, and the
     * rest are handed to the holders for the user's own messages.
     */
    interface MessagesActionCallback {
        fun onRetryClicked(message: ChatMessage)
        fun removeMessage(message: ChatMessage, adapterPosition: Int)
        fun selectMessage(adapterPosition: Int)
        fun editMessage(message: ChatMessage, adapterPosition: Int)
        fun updateIsTyping()
    }
}
