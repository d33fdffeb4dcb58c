package com.ralvevex.app7282.view.audioplayer

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.geekapps.geekmedia.audio.ExoAudioPlayer
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.view
import java.util.concurrent.TimeUnit

/**
 * Play/pause control for one audio source. The player is shared by every AudioView of the
 * activity, so a view counts as playing only while the player plays this view's source. While it
 * plays, the animation runs and the duration view counts the time played, e.g. "0:07".
 */
class AudioView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnPlayPauseClickListener {
        fun onPlayPauseClicked(view: AudioView)
    }

    private val playPauseButton by view<ImageView>(R.id.audio_play_pause)
    private val animationView by view<LottieAnimationView>(R.id.audio_animation)
    private val durationView by view<TextView>(R.id.audio_duration)

    private var player: ExoAudioPlayer? = null
    private var source: String? = null
    private var onPlayPauseClickListener: OnPlayPauseClickListener? = null

    /**
     * Time played before the last pause, and when the current play started.
     */
    private var playedMillis = 0L
    private var playStartedAt = 0L

    private val durationTicker = object : Runnable {
        override fun run() {
            if (!isPlaying()) {
                playedMillis += SystemClock.elapsedRealtime() - playStartedAt
                showPaused()
                showDuration()
                return
            }
            showDuration()
            postDelayed(this, TICK_MILLIS)
        }
    }

    init {
        inflate(context, R.layout.view_audio_player, this)
        orientation = HORIZONTAL
        animationView.repeatCount = LottieDrawable.INFINITE
        playPauseButton.setOnClickListener { togglePlayPause() }
        showDuration()
    }

    fun setPlayer(player: ExoAudioPlayer) {
        this.player = player
    }

    /**
     * A new source starts from zero; a null source leaves nothing to play.
     */
    fun setPlayingFileSource(source: String?) {
        if (this.source != source) {
            stop()
        }
        this.source = source
    }

    fun setOnPlayPauseClickListener(listener: OnPlayPauseClickListener) {
        onPlayPauseClickListener = listener
    }

    /**
     * Stops the player only when it plays this view's source, so a sound of another view goes on.
     */
    fun stop() {
        if (isPlaying()) {
            player?.stop()
        }
        removeCallbacks(durationTicker)
        playedMillis = 0L
        showPaused()
        showDuration()
    }

    fun setDurationViewTextColor(@ColorInt color: Int) {
        durationView.setTextColor(color)
    }

    fun setPlayButtonColor(@ColorInt color: Int) {
        playPauseButton.setColorFilter(color)
    }

    fun setLottieAnimation(@RawRes animationRes: Int) {
        animationView.setAnimation(animationRes)
    }

    private fun isPlaying(): Boolean = player?.isPlaying(source) == true

    private fun togglePlayPause() {
        val player = player ?: return
        // The listener hears of the click first, so the owner can stop the view played before.
        onPlayPauseClickListener?.onPlayPauseClicked(this)
        if (isPlaying()) {
            player.pause()
            playedMillis += SystemClock.elapsedRealtime() - playStartedAt
            removeCallbacks(durationTicker)
            showPaused()
        } else {
            player.play(source)
            playStartedAt = SystemClock.elapsedRealtime()
            post(durationTicker)
            playPauseButton.setImageResource(android.R.drawable.ic_media_pause)
            animationView.playAnimation()
        }
    }

    private fun showPaused() {
        playPauseButton.setImageResource(android.R.drawable.ic_media_play)
        animationView.cancelAnimation()
        animationView.progress = 0f
    }

    private fun showDuration() {
        val millis = playedMillis + if (isPlaying()) SystemClock.elapsedRealtime() - playStartedAt else 0L
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
        durationView.text = String.format("%d:%02d", seconds / 60, seconds % 60)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(durationTicker)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val TICK_MILLIS = 1000L
    }
}
