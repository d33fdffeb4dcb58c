/*
 * Abstract entry point for starting push handling from an activity, and create always returns a
 * GcmPushServiceStarter.
 */
package com.ralvevex.app7282.push

import android.app.Activity

import com.ralvevex.app7282.push.gcm.GcmPushServiceStarter

abstract class PushServiceStarter {

    abstract fun start(activity: Activity)

    companion object {

        @JvmStatic
        fun create() : PushServiceStarter {
            return GcmPushServiceStarter()
        }
    }
}
