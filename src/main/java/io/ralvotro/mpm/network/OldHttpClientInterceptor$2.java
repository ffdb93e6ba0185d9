/*
 * Takes the HttpData held by the context and passes the context's value twice to T0_2.r. It then
 * reads the URL blacklist option, logs the call and reads the host name, all before the final
 * throw.
 */
package io.ralvotro.mpm.network;

import com.google.android.gms.internal.measurement.T0_2;

import io.ralvotro.core.CoreContext;
import io.ralvotro.core.http.HttpData;
import io.ralvotro.core.util.LogOption;
import io.ralvotro.core.util.Logger;

import o5.d_2;

import q5.a_2;

class OldHttpClientInterceptor$2 {

    public OldHttpClientInterceptor$2() {}

    public void process(d_2 httpResponse, a_2 context) {

        // The cast needs context.a() to hold an HttpData; any other object throws
        // ClassCastException here.
        HttpData httpData = (HttpData) context.a();
        T0_2.r(context.a());
        T0_2.r(context.a());

        CoreContext.getInstance().getOption().getURLBlacklist();
        Logger.d("MPM", LogOption.Type.NETWORK,"[Network filter]", "Called IMQAInterceptor");

        httpData.getHostName();
        // Processing of the legacy client response always ends with a NullPointerException
        throw null;
    }
}
