/*
 * Opens a connection for the URL, passes it through ConnectionWrapper, applies the JVM-wide
 * redirect default and logs under the VOLLEY tag before returning it.
 */
package io.ralvotro.core.http;

import io.ralvotro.core.util.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import s1.f_2;

public class IMQAHurlStack extends f_2 {
 	public HttpURLConnection createConnection(URL url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		HttpURLConnection wrapped_conn;
		if ("http".equals(url.getProtocol().toLowerCase())) {
			wrapped_conn = (HttpURLConnection) ConnectionWrapper.wrap(conn);
		} else {
			wrapped_conn = (HttpsURLConnection) ConnectionWrapper.wrap((HttpsURLConnection) conn);
		}
		// Applies the process-wide HttpURLConnection redirect default to the wrapped instance
		// explicitly.
		wrapped_conn.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
		Logger.d("VOLLEY", "HURL STACK INJECTED");
		return wrapped_conn;
	}
}
