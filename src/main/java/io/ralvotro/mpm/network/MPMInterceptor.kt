/*
 * Times each HTTP call passing through this interceptor and reports it to HttpCollector as an
 * HttpData record. URLs matched by the configured blacklist are forwarded untouched. When the HTTP
 * addon option is on, the current activity name is sent as a JSON request header, and a matching
 * response header is read back into the record. The request goes down the chain once, between two
 * wall-clock reads, and the response from the chain is always returned to the caller unchanged.
 */
package io.ralvotro.mpm.network

import U0.Request
import io.ralvotro.core.CoreContext
import io.ralvotro.core.dump.Resource.activity.ActivityStack
import io.ralvotro.core.http.AddonFinder
import io.ralvotro.core.http.HttpCollector
import io.ralvotro.core.http.HttpData
import io.ralvotro.core.util.LogOption
import io.ralvotro.core.util.Logger
import java.text.DecimalFormat
import java.util.Collections
import java.util.Locale
import java.util.TreeSet
import org.json.JSONException
import org.json.JSONObject
import q7.Interceptor
import q7.Response
import v7.RealInterceptorChain

open class MPMInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast assumes the chain is a RealInterceptorChain; any other Chain implementation
        // throws ClassCastException here.
        val clientTransaction = chain as RealInterceptorChain
        var requestInputData = clientTransaction.request()
        Logger.d("MPM", "Called MPMInterceptor")
        val httpUrl = requestInputData.url.urlString
        // Blacklisted URLs skip header injection, timing and collection entirely.
        if (CoreContext.getInstance().option.urlBlacklist.isFilteredURL(httpUrl)) {
            Logger.d("MPM", "Filtered URL Okhttp!!!!!")
            return clientTransaction.proceed(requestInputData)
        }
        if(CoreContext.getInstance().option.isHttpAddon) {
            val screenName = ActivityStack.getInstance().currentActivity

            val json = JSONObject()
            try {
                // org.json drops a key that is put with a null value, so with no current activity
                // the header carries "{}".
                if(screenName == null) {
                    json.put("ScreenName", null)
                } else
                    json.put("ScreenName", screenName)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Attach the current screen name to the outgoing request as an addon header
            val newBuilder =  requestInputData.newBuilder()
            newBuilder.addHeader(
                AddonFinder.getRequestKey(),
                json.toString())
            // Keeps the original method and body on the builder before a new Request is built from
            // it.
            newBuilder.method(requestInputData.method,requestInputData.body)
            requestInputData = Request(newBuilder)
        }

        val httpURL = requestInputData.url
        Logger.d("MPM", LogOption.Type.NETWORK,"Interceptor","URL : "+ httpURL)
        val hostname = httpURL.host
        val pathname = httpURL.pathSegmentsString()
        val strRequestMethod = requestInputData.method
        Logger.d("MPM", LogOption.Type.NETWORK,"Interceptor", "Method : "+ strRequestMethod)


        // The timing spans proceed, so it covers later interceptors and the network; if proceed
        // throws, nothing is logged or collected.
        val t1 = System.currentTimeMillis()
        val response = clientTransaction.proceed(requestInputData)
        val t2 = System.currentTimeMillis()
        val responseHeaders = response.headers
        val responseStatueCode = response.code
        // The pattern "0.#" with a minimum of one fraction digit prints a whole-millisecond span
        // such as 250 as "250.0".
        val f = DecimalFormat("0.#")
        f.setMinimumFractionDigits(1)
        Logger.d("MPM", LogOption.Type.NETWORK,"Interceptor", String.format("Received response for %s in %sms%n%s", response.request.url, f.format((t2 - t1).toDouble()),responseHeaders))
        Logger.d("MPM", LogOption.Type.NETWORK,"Interceptor", "Status : "+ responseStatueCode)


        Logger.d("MPM", LogOption.Type.ALWAYS,"Interceptor", "Protocol : "+ response.protocol)
        Logger.d("MPM", LogOption.Type.ALWAYS,"Interceptor", "SCHEME : "+ httpURL.scheme)
        Logger.d("MPM", LogOption.Type.ALWAYS,"Interceptor", "isHttp : "+ httpURL.isHttp)
        val httpElement = HttpData()
        httpElement.protocol = response.protocol.protocolName
        httpElement.port = httpURL.port
        httpElement.method = strRequestMethod
        httpElement.hostName = hostname
        httpElement.pathName = pathname
        // The status is kept as decimal text, so 404 becomes "404".
        httpElement.status = "$responseStatueCode"
        httpElement.startTime = t1
        httpElement.endTime = t2

        if (CoreContext.getInstance().option.isHttpAddon) {
            val addonData = AddonFinder.getAddon()
            val addonDataKey = AddonFinder.getResponseKey()
            // The case-insensitive TreeSet keeps one entry per header name, so "X-A" and "x-a"
            // yield a single key.
            val names: MutableSet<String> = TreeSet(String.CASE_INSENSITIVE_ORDER)
            var i = 0
            val size = responseHeaders.size
            while (i < size) {
                names.add(responseHeaders.name(i))
                i++
            }
            val headerName: Set<String> = Collections.unmodifiableSet(names)
            for (key in headerName) {
                // A header named "x-key" becomes "X-KEY" and matches only if the response key
                // equals that uppercased form.
                if (key.uppercase(Locale.getDefault()) == addonDataKey) {
                    addonData.setData(responseHeaders[key])
                    httpElement.addonData = addonData
                }
            }
        }
        // Records that are not complete are dropped without collection, and the response is still
        // returned.
        if (httpElement.isComplete) {
            HttpCollector.collect(httpElement)
        }
        return response
    }
}
