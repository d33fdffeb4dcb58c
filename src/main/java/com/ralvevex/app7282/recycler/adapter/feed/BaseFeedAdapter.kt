/*
 * Holds the feed list for a RecyclerView and lets at most one video row own a single shared
 * ExoPlayer at a time. Item typing and view creation are delegated to FeedItemViewManager, which
 * reads the same list object, so every change made here is seen there. currentlyPlayingVideoItem
 * records which position gets the player. notifyItemWindowChanged and the callback passed to
 * bindExoPlayer move it, then call notifyItemChanged on the old and new rows, and their rebind
 * hands the player over. The other public methods add, remove or patch feeds in place by id or by
 * equality.
 */
package com.ralvevex.app7282.recycler.adapter.feed

import android.content.Context
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.db.model.feed.RCommentCounterModel
import com.ralvevex.app7282.db.model.feed.REditOwnerModel
import com.ralvevex.app7282.model.feed.EditFeedModel
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.feed.FeedModelMock
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app7282.recycler.holder.feed.FeedVideoViewHolder
import com.ralvevex.app7282.recycler.holder.feed.FeedViewHolder
import com.ralvevex.app7282.util.imageUrl
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

/**
 * BaseFeedAdapter is the base adapter class of feed list.
 *
 * This class have methods supporting feed operations. Subclasses of this class must
 * implement getFeedTemplate.
 */
