// Stand-in for the old ASP.NET SignalR Java client: what the platform gives the client, the HTTP
// connections its transport sends requests over.
package microsoft.aspnet.signalr.client;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public interface PlatformComponent {

    HttpURLConnection openConnection(URL url) throws IOException;
}
