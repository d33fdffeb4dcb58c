// Stand-in for the old ASP.NET SignalR Java client: how important a line the client logs is.
package microsoft.aspnet.signalr.client;

public enum LogLevel {
    Critical,
    Information,
    Verbose
}