abstract class BaseFeedAdapter(
        context: Context,
        protected val menuController: MenuController
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The same list object is given to itemViewManager, so its view types follow every change made
     * here.
     */
    private val feedItems = mutableListOf<FeedModel>()
    private val itemViewManager: FeedItemViewManager
    /**
     * -1 means no row has the player; otherwise it is the adapter position that onBindViewHolder
     * compares against.
     */
    private var currentlyPlayingVideoItem: Int
    private val exoPlayer: SimpleExoPlayer
    private val dataSourceFactory: DefaultDataSourceFactory

    init {
        // getFeedTemplate is called during base construction, so an override may use only state
        // this constructor has already set, such as menuController.
        itemViewManager = FeedItemViewManager(feedItems, menuController, getFeedTemplate(),
                AnimationUtils.loadAnimation(context, R.anim.like_appear))
        currentlyPlayingVideoItem = -1
        exoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector()).apply {
            playWhenReady = true
        }
        val applicationName = context.applicationInfo.name
        dataSourceFactory = DefaultDataSourceFactory(context,
                Util.getUserAgent(context, applicationName))
    }

    fun isFeedListEmpty() = feedItems.isEmpty()

    /**
     * Takes an inclusive range of positions and acts only when the playing row lies outside it,
     * then picks the first video in the range. Example: range (3, 7) with row 1 playing, where
     * rows 3 and 4 are not videos and row 5 is: row 5 becomes current and is rebound, then row 1
     * is rebound. If no row in the range is a video, current ends at -1 and only the old row is
     * rebound.
     */
    fun notifyItemWindowChanged(selectedPositions: Pair<Int, Int>) {
        val startIdx = selectedPositions.first
        val endIdx = selectedPositions.second

        val isItemWindowNotContainsCurrentVideoItem = startIdx > currentlyPlayingVideoItem ||
                endIdx < currentlyPlayingVideoItem
        if (isItemWindowNotContainsCurrentVideoItem) {
            // Item window is not containing currently playing item.
            val oldCurrentlyPlayingVideoItemIdx = currentlyPlayingVideoItem

            // Determine next currently playing item.
            for (idx in selectedPositions.first..selectedPositions.second) {
                // NO_POSITION is -1, so a range starting there skips that index instead of reading
                // the list at -1.
                if (idx == RecyclerView.NO_POSITION || !itemViewManager.isPlayableVideo(idx)) {
                    currentlyPlayingVideoItem = -1
                    if (idx == endIdx) {
                        break
                    }
                } else {
                    currentlyPlayingVideoItem = idx
                    notifyItemChanged(currentlyPlayingVideoItem)
                    break
                }
            }

            // On rebind the old row is passed a null player instead of exoPlayer.
            if (oldCurrentlyPlayingVideoItemIdx != -1) {
                notifyItemChanged(oldCurrentlyPlayingVideoItemIdx)
            }
        }
    }

    /**
     * Only clears playWhenReady; the player keeps its media and the current row does not change.
     */
    fun pauseVideo() {
        exoPlayer.playWhenReady = false
    }

    /**
     * Frees the shared player once the adapter is no longer used.
     */
    fun releaseVideo() {
        exoPlayer.release()
    }

    abstract fun getFeedTemplate(): AbstractFeedTemplate

    override fun getItemCount(): Int = feedItems.size

    override fun getItemViewType(position: Int): Int =
            itemViewManager.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder =
            itemViewManager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder made by onCreateViewHolder is a FeedViewHolder, so this cast holds.
        holder as FeedViewHolder
        val item = feedItems[position]
        holder.bind(item)

        if (holder is FeedVideoViewHolder) {
            // Only the current row receives the shared player and every other video row is bound
            // with null, which is how the player moves when rows are rebound.
            val exo = if (position == currentlyPlayingVideoItem) {
                exoPlayer
            } else {
                null
            }
            holder.bindExoPlayer(exo, dataSourceFactory) {
                // The position is read when the callback runs, not at bind time, because the row
                // may have moved since. NO_POSITION, as after the item was removed, makes the call
                // do nothing.
                val currentPosition = holder.adapterPosition
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return@bindExoPlayer
                }
                val oldCurrentlyPlayingVideoItemIdx = currentlyPlayingVideoItem
                currentlyPlayingVideoItem = currentPosition
                notifyItemChanged(currentlyPlayingVideoItem)

                if (oldCurrentlyPlayingVideoItemIdx != -1) {
                    notifyItemChanged(oldCurrentlyPlayingVideoItemIdx)
                }
            }
        }
    }

    fun deleteFeed(feed: FeedModel) {
        // indexOf relies on FeedModel equality, and an unknown feed is ignored. Unlike
        // onFeedDeleted, this sends a single-item removal.
        val feedIndex = feedItems.indexOf(feed)
        if (feedIndex != -1) {
            feedItems.removeAt(feedIndex)
            notifyItemRemoved(feedIndex)
        }
    }

    fun updateFeeds(modelList: List<FeedModel>, isPagination: Boolean) {
        if (!isPagination) {
            feedItems.clear()
            feedItems.addAll(modelList)
            notifyDataSetChanged()
        } else {
            feedItems.addAll(modelList)
            // Appended rows start at the old size: 20 items plus 10 new gives an insert at 20 with
            // count 10.
            notifyItemRangeInserted(feedItems.size - modelList.size, modelList.size)
        }
    }

    fun updateItemOwner(rEditOwnerModel: REditOwnerModel?) {
        rEditOwnerModel?.let {
            // Every feed must have a non-null feedOwner here, or !! throws. No notify is sent, so
            // rows show the new name only when rebound.
            feedItems.filter { it.feedOwner!!.id == rEditOwnerModel.id }
                    .forEach {
                        it.feedOwner?.apply {
                            rEditOwnerModel.name?.let { userName = it }
                            rEditOwnerModel.photo?.let { imageUrl(it) }
                        }
                    }
        }
    }

    fun updateFeed(feed: FeedModel) {
        // Copies only likeBlocked and sends no notify.
        feedItems.find { it.id == feed.id }?.apply { likeBlocked = feed.likeBlocked }
    }

    fun updateLikeCounter(feed: FeedModelMock) {
        // Like updateFeed, copies one field by id and sends no notify.
        feedItems.find { it.id == feed.id }?.apply { likesCount = feed.likesCount }
    }

    fun addNewFeed(newFeed: FeedModel) {
        // The new feed is inserted just before the first non-fixed item. If the list is empty or
        // every item is fixed, the feed is not added.
        val idx = feedItems.indexOfFirst { !it.isFixed }
        if (idx != -1) {
            feedItems.add(idx, newFeed)
            notifyItemInserted(idx)
        }
    }

    fun editFeed(editFeedModel: EditFeedModel) {
        feedItems.find { it.id == editFeedModel.id }?.apply {
            description = editFeedModel.description
            attachments = editFeedModel.attachments
            val feedIndex = feedItems.indexOf(this)
            notifyItemChanged(feedIndex)
        }
    }

    fun onFeedDeleted(feed: FeedModel) {
        val feedIndex = feedItems.indexOf(feed)
        if (feedIndex != -1) {
            feedItems.removeAt(feedIndex)
            // Same removal as deleteFeed, but the whole list is redrawn.
            notifyDataSetChanged()
        }
    }

    fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel?) {
        rCommentCounterModel?.let {
            feedItems.filter { it.id == rCommentCounterModel.feedId }
                    .forEach { it.commentsCount = rCommentCounterModel.commentCount }
            // Runs even when no feed matched the id.
            notifyDataSetChanged()
        }
    }
}
