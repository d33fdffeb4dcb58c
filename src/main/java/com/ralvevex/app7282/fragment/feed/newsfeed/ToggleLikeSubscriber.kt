/*
 * Sends a like toggle for one feed item; if the request fails, it reverses that item's like state
 * locally and redraws the list. request must run before onError, because onError reads the
 * lateinit fields that request sets. Each call overwrites those fields, so an error always acts on
 * the most recent feed and adapter.
 */
package com.ralvevex.app7282.fragment.feed.newsfeed

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.component.network.repository.FeedRepository
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.feed.ToggleFeedLikeModel
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

class ToggleLikeSubscriber(
    private val feedRepository: FeedRepository
) {

    private lateinit var adapter: RecyclerView.Adapter<*>
    private lateinit var feed: FeedModel
    private lateinit var onErrorListener: (errorId: Int?, errorMsg: String?) -> Unit

    fun request(
        coroutineContext: CoroutineContext,
        feed: FeedModel,
        adapter: RecyclerView.Adapter<*>,
        success: () -> Unit = {},
        onErrorListener: (errorId: Int?, errorMsg: String?) -> Unit
    ) {
        this.feed = feed
        this.adapter = adapter
        this.onErrorListener = onErrorListener

        val model = ToggleFeedLikeModel(feed.id)
        feedRepository.toggleFeedLike(model, coroutineContext, success, ::onError)
    }

    fun onError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onError")
        onErrorListener.invoke(errorId, errorMsg)
        // Example: isLiked true with 10 likes becomes false with 9, and false with 10 becomes true
        // with 11.
        feed.isLiked = !feed.isLiked
        if (feed.isLiked) feed.likesCount++
        else feed.likesCount--
        adapter.notifyDataSetChanged()
    }

    companion object {
        private val TAG = ToggleLikeSubscriber::class.java.simpleName
    }
}
