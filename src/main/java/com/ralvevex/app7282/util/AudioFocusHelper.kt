/*
 * Requests and abandons media audio focus for a Kotlin callback. It uses AudioFocusRequest on API
 * 26 and above and the stream-based calls below that. Each callback is wrapped once in an
 * OnAudioFocusChangeListener kept in a shared map, so abandoning passes the same listener object
 * that was used when requesting. The callback also receives the immediate result of the request.
 */
package com.ralvevex.app7282.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

/**
 * Maps each callback to its wrapper; shared across threads, hence the synchronized access.
 */
private val focusListeners = HashMap<(Int) -> Unit, AudioManager.OnAudioFocusChangeListener>()

private fun focusListenerFor(listener: (Int) -> Unit): AudioManager.OnAudioFocusChangeListener =
        synchronized(focusListeners) {
            // Reuses an existing wrapper so the same callback always maps to one listener object.
            focusListeners.getOrPut(listener) { AudioManager.OnAudioFocusChangeListener { listener(it) } }
        }

@Suppress("DEPRECATION")
fun requestAudioFocus(context: Context, onAudioFocusChangeListener: (Int) -> Unit) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val request = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(focusListenerFor(onAudioFocusChangeListener))
                .setAcceptsDelayedFocusGain(false)
                .setWillPauseWhenDucked(true)
                .setAudioAttributes(audioAttributes)
                .build()
        audioManager.requestAudioFocus(focusRequest)
    } else {
        audioManager.requestAudioFocus(focusListenerFor(onAudioFocusChangeListener), AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }
    // Delayed gain is disabled, so the request result is taken as either granted or not.
    val focusGranted = request == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    val result = if (focusGranted) AudioManager.AUDIOFOCUS_GAIN else AudioManager.AUDIOFOCUS_LOSS
    // The callback gets AUDIOFOCUS_GAIN if the request was granted and AUDIOFOCUS_LOSS otherwise,
    // before any later system focus change.
    onAudioFocusChangeListener.invoke(result)
}

@Suppress("DEPRECATION")
fun abandonAudioFocus(context: Context, onAudioFocusChangeListener: (Int) -> Unit) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        // The request is rebuilt with the cached wrapper so the abandon matches the listener used
        // when requesting.
        val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(focusListenerFor(onAudioFocusChangeListener))
                .setAcceptsDelayedFocusGain(false)
                .setWillPauseWhenDucked(true)
                .setAudioAttributes(audioAttributes)
                .build()
        audioManager.abandonAudioFocusRequest(focusRequest)
    } else {
        audioManager.abandonAudioFocus(focusListenerFor(onAudioFocusChangeListener))
    }
    // The mapping is dropped once focus is abandoned, so a later request creates a new wrapper.
    synchronized(focusListeners) { focusListeners.remove(onAudioFocusChangeListener) }
}
