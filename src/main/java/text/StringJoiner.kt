package text

/** Starts a string from its parts (a null part is written as "null"); more can be appended. */
object StringJoiner {
    @JvmStatic
    fun begin(vararg parts: String?): StringBuilder = StringBuilder().apply { parts.forEach { append(it) } }
}
