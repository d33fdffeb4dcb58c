/*
 * Builds media URLs by appending an uploads subfolder and the file name to the configured server
 * base; a null name yields null rather than a URL.
 */
package com.ralvevex.app7282.util

import com.ralvevex.app7282.Configuration

fun imageUrl(imageName: String?) = imageName?.let { "${Configuration.serverUrl("https://api.example/")}uploads/images/${imageName}" }

fun videoUrl(videoName: String?) = videoName?.let { "${Configuration.serverUrl("https://api.example/")}uploads/videos/${videoName}" }

fun audioUrl(audioName: String?) = audioName?.let { "${Configuration.serverUrl("https://api.example/")}uploads/sounds/${audioName}" }

fun fileUrl(fileName: String?) = fileName?.let { "${Configuration.serverUrl("https://api.example/")}uploads/files/${fileName}" }

/**
 * JvmName keeps this extension's JVM signature distinct from imageUrl(String?), which it would
 * otherwise clash with.
 */
@JvmName("imageUrlOf")
fun String?.imageUrl() = imageUrl(this)

@JvmName("audioUrlOf")
fun String?.audioUrl() = audioUrl(this)
