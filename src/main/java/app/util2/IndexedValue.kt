/*
 * Immutable pair of an integer index and a value, covariant in its type.
 */
package app.util2

public data class IndexedValue<out T>(public val index: Int, public val value: T) {
}
