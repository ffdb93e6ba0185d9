/*
 * Returns one part of the activity's view-model setup by kind: 0 the factory, 1 the store,
 * anything else the creation extras.
 */
package app.callback

import co.kr.lorlazo.mainapp.view.ProductActivity

class ProductViewModelSupplier(
    private val activity: ProductActivity,
    private val kind: Int
): () -> Any? {
    override fun invoke(): Any? {
        return when(this.kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> {
                activity.defaultViewModelCreationExtras
            }
        }
    }
}
