/*
 * Keeps a SignalR hub connection to the chat server inside a started, unbound Android service and
 * turns incoming hub calls into EventBus events. Callers use the static tryConnect and disconnect
 * helpers, which send intents that onStartCommand handles. A connect request replaces any
 * connection that is not Connected; a disconnect request drops the connection and stops the
 * service. Once a connection reports Connected, handlers are registered for new messages, typing
 * signals and seen receipts, and new messages are also deduplicated by id and passed to the
 * notification handler.
 */
package com.ralvevex.app7282.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.ralvevex.app7282.Configuration;
import com.ralvevex.app7282.MainApplication;
import com.ralvevex.app7282.component.AccountManager;
import com.ralvevex.app7282.component.notification.NotificationHandler;
import com.ralvevex.app7282.model.chat.ChatIsTypingModel;
import com.ralvevex.app7282.model.chat.ChatSeenModel;
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage;
import com.ralvevex.app7282.model.eventbus.chat.ChatIsTypingEvent;
import com.ralvevex.app7282.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app7282.model.eventbus.chat.ChatMessageSeenEvent;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.transport.AutomaticTransport;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ChatService extends Service {

    private static final String SERVER_HUB_CHAT = "ChatHub";
    private static final String METHOD_SEEN = "Seen";
    private static final String METHOD_IS_TYPING = "IsTyping";
    /**
     * Intent actions handled by onStartCommand; a different action string matches no case and is
     * ignored.
     */
    private static final String ACTION_TRY_CONNECT = "ACTION_TRY_CONNECT";
    private static final String ACTION_DISCONNECT = "ACTION_DISCONNECT";
    private static final String METHOD_ADD_MESSAGE = "addMessage";

    /**
     * Set by the injector call in onCreate, which runs before any onStartCommand.
     */
    @Inject
    AccountManager mAccountManager;
    @Inject
    NotificationHandler mNotificationHandler;

    private HubConnection mHubConnection;
    private HubProxy mHubProxy;
    /**
     * Ids of chat messages already handled. The set lives in the service rather than the
     * connection and is never cleared, so duplicates are skipped across reconnects for the life of
     * this service instance.
     */
    private Set<Integer> mReceivedMessagesPool = new HashSet<>();

    public static void tryConnect(Context context) {
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_TRY_CONNECT);
        context.startService(intent);
    }

    public static void disconnect(Context context) {
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_DISCONNECT);
        context.startService(intent);
    }

    /**
     * Binding is not supported; the service is driven only through start intents.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MainApplication app = (MainApplication)getApplication();
        app.getInjector().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand, intent " + intent);
        if (intent != null) {
            switch (intent.getAction()) {
                case ACTION_TRY_CONNECT:
                    Timber.d("onStartCommand, ACTION_TRY_CONNECT");
                    // A connection that exists but is not Connected is torn down first, so the
                    // next check builds a fresh one. An already Connected connection is kept, and
                    // the request then does nothing.
                    if (mHubConnection != null && mHubConnection.getState() != ConnectionState.Connected) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }
                    if (mHubConnection == null) {
                        startSignalR();
                    }
                    break;
                case ACTION_DISCONNECT:
                    Timber.d("onStartCommand, ACTION_DISCONNECT");
                    if (mHubConnection != null) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }
                    // Ends the service whether or not a connection existed. A later tryConnect
                    // creates a new instance, which runs onCreate again and starts with an empty
                    // message set.
                    stopSelf();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startSignalR() {
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        try {
            System.out.println(Configuration.serverUrl("https://chat-api.example/") + "signalr");
            // The access token goes into the connection's query string as bearer_token and is read
            // each time a connection is built.
            mHubConnection = new HubConnection(Configuration.serverUrl("https://chat-api.example/") + "signalr",
                    "bearer_token=" + mAccountManager.restoreAccessToken(), true, new SignalRLogger());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The credentials callback leaves each request unchanged, so no header is added here; the
        // query-string token is the only credential this code sends.
        mHubConnection.setCredentials(new Credentials() {
            @Override
            public void prepareRequest(Request request) {
            }
        });
        mHubProxy =  mHubConnection.createHubProxy(SERVER_HUB_CHAT);
        AutomaticTransport clientTransport = new AutomaticTransport(mHubConnection.getLogger());
        // Subscriptions are attached the first time the state becomes Connected. Every
        // ChatMessageHandler shares the one mReceivedMessagesPool.
        mHubConnection.stateChanged(new StateChangedCallback() {
            // A new callback is created on every startSignalR call, so this flag makes each new
            // connection register its handlers once, even if it drops and later returns to
            // Connected.
            private boolean mSubscribed;

            @Override
            public void stateChanged(ConnectionState oldState, final ConnectionState newState) {
                Timber.d("State changed: " + newState.name());
                if (newState == ConnectionState.Connected && !mSubscribed) {
                    mSubscribed = true;
                    ChatMessageHandler messageHandler =
                            new ChatMessageHandler(mNotificationHandler, mReceivedMessagesPool);
                    mHubProxy.on(METHOD_ADD_MESSAGE, messageHandler, ChatMessage.class);
                    ChatIsTypingHandler isTypingHandler = new ChatIsTypingHandler();
                    mHubProxy.on(METHOD_IS_TYPING, isTypingHandler, ChatIsTypingModel.class);
                    ChatMessageSeenHandler seenHandler = new ChatMessageSeenHandler();
                    mHubProxy.on(METHOD_SEEN, seenHandler, ChatSeenModel.class);
                }
            }
        });
        // The state callback is registered before start, so the first Connected transition reaches
        // it.
        mHubConnection.start(clientTransport);
    }

    /**
     * Shares the service's id set, so a message delivered twice is announced only once.
     */
    private static class ChatMessageHandler implements SubscriptionHandler1<ChatMessage> {

        private final NotificationHandler mNotificationHandler;
        private final Set<Integer> mReceivedMessagesPool;

        ChatMessageHandler(NotificationHandler notificationHandler, Set<Integer> receivedMessagesPool) {
            mNotificationHandler = notificationHandler;
            mReceivedMessagesPool = receivedMessagesPool;
        }

        @Override
        public void run(ChatMessage chatMessage) {
            Timber.d("Receiving: " + chatMessage);
            // If a message with id 42 arrives twice, one ChatMessageReceivedEvent and one
            // notification are posted; the second copy finds 42 in the set and is dropped.
            if (!mReceivedMessagesPool.contains(chatMessage.getId())) {
                mReceivedMessagesPool.add(chatMessage.getId());
                EventBus.getDefault().post(new ChatMessageReceivedEvent(chatMessage));
                mNotificationHandler.postChatMessage(chatMessage);
            }
        }
    }

    /**
     * Forwards each typing signal to EventBus as is, with no deduplication.
     */
    private static class ChatIsTypingHandler implements SubscriptionHandler1<ChatIsTypingModel> {

        @Override
        public void run(ChatIsTypingModel chatIsTypingModel) {
            Timber.d("Receiving: " + chatIsTypingModel);
            EventBus.getDefault().post(new ChatIsTypingEvent(chatIsTypingModel));
        }
    }

    /**
     * Forwards each seen receipt to EventBus, likewise without filtering.
     */
    private static class ChatMessageSeenHandler implements SubscriptionHandler1<ChatSeenModel> {

        @Override
        public void run(ChatSeenModel chatSeenModel) {
            Timber.d("Receiving: " + chatSeenModel);
            EventBus.getDefault().post(new ChatMessageSeenEvent(chatSeenModel));
        }
    }

    /**
     * Discards every SignalR client log message; the service logs its own state changes through
     * Timber.
     */
    private static class SignalRLogger implements Logger {

        @Override
        public void log(String message, LogLevel logLevel) {
        }
    }
}
