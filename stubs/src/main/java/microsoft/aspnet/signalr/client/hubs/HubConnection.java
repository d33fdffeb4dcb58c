// Stand-in for the old ASP.NET SignalR Java client: a connection to a server's SignalR endpoint
// that carries the calls of its hubs, over HTTP long polling. start asks the server where its
// stream of hub calls stands (GET <url>/connect, answered {"id": <number of the newest call>}),
// then keeps asking for the calls after the last one seen (GET <url>/poll?since=<n>, answered
// [{"id": n, "method": "<hub method>", "args": [<json>, ...]}, ...] or [] after a wait), so a
// connection gets only the calls made since it connected. Each call reaches the handlers of every
// hub proxy. The query string is added to every request, and the credentials see each request
// before it is sent. A failed poll turns the state to Reconnecting and the polls go on after a
// pause, from the same place; disconnect ends them.
package microsoft.aspnet.signalr.client.hubs;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HubConnection {

    private static final String DEFAULT_PATH = "signalr";
    private static final long RETRY_DELAY_MS = 2000;

    /** The SignalR endpoint, without a trailing '/'. */
    private final String url;
    private final String queryString;
    private final Logger logger;
    private final Map<String, HubProxy> proxies = new ConcurrentHashMap<>();
    private final List<StateChangedCallback> stateCallbacks = new CopyOnWriteArrayList<>();

    private Credentials credentials;
    private ConnectionState state = ConnectionState.Disconnected;
    private Thread thread;

    /**
     * With useDefaultUrl, url is the server's address and the default endpoint path "signalr" is
     * added to it, unless url already ends with it.
     */
    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        String endpoint = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        if (useDefaultUrl && !endpoint.endsWith("/" + DEFAULT_PATH)) {
            endpoint = endpoint + "/" + DEFAULT_PATH;
        }
        this.url = endpoint;
        this.queryString = queryString;
        this.logger = logger;
    }

    public synchronized ConnectionState getState() {
        return state;
    }

    public Logger getLogger() {
        return logger;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    /** The proxy of the hub; one per hub name (ignoring case). */
    public HubProxy createHubProxy(String hubName) {
        return proxies.computeIfAbsent(hubName.toLowerCase(Locale.ROOT), name -> new HubProxy(hubName, logger));
    }

    public void stateChanged(StateChangedCallback callback) {
        stateCallbacks.add(callback);
    }

    /** Starts connecting on a thread of its own; the state is Connecting when this returns. */
    public void start(ClientTransport transport) {
        if (!changeState(ConnectionState.Disconnected, ConnectionState.Connecting)) return;
        thread = new Thread(() -> run(transport), "SignalR " + url);
        thread.setDaemon(true);
        thread.start();
    }

    public void disconnect() {
        ConnectionState oldState;
        synchronized (this) {
            oldState = state;
            state = ConnectionState.Disconnected;
        }
        if (oldState != ConnectionState.Disconnected) {
            logger.log("Disconnected from " + url, LogLevel.Information);
            for (StateChangedCallback callback : stateCallbacks) callback.stateChanged(oldState, ConnectionState.Disconnected);
        }
        if (thread != null) thread.interrupt();
    }

    private void run(ClientTransport transport) {
        long since;
        try {
            since = new JSONObject(transport.send(request("connect", null))).getLong("id");
        } catch (IOException | JSONException e) {
            logger.log("Cannot connect to " + url + ": " + e, LogLevel.Critical);
            changeState(ConnectionState.Connecting, ConnectionState.Disconnected);
            return;
        }
        if (!changeState(ConnectionState.Connecting, ConnectionState.Connected)) return;
        logger.log("Connected to " + url, LogLevel.Information);

        while (getState() != ConnectionState.Disconnected) {
            JSONArray calls;
            try {
                calls = new JSONArray(transport.send(request("poll", "since=" + since)));
            } catch (IOException | JSONException e) {
                if (getState() == ConnectionState.Disconnected) return;
                logger.log("Poll failed: " + e, LogLevel.Critical);
                changeState(ConnectionState.Connected, ConnectionState.Reconnecting);
                try {
                    Thread.sleep(RETRY_DELAY_MS);
                } catch (InterruptedException interrupted) {
                    return;
                }
                continue;
            }
            if (getState() == ConnectionState.Disconnected) return;
            changeState(ConnectionState.Reconnecting, ConnectionState.Connected);
            for (int i = 0; i < calls.length(); i++) {
                JSONObject call = calls.optJSONObject(i);
                if (call == null) continue;
                since = Math.max(since, call.optLong("id", since));
                deliver(call.optString("method"), call.optJSONArray("args"));
            }
        }
    }

    private void deliver(String method, JSONArray args) {
        logger.log("Hub call " + method, LogLevel.Verbose);
        String argumentJson = "null";
        if (args != null && args.length() > 0) {
            Object argument = args.opt(0);
            argumentJson = argument instanceof String ? JSONObject.quote((String) argument) : String.valueOf(argument);
        }
        for (HubProxy proxy : proxies.values()) proxy.invoke(method, argumentJson);
    }

    private Request request(String path, String query) {
        StringBuilder requestUrl = new StringBuilder(url).append('/').append(path);
        String separator = "?";
        if (query != null) {
            requestUrl.append(separator).append(query);
            separator = "&";
        }
        if (queryString != null && !queryString.isEmpty()) {
            requestUrl.append(separator).append(queryString);
        }
        Request request = new Request("GET", requestUrl.toString());
        if (credentials != null) credentials.prepareRequest(request);
        return request;
    }

    /** Moves from expected to newState and tells the callbacks; false when the state was another. */
    private boolean changeState(ConnectionState expected, ConnectionState newState) {
        synchronized (this) {
            if (state != expected) return false;
            state = newState;
        }
        for (StateChangedCallback callback : stateCallbacks) callback.stateChanged(expected, newState);
        return true;
    }
}
