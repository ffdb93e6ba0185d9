/*
 * Pairs a host's addresses with the nanoTime at construction, used for expiry.
 */
package app.net.dns

import java.net.InetAddress

internal data class ResolvedHost (
        val hostname: String,
        val addresses: ArrayList<InetAddress>
) {
        internal val createdNanos = System.nanoTime()
}
