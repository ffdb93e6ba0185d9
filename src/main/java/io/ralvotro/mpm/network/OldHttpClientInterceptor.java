package io.ralvotro.mpm.network;

import o5.c_2;

import p5.a_2;

public class OldHttpClientInterceptor {
    public static String IMQA_ATTR = "imqa_attr";



    public static void setIMQAInterceptor(a_2 httpClient){

        // This object is built and dropped. Nothing keeps a reference to it, and its process
        // method is never called here.
        new Object() {
            public void process(c_2 request, q5.a_2 context) {
                request.a();
                throw null;
            }
        };

        // Registering interceptors on the legacy client always fails with a NullPointerException
        throw null;
    }
}
