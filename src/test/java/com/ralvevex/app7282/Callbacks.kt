package com.ralvevex.app7282

import com.ralvevex.app7282.activity.base.BaseActivity
import com.ralvevex.app7282.activity.splash.SplashActivity
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** What a repository call handed to its callbacks: the result, or the error's string id and message. */
class Outcome<T>(val result: T?, val errorId: Int?, val errorMsg: String?)

/**
 * Runs a repository call that reports through onSuccess / onFailed callbacks and waits for one of
 * them.
 */
fun <T> awaitCallbacks(call: (CoroutineContext, (T) -> Unit, (Int, String) -> Unit) -> Unit): Outcome<T> {
    val latch = CountDownLatch(1)
    var outcome: Outcome<T>? = null
    call(Dispatchers.Unconfined, { outcome = Outcome(it, null, null); latch.countDown() },
        { errorId, errorMsg -> outcome = Outcome(null, errorId, errorMsg); latch.countDown() })
    assertTrue("no callback", latch.await(20, TimeUnit.SECONDS))
    return outcome!!
}

/**
 * The app's own objects, as MainApplication's injector hands them to each of its activities (the
 * server stand-in started first, so the app's network reaches it).
 */
fun appGraph(): BaseActivity {
    TestServer.start()
    val activity = Robolectric.buildActivity(SplashActivity::class.java).get()
    (RuntimeEnvironment.getApplication() as MainApplication).injector.inject(activity)
    return activity
}

/**
 * Signs the demo client in on the server stand-in directly, as from another device: the server
 * gives it new tokens, and those the app holds are no longer valid. Answers the new tokens' JSON.
 */
fun signInElsewhere(): JSONObject {
    val login = Request.Builder().url(TestServer.start() + "Token").post(FormBody.Builder()
            .add("username", "demo@shop.example").add("password", "secret1").build()).build()
    return JSONObject(OkHttpClient().newCall(login).execute().body()!!.string())
}
