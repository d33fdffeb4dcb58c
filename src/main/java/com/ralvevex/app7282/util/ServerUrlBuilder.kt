package com.ralvevex.app7282.util

/**
 * A null name gives a null URL; the name is inserted into the path without escaping.
 */
fun imageUrl(imageName: String?) = imageName?.let { "https://api.example/uploads/images/${imageName}" }

fun videoUrl(videoName: String?) = videoName?.let { "https://api.example/uploads/videos/${videoName}" }

fun audioUrl(audioName: String?) = audioName?.let { "https://api.example/uploads/sounds/${audioName}" }

fun fileUrl(fileName: String?) = fileName?.let { "https://api.example/uploads/files/${fileName}" }
