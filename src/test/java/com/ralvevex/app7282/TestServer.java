package com.ralvevex.app7282;

import server.StubServer;

/**
 * One stand-in server for the whole test run, on a free port; the app finds it through the
 * app.server.url system property, set before any app class reads it.
 */
public final class TestServer {
    private static final String URL_PROPERTY = "app.server.url";
    private static final String INSTANCE_PROPERTY = "app.server.instance";

    private TestServer() {}

    public static synchronized String start() {
        if (System.getProperty(URL_PROPERTY) == null) {
            try {
                StubServer server = new StubServer(0).start();
                System.getProperties().put(INSTANCE_PROPERTY, server);
                System.setProperty(URL_PROPERTY, server.url());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return System.getProperty(URL_PROPERTY);
    }

    /** The running server (a StubServer, possibly of another test sandbox's class loader), to read what requests stored. */
    public static Object instance() {
        start();
        return System.getProperties().get(INSTANCE_PROPERTY);
    }
}
