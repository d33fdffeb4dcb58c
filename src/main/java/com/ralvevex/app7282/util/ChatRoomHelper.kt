/*
 * Helpers for a chat room list whose items are messages and date headers. Date groups run newest
 * first, and each date header sits after its group's messages. consolidateMessages builds that
 * list from raw messages, addNewDateMessageGroup prepends to it, and getLastMessage reads the
 * first message from its front. getMessageBackgroundType compares a message with its neighbours to
 * pick a bubble shape. setupMessageBackground and setupImageMsgBackground turn that shape into
 * drawables and corner radii taken from the menu controller's main template.
 */
package com.ralvevex.app7282.util

import android.view.View
import androidx.cardview.widget.CardView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.Location
import com.ralvevex.app7282.model.chat.DateItem
import com.ralvevex.app7282.model.chat.ListItem
import com.ralvevex.app7282.model.chat.MemberType
import com.ralvevex.app7282.model.chat.MessageStatus
import com.ralvevex.app7282.model.chat.MessageType
import com.ralvevex.app7282.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app7282.model.chat.chatmember.ChatMember
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7282.util.extension.isEmptyOrNullCollection
import com.joooonho.SelectableRoundedImageView
import java.util.Date
import java.util.TreeMap

private const val MIN_SIZE_OF_ITEMS_LIST = 2

/**
 * Groups messages by the getDate value of createdOn, then walks the dates from latest to earliest.
 * For each date it adds that date's messages in input order, followed by its DateItem. For dates
 * D1 before D2 the result is D2's messages, DateItem D2, D1's messages, DateItem D1. An empty
 * input gives an empty list.
 */
fun consolidateMessages(messages: List<ChatMessage>): List<ListItem> {
    val resultList = ArrayList<ListItem>()
    val groupedData = groupDataIntoHashMap(messages)
    val times = ArrayList(groupedData.keys)
    for (i in times.indices.reversed()) {
        val date = times[i]
        val item = DateItem()
        item.date = date
        val list = groupedData[date]
        resultList.addAll(list!!)
        resultList.add(item)
    }
    return resultList
}

/**
 * Compares the getDate values of both creation times; lastMessage must not be null or the !!
 * throws.
 */
fun isMessageFromNewDate(newChatMessage: ChatMessage, lastMessage: ChatMessage?): Boolean {
    val newMessageDate = getDate(newChatMessage.createdOn)
    val oldMessageDate = getDate(lastMessage!!.createdOn)
    return newMessageDate != oldMessageDate
}

/**
 * Returns the first item of type 1, which in lists built by consolidateMessages or
 * addNewDateMessageGroup is nearest the front. Returns null if the list is empty or holds only
 * date items.
 */
fun getLastMessage(listItems: List<ListItem>): ChatMessage? {
    var chatMessage: ChatMessage? = null
    for (item in listItems) {
        // type 1 marks a message item
        if (item.type == 1) {
            chatMessage = item as ChatMessage
            break
        }
    }
    return chatMessage
}

@JvmName("getLastMessageOf")
fun List<ListItem>.getLastMessage(): ChatMessage? = getLastMessage(this)

/**
 * True only above two items; a list holding one message and its DateItem has size 2 and yields
 * false.
 */
fun isExistMoreThenOneMessage(listItems: List<ListItem>): Boolean {
    return !isEmptyOrNullCollection(listItems) && listItems.size > MIN_SIZE_OF_ITEMS_LIST
}

@JvmName("isExistMoreThenOneMessageIn")
fun List<ListItem>.isExistMoreThenOneMessage(): Boolean = isExistMoreThenOneMessage(this)

/**
 * Builds a local outgoing message for display before sending. It has id 0, the current time,
 * status NOT_SENT and a CLIENT owner with userId. The body, random id and members are taken from
 * chatCreateMessage. conversationId must be set, since the !! throws on null.
 */
