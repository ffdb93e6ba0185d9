/*
 * Finds the registrable part of a domain against a rule list held in data. The name is converted
 * with IDN.toUnicode and its parts are encoded with LabelEncoder. Only the first caller reads the
 * list. Exact, wildcard and exception rules are then searched with LabelSearch.findRule, and the
 * rule with the most parts is chosen. That rule's size decides how many trailing parts of the
 * domain, as passed, are returned, or null when the domain is itself a rule.
 */
package publicsuffix

import gallery.GalleryBinding
import java.io.IOException
import java.io.InterruptedIOException
import java.net.IDN
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import labels.LabelEncoder
import labels.LabelSearch
import logging.Logger
import okio.ByteString

class PublicSuffixMatcher(@JvmField val data: GalleryBinding) {

    fun getEffectiveTldPlusOne(domain: String): String? {
        val unicodeDomain = IDN.toUnicode(domain)
        val domainParts = splitDomain(unicodeDomain)
        var longestSuffix: List<String> = emptyList()

        // The first caller reads the list; later callers wait until reading has finished.
        val listRead = data.listRead as AtomicBoolean
        // Only the compareAndSet winner reads. It retries while InterruptedIOException is thrown
        // and sets the interrupt flag again at the end. An IOException is logged and ends the
        // attempt.
        if (!listRead.get() && listRead.compareAndSet(false, true)) {
            var interrupted = false
            try {
                while (true) {
                    try {
                        data.readList()
                        break
                    } catch (e: InterruptedIOException) {
                        Thread.interrupted()
                        interrupted = true
                    } catch (e: IOException) {
                        Logger.instance.log(5, "Failed to read public suffix list", e)
                        break
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        } else {
            try {
                (data.readCompleteLatch as CountDownLatch).await()
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
        // If reading failed, bytes stays null and each call that gets past the wait throws here.
        if (data.bytes == null) {
            throw IllegalStateException("Unable to load ${data.resourceName} resource.")
        }

        val labelBytes = Array(domainParts.size) { LabelEncoder.encode(domainParts[it]) }
        var exactMatch: String? = null
        // The search starts with all parts and drops leading parts one by one, so the first hit is
        // the longest exact rule.
        for (i in domainParts.indices) {
            val match = LabelSearch.findRule(data.bytes as ByteString, labelBytes, i)
            if (match != null) {
                exactMatch = match
                break
            }
        }
        var wildcardMatch: String? = null
        if (domainParts.size > 1) {
            val labels = labelBytes.clone()
            // Labels replaced in earlier rounds lie before the start index, so each round only
            // tests wildcardRule at labelIndex. The last part is never replaced.
            for (labelIndex in 0 until labels.size - 1) {
                labels[labelIndex] = wildcardRule
                val candidate = LabelSearch.findRule(data.bytes as ByteString, labels, labelIndex)
                if (candidate != null) {
                    wildcardMatch = candidate
                    break
                }
            }
        }
        var exceptionMatch: String? = null
        // Exception rules are consulted only after a wildcard match, and a hit is marked with a
        // leading '!'.
        if (wildcardMatch != null) {
            for (i in 0 until domainParts.size - 1) {
                val matchedSuffix = LabelSearch.findRule(data.exceptionBytes as ByteString, labelBytes, i)
                if (matchedSuffix != null) {
                    exceptionMatch = matchedSuffix
                    break
                }
            }
        }
        val rule = if (exceptionMatch != null) {
            "!$exceptionMatch".split(*charArrayOf())
        } else if (exactMatch == null && wildcardMatch == null) {
            emptyRules
        } else {
            val exactRule = exactMatch?.split(*charArrayOf()) ?: longestSuffix
            val wildcardRule = wildcardMatch?.split(*charArrayOf()) ?: longestSuffix
            // Ties go to the wildcard rule. With no match at all, emptyRules acts as a one-part
            // rule.
            if (exactRule.size > wildcardRule.size) exactRule else wildcardRule
        }
        // For a 3-part domain with a 1-part rule, suffixIndex is 3 − 2 = 1, keeping the last two
        // parts. An exception rule keeps exactly rule.size parts.
        return if (domainParts.size == rule.size && rule[0][0] != '!') {
            null
        } else {
            var suffixIndex: Int
            if (rule[0][0] == '!') {
                suffixIndex = domainParts.size - rule.size
            } else {
                suffixIndex = domainParts.size - (rule.size + 1)
            }
            // The count comes from the unicode parts but is applied to the domain as passed, so
            // the result keeps the caller's form.
            val originalDomainParts = splitDomain(domain)
            originalDomainParts.asSequence().drop(suffixIndex).joinToString(".")
        }
    }

    companion object {
        @JvmField
        val wildcardRule: ByteString = ByteString.of(42)

        @JvmField
        val emptyRules = listOf("*")

        @JvmField
        val instance = PublicSuffixMatcher(GalleryBinding(14))

        @JvmStatic
        fun splitDomain(domain: String): List<String> {
            val split = domain.split(*charArrayOf())
            // A trailing empty piece is dropped before returning.
            return if (split.last() == "") split.dropLast(1) else split
        }
    }
}
