package com.gallero.allchat;

import java.net.URI;

import standin.server.BackendServer;

/** Starts the backend stand-in once, on the port that the app's server-address setting names. */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer get() throws java.io.IOException {
        if (server == null) {
            server = BackendServer.start(URI.create(System.getProperty("allchat.server")).getPort());
        }
        return server;
    }
}
