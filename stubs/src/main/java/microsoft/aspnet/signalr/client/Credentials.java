// Stand-in for the old ASP.NET SignalR Java client: called with every request of a connection
// before it is sent, so that it can add what authenticates the client (headers, for example).
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.Request;

public interface Credentials {

    void prepareRequest(Request request);
}
