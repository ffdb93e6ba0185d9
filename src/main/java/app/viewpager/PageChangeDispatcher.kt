package app.viewpager

import app.pager.PageChangeCallback
import androidx.viewpager2.widget.ViewPager2
import android.widget.TextView
import android.widget.VideoView
import co.ab180.airbridge.Airbridge
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity
import co.kr.lorlazo.mainapp.view.ProductActivity
import app.cart.PopUpDialogFragment
import app.callback.PhotoReviewCallback
import app.callback.ReviewMediaFragment
import java.util.ConcurrentModificationException

// One callback type serving several owners; `kind` picks how `target` is handled.
class PageChangeDispatcher(@JvmField val target: Any, @JvmField val kind: Int) :
    PageChangeCallback() {

    /**
     * The no-argument form is a fan-out dispatcher: kind 1 with an empty list that other callbacks
     * are added to.
     */
    constructor() : this(ArrayList<PageChangeCallback>(3), 1)

    override fun onPageScrollStateChanged(state: Int) {
        // For kind 0, any scroll-state change turns off user swiping, and so does a page
        // selection.
        when (kind) {
            0 -> {
                val pagerToggleController = target as PagerToggleController
                pagerToggleController.setUserInputEnabled(false)
            }
            1 -> {
                try {
                    val arrayList = target as ArrayList<*>
                    for (entry in arrayList) {
                        val onPageChangeCallback = entry as PageChangeCallback
                            onPageChangeCallback.onPageScrollStateChanged(state)
                    }
                } catch (e: ConcurrentModificationException) {
                    // Adding or removing a callback while this loop runs makes the list iterator
                    // throw, which is rethrown as IllegalStateException.
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported"
                        , e
                    )
                }
            }
            // ViewPager2 states: 0 is idle, 1 is dragging and 2 is settling. Auto-slide restarts
            // 3000 ms after the pager goes idle and stops when the user starts dragging. Settling
            // is ignored.
            2 -> {
                val popupFragment = target as PopUpDialogFragment
                val runnable = popupFragment.autoSlideRunnable
                val handler = popupFragment.handler
                when (state) {
                    0 -> {
                        handler.postDelayed(runnable, 3000)
                    }
                    1 -> {
                        handler.removeCallbacks(runnable)
                    }
                }
            }


        }

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        // Scroll offsets are forwarded only in the fan-out mode. Other kinds ignore them.
        when (kind) {

            1 -> {
                try {
                    val arrayList = target as ArrayList<*>
                    for (entry in arrayList) {
                        val onPageChangeCallback = entry as PageChangeCallback
                        onPageChangeCallback.onPageScrolled(
                            position,
                            positionOffset,
                            positionOffsetPixels
                        )
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported"
                        , e
                    )
                }
            }

        }
    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> {
                val pagerToggleController = target as PagerToggleController
                pagerToggleController.setUserInputEnabled(false)
            }
            1 -> {
                try {
                    val arrayList = target as ArrayList<*>
                    for (entry in arrayList) {
                        val onPageChangeCallback = entry as PageChangeCallback
                            onPageChangeCallback.onPageSelected(position)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported"
                        , e
                    )
                }
            }
            // The counter pads both numbers with a literal "0". For example, item 0 of 3 pages
            // shows "01/03".
            2 -> {
                val popupFragment = target as PopUpDialogFragment
                (popupFragment.binding.pageCountText as TextView).text = "0${((popupFragment.binding.viewPager as ViewPager2).currentItem + 1)}/0${popupFragment.popUpList.size}"

                // pendingCallbacks holds the indices already reported, so "view_popup" is tracked
                // once per page for this fragment.
                if(!popupFragment.pendingCallbacks.contains((popupFragment.binding.viewPager as ViewPager2).currentItem)) {
                    val popUp = popupFragment.popUpList[(popupFragment.binding.viewPager as ViewPager2).currentItem]
                    val title = popUp.title

                    val payload = mutableMapOf<String, Any>().apply {
                        put("Popup_Title", title)
                    }
                    Airbridge.trackEvent("view_popup", null, payload)
                    popupFragment.pendingCallbacks.add((popupFragment.binding.viewPager as ViewPager2).currentItem)
                }
            }

            // Any kind not listed after this one is treated as a ProductActivity.
            3 -> {
                val photoReviewDetailActivity = target as PhotoReviewDetailActivity

                val reviewData = photoReviewDetailActivity.entries
                if(position>0) {
                    log("onPageSelected position : ${position - 1}")
                    // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id,
                    // so this finds the previous page's fragment if it is still attached.
                    val reviewMediaItem = photoReviewDetailActivity.supportFragmentManager.findFragmentByTag("f${position - 1}") as? ReviewMediaFragment
                    if (reviewMediaItem != null) {
                        (reviewMediaItem.binding.d as VideoView).stopPlayback()
                    }
                }

                // Fires only on exact equality, at the fifth page from the end. For example, with
                // 30 entries it fires at position 24.
                if(position+1 == reviewData.size-5){
                    log("마지막에서 5번째 페이지")
                    if(photoReviewDetailActivity.viewModel.hasMore) {
                        // startNum is advanced before the load, so the request fetches the next 30
                        // reviews.
                        photoReviewDetailActivity.viewModel.startNum += 30
                        log("hasMore")
                        log("viewModel.startNum : ${photoReviewDetailActivity.viewModel.startNum}")
                        log("viewModel.endNum : ${photoReviewDetailActivity.viewModel.endNum}")
                        log("reviewData.size : ${reviewData.size}")

                        photoReviewDetailActivity.viewModel.loadReviews(
                            PhotoReviewCallback(photoReviewDetailActivity,
                                13
                            )
                        )
                    }

                }
            }
            else -> {
                val productActivity = target as ProductActivity
                val lifeCycleHelper = productActivity.lifecycleHelper
                log("setSelectedPosition position : $position")
                lifeCycleHelper.selectedIndex = position
                lifeCycleHelper.notifyDataSetChanged()
                // The tab follows the pager's current item, not the position argument.
                productActivity.pagerAdapter.selectTab(productActivity.binding.viewPager.currentItem)
            }

        }
    }
}
