package com.ralvevex.app7282

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Drives the app under Robolectric as a user would: starts activities, lets the main looper run
 * while the server stand-in answers, follows the activities the app starts, and describes each
 * screen (activity, fragments, texts on screen).
 */
object Screens {

    val app get() = RuntimeEnvironment.getApplication()

    /** Grants every permission the manifest asks for, as a user accepting the prompts. */
    fun grantPermissions() {
        val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*info.requestedPermissions.orEmpty())
    }

    /** The activities launched, until a later test's first launch destroys them. */
    private val launched = mutableListOf<org.robolectric.android.controller.ActivityController<out Activity>>()

    /** The application the app's EventBus was last made new for. */
    private var busApp: android.app.Application? = null

    fun <T : Activity> launch(intent: Intent): T {
        // an earlier test's activities would stay subscribed to the app's EventBus
        launched.filter { it.get().application !== app }.forEach { earlier ->
            runCatching { earlier.pause() }; runCatching { earlier.stop() }; runCatching { earlier.destroy() }
            launched.remove(earlier)
        }
        // each test a new process: Robolectric empties the main looper between tests, and a
        // main-thread delivery the old EventBus had queued there would stall its later ones
        if (busApp !== app) {
            org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
            busApp = app
        }
        // frames only as the clock moves: the app's endless spinners would keep idle() busy forever
        ShadowChoreographer.setPaused(true)
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(activityClass, intent).setup().also { launched.add(it) }.get()
    }

    /** Makes the activity again from its saved state, as a rotation does, and returns the new one. */
    fun <T : Activity> recreate(activity: T): T {
        val earlier = launched.first { it.get() === activity }
        val state = android.os.Bundle()
        earlier.saveInstanceState(state).pause().stop().destroy()
        launched.remove(earlier)
        return Robolectric.buildActivity(activity.javaClass, activity.intent).create(state).start()
                .restoreInstanceState(state).postCreate(state).resume().visible().also { launched.add(it) }.get()
    }

    /** Runs the main looper (and the time it waits on) until done() or the timeout. */
    fun runUntil(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The activity the app started next, once it starts one. */
    fun awaitNextActivity(timeoutMs: Long = 20_000): Intent? {
        var next: Intent? = null
        runUntil(timeoutMs) { next = shadowOf(app).nextStartedActivity; next != null }
        return next
    }

    /**
     * Signs in as the seed's demo client the way the app's LoginPresenter does: log in, store the
     * tokens, fetch the account and start the session.
     */
    fun signIn(activity: com.ralvevex.app7282.activity.base.BaseActivity,
               email: String = "demo@shop.example", password: String = "secret1") {
        var done = false
        activity.myAccountRepository.login(activity.appIdStorage.getAppId(), email, password, kotlinx.coroutines.Dispatchers.Main, { tokens ->
            activity.accountManager.storeToken(tokens.accessToken, tokens.refreshToken)
            activity.myAccountRepository.getAccount(kotlinx.coroutines.Dispatchers.Main, { account ->
                com.ralvevex.app7282.activity.menu.LoggedUserSessionHelper.logInUser(activity.accountManager, account)
                done = true
            }) { _, error -> error("account: $error") }
        }) { _, error -> error("login: $error") }
        check(runUntil { done }) { "no sign-in" }
    }

    /** Opens the side menu with the toolbar's navigation button, as a user does. */
    fun openMenu(activity: Activity) {
        val toolbar = find(activity.window.decorView) { it is androidx.appcompat.widget.Toolbar && it.isShown } as ViewGroup
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        settle(activity, 1_000)
    }

    /** Taps the shown view that carries [text] (its nearest clickable parent), inside [within]. */
    fun click(activity: Activity, text: String, within: View = activity.window.decorView) {
        val match = { v: View -> v is TextView && v.isShown && v.text?.toString()?.trim() == text }
        var view: View? = find(within, match) ?: scrollToFind(within, match)
            ?: error("no \"$text\" on screen")
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        settle(activity, 3_000)
    }

    /**
     * Runs the clock as runUntil does, also moving the side menus: a DrawerLayout slides its drawer
     * open or closed (and tells its listeners) only on the frames it draws, which Robolectric doesn't.
     */
    private fun settle(activity: Activity, timeoutMs: Long) {
        runUntil(timeoutMs) {
            find(activity.window.decorView) { (it as? androidx.drawerlayout.widget.DrawerLayout)?.computeScroll(); false }
            false
        }
    }

    /** Scrolls each shown list (a side menu longer than the screen ...) until a row matches. */
    private fun scrollToFind(within: View, match: (View) -> Boolean): View? {
        val lists = mutableListOf<androidx.recyclerview.widget.RecyclerView>()
        find(within) { if (it is androidx.recyclerview.widget.RecyclerView && it.isShown) lists.add(it); false }
        for (list in lists) {
            for (position in 0 until (list.adapter?.itemCount ?: 0)) {
                list.scrollToPosition(position)
                runUntil(200) { false }
                find(list, match)?.let { return it }
            }
        }
        return null
    }

    fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), match) }.firstOrNull()
        else -> null
    }

    fun describe(activity: Activity): String = buildString {
        append("== ").append(activity.javaClass.simpleName)
        if (activity is FragmentActivity) {
            val fragments = activity.supportFragmentManager.fragments.filter { it.isVisible }
            if (fragments.isNotEmpty()) append(" / ").append(fragments.joinToString { it.javaClass.simpleName })
        }
        append('\n')
        texts(activity.window.decorView).take(40).forEach { append("   ").append(it).append('\n') }
    }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
