package com.ralvevex.app7282.component.network

import rx.Subscriber

/**
 * An rx Subscriber that hands each item to onSuccess and an error, as a RetrofitException with its
 * string resource and message, to onError.
 */
abstract class ResponseSubscriber<T> : Subscriber<T>() {

    abstract fun onSuccess(response: T)

    abstract fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?)

    override fun onNext(t: T) = onSuccess(t)

    override fun onError(e: Throwable) {
        val exception = RetrofitException.from(e)
        onError(exception, exception.errorId, exception.errorMsg)
    }

    override fun onCompleted() {}
}
