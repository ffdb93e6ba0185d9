/*
 * Caches each hostname's system lookup for 30 minutes and rotates the cached list on every hit, so
 * successive callers get a different first address.
 */
package app.net.dns

import app.net.HostResolver
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.nanoseconds

class CachingDns : HostResolver {
    private val delegate: HostResolver = HostResolver.SYSTEM
    private val ttl: Duration = 30.minutes
    private val cache = ConcurrentHashMap<String, ResolvedHost>()

    override fun lookup(hostname: String): List<InetAddress> {
        val cached = cache[hostname]

        //List 를 라운드 로빈처럼 이동한다.
        if (cached != null && (System.nanoTime() - cached.createdNanos).nanoseconds < ttl && !cached.addresses.isEmpty()) {
            synchronized(cached.addresses){
                // Moving the head to the tail turns [A, B, C] into [B, C, A] before a copy is
                // returned.
                cached.addresses.removeFirstOrNull()?.let{cached.addresses.add(it)}
            }
            return synchronized(cached.addresses){cached.addresses.toList()}
        }

        // On a miss, an expired entry or an empty list, the fresh result replaces the entry and is
        // returned unrotated.
        return delegate.lookup(hostname).let{ list->
            cache[hostname] = ResolvedHost(hostname,ArrayList(list))
            synchronized(list){list.toList()}
        }
    }
}
