/*
 * Returns one of the activity's view model objects, chosen by kind. Kind 0 gives the default
 * factory, 1 gives the view model store, and any other value gives the default creation extras.
 * Callers must cast the Any result to the type that matches the kind they passed.
 */
package app.callback

import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity

internal class ViewModelAccessor(
    private val activity: PhotoReviewDetailActivity, private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
