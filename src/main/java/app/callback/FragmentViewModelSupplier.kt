/*
 * Returns one part of the host activity's view-model setup, picked by kind: 0 the store, 1 the
 * creation extras, anything else the factory.
 */
package app.callback

class FragmentViewModelSupplier(
    private val fragment: PhotoReviewListFragment,
    private val kind: Int
): () -> Any? {
    override fun invoke(): Any? {
        return when(kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
