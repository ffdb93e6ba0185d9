/*
 * Stores fetched popup data in the view model's items only when it is non-empty.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.log

internal suspend fun popupDataSuspend(viewModel: MainViewModel) {
    val popupData = viewModel.repository.getPopupData()
    if (!popupData.isNullOrEmpty()) {
        viewModel.items = popupData
    }
    // Logs the data even when it was null or empty and the items were kept.
    log("mainViewModel getPopup : " + popupData)
}
