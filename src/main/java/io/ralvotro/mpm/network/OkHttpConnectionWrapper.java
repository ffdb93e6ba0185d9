/*
 * Adds a new MPMInterceptor to the given client's d collection and returns that client.
 */
package io.ralvotro.mpm.network;

import q7.s_2;

public class OkHttpConnectionWrapper {
    public static s_2 wrap(s_2 client) {

        MPMInterceptor interceptor = new MPMInterceptor();

        client.d.add(interceptor);

        return client;
    }
}
