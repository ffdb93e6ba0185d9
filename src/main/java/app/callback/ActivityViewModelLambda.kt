/*
 * Returns the hosting activity's ViewModel store when kind is 0, its default creation extras when
 * 1, and its default factory otherwise.
 */
package app.callback

class ActivityViewModelLambda(private val fragment: HomeFragment, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
