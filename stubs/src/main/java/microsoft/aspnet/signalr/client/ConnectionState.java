// Stand-in for the old ASP.NET SignalR Java client: the states of a hub connection. A connection
// is Connecting until the server first answers, Connected while its polls go through, Reconnecting
// after a poll failed, and Disconnected when it failed to connect or was closed.
package microsoft.aspnet.signalr.client;

public enum ConnectionState {
    Connecting,
    Connected,
    Reconnecting,
    Disconnected
}
