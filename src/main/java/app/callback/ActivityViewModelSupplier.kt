package app.callback

import co.kr.lorlazo.mainapp.view.SubActivity

/**
 * Supplies the activity's default view model factory, view model store or creation extras, chosen by kind.
 */
class ActivityViewModelSupplier(private val ownerActivity: SubActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        // Any kind other than 0 or 1 falls through to the creation extras.
        return when (kind) {
            0 -> ownerActivity.defaultViewModelProviderFactory
            1 -> ownerActivity.viewModelStore
            else -> ownerActivity.defaultViewModelCreationExtras
        }
    }
}
