// Stand-in for the old ASP.NET SignalR Java client: the handler of a hub method the server calls
// with one argument.
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler1<E> {

    void run(E arg);
}
