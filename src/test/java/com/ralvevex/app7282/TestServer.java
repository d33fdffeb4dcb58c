package com.ralvevex.app7282;

import server.StubServer;

/**
 * One stand-in server for the whole test run, on a free port; the app finds it through the
 * app.server.url system property, set before any app class reads it.
 */
public final class TestServer {
    private static final String URL_PROPERTY = "app.server.url";

    private TestServer() {}

    public static synchronized String start() {
        if (System.getProperty(URL_PROPERTY) == null) {
            try {
                System.setProperty(URL_PROPERTY, new StubServer(0).start().url());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return System.getProperty(URL_PROPERTY);
    }
}
