/*
 * Sends a pung special price update to the repository for pungId and the given user's userID when
 * run is called from a coroutine.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.UserData

class PungPriceUpdater(
    private val viewModel: MainViewModel,
    private val pungId: String,
    private val pungSpecialPrice: String,
    private val userData: UserData
)
{
    suspend fun run() {
        viewModel.repository.updatePungSpecialPrice(pungId, pungSpecialPrice, userData.userID)
    }
}
