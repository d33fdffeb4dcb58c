/*
 * Fills an outgoing single-video chat row. bind picks the flipper child, sets or clears the
 * thumbnail, and hands status and date to ChatMessageStatusHelper. It then calls setListeners.
 * Subclasses override bind and setListeners and must call super, as CallSuper requires. A
 * thumbnail click opens the video, and the retry button reports to the adapter's callback. Each
 * bind replaces both listeners, so they act on the latest model.
 */
package com.ralvevex.app7282.recycler.holder.chat.message.mysinglevideo

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.chat.room.BackgroundType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7282.recycler.util.ChatMessageStatusHelper
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleVideoMessageViewHolder(root: View, protected val menuController: MenuController,
                                                  protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
): RecyclerView.ViewHolder(root) {

    protected val messageIv: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)

    private val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    private val loadingVf: ViewFlipper = root.findViewById(R.id.loading_view_flipper)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        // Child 0 shows the play state and child 1 the loading state; for example, isUploading =
        // true selects index 1.
        loadingVf.displayedChild = if (isUploading) LOADING_CHILD else PLAY_CHILD
        // A message with an attachmentModel, or with no attachments list, gets no thumbnail, and
        // clearing the view also drops any image left from a recycled row.
        if (model.attachmentModel != null || model.attachments == null){
            messageIv.setImageDrawable(null)
        } else {
            menuController.imageDownloader.downloadArtyGeekImage(messageIv,
                    model.getFirstAttachment()?.thumbnail, R.drawable.image_placeholder)
        }

        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        // This call comes last, and in a subclass it dispatches to the override, so the subclass's
        // extra listeners are set inside super.bind.
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        messageIv.setOnClickListener {
            // YouTube attachments open through ACTION_VIEW, with fileName as the URI. Other videos
            // go full screen using fileName, else url; the click does nothing if both are null.
            if (model.attachments?.firstOrNull()?.type == ServerAttachmentType.YOUTUBE) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(model.getFirstAttachment()?.fileName))
                messageDateTv.context.startActivity(intent)
            } else {
                val video = model.getFirstAttachment()?.fileName ?: model.getFirstAttachment()?.url
                        ?: return@setOnClickListener
                menuController.navigationController.goVideoFullScreen(messageIv,
                        model.getFirstAttachment()?.thumbnail,
                        video)
            }
        }
        // Retry hands the bound model back to the adapter's callback.
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }

    companion object {
        private const val PLAY_CHILD = 0
        private const val LOADING_CHILD = 1
    }
}
