/*
 * Returns the activity's default ViewModel factory when kind is 0, its ViewModel store when 1, and
 * its default creation extras otherwise.
 */
package app.callback

import co.kr.lorlazo.mainapp.view.PhotoReviewListActivity

class ListViewModelLambda(private val activity: PhotoReviewListActivity, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