fun getMessageForPreview(
    chatCreateMessage: ChatCreateMessage, attachmentModel: AttachmentModel?, messageType: MessageType,
    location: Location?, userId: Int
): ChatMessage {
    val messageId = 0
    val createdOn = System.currentTimeMillis()
    val outgoing = true
    val status = MessageStatus.NOT_SENT
    val memberType = MemberType.CLIENT
    val owner = ChatMember(userId, memberType)
    val type = messageType
    val conversationId = chatCreateMessage.conversationId!!
    val randomId = chatCreateMessage.randomId
    val body = chatCreateMessage.body
    val latitude: Location? = location
    val members = chatCreateMessage.members
    val messageAttachment = attachmentModel
    return ChatMessage(
        messageId, createdOn, outgoing, status, owner, type, conversationId, randomId, body,
        latitude, null, members, messageAttachment
    )
}

/**
 * Squares off corners by passing 0 to setCornerRadiiDP. SINGLE rounds all four corners. TOP and
 * MIDDLE zero the second argument for own messages and the first for others. BOTTOM and MIDDLE
 * zero the fourth for own messages and the third for others. Any other type leaves the view
 * unchanged.
 */
fun setupImageMsgBackground(
    menuController: MenuController, imageView: SelectableRoundedImageView,
    messageBackgroundType: BackgroundType, isMineMsg: Boolean
) {
    val cornerRadius = menuController.mainTemplate.getChatRoomImgCornerRadiusDp(menuController.activity)
    when (messageBackgroundType) {
        BackgroundType.SINGLE ->
            imageView.setCornerRadiiDP(cornerRadius, cornerRadius, cornerRadius, cornerRadius)

        BackgroundType.TOP -> if (isMineMsg) {
            imageView.setCornerRadiiDP(cornerRadius, 0f, cornerRadius, cornerRadius)
        } else {
            imageView.setCornerRadiiDP(0f, cornerRadius, cornerRadius, cornerRadius)
        }

        BackgroundType.BOTTOM -> if (isMineMsg) {
            imageView.setCornerRadiiDP(cornerRadius, cornerRadius, cornerRadius, 0f)
        } else {
            imageView.setCornerRadiiDP(cornerRadius, cornerRadius, 0f, cornerRadius)
        }

        BackgroundType.MIDDLE -> if (isMineMsg) {
            imageView.setCornerRadiiDP(cornerRadius, 0f, cornerRadius, 0f)
        } else {
            imageView.setCornerRadiiDP(0f, cornerRadius, 0f, cornerRadius)
        }

        else -> {
        }
    }
}

/**
 * Same as the five-argument version, with no user logo view.
 */
fun setupMessageBackground(
    menuController: MenuController, backgroundType: BackgroundType, messageView: View,
    isMineMsg: Boolean
) {
    setupMessageBackground(menuController, backgroundType, messageView, null, isMineMsg)
}

/**
 * Sets the bubble drawable for the shape and side. SINGLE and TOP make a non-null userLogo
 * visible, while MIDDLE and BOTTOM leave logo visibility to the template's setUserPhotoVisibility.
 * Any other type changes nothing.
 */
fun setupMessageBackground(
    menuController: MenuController, backgroundType: BackgroundType, messageView: View,
    userLogo: CardView?, isMineMsg: Boolean
) {
    val mainTemplate = menuController.mainTemplate
    when (backgroundType) {
        BackgroundType.SINGLE -> {
            messageView.setBackgroundResource(
                if (isMineMsg) mainTemplate.getChatRoomMineSingleBgDrawable() else
                    mainTemplate.getChatRoomOtherSingleBgDrawable()
            )
            if (userLogo != null) {
                userLogo.visibility = View.VISIBLE
            }
        }

        BackgroundType.TOP -> {
            messageView.setBackgroundResource(
                if (isMineMsg) mainTemplate.getChatRoomMineTopBgDrawable() else mainTemplate.getChatRoomOtherTopBgDrawable()
            )
            if (userLogo != null) {
                userLogo.visibility = View.VISIBLE
            }
        }

        BackgroundType.MIDDLE -> {
            messageView.setBackgroundResource(
                if (isMineMsg) mainTemplate.getChatRoomMineMiddleBgDrawable() else
                    mainTemplate.getChatRoomOtherMiddleBgDrawable()
            )
            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }

        BackgroundType.BOTTOM -> {
            messageView.setBackgroundResource(
                if (isMineMsg) mainTemplate.getChatRoomMineBottomBgDrawable() else mainTemplate.getChatRoomOtherBottomBgDrawable()
            )
            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }
        else -> {
        }
    }
}

