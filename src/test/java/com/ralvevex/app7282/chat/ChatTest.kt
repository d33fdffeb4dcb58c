/*
 * Runs the chat screens end to end under Robolectric against the local TestServer, with the app's
 * UI on one side and raw HTTP calls as other clients on the other. Each test follows the splash to
 * the menu and signs in. It then opens a room through the navigation controller or a notification
 * intent, types into the message field and clicks send. asMia and asClient get a bearer token from
 * the Token endpoint and call the same server, so each test can check what reached the server and
 * push replies back. runChatService has to run after a room opens, because the room only asks for
 * the service and Robolectric records that start without running it.
 */
package com.ralvevex.app7282.chat

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.Screens
import com.ralvevex.app7282.TestServer
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.splash.SplashActivity
import com.ralvevex.app7282.db.repository.chat.ChatRetryMessageTableRepository
import com.ralvevex.app7282.model.chat.MemberType
import com.ralvevex.app7282.model.chat.MessageStatus
import com.ralvevex.app7282.model.chat.chatmember.ChatMember
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.service.ChatService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    /**
     * The splash can start other activities before the menu, so the loop launches each next
     * started activity until one is a MenuActivity. If no activity follows, the !! throws and the
     * test fails. Sign-in happens on the menu itself.
     */
    private fun signedInMenu(appId: Int): MenuActivity {
        TestServer.start()
        Screens.grantPermissions()
        var activity = Screens.launch<android.app.Activity>(Intent(Screens.app, SplashActivity::class.java).putExtra("APP_ID_EXTRA", appId))
        while (activity !is MenuActivity) activity = Screens.launch(Screens.awaitNextActivity()!!)
        Screens.signIn(activity)
        return activity
    }

    /**
     * Returns whether the text turned up anywhere in the activity's view tree within runUntil's
     * wait, so callers can assert on it.
     */
    private fun shows(activity: MenuActivity, text: String) =
            Screens.runUntil { Screens.texts(activity.window.decorView).contains(text) }

    /**
     * Only sets the input and clicks send. Whatever the room does with the text is checked later
     * through the screen or the server.
     */
    private fun send(activity: MenuActivity, text: String) {
        activity.findViewById<EditText>(R.id.message_et).setText(text)
        activity.findViewById<View>(R.id.send_button).performClick()
    }

    /** Runs the ChatService that the room asked for, as the system would. */
    private fun runChatService() {
        // nextStartedService takes intents off the application's queue of started services. The
        // loop drops other services' intents until it finds ChatService or the queue runs out, and
        // in the second case intent!! fails the test. startCommand(0, 1) passes flags 0 and start
        // id 1.
        var intent: Intent?
        do intent = shadowOf(Screens.app).nextStartedService while (intent != null && intent.component?.className != ChatService::class.java.name)
        Robolectric.buildService(ChatService::class.java, intent!!).create().startCommand(0, 1)
    }

    /** A call of the server as the seed's other client, Mia. */
    private fun asMia(method: String, path: String, body: String? = null) = asClient("mia@shop.example", "secret2", method, path, body)

    /**
     * Logs in again with form-encoded credentials on every call and never reuses the token, so
     * each server call costs two requests.
     */
    private fun asClient(email: String, password: String, method: String, path: String, body: String?): String {
        val token = JSONObject(http("POST", "Token", "username=$email&password=$password", null)).getString("access_token")
        return http(method, path, body, token)
    }

    /**
     * TestServer.start() supplies the base URL, and the path is appended as it is. Login is the
     * only call without a token, so a missing token selects the form-encoded content type and an
     * authenticated body is sent as JSON. HttpURLConnection throws on reading inputStream for an
     * error status, so a refused call fails the test instead of returning a body.
     */
    private fun http(method: String, path: String, body: String?, token: String?): String {
        val connection = URL(TestServer.start() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", if (token == null) "application/x-www-form-urlencoded" else "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.use { String(it.readBytes()) }
    }

    @Test
    fun roomSendsATextAndGetsTheOtherSidesMessageThroughTheHub() {
        // App id 7282 selects which seeded app the splash loads.
        val menu = signedInMenu(7282)
        val chat = menu.menuConfigStorage.navigationItems.first { it.type == NavigationItem.MenuType.CHAT }
        // Opens the chat section as a drawer tap would, by running the runnable that the
        // navigation controller builds for the menu's CHAT item.
        menu.navigationController.getDrawerRunnables(chat.type, chat.itemId, false).run()
        assertTrue(shows(menu, "Mia Novak"))
        Screens.click(menu, "Mia Novak")
        assertTrue(shows(menu, "Are you coming to the workshop?"))
        // Must come after the room opened, since the room is what started the service.
        runChatService()

        send(menu, "Count me in")
        assertTrue(shows(menu, "Count me in"))
        // Polls conversation c-2 from the other client's side until the text appears there. This
        // shows the message reached the server and was not just added to the local list.
        assertTrue(Screens.runUntil { asMia("GET", "v2/Chat/App/c-2").contains("Count me in") })

        // The reply is posted straight to the server, so it can only reach the open room through
        // the service's hub connection.
        asMia("POST", "Chat/App", """{"conversation_id": "c-2", "body": "Great, bring a friend", "random_id": "mia-1"}""")
        assertTrue(shows(menu, "Great, bring a friend"))
        // neither the own message nor one of the open room counts as unread
        assertEquals(0, menu.unreadMessagesConfig.unreadCounter)

        // Mia types; the room is left before "Typing…" hides
        asMia("PUT", "Chat/IsTyping", """{"conversation_id": "c-2"}""")
        // The safe call is needed because the typing indicator may not be in the layout until the
        // first typing event arrives.
        assertTrue(Screens.runUntil { menu.findViewById<View>(R.id.is_typing)?.isShown == true })
        menu.onBackPressed()
        // The condition never holds, so this just runs pending work for the full 5000 ms. Any
        // delayed hide of the indicator then fires after the room is gone, and the test fails only
        // if that throws.
        Screens.runUntil(5_000) { false }
    }

    @Test
    fun scrollingUpLoadsEachOlderPageDownToTheFirstMessage() {
        val menu = signedInMenu(7282)
        // Leo opens a room with the signed-in client and fills three pages
        repeat(45) { asClient("leo@shop.example", "secret3", "POST", "Chat/App", """{"members": [{"id": 1, "memberType": "1"}], "body": "Note $it", "random_id": "note-$it"}""") }
        val chat = menu.menuConfigStorage.navigationItems.first { it.type == NavigationItem.MenuType.CHAT }
        menu.navigationController.getDrawerRunnables(chat.type, chat.itemId, false).run()
        assertTrue(shows(menu, "Leo Marsh"))
        Screens.click(menu, "Leo Marsh")
        // The newest note shows first, because it is on the first page loaded.
        assertTrue(shows(menu, "Note 44"))
        val list = menu.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        // On each poll the list scrolls to its last adapter position, where the oldest loaded
        // message sits, and that makes the room load the page before it. Polling repeats this page
        // after page until Note 0 is rendered.
        assertTrue(Screens.runUntil {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            Screens.texts(list).contains("Note 0")
        })
    }

    @Test
    fun aMessageTheServerRefusesIsShownNotSentAndKeptForRetry() {
        // A different seeded app id from the other tests.
        val menu = signedInMenu(7283)
        // a notification of a conversation the server no longer has opens its room
        val gone = ChatMessage(5, System.currentTimeMillis(), false, MessageStatus.SENT, ChatMember(21, MemberType.CLIENT, "Mia", "Novak"),
                null, "c-gone", "gone-1", "hi", null, null, null)
        // The action and extra are what handleNotificationIntent reads. The message names
        // conversation c-gone, so the room opened is for that conversation.
        menu.navigationController.handleNotificationIntent(Intent("ACTION_CHAT_NOTIFICATION_OPENED").putExtra("CHAT_MESSAGE_EXTRA", gone))
        // Waits 2000 ms for the room to open, since nothing on screen can be awaited yet.
        Screens.runUntil(2_000) { false }

        send(menu, "Still there?")
        var kept = emptyList<ChatMessage>()
        // The assignment inside the condition keeps the last list read, so the later assertions
        // check the stored rows. The repository is opened and closed on each poll by use.
        assertTrue(Screens.runUntil { kept = ChatRetryMessageTableRepository().use { it.toValuesList("c-gone") }; kept.isNotEmpty() })
        // the input is cleared and the message stays on screen as not sent
        assertTrue(menu.findViewById<EditText>(R.id.message_et).text.isEmpty())
        assertTrue(shows(menu, "Still there?"))
        // rooms of earlier tests in this JVM stay subscribed to the app's EventBus and keep their copy too
        assertTrue(kept.isNotEmpty() && kept.all { it.body == "Still there?" && it.status == MessageStatus.NOT_SENT && it.isOwn })
        // c-2 is the conversation the signed-in client shares with the other client, and the
        // refused text must not show up there.
        assertFalse(asMia("GET", "v2/Chat/App/c-2").contains("Still there?"))
    }
}
