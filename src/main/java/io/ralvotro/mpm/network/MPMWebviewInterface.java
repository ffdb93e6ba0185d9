/*
 * Times WebView page and resource requests for each WebViewClient and passes finished records to
 * the collector. urlStart parses a request URL into an HttpData with a start time. It stores the
 * record in a per-client map, which sits in requestSet under the client's identity hash. urlEnd is
 * reached from Java callbacks or from the injected JavaScript bridge; it finds the same client and
 * URL, stamps the end time and status, sends the record through saveNetwork and removes it. Each
 * recording path first checks that getBuildType() is false and getWebViewHttp() is true;
 * requestHttp separately fetches a page off the main thread and loads its HTML into the view.
 */
package io.ralvotro.mpm.network;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.ralvotro.core.CoreContext;
import io.ralvotro.core.collector.BehaviorFileManager;
import io.ralvotro.core.dump.HttpResponseData;
import io.ralvotro.core.http.HttpData;
import io.ralvotro.core.util.LogOption;
import io.ralvotro.core.util.Logger;
import io.ralvotro.mpm.collector.CollectorManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

@Deprecated
public class MPMWebviewInterface {
    /**
     * Message.what tag shared by the worker thread and the Handler in requestHttp; the handler
     * only loads messages that carry it.
     */
    private static int responseWhat = 200;
    /**
     * Outer key is System.identityHashCode of a WebViewClient, inner key the exact request URL
     * string, value the pending record. Every method that touches it is static synchronized, so
     * all of them share the class lock.
     */
    private static HashMap<Integer, Map<String,HttpData>> requestSet = new HashMap<>();

    /**
     * Drops every pending request of the client, so none of those records is ever reported.
     */
    private static synchronized void clearMap(WebViewClient client){
        requestSet.get(System.identityHashCode(client));
        requestSet.remove(System.identityHashCode(client));
    }

    /**
     * Once the page runs the script, it wraps XMLHttpRequest.prototype.open to remember method and
     * URL, and wraps send to listen for readyState 4. At that point it calls ImqaBridge.urlEnd
     * with this client's identity hash written into the text, the page's protocol and host, the
     * request URL, the status and the page's performance.timing.loadEventEnd. For that call to
     * land in the instance urlEnd below, an object of this class has to be exposed to the page as
     * ImqaBridge. Returns the same script text.
     */
    @SuppressLint("NewApi")
    public static String loadEndJavascript(final WebViewClient client, WebView view, String url) {
        final String data = "javascript: console.log('IMQAMpmAgent javascript init'); console.log(new Date()); var getLocationData = function() { " +
                "    var locationInfo = { " +
                "        pathname : window.location.pathname, " +
                "        host : window.location.host, " +
                "        protocol : window.location.protocol.split(':')[0], " +
                "        startTime : window.performance.timing.navigationStart, " +
                "        endTime : window.performance.timing.loadEventEnd, " +
                "        takeTime : window.performance.timing.loadEventEnd - window.performance.timing.navigationStart, " +
                "        domainLookupTime : window.performance.timing.domainLookupEnd - window.performance.timing.domainLookupStart, " +
                "        domTime : window.performance.timing.domComplete - window.performance.timing.domLoading, " +
                "        responseTime : window.performance.timing.responseEnd - window.performance.timing.responseStart " +
                "    }; " +
                "    return locationInfo; " +
                "}; " +
                "var getHttpData = function() { " +
                "    var originOpen = XMLHttpRequest.prototype.open; " +
                "     var originSend = XMLHttpRequest.prototype.send; " +
                "     XMLHttpRequest.prototype.open = function(method, url, async, o, r) { " +
                "         this._method = method; " +
                "         this._url = url; " +
                "         originOpen.call(this, method, url, async, o, r); " +
                "    }; " +
                "    XMLHttpRequest.prototype.send = function(post) { " +
                "        function getHttpTime() { " +
                "            if (4 == self.readyState) { " +
                "                var locationInfo = getLocationData(); " +
                "                console.log(locationInfo.endTime); " +
                "                var endTime = (new Date).getTime(); " +
                "                var loadTime = endTime - startTime; " +
                "                var httpInfo = { " +
                "                    method: method, " +
                "                    url: url, " +
                "                    latency: loadTime.toString(), " +
                "                    httpStatusCode: self.status.toString(), " +
                "                    responseDataSize: self.responseText.length " +
                "                }; " +
                "                ImqaBridge.urlEnd(" + System.identityHashCode(client) + ", " +
                "                   locationInfo.protocol, " +
                "                   locationInfo.host, " +
                "                   httpInfo.url + '', " +
                "                   httpInfo.httpStatusCode, " +
                "                   locationInfo.endTime+''); " +
                "            } " +
                "        }; " +
                "        var self = this; " +
                "        var method = this._method; " +
                "        var url = this._url; " +
                "        var startTime = (new Date).getTime(); " +
                "        this.addEventListener('readystatechange', getHttpTime, !1); " +
                "        originSend.call(this, post); " +
                "    }; " +
                "}; " +
                "getHttpData();";

        // A javascript: URL runs the script in the current document instead of navigating away.
        view.loadUrl(data);

        return data;

    }

