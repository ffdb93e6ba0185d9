/*
 * Fetches the deal hours through the view model's repository, stores them on the view model,
 * recomputes its deal flag, and reports "success" or "fail" to the callback.
 */
package app.viewmodel

import app.callback.MainEventCallback
import co.kr.lorlazo.mainapp.base.log

class DealTimeFetcher(private val callback: MainEventCallback,
                      private val viewModel: MainViewModel) {
    suspend fun run()  {
        val result = viewModel.repository.getDealTime()
        if (result != null) {
            // A missing or non-numeric hour becomes 0; isDealTimeNow reads both hours, so it must
            // run after they are set.
            viewModel.dealStartTime = result.dealStartTime?.toIntOrNull() ?: 0
            viewModel.dealEndTime = result.dealEndTime?.toIntOrNull() ?: 0
            viewModel.isDealTime = viewModel.isDealTimeNow()
            log("mainViewModel setDealTime : dealStartTime = ${viewModel.dealStartTime} / dealEndTime = ${viewModel.dealEndTime}")
            callback("success")
        } else {
            callback("fail")
        }
    }
}
