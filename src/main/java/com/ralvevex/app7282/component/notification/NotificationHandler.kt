/*
 * Turns push payloads and chat messages into system notifications. Both post overloads read the
 * "type" key as an integer. Type 11 is parsed from JSON into a ChatMessage and goes through
 * postChatMessage, which raises the unread counter, checks the account's notification setting and
 * shows each message id once. Any other type goes through the general show path with the "alert"
 * text and the "id" value. Per-chat suppression lives in excludedChatIds, toggled by registerChat
 * and unregisterChat, and tapping either kind of notification opens MenuActivity with extras
 * describing it.
 */
package com.ralvevex.app7282.component.notification

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.component.AccountManager
import com.ralvevex.app7282.component.AppConfigStorage
import com.ralvevex.app7282.component.MenuConfigStorage
import com.ralvevex.app7282.component.stat.UnreadMessagesConfig
import com.ralvevex.app7282.model.chat.chatmember.getFullName
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.util.imageUrl
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import java.io.IOException

import timber.log.Timber

class NotificationHandler(private val context: Context,
                          private val accountManager: AccountManager,
                          private val menuConfigStorage: MenuConfigStorage,
                          private val appConfigStorage: AppConfigStorage,
                          private val gson: Gson,
                          private val unreadMessagesConfig: UnreadMessagesConfig) {

    companion object {
        private const val TYPE_EXTRA = "type"
        private const val DATA_EXTRA = "alert"
        private const val ID_EXTRA = "id"
        private const val CHAT = "Chat"
        private const val CHANNEL = "channel"
        private const val CHAT_MESSAGE_EXTRA = "chatMessage"
        /**
         * Every chat notification is posted under this one id, so a newer chat message replaces
         * the previous notification rather than stacking. The id lies outside the 0 to 11 range of
         * type codes that the general path uses as ids.
         */
        private const val CHAT_NOTIFICATION_ID = 100
        /**
         * Passed to setLights: the LED is on for 100 ms, then off for 3000 ms.
         */
        private const val LIGHTS_ON_MS = 100
        private const val LIGHTS_OFF_MS = 3000
    }

    private val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    private val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Built once on first use, and only for type 10 notifications: a brand-colored disc (a filled
     * square before Lollipop) with the app logo scaled to 65% and centered. For a 64×64 icon the
     * radius is 32 and the logo is 41×41 (64 × 0.65 = 41.6, truncated), drawn at offset (64 − 41)
     * / 2 = 11 on both axes. Because the bitmap is cached, a later change of brand color does not
     * reach it.
     */
    private val geekAppsLogo: Bitmap by lazy {
        val resources = context.resources
        val height = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
        val width = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)

        val notificationLogo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(notificationLogo)
        val centerX = width / 2
        val centerY = height / 2
        // Taking the smaller half-dimension keeps the circle inside the bitmap when width and
        // height differ.
        val radius = if (centerX > centerY) centerY else centerX
        val paint = Paint()
        paint.color = provideBrandColor()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), paint)
        else
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        val logo = BitmapFactory.decodeResource(resources, R.drawable.ic_notification)
        val logoScaled = Bitmap.createScaledBitmap(logo,
                (width * 0.65).toInt(), (height * 0.65).toInt(), false)
        canvas.drawBitmap(logoScaled, ((canvas.width - logoScaled.width) / 2).toFloat(),
                ((canvas.height - logoScaled.height) / 2).toFloat(), null)
        notificationLogo
    }
    /**
     * Holds the conversation ids whose chat messages postChatMessage drops; unregisterChat adds an
     * id and registerChat removes it.
     */
    private val excludedChatIds = HashSet<String>()
    /**
     * Holds the ids of chat messages already shown. The set only grows, so a message with a seen
     * id is never shown again while this handler lives.
     */
    private val receivedMessageIds = HashSet<Int>()

    /**
     * Decoded from resources on each access, instead of being cached like the generated logo.
     */
    private val kramerLargeIcon: Bitmap
        get() {
            val options = BitmapFactory.Options().apply {
                outHeight = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
                outWidth = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
            }
            return BitmapFactory.decodeResource(context.resources, R.drawable.ic_kramer_notification_large, options)
        }

    fun post(data: Map<String, String>?) {
        if (data != null && !data.isEmpty()) {
            // The type must be a decimal integer string. It selects the chat path, or else becomes
            // the notification id on the general path.
            val notificationId = Integer.parseInt(data[TYPE_EXTRA])
            if (notificationId == NotificationIds.NEW_CHAT_MESSAGE) {
                val chatMessage = parseJsonField(data[CHAT_MESSAGE_EXTRA], ChatMessage::class.java)
                // If the chat JSON fails to parse, the result is null and the payload is dropped,
                // leaving only the warning logged by parseJsonField.
                chatMessage?.let { this.postChatMessage(it) }
            } else {
                val notificationData = data[DATA_EXTRA]
                val notificationTypeId = data[ID_EXTRA]
                Timber.d("post notificationId=" + notificationId + ", data=" + notificationData + ", id="
                        + notificationTypeId)
                show(notificationId, notificationData, notificationTypeId)
            }
        }
    }

    fun post(bundle: Bundle?) {
        Timber.d("post " + bundle)
        if (bundle == null) return
        val notificationId = Integer.parseInt(bundle.getString(TYPE_EXTRA))
        if (notificationId == NotificationIds.NEW_CHAT_MESSAGE) {
            val chatMessage = parseJsonField(bundle.getString(CHAT_MESSAGE_EXTRA), ChatMessage::class.java)
            chatMessage?.let { this.postChatMessage(it) }
        } else {
            val notificationData = bundle.getString(DATA_EXTRA)
            val notificationTypeId = bundle.getString(ID_EXTRA)
            Timber.d("post notificationId=" + notificationId + ", data=" + notificationData + ", id="
                    + notificationTypeId)
            show(notificationId, notificationData, notificationTypeId)
        }
    }

    @SuppressLint("NewApi")
    private fun show(notificationId: Int, typeId: String?, notificationTypeId: String?) {
        // Calling this on every post with the same channel id still leaves one channel; an
        // existing channel keeps its importance and only its name may be updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL, CHAT, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
        // The notification id is the type code, so a new notification of a type replaces the one
        // of that type still showing. The typeId parameter receives the alert text from post and
        // serves as both the collapsed and the expanded body.
        val notificationBuilder = createBasicNotification(notificationId)
                .setContentTitle(context.getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification_bell)
                .setStyle(NotificationCompat.BigTextStyle().bigText(typeId))
                .setContentText(typeId)
                .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setChannelId(CHANNEL)
                .setContentIntent(pushNotificationContentPendingIntent(notificationId, typeId, notificationTypeId))
        // In the Kramer build both icons are replaced, which overrides the generated large icon
        // set for type 10.
        if (appConfigStorage.isKramerApp) {
            notificationBuilder.setSmallIcon(R.drawable.ic_kramer_notification_small)
                    .setLargeIcon(kramerLargeIcon)
        }
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    private fun <T : Any> parseJsonField(json: String?, classOfType: Class<T>): T? {
        return try {
            // Gson returns null for a null json string, so a missing field yields null without
            // throwing; malformed JSON lands in the catch.
            gson.fromJson(json, classOfType)
        } catch (ignore: Exception) {
            Timber.w(ignore)
            null
        }
    }

    fun postChatMessage(message: ChatMessage) {
        // Own messages and those of excluded chats are neither counted as unread nor shown.
        if (message.isOwn || excludedChatIds.contains(message.conversationId)) return
        // The unread counter is raised before the notification setting is checked, so messages
        // still count when notifications are off. A message without a conversation id is not
        // counted.
        message.conversationId?.let {
            unreadMessagesConfig.increaseCounter(it)
        }
        val account = accountManager.restoreAccount()
        // With no stored account, or no account settings, notifications stay off.
        val showNotification = account?.accountSettings?.showNotifications ?: false
        if (showNotification) show(message)
    }

    private fun createBasicNotification(notificationId: Int): NotificationCompat.Builder {
        val notificationBuilder = NotificationCompat.Builder(context)
        if (notificationId == NotificationIds.GEEK_TRACKER_MESSAGE)
            notificationBuilder.setLargeIcon(geekAppsLogo)
        return notificationBuilder
    }

    private fun show(message: ChatMessage) {
        Timber.d("show(message = [$message])")
        if (receivedMessageIds.contains(message.id)) {
            Timber.d("message has already been shown")
            return
        }
        // The id is recorded before the notification is built, so a failure later on still marks
        // the message as shown.
        receivedMessageIds.add(message.id)
        val owner = message.owner
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL, CHAT, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
        val notificationBuilder = NotificationCompat.Builder(context)
                .setContentTitle(owner.getFullName())
                .setSmallIcon(R.drawable.ic_message)
                .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message.body))
                .setContentText(message.body)
                .setAutoCancel(true)
                .setChannelId(CHANNEL)
                .setContentIntent(chatNotificationContentPendingIntent(message))
                .setSound(defaultSoundUri)
        try {
            // Picasso's get() loads synchronously and blocks this thread. On IOException the
            // notification is posted without the avatar.
            val avatarBitmap = Picasso.with(context).load(imageUrl(owner.imageName)).get()
            notificationBuilder.setLargeIcon(avatarBitmap)
            notificationManager.notify(CHAT_NOTIFICATION_ID, notificationBuilder.build())
        } catch (e: IOException) {
            e.printStackTrace()
            notificationManager.notify(CHAT_NOTIFICATION_ID, notificationBuilder.build())
        }
    }

    fun registerChat(chatId: String) {
        excludedChatIds.remove(chatId)
    }

    fun unregisterChat(chatId: String) {
        excludedChatIds.add(chatId)
    }

    /**
     * FLAG_UPDATE_CURRENT replaces the extras of a pending intent already held under the same
     * request code, so the latest payload of a type wins.
     */
    private fun pushNotificationContentPendingIntent(notificationId: Int, data: String?, id: String?): PendingIntent {
        val intent = Intent(context, MenuActivity::class.java)
        intent.putExtras(MenuActivity.createNotificationExtras(notificationId, data, id))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets this intent fire only once; FLAG_ACTIVITY_CLEAR_TOP reuses an
        // existing MenuActivity. The notification id as request code keeps each shown
        // notification's extras apart.
        return PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun chatNotificationContentPendingIntent(chatMessage: ChatMessage): PendingIntent {
        val intent = Intent(context, MenuActivity::class.java)
        intent.action = NotificationIntentConstants.ACTION_CHAT_NOTIFICATION_OPENED
        intent.putExtra(NotificationIntentConstants.CHAT_MESSAGE_EXTRA, chatMessage)
        // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous chat pending intent. As a
        // result, only the newest chat notification's tap carries a live intent, matching the
        // single shared chat notification id.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
    }

    private fun provideBrandColor(): Int {
        Timber.d("provideBrandColor")
        return menuConfigStorage.menuConfig.parsedColor()
    }
}