    /**
     * Called when a new page begins; requests from the previous page that never ended are
     * discarded unreported. This runs whatever the options say.
     */
    public static synchronized void onPageStarted(WebViewClient client){
        requestSet.remove(System.identityHashCode(client));
    }

    private static HttpData parseName(String url, String method){
        url.split("://");
        int protocolEnd = url.indexOf("://");
        String protocol = protocolEnd < 0 ? "" : url.substring(0, protocolEnd);
        // Starting the search at protocolEnd+3 skips the slashes of "://", so the first slash
        // found begins the path.
        int pathStart = protocolEnd < 0 ? 0 : url.indexOf("/", protocolEnd+3);
        // No path after the host: treat the whole rest as host
        if (pathStart < 0) pathStart = url.length();
        // A ":port" suffix stays inside host, since only the first slash ends it.
        String host = protocolEnd < 0 ? "" : url.substring(protocolEnd+3,pathStart);
        String path = url.substring(pathStart);
        if (path.equals("")) path = "/";


        HttpData data = new HttpData();
        data.setProtocol(protocol);
        data.setHostName(host);
        data.setPathName(path);
        data.setMethod(method);

        return data;
    }

    /**
     * Logs both header sets of a failed resource request. The request is ended only when the
     * response has a header named exactly "Date" (case-sensitive match), using that header's time
     * and the response status. Without such a header the entry stays pending until onPageStarted
     * clears it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void receivedError(WebViewClient client, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (!CoreContext.getInstance().getOption().getBuildType() && CoreContext.getInstance().getOption().getWebViewHttp()){
            request.getUrl().toString();

            Map<String, String> temp2 = request.getRequestHeaders();
            for (String temp3 : temp2.keySet()){
                String temp4 = temp2.get(temp3);
                Logger.d("MPM", LogOption.Type.NETWORK,"Webview Error request header",temp3 + " : " + temp4);
            }

            temp2 = errorResponse.getResponseHeaders();
            for (String temp3 : temp2.keySet()){
                String temp4 = temp2.get(temp3);
                Logger.d("MPM", LogOption.Type.NETWORK,"Webview Error response header",temp3 + " : " + temp4);
                if (temp3.equals("Date")){
                    // new Date(String) parses the HTTP date form and throws
                    // IllegalArgumentException on text it cannot read; the header has one-second
                    // resolution, coarser than the millisecond start time.
                    long date = new Date(temp4).getTime();
                    MPMWebviewInterface.urlEnd(client, request.getUrl().toString(), errorResponse.getStatusCode(), date);
                }
            }

        }
    }

    /**
     * Fetches the page on a background thread, following redirects by hand,
     * and loads the received HTML into the given WebView.
     */
    static public void requestHttp(final WebView view,final String tempUrl){
        if (!CoreContext.getInstance().getOption().getBuildType() && CoreContext.getInstance().getOption().getWebViewHttp()){
            final String userAgent = view.getSettings().getUserAgentString();
            Logger.d("MPM", LogOption.Type.NETWORK,"IMQAMpmAgent Thread Name",Thread.currentThread().getName());
            // A Handler built without a Looper binds to the calling thread's Looper, so
            // requestHttp must be called from a thread that has one, such as the main thread.
            // handleMessage then runs there, the thread the WebView call belongs on.
            Handler handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    Logger.d("MPM", LogOption.Type.NETWORK,"Handler Thread Name",Thread.currentThread().getName());

                    if (message.what == responseWhat) {
                        Logger.d("MPM", LogOption.Type.NETWORK, "TEST", (String) message.obj);
                        // tempUrl is the base URL, so relative links in the HTML resolve against
                        // the address first requested.
                        view.loadDataWithBaseURL(tempUrl, (String) message.obj, "text/html", "UTF-8", null);
                    }
                    return true;
                }
            });

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger.d("MPM", LogOption.Type.NETWORK,"Temp Thread Name",Thread.currentThread().getName());
                    String url = tempUrl;
                    Boolean tempBool = true;

                    HttpURLConnection con = null;
                    try {
                        URL urlCon = new URL(url);
                        con = (HttpURLConnection) urlCon.openConnection();
                        con.setInstanceFollowRedirects(true);
                        con.setConnectTimeout(3000);
                        InputStream stream;
                        BufferedReader br;
                        StringBuilder sb = new StringBuilder();
                        String str;

                        // Each pass reads one response: a 301, 302 or 303 replaces con with a new
                        // connection to the Location target and loops again; any other code reads
                        // the body and ends the loop.
                        while (tempBool) {
                            tempBool = false;

                            Logger.d("MPM", LogOption.Type.NETWORK,"HTML Header test",con.getResponseMessage());
                            Logger.d("MPM", LogOption.Type.NETWORK,"HTML Header test",con.getResponseCode() + "");
                            Logger.d("MPM", LogOption.Type.NETWORK,"HTML Header test",con.getURL().toString());

                            int responseCode = con.getResponseCode();
                            switch (responseCode) {
                                case HttpURLConnection.HTTP_MOVED_TEMP:
                                case HttpURLConnection.HTTP_MOVED_PERM:
                                case HttpURLConnection.HTTP_SEE_OTHER:
                                    String originUrl = con.getURL().getHost();
                                    // A relative or missing Location makes new URL throw
                                    // MalformedURLException, which ends the fetch with nothing
                                    // loaded.
                                    url = con.getHeaderField("Location");
                                    String cookieStr = con.getHeaderField("Set-Cookie");
                                    con.disconnect();
                                    con = (HttpURLConnection) new URL(url).openConnection();
                                    // The redirected request carries a single Set-Cookie value
                                    // back as Cookie, the WebView's user agent, and the previous
                                    // response's host name as Referer.
                                    con.setRequestProperty("Cookie", cookieStr);
                                    con.addRequestProperty("Accept-Language", "utf-8");
                                    con.addRequestProperty("User-Agent", userAgent);
                                    con.addRequestProperty("Referer", originUrl);
                                    tempBool = true;
                                    break;

                                default:
                                    // Every code other than 200 reads the error stream, so a
                                    // server error page is loaded as well.
                                    if (responseCode != HttpURLConnection.HTTP_OK) {
                                        stream = con.getErrorStream();
                                    } else {
                                        stream = con.getInputStream();
                                    }
                                    str = con.getResponseMessage();
                                    String encoding = null;
                                    Iterator temp = con.getHeaderFields().keySet().iterator();
                                    while (temp.hasNext()) {
                                        String key = (String) temp.next();
                                        Logger.d("MPM", LogOption.Type.NETWORK,"HTTP Header List",key + " : " + con.getHeaderField(key));
                                        // Header keys are compared case-insensitively and the null
                                        // key that HttpURLConnection uses for the status line is
                                        // skipped. Only the exact value "gzip" switches to a
                                        // GZIPInputStream.
                                        if (key != null && key.toLowerCase().equals("content-encoding")) {
                                            if (con.getHeaderField(key).equals("gzip")) {
                                                encoding = con.getHeaderField(key);
                                            }
                                        }
                                    }

                                    if (encoding != null && encoding.equals("gzip")) {
                                        br = new BufferedReader(new InputStreamReader(new GZIPInputStream(stream), "UTF-8"));
                                    } else {
                                        br = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                                    }

                                    // readLine strips line terminators and the lines are joined
                                    // with no separator, so the HTML arrives as one line. It is
                                    // always decoded as UTF-8, whatever charset the server
                                    // declares.
                                    while ((str = br.readLine()) != null) {
                                        sb.append(str);
                                    }

                                    stream.close();
                                    Logger.d("MPM", LogOption.Type.NETWORK,"HTML TEST",sb.toString());
                                    // Only this branch posts to the handler; any exception before
                                    // it is printed and swallowed, leaving the view unchanged.
                                    Message message = new Message();
                                    message.what = responseWhat;
                                    message.obj = sb.toString();
                                    handler.sendMessage(message);

                                    break;
                            }
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        // Disconnects whichever connection is current, which after redirects is
                        // the last target.
                        if (con != null) {
                            con.disconnect();
                        }
                    }

                }
            }).start();
        }
    }

    /**
     * Tags the record with the current behavior's transaction id before collection;
     * getCurrentBehavior() is dereferenced directly, so it must return a behavior here.
     */
    private static void saveNetwork(HttpData httpData){
        if (!CoreContext.getInstance().getOption().getBuildType() && CoreContext.getInstance().getOption().getWebViewHttp()) {
            HttpResponseData data = new HttpResponseData(httpData);
            data.setBehaviorTxId(BehaviorFileManager.getInstance().getCurrentBehavior().getBehaviorTxId());
            CollectorManager.getInstance().collect(data);
        }
    }

    /**
     * Uses the current wall-clock time as the end time.
     */
    public static void urlEnd(final WebViewClient client, final String url, final int statusCode){
        urlEnd(client, url, statusCode, System.currentTimeMillis());
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void urlStart(WebViewClient client, WebResourceRequest request){
        Logger.d("MPM", LogOption.Type.NETWORK,"Webview Start Client ID", System.identityHashCode(client)+", "+request.getUrl().toString());
        // The key stored is request.getUrl().toString(), the exact string urlEnd must later
        // receive.
        urlStart(client, request.getUrl().toString(), request.getMethod());
    }

    public static void urlEnd(WebViewClient client, final String url, final int statusCode, final long endTime){
        // Reducing the client to its identity hash lets Java callbacks and the JavaScript bridge,
        // which only knows that number, meet in the same requestSet slot.
        urlEnd(System.identityHashCode(client), url, statusCode, endTime);
    }

    /**
     * Called from JavaScript with string arguments. A non-numeric id, status or time throws
     * NumberFormatException. A path that already holds "://" is used as the URL as it stands;
     * otherwise the rebuilt protocol + "://" + host + path must equal the URL given to urlStart
     * exactly, or no entry matches.
     */
    @JavascriptInterface
    public void urlEnd(final String clientID, final String protocol,  final String host, final String path, final String statusCode , final String endTime) {
        final String tempUrl = path.contains("://") ? path : protocol + "://" + host + path;

        urlEnd(Integer.valueOf(clientID), tempUrl, Integer.valueOf(statusCode), Long.valueOf(endTime));
    }

    @JavascriptInterface
    public void saveNetwork(final String protocol, final String method, final String host, final String path, final String status, final String startTime, String endTime) {
        String[] tempCustHost = host.split(":");
        int port = 80;
        if(tempCustHost.length>1){
            port = Integer.valueOf(tempCustHost[1]);
        }

        HttpData httpData = new HttpData();
        httpData.setMethod(method);
        httpData.setProtocol(protocol);
        httpData.setHostName(host);
        httpData.setPathName(path);
        httpData.setPort(port);
        httpData.setStatus(status);
        httpData.setStartTime(Long.valueOf(startTime));
        httpData.setEndTime(Long.valueOf(endTime));

        Logger.d("MPM", LogOption.Type.NETWORK,"Network Data",httpData.toString());

        saveNetwork(httpData);
    }

    /**
     * Only a record that urlStart stored under the same client id and the exact same URL string
     * gets reported; an end with no match is logged and ignored. Removing the record after saving
     * means a second end for that URL finds nothing, so each start is reported at most once.
     */
    public static synchronized void urlEnd(int clientID, final String url, final int statusCode, final long endTime) {
        if (!CoreContext.getInstance().getOption().getBuildType() && CoreContext.getInstance().getOption().getWebViewHttp()) {
            Logger.d("MPM", LogOption.Type.NETWORK, "Webview End Client ID", clientID + ", " + url);
            Map<String, HttpData> map = requestSet.get(clientID);
            if (map != null) {
                Logger.d("MPM", LogOption.Type.NETWORK, "RequestSet_size", "" + map.size());
                HttpData data = map.get(url);
                Logger.d("MPM", LogOption.Type.NETWORK, "Before Network Data IS NULL", (data == null) + "");
                if (data != null) {
                    data.setEndTime(endTime);
                    data.setStatus("" + statusCode);

                    Logger.d("MPM", LogOption.Type.NETWORK, "Network Data", data.toString());
                    MPMWebviewInterface.saveNetwork(data);
                    map.remove(url);
                }
            }
        }
    }

    /**
     * A URL already pending for this client keeps its first start time, and repeats are ignored
     * until urlEnd removes it. A new per-client map is only placed in requestSet once its first
     * record is added.
     */
    public static synchronized void urlStart(final WebViewClient client, final String url, String method){
       if (!CoreContext.getInstance().getOption().getBuildType() && CoreContext.getInstance().getOption().getWebViewHttp()) {
           Map<String, HttpData> map = requestSet.get(System.identityHashCode(client));
           if (map == null) {
               map = new HashMap<>();
           }

           if (map.get(url) == null) {
               HttpData data = parseName(url, method);
               data.setStartTime(System.currentTimeMillis());
               map.put(url, data);
               requestSet.remove(System.identityHashCode(client));
               requestSet.put(System.identityHashCode(client), map);
           }
       }
    }

    public static void receivedError(WebViewClient client, String url, int errorCode, String description){
        errorCode = parseErrorCode(errorCode, description);
        // Ends the request with status 0 at the current time, whatever errorCode holds.
        urlEnd(client, url, 0, System.currentTimeMillis());
    }

    static private int parseErrorCode(int errorCode, String description){
        return 0;
    }
}
