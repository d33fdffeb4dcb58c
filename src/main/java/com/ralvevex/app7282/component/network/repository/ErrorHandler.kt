package com.ralvevex.app7282.component.network.repository

/**
 * A failed request: the string resource to show and the server's message.
 */
typealias ErrorHandler = (errorCode: Int, message: String) -> Unit
