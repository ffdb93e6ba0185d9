/*
 * Exposes ElementSequence.iterator as a one-argument Kotlin function reference. It carries the
 * owner class, name and JVM signature that reference equality and reflection rely on, and
 * ITERATOR_FUNCTION is the shared instance.
 */
package app.dispatch2

import kotlin.jvm.internal.FunctionReferenceImpl

class IteratorReference(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (ElementSequence) -> Iterator<*> {

    override fun invoke(p0: ElementSequence) = p0.iterator()

    companion object{
        @JvmField
        val ITERATOR_FUNCTION= IteratorReference(
            1,
            ElementSequence::class.java,
            "iterator",
            "iterator()Ljava/util/Iterator;",
            0
        )
    }
}
