// Stand-in for the old ASP.NET SignalR Java client: the client side of one hub of a connection.
// The server's calls of a hub method reach every handler subscribed to that method name (names
// match ignoring case), each with the call's first argument read into the handler's class.
package microsoft.aspnet.signalr.client.hubs;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;

public class HubProxy {

    private final String hubName;
    private final Logger logger;
    private final Map<String, List<Subscription<?>>> subscriptions = new ConcurrentHashMap<>();

    HubProxy(String hubName, Logger logger) {
        this.hubName = hubName;
        this.logger = logger;
    }

    /** Adds a handler of the method; a method may have several, which all run for each call. */
    public <E> void on(String method, SubscriptionHandler1<E> handler, Class<E> argumentType) {
        subscriptions.computeIfAbsent(method.toLowerCase(Locale.ROOT), name -> new CopyOnWriteArrayList<>())
                .add(new Subscription<>(handler, argumentType));
    }

    /** A call of the method by the server; argumentJson is the JSON of its first argument. */
    void invoke(String method, String argumentJson) {
        List<Subscription<?>> handlers = subscriptions.get(method.toLowerCase(Locale.ROOT));
        if (handlers == null) return;
        for (Subscription<?> subscription : handlers) {
            try {
                subscription.run(argumentJson);
            } catch (RuntimeException e) {
                // One failing handler must not stop the connection from delivering later calls.
                logger.log(hubName + "." + method + " handler failed: " + e, LogLevel.Critical);
            }
        }
    }

    private static class Subscription<E> {
        private final SubscriptionHandler1<E> handler;
        private final Class<E> argumentType;

        Subscription(SubscriptionHandler1<E> handler, Class<E> argumentType) {
            this.handler = handler;
            this.argumentType = argumentType;
        }

        void run(String argumentJson) {
            handler.run(argumentType.cast(JsonArgument.read(argumentJson, argumentType)));
        }
    }
}
