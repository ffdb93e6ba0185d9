/*
 * Each iterator() call builds a fresh TransformingIterator over this object, which carries both
 * the source and the transformer.
 */
package app.dispatch2

class TransformingIterable(val source: ElementSequence, val transformer: (Any?) -> Any?) : ElementSequence {

    override fun iterator(): Iterator<Any?> {
        return TransformingIterator(this)
    }

}
