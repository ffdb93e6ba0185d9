/*
 * Builds a request queue whose stack is an IMQAHurlStack wrapped in Q_2, then restarts its
 * threads. It sets a flag on and interrupts any existing a_2 in g and each non-null c_2 in f, then
 * starts a new a_2 in g and a new c_2 in every slot of f.
 */
package io.ralvotro.mpm.network;

import P2.n_2;

import android.content.Context;

import androidx.lifecycle.Q_2;

import h6.C_2;

import io.ralvotro.core.http.IMQAHurlStack;

import r1.a_2;
import r1.c_2;
import r1.e_2;

public class VolleyConnectionWrapper {

    public static e_2 wrap(Context context) {
        IMQAHurlStack horlStack = new IMQAHurlStack();
        Q_2 stack = new Q_2(horlStack);
        Context applicationContext = context.getApplicationContext();
        C_2 requestQueue = new C_2(applicationContext, 13);
        e_2 queue =  new e_2(new n_2(requestQueue), stack);
        a_2 dispatcher;
        int i;
        c_2[] mDispatchers;

        // Stop any running dispatchers before starting new ones
        if ((dispatcher = queue.g) != null) {
            dispatcher.c = true;
            dispatcher.interrupt();
        }

        for (i = 0; i < (mDispatchers = queue.f).length; ++i) {
            c_2 networkDispatcher = mDispatchers[i];
            if (networkDispatcher != null) {
                networkDispatcher.b = true;
                networkDispatcher.interrupt();
            }
        }

        dispatcher = queue.g = new r1.a_2(queue.a, queue.b, queue.c, queue.e);
        dispatcher.start();

        // The array in f is reused, so as many c_2 threads start as it has slots; only its entries
        // are replaced.
        for (i = 0; i < queue.f.length; ++i) {
            c_2 networkDispatcher = new c_2(queue.b, queue.d, queue.c, queue.e);
            queue.f[i] = networkDispatcher;
            networkDispatcher.start();
        }

        return queue;
    }
}
