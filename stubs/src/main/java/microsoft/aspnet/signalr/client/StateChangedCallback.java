// Stand-in for the old ASP.NET SignalR Java client: told of every change of a connection's state,
// on the thread that made the change (the connection's own thread, except for start and
// disconnect).
package microsoft.aspnet.signalr.client;

public interface StateChangedCallback {

    void stateChanged(ConnectionState oldState, ConnectionState newState);
}
