package app.viewmodel

import co.kr.lorlazo.mainapp.base.getNowTimeStamp

// Reports true when no date was saved or today is later than the saved date, false on any error.
internal suspend fun floatingButtonDateSuspend(viewModel: MainViewModel, result: (Boolean) -> Unit) {
    try {
        // Only the first eight characters are compared, as integers. A shorter or non-numeric
        // value throws, which reports false.
        val todayDate = getNowTimeStamp().substring(0, 8)
        // A null or non-String stored value fails this cast and reports false, while an empty
        // string reports true.
        val savedDate = viewModel.repository.loadStringData("event_floating_button_date") as String
        if (savedDate.length > 0) {
            val savedDate = savedDate.substring(0, 8)
            result(todayDate.toInt() > savedDate.toInt())
        } else {
            result(true)
        }
    } catch (e: Exception) {
        result(false)
    }
}
