/*
 * Fetches the agent's remote settings over HTTP on a background thread and hands the result to an
 * Android Handler. run() first starts a Timer thread. That thread sleeps for the timeout and then
 * only logs a wake-up through timerHandler. run() then calls request(), which sends a GET to the
 * server URL plus the agent-settings path and turns a 200 body into a ConfigObject. The outcome
 * goes to the callback handler as a Message: what 1 with the config, or what 0 with a null obj
 * after an exception, and isResponse records that a message was sent. The same timeout value sets
 * the timer's sleep and the connect and read timeouts.
 */
package io.ralvotro.core.config;

import android.os.Handler;
import android.os.Message;

import io.ralvotro.core.IMQAOption;
import io.ralvotro.core.util.LogOption;
import io.ralvotro.core.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class IMQARemoteOption extends Thread {
    boolean isResponse = false;
    IMQAOption imqaOption;
    int timeout = 3000;
    Handler handler;
    Timer timer;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this object; that thread must have a Looper or construction fails.
     */
    Handler timerHandler = new Handler() {
        public void handleMessage(final Message msg) {
            Logger.d("Common", LogOption.Type.ALWAYS, "Remote config", "Wake up");
        }
    };

    /**
     * Sleeps for the given milliseconds, then posts an empty Message to wakeupHandler; an
     * interrupt only cuts the sleep short, and the message is still sent.
     */
    public class Timer extends Thread {
        Handler wakeupHandler;
        int milliseconds;

        public Timer(Handler wakeupHandler, int milliseconds) {
            this.wakeupHandler = wakeupHandler;
            this.milliseconds = milliseconds;
        }

        @Override
        public void run() {
            super.run();

            try {
                Thread.sleep(milliseconds);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            wakeupHandler.sendMessage(new Message());
        }
    }

    /**
     * The timeout is in milliseconds; it replaces the 3000 default and is also handed to the timer
     * as its sleep length.
     */
    public IMQARemoteOption(IMQAOption imqaOption, Handler handler, int timeout) {
        this.imqaOption = imqaOption;
        this.handler = handler;
        timer = new Timer(timerHandler, timeout);
        this.timeout = timeout;
    }

    /**
     * Any response code other than 200 gives null rather than an exception, while I/O failures
     * propagate to the caller.
     */
    public ConfigObject request(String serviceUrl, int timeout) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        URL connectUrl = new URL(serviceUrl + "/api/agent_setting");

        boolean ignoreCert = imqaOption.isForceHttps();
        SSLContext sc = null;

        if (ignoreCert) {
            if (connectUrl.getProtocol().toLowerCase().equals("https")) {
                // Create a trust manager that does not validate certificate chains
                TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                    public X509Certificate[] getAcceptedIssuers() {
                        return null;
                    }

                    public void checkClientTrusted(X509Certificate[] certs, String authType) {
                    }

                    public void checkServerTrusted(X509Certificate[] certs, String authType) {
                    }
                }};
                // The all-trusting context is set on this request's connection only
                sc = SSLContext.getInstance("SSL");
                sc.init(null, trustAllCerts, new java.security.SecureRandom());

                // Host name verifier that accepts the configured server host and defers to the default otherwise
                final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                HostnameVerifier allHostsValid = new HostnameVerifier() {
                    public boolean verify(String hostname, SSLSession session) {
                        String serverUrl = imqaOption.getServerUrl();
                        String host = serverUrl;
                        try {
                            host = new URL(serverUrl).getHost();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }

                        if (hostname.equals(host)) {
                            return true;
                        }

                        return defaultVerifier.verify(hostname, session);
                    }
                };
                // Install the host verifier
                HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);
            }
        }

        HttpURLConnection urlConnection = (HttpURLConnection) connectUrl.openConnection();
        // sc is set only when isForceHttps is on and the scheme is https, so the cast to
        // HttpsURLConnection holds here.
        if (sc != null) {
            ((HttpsURLConnection) urlConnection).setSSLSocketFactory(sc.getSocketFactory());
        }

        urlConnection.setRequestMethod("GET");
        urlConnection.setConnectTimeout(timeout);
        urlConnection.setReadTimeout(timeout);
        urlConnection.setRequestProperty("Cache-Control", "no-cache");

        urlConnection.setRequestProperty("Content-Type", "application/json");
        urlConnection.setRequestProperty("Accept", "application/json");
        urlConnection.setRequestProperty("projectkey", imqaOption.getProjectKey());

        urlConnection.setDoOutput(false);

        ConfigObject ret = null;
        StringBuilder sb = new StringBuilder();

        try {
            // getResponseCode opens the connection and sends the request, so connect and read
            // timeouts surface here as exceptions; the finally block disconnects in every case.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "utf-8"));
                try {
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        // readLine strips line terminators, so each line gets a newline back; a
                        // one-line body therefore reaches ConfigObject with a trailing newline.
                        sb.append(line + "\n");
                    }
                } finally {
                    br.close();
                }

                ret = new ConfigObject(sb.toString());
            } else {
                // A non-200 response only logs the server's reason phrase, and ret stays null.
                Logger.i("Common", LogOption.Type.ALWAYS, "Remote config", urlConnection.getResponseMessage());
            }
        } finally {
            urlConnection.disconnect();
        }

        return ret;
    }

    /**
     * The timer is started before the blocking request so that the two run side by side.
     */
    public void run() {
        timer.start();

        try {
            ConfigObject config = request(imqaOption.getServerUrl(), timeout);

            Logger.d("Common", LogOption.Type.ALWAYS, "Remote config", "Success");

            Message msg = new Message();
            msg.what = 1;
            msg.obj = config;
            // A non-200 response also reaches this line with a null config, so receivers of what 1
            // still need to check obj.
            handler.sendMessage(msg);

            isResponse = true;

        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            Logger.e("Common", LogOption.Type.ALWAYS, "Remote config", sw.toString());
            // Skips the failure message when a result was already sent, so one run never sends
            // both.
            if (isResponse == true) return;

            Message msg = new Message();
            msg.what = 0;
            msg.obj = null;
            handler.sendMessage(msg);

            isResponse = true;
        }
    }

    /**
     * Replaces the handler that receives the result; only messages sent after the swap go to it,
     * so call this before start().
     */
    public void setRemoteOptionCallback(Handler handler) {
        this.handler = handler;
    }
}
