/*
 * Reads a video's duration from its file metadata, opening one MediaMetadataRetriever per call and
 * releasing it in finally even when reading throws.
 */
package com.ralvevex.app7282.video.processing

import android.media.MediaMetadataRetriever
import java.io.IOException

object VideoMetadataHelper {

    @Throws(IOException::class)
    private fun extractIntParameter(videoPath: String,
                                    parameter: Int,
                                    defaultValue: Int): Int {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(videoPath)
            // Missing metadata yields defaultValue; a non-numeric value makes toInt throw
            // NumberFormatException.
            val duration =
                mediaMetadataRetriever.extractMetadata(parameter)?.toInt() ?: defaultValue

            return duration
        } finally {
            mediaMetadataRetriever.release()
        }
    }

    /**
     * The duration key is in milliseconds; 0 means the key was absent.
     */
    @Throws(IOException::class)
    fun getDuration(videoPath: String): Int =
        extractIntParameter(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION, 0)
}
