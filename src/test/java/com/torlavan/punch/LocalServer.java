/*
 * Holds the single PunchServer; start is synchronized and checks the static field, so repeated or
 * concurrent calls share one server and set the URL properties only once.
 */
package com.torlavan.punch;

import punchserver.PunchServer;

/**
 * Starts the replacement server from stubs/ once per JVM on a free port of 127.0.0.1 and points the
 * app's API and upload settings at it, before the app makes its first request.
 */
public final class LocalServer {

    private static PunchServer server;

    private LocalServer() {
    }

    public static synchronized PunchServer start() {
        if (server == null) {
            server = PunchServer.start(0);
            String url = "http://127.0.0.1:" + server.port();
            System.setProperty("punch.api.url", url + "/");
            System.setProperty("punch.upload.url", url);
        }
        return server;
    }
}