/**
 * The item at position must be a ChatMessage or the cast throws. A neighbour counts as the same
 * sender only if it is a message (type 1) with the same owner id, so date items never count. For
 * [A1, A2, DateItem], position 0 has no previous item and a same-sender next, giving TOP. Position
 * 1 has a same-sender previous and a date next, giving BOTTOM.
 */
fun getMessageBackgroundType(listItems: List<ListItem>, position: Int): BackgroundType {
    val previousListItem = if (position - 1 < 0) null else listItems[position - 1]
    val nextListItem = if (position + 1 < listItems.size) listItems[position + 1] else null
    val result: BackgroundType
    val currentPositionMessage = listItems[position] as ChatMessage
    val ownerId = currentPositionMessage.owner.id
    if (previousListItem == null) {
        result = if (nextListItem == null) {
            BackgroundType.SINGLE
        } else {
            if (nextListItem.type == 1 && (nextListItem as ChatMessage).owner.id == ownerId) {
                BackgroundType.TOP
            } else {
                BackgroundType.SINGLE
            }
        }
    } else {
        if (nextListItem != null) {
            val isPrevItemSameUser = previousListItem.type ==
                    1 && (previousListItem as ChatMessage).owner.id == ownerId
            val isNextItemSameUser = nextListItem.type == 1 && (nextListItem as ChatMessage).owner.id == ownerId
            result = if (isPrevItemSameUser || isNextItemSameUser) {
                if (isPrevItemSameUser && isNextItemSameUser) {
                    BackgroundType.MIDDLE
                } else if (isPrevItemSameUser) {
                    BackgroundType.BOTTOM
                } else {
                    BackgroundType.TOP
                }
            } else {
                BackgroundType.SINGLE
            }
        } else {
            // The final item of a list with at least two items always gets TOP, whatever its
            // previous neighbour is.
            result = BackgroundType.TOP
        }
    }
    return result
}

/**
 * Both inserts go to index 0, so the message ends up first and its DateItem second, matching the
 * order consolidateMessages produces.
 */
fun addNewDateMessageGroup(message: ChatMessage, listItems: MutableList<ListItem>) {
    val newDateItem = DateItem()
    newDateItem.date = getDate(message.createdOn)
    listItems.add(0, newDateItem)
    listItems.add(0, message)
}

/**
 * TreeMap keeps the dates in ascending order, which consolidateMessages relies on when it walks
 * the keys backwards; within a date, messages keep their input order.
 */
private fun groupDataIntoHashMap(chatMessages: List<ChatMessage>): TreeMap<Date, MutableList<ChatMessage>> {
    val groupedHashMap = TreeMap<Date, MutableList<ChatMessage>>()
    for (chatMessage in chatMessages) {
        val hashMapKey = getDate(chatMessage.createdOn)
        if (groupedHashMap.containsKey(hashMapKey)) {
            // The key is already in the map; add the pojo object
            // against the existing key.
            groupedHashMap[hashMapKey]?.add(chatMessage)
        } else {
            // The key is not there in the map; create a new key-value pair
            val list: MutableList<ChatMessage> = ArrayList()
            list.add(chatMessage)
            groupedHashMap[hashMapKey] = list
        }
    }
    return groupedHashMap
}
