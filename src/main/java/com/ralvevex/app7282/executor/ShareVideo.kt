/*
 * Holds the name of the video and the text to share with it.
 */
package com.ralvevex.app7282.executor

class ShareVideo(val videoName: String, val shareText: String)
