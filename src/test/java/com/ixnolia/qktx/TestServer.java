package com.ixnolia.qktx;

import server.ApiServer;

/**
 * Starts the API server stand-in once per JVM and points the app's base-URL setting at it;
 * call it from @BeforeClass, before the application is created.
 */
final class TestServer {

    static ApiServer server;

    static synchronized String start() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty(MyApplication.API_BASE_PROPERTY, server.baseUrl());
        }
        return server.baseUrl();
    }
}
