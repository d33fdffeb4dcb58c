/*
 * Records microphone audio into an MPEG-4/AAC file through one MediaRecorder that is kept between
 * calls. The setters return the helper so they can be chained. startRecording needs a path set
 * first and creates a fresh recorder each time. stopRecording finishes that recorder, releases it
 * and clears the field.
 */
package com.ralvevex.app7282.util

import android.media.MediaRecorder

import java.io.File
import java.io.IOException

import timber.log.Timber

class AudioRecorderHelper {

    private var outputFilePath: String? = null
    private var recorder: MediaRecorder? = null
    /**
     * -1 means no limit; startRecording passes any other value to setMaxDuration in milliseconds.
     */
    private var maxDurationMs = -1

    fun setOutputFilePath(filePath: String) = apply {
        outputFilePath = filePath
    }

    fun setMaxDuration(maxDuration: Int) = apply {
        maxDurationMs = maxDuration
    }

    /**
     * False when the recorder could not be prepared; nothing records then.
     */
    fun startRecording(): Boolean {
        checkNotNull(outputFilePath) { "Please call setOutputFilePath(String filePath)" }

        recorder = MediaRecorder()
        recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder?.setOutputFile(outputFilePath)

        if (maxDurationMs != -1) {
            recorder?.setMaxDuration(maxDurationMs)
        }

        try {
            recorder?.prepare()
        } catch (e: IOException) {
            Timber.e("prepare() failed")
            recorder?.release()
            recorder = null
            return false
        }

        recorder?.start()
        return true
    }

    /**
     * Does nothing when no recorder is active.
     */
    fun stopRecording() {
        recorder?.apply {
            try {
                stop()
            } catch (e: RuntimeException) {
                File(outputFilePath).delete()
            } finally {
                release()
                recorder = null
            }
        }
    }
}
