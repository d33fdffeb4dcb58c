/*
 * Action and extra key set on a chat notification's tap intent, so that MenuActivity can recognise
 * the tap and read the ChatMessage back.
 */
package com.ralvevex.app7282.component.notification

object NotificationIntentConstants {
    //Intent actions
    const val ACTION_CHAT_NOTIFICATION_OPENED = "ACTION_CHAT_NOTIFICATION_OPENED"
    const val ACTION_CHAT_NOTIFICATION_DISMISSED = "ACTION_CHAT_NOTIFICATION_DISMISSED"

    //Extras
    const val CHAT_MESSAGE_EXTRA = "CHAT_MESSAGE_EXTRA"
}
