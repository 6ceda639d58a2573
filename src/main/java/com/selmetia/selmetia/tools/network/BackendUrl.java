package com.selmetia.selmetia.tools.network;

/**
 * Where the REST API lives. The system property {@code selmetia.api} points a run at another
 * server (a test's local one); without it the production host is used.
 */
public final class BackendUrl {

    public static final String restUrl = System.getProperty("selmetia.api", "https://api.service.example/");

    private BackendUrl() {
    }
}
