/*
 * Installs the interceptor on a connection and returns that same connection for chaining.
 */
package io.ralvotro.mpm.network;

import http.HttpConnection;

public class HttpOldClientConnectionWrapper {
    public static HttpConnection wrap(HttpConnection conn) {
        OldHttpClientInterceptor.setIMQAInterceptor(conn);

        return conn;
    }
}
