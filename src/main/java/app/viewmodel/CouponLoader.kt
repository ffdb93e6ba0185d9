/*
 * Loads one coupon, sending the stored user_id only when logged in with a non-empty id, and passes
 * the raw result on.
 */
package app.viewmodel

internal suspend fun MainViewModel2.couponLoader(couponKey: String, resultCallback: (Any?) -> Unit) {
    val coupon = if(repository.loadBooleanData("is_login") && repository.loadStringData("user_id").isNotEmpty()) {
        repository.getCoupon(couponKey, repository.loadStringData("user_id"))
    } else repository.getCoupon(couponKey, "")
    resultCallback(coupon)
}
