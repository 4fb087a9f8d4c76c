package com.jalrovik.net.module;

/**
 * A host and port to connect to, given in place of the configured server.
 */
public class ServerAddress {
    private String host;
    private int port;

    public ServerAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
