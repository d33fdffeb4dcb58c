/*
 * Sets a chat message's status views. A message that was not sent shows only the retry button. Any
 * other message hides the retry button and shows its creation time, with a leading icon chosen by
 * its status.
 */
package com.ralvevex.app7282.recycler.util

import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.chat.MessageStatus
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.util.getDefaultTime
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.setVisible

object ChatMessageStatusHelper {

    fun initStatus(model: ChatMessage, messageDate: TextView, retryButton: ImageView, brandColor: Int) {
        val status = model.status
        if (status == MessageStatus.NOT_SENT) {
            retryButton.setVisible(true)
            messageDate.setVisible(false)
        } else {
            retryButton.setVisible(false)
            messageDate.setVisible(true)
            messageDate.text = getDefaultTime(model.createdOn)
            // The icon is set on every bind, so a reused TextView never keeps the icon of an
            // earlier message.
            setMessageDate(status, messageDate, brandColor)
        }
    }

    /**
     * A sent message gets the plain sent icon. A seen message gets the seen icon tinted with
     * brandColor. Any other status, including null, clears the left drawable.
     */
    private fun setMessageDate(status: MessageStatus?, messageDate: TextView, brandColor: Int) {
        when (status) {
            MessageStatus.SENT -> messageDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_sent,
                    0,
                    0,
                    0)

            MessageStatus.SEEN -> {
                val resources = messageDate.resources
                val drawable = resources.getDrawable(R.drawable.ic_message_seen)
                drawable.colorizeDrawable(brandColor)
                messageDate.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }

            else -> messageDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
