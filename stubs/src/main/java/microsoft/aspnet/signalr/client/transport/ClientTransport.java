// Stand-in for the old ASP.NET SignalR Java client: how the requests of a connection reach the
// server.
package microsoft.aspnet.signalr.client.transport;

import java.io.IOException;

import microsoft.aspnet.signalr.client.http.Request;

public interface ClientTransport {

    /** Sends the request and answers the body of the server's answer; any answer but 2xx fails. */
    String send(Request request) throws IOException;
}
