package di

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The last application interceptor of the shared OkHttp client, after the Datadog ones: requests go on unchanged.
 */
class AppInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
