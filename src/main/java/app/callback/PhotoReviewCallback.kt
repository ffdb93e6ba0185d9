/*
 * Runs every asynchronous result of PhotoReviewDetailActivity through one function object whose
 * variant picks the handler. Handlers read and rebuild the activity's shared entries list and
 * replace photoReviewDetailAdapter on binding.pager. Many also start the next view-model call with
 * another variant as its callback, forming chains such as 8 → 0, 10 → 1 → 5, 11 → 2 → 6, 11 → 3
 * and 13 → the default paging branch. Each variant casts value to the type its caller delivers, so
 * a value of any other type makes the cast throw.
 */
package app.callback

import app.cart.CouponReviewAdapter
import app.cart.DetailDialogFragment
import app.dispatch2.DispatchFunction
import co.kr.lorlazo.mainapp.base.CartData
import co.kr.lorlazo.mainapp.base.PhotoReview
import co.kr.lorlazo.mainapp.base.PhotoReviewInfoResponse
import co.kr.lorlazo.mainapp.base.PhotoReviewResponse
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.base.toast
import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity

/**
 * Callbacks of PhotoReviewDetailActivity; the variant selects which one runs.
 */
class PhotoReviewCallback(
    val variant: Int,
    val activity: PhotoReviewDetailActivity,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {

                val entry = activity.entries
                // A null response means the review was not found; the activity shows a toast and
                // closes instead of building a pager.
                val response = value as PhotoReviewInfoResponse?

                log("리뷰 한개 api 결과값 : $response")
                if (response != null) {
                    // The review is appended without clearing entries, so anything already in the
                    // list stays ahead of it.
                    entry.add(response.reviewInfo)
                    activity.photoReviewDetailAdapter =
                        CouponReviewAdapter(
                            activity,
                            entry,
                            DispatchFunction(12),
                        )
                    activity.binding.pager.adapter = activity.photoReviewDetailAdapter
                    // Swiping is turned off for this pager, so the user cannot page through
                    // entries here.
                    activity.binding.pager.setUserInputEnabled(false)
                } else {
                    activity.toast("존재하지 않는 후기입니다")
                    activity.finish()
                }
            }
            1 -> {

                // value must be a non-null PhotoReviewResponse; unlike variant 0, this cast has no
                // null case.
                val result = value as PhotoReviewResponse
                val intent = activity.intent
                val entry = activity.entries
                // position is the index the launcher asked to open; without the extra, the pager
                // starts at 0.
                val position = intent.getIntExtra("position", 0)
                // viewModel.userId selects the filter. "사진" keeps reviews with no file whose
                // rv_file_type is "20", "동영상" keeps only reviews with at least one such file, and
                // "전체" or any other value keeps every review.
                when (activity.viewModel.userId) {
                    "전체" -> {
                        // Reviews are appended to entries as they stand; unlike variant 3, the
                        // list is not cleared first.
                        result.photoReviewList.forEach {
                            entry.add(it)
                        }
                    }

                    "사진" -> {
                        result.photoReviewList.forEach {
                            var flag = false
                            // flag turns true at the first matching file and never resets, so one
                            // matching file among several is enough to mark the review.
                            it.fileCollection.forEach {
                                if (it.rv_file_type == "20") {
                                    flag = true
                                }
                            }
                            // 동영상이 없는 리뷰만
                            if (!flag) {
                                entry.add(it)
                            }
                        }
                    }

                    "동영상" -> {
                        result.photoReviewList.forEach {
                            var flag = false
                            it.fileCollection.forEach {
                                if (it.rv_file_type == "20") {
                                    flag = true
                                }
                            }
                            if (flag) {
                                entry.add(it)
                            }
                        }
                    }

                    else -> {
                        result.photoReviewList.forEach {
                            entry.add(it)
                        }
                    }
                }
                // The new adapter gets variant 4, so its "previous" and "next" events move this
                // pager.
                activity.photoReviewDetailAdapter =
                    CouponReviewAdapter(
                        activity,
                        entry,
                        PhotoReviewCallback(4, activity),
                    )
                activity.binding.pager.adapter = activity.photoReviewDetailAdapter
                // The position is set after the adapter is attached, and false jumps straight
                // there without a scroll animation.
                activity.binding.pager.setCurrentItem(position, false)

                val onboardingCallback = PhotoReviewCallback(5, activity)
                // The stored review_onboarding flag is read next and passed to variant 5, which
                // decides whether to show the onboarding dialog.
                activity.viewModel.loadPreference("review_onboarding", onboardingCallback)
            }
            2 -> {

                val cachedInfo = value as UserData
                // A logged-out user is sent as an empty id; the request is still made.
                val id = if (cachedInfo.isLogin) cachedInfo.userID else ""
                activity.viewModel.loadReviewInfo(
                    activity.viewModel.productCode,
                    id,
                    PhotoReviewCallback(6, activity),
                )
            }
            3 -> {

                val result = value as PhotoReviewResponse
                val entry = activity.entries
                // removeAll with the list itself empties entries, so this rebuild replaces the old
                // contents instead of adding to them.
                entry.removeAll(entry)
                when (activity.viewModel.userId) {
                    "전체" -> {
                        result.photoReviewList.forEach {
                            entry.add(it)
                        }
                    }

                    "사진" -> {
                        result.photoReviewList.forEach {
                            var flag = false
                            it.fileCollection.forEach {
                                if (it.rv_file_type == "20") {
                                    flag = true
                                }
                            }
                            // 동영상이 없는 리뷰만
                            if (!flag) {
                                entry.add(it)
                            }
                        }
                    }

                    "동영상" -> {
                        result.photoReviewList.forEach {
                            var flag = false
                            it.fileCollection.forEach {
                                if (it.rv_file_type == "20") {
                                    flag = true
                                }
                            }
                            if (flag) {
                                entry.add(it)
                            }
                        }
                    }

                    else -> {
                        result.photoReviewList.forEach {
                            entry.add(it)
                        }
                    }
                }
                // Variant 7 handles this adapter's navigation events the same way variant 4 does.
                activity.photoReviewDetailAdapter =
                    CouponReviewAdapter(
                        activity,
                        entry,
                        PhotoReviewCallback(7, activity),
                    )
                activity.binding.pager.adapter = activity.photoReviewDetailAdapter
                // The pager returns to the review that asked for the login.
                activity.binding.pager.setCurrentItem(activity.viewModel.loginReviewPosition, false)
            }
            4 -> {

                val position = value as String
                // Any string other than "previous" or "next" leaves the pager unchanged, and each
                // event moves it by exactly one page.
                when (position) {
                    "previous" -> {
                        activity.binding.pager.currentItem =
                            activity.binding.pager.currentItem - 1
                    }

                    "next" -> {

                        activity.binding.pager.currentItem =
                            activity.binding.pager.currentItem + 1
                    }
                }
            }
            5 -> {

                val isOnboardingEnabled = value as Boolean
                // The dialog appears only while the stored flag is false; saving true afterwards
                // stops it from showing again.
                if (!isOnboardingEnabled) {
                    val dialog = DetailDialogFragment()
                    dialog.show(activity.supportFragmentManager, "")
                    activity.viewModel.saveBooleanData("review_onboarding", true)
                }
            }
            6 -> {

                val response = value as PhotoReviewInfoResponse?
                if (response != null) {
                    val reviewData = activity.entries
                    // reviewData is the same list object as activity.entries, so clearing it and
                    // then adding through entries leaves exactly one review.
                    reviewData.removeAll(reviewData)
                    activity.entries.add(response.reviewInfo)
                    activity.photoReviewDetailAdapter =
                        CouponReviewAdapter(
                            activity,
                            reviewData,
                            DispatchFunction(13),
                        )
                    activity.binding.pager.adapter = activity.photoReviewDetailAdapter
                    activity.binding.pager.setUserInputEnabled(false)
                } else {
                    activity.toast("존재하지 않는 후기입니다")
                    activity.finish()
                }
            }
            7 -> {

                val position = value as String
                when (position) {
                    // 만약 previous 이면 count 1감소
                    "previous" -> {
                        activity.binding.pager.currentItem =
                            activity.binding.pager.currentItem - 1
                    }
                    // 만약 next 이면 count 1증가
                    "next" -> {

                        activity.binding.pager.currentItem =
                            activity.binding.pager.currentItem + 1
                    }
                }
            }
            8 -> {

                val cachedInfo = value as UserData
                val id = if (cachedInfo.isLogin) cachedInfo.userID else ""
                // Unlike variant 2, the result goes to variant 0, which appends to entries instead
                // of replacing them.
                activity.viewModel.loadReviewInfo(
                    activity.viewModel.productCode,
                    id,
                    PhotoReviewCallback(0, activity),
                )
            }
            9 -> {

                val isOnboardingEnabled = value as Boolean
                // Same onboarding check as variant 5, writing the same review_onboarding key.
                if (!isOnboardingEnabled) {
                    val dialog = DetailDialogFragment()
                    dialog.show(activity.supportFragmentManager, "")
                    activity.viewModel.saveBooleanData("review_onboarding", true)
                }
            }
            10 -> {

                val cachedInfo = value as UserData
                val id = if (cachedInfo.isLogin) cachedInfo.userID else ""
                // The response is a PhotoReviewResponse handled by variant 1, which fills entries,
                // moves to the intent's position and then checks onboarding.
                activity.viewModel.modifyCartItem(
                    activity.viewModel.productName,
                    0,
                    activity.viewModel.selectedIndex,
                    id,
                    PhotoReviewCallback(1, activity),
                )
            }
            11 -> {

                val cachedInfo = value as UserData
                // Nothing happens for a logged-out user, including the adapter refresh below.
                if (cachedInfo.isLogin) {
                    log("flag check : ${activity.viewModel.isLoading}")

                    val reviewIdx = activity.intent.getStringExtra("pid")
                    // isLoading picks the path. True reloads the user data and ends in variant 6's
                    // single-review pager; false fetches the list again for the intent's pid and
                    // ends in variant 3, which returns to loginReviewPosition.
                    if (activity.viewModel.isLoading) {
                        activity.viewModel.loadEvents(
                            PhotoReviewCallback(2, activity),
                        )
                    } else {
                        activity.viewModel.modifyCartItem(
                            reviewIdx!!,
                            0,
                            activity.viewModel.selectedIndex,
                            cachedInfo.userID,
                            PhotoReviewCallback(3, activity),
                        )
                    }

                    // The refresh runs on the adapter attached when this line runs; the variants
                    // started above attach their own new adapter when they complete.
                    activity.photoReviewDetailAdapter.notifyDataSetChanged()
                }
            }
            12 -> {

                val cartData = value as CartData
                log("리뷰상세 장바구니 담기 결과 : $cartData")
                // Only returnValue "Y" counts as success; the cart badge value then becomes
                // cartCnt as text, so 5 becomes "5".
                if (cartData.returnValue == "Y") {
                    activity.viewModel.cartCount.value = cartData.cartCnt.toString()
                    log("cartData.carCnt : ${cartData.cartCnt}")
                    log("viewModel.cartCount.value : ${activity.viewModel.cartCount.value}")
                    val alertMsg = cartData.alertMsg
                    // On success, the fixed confirmation toast appears only when the server also
                    // sent a non-empty alertMsg, and that message's text is not shown.
                    if (!alertMsg.isNullOrEmpty()) {
                        activity.toast("상품이 장바구니에 쏙- 담겼어요!")
                    }
                } else {
                    val alertMsg = cartData.alertMsg
                    // On failure, the server's own message is shown; nothing is shown when it is
                    // null or empty.
                    if (!alertMsg.isNullOrEmpty()) {
                        activity.toast(alertMsg)
                    }
                }
            }
            13 -> {

                val cachedInfo = value as UserData
                val id = if (cachedInfo.isLogin) cachedInfo.userID else ""
                // This is the paging request: itemCount and the fixed 30 are passed, and the page
                // arrives in the default branch through variant 14.
                activity.viewModel.modifyCartItem(
                    activity.viewModel.productName,
                    activity.viewModel.itemCount,
                    30,
                    id,
                    PhotoReviewCallback(14, activity),
                )
            }
            else -> {

                // Any variant not listed above, 14 from variant 13 included, appends one page
                // through insertItems instead of rebuilding the adapter.
                val result = value as PhotoReviewResponse
                when (activity.viewModel.userId) {
                    "전체" -> {
                        log("페이징 데이터 insert : ${result.photoReviewList.size}")
                        // isEnabled stays true only for a full page of 30: 30 reviews keep paging
                        // on, while 12 mark the last page and turn it off.
                        activity.viewModel.isEnabled = result.photoReviewList.size == 30
                        activity.photoReviewDetailAdapter
                            .insertItems(result.photoReviewList)
                    }

                    "사진" -> {
                        val reviewData = ArrayList<PhotoReview>()
                        result.photoReviewList.forEach {
                            var flag = false
                            it.fileCollection.forEach {
                                if (it.rv_file_type == "20") {
                                    flag = true
                                }
                            }
                            // 동영상이 없는 리뷰만
                            if (!flag) {
                                reviewData.add(it)
                            }
                        }
                        log("페이징 데이터 insert : ${reviewData.size}")
                        // The count is taken before filtering, so removed reviews do not stop
                        // paging.
                        activity.viewModel.isEnabled = result.photoReviewList.size == 30
                        activity.photoReviewDetailAdapter.insertItems(reviewData)
                    }

                    "동영상" -> {
                        val reviewData = ArrayList<PhotoReview>()
                        result.photoReviewList.forEach {
                            var flag = false
                            it.fileCollection.forEach {
                                if (it.rv_file_type == "20") {
                                    flag = true
                                }
                            }
                            if (flag) {
                                reviewData.add(it)
                            }
                        }
                        log("페이징 데이터 insert : ${reviewData.size}")
                        // Same unfiltered size check as the "사진" branch, so a full page with no
                        // matching reviews inserts nothing but keeps paging on.
                        activity.viewModel.isEnabled = result.photoReviewList.size == 30
                        activity.photoReviewDetailAdapter.insertItems(reviewData)
                    }
                    else -> {
                        log("페이징 데이터 insert : ${result.photoReviewList.size}")
                        activity.viewModel.isEnabled = result.photoReviewList.size == 30
                        activity.photoReviewDetailAdapter
                            .insertItems(result.photoReviewList)
                    }
                }
            }
        }
    }
}
