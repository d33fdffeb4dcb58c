// Stand-in for the old ASP.NET SignalR Java client: where the client writes its log lines.
package microsoft.aspnet.signalr.client;

public interface Logger {

    void log(String message, LogLevel level);
}
