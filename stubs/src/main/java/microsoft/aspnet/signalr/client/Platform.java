// Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client): the platform
// whose component opens the HTTP connections of every hub connection. It must be loaded before a
// connection starts.
package microsoft.aspnet.signalr.client;

public class Platform {

    private static PlatformComponent component;

    public static void loadPlatformComponent(PlatformComponent platformComponent) {
        component = platformComponent;
    }

    public static PlatformComponent getPlatformComponent() {
        return component;
    }
}
