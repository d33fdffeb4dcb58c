// Stand-in for the old ASP.NET SignalR Java client: the transport that picks the best one the
// server offers. The stand-in has one, HTTP long polling: each request is a plain HTTP request over
// a connection of the loaded platform component, which the server holds open until it has
// something to answer (up to about 20 s), so reads may take that long.
package microsoft.aspnet.signalr.client.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.http.Request;

public class AutomaticTransport implements ClientTransport {

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 40000;

    private final Logger logger;

    public AutomaticTransport(Logger logger) {
        this.logger = logger;
    }

    @Override
    public String send(Request request) throws IOException {
        logger.log(request.getVerb() + " " + request.getUrl(), LogLevel.Verbose);
        HttpURLConnection connection = Platform.getPlatformComponent().openConnection(new URL(request.getUrl()));
        try {
            connection.setRequestMethod(request.getVerb());
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " for " + request.getUrl());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
