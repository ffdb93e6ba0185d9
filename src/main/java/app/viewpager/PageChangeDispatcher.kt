/*
 * Routes ViewPager2 page events to one of three owners, chosen by kind: a popup dialog fragment
 * (2), a photo review detail activity (3) or a product activity (any other value). For the popup,
 * scroll state pauses and resumes an auto-slide runnable on the fragment's handler, while page
 * selection updates a counter and reports each page once to Airbridge. For reviews, selecting a
 * page stops video in the previous page's fragment and asks for more entries near the end. For
 * products, the selected index goes to a helper and the tab adapter. target must match kind, or
 * the cast throws.
 */
package app.viewpager

import androidx.viewpager2.widget.ViewPager2
import android.widget.TextView
import co.ab180.airbridge.Airbridge
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity
import co.kr.lorlazo.mainapp.view.ProductActivity
import app.cart.PopUpDialogFragment
import app.callback.PhotoReviewCallback
import app.callback.ReviewMediaFragment

// One callback type serving several owners; `kind` picks how `target` is handled.
class PageChangeDispatcher(@JvmField val target: Any, @JvmField val kind: Int) :
    ViewPager2.OnPageChangeCallback() {

    /**
     * Only kind 2 reacts; state 0 is ViewPager2's idle state and 1 its dragging state, and the
     * settling state is ignored.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            2 -> {
                val popupFragment = target as PopUpDialogFragment
                val runnable = popupFragment.autoSlideRunnable
                val handler = popupFragment.handler
                when (state) {
                    0 -> {
                        // The next auto-slide starts 3000 ms after the pager comes to rest.
                        handler.postDelayed(runnable, 3000)
                    }
                    1 -> {
                        // A user drag cancels any pending auto-slide.
                        handler.removeCallbacks(runnable)
                    }
                }
            }


        }

    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            // The counter pads both numbers to two digits. For example, item 0 of 3 pages
            // shows "01/03".
            2 -> {
                val popupFragment = target as PopUpDialogFragment
                (popupFragment.binding.pageCounter as TextView).text = "${((popupFragment.binding.pager as ViewPager2).currentItem + 1).toString().padStart(2, '0')}/${popupFragment.popUpList.size.toString().padStart(2, '0')}"

                // trackedPages holds the indices already reported, so "view_popup" is tracked
                // once per page for this fragment.
                if(!popupFragment.trackedPages.contains((popupFragment.binding.pager as ViewPager2).currentItem)) {
                    // The popup is looked up by the pager's currentItem, not by position.
                    val popUp = popupFragment.popUpList[(popupFragment.binding.pager as ViewPager2).currentItem]
                    val title = popUp.title

                    val payload = mutableMapOf<String, Any>().apply {
                        put("Popup_Title", title)
                    }
                    Airbridge.trackEvent("view_popup", null, payload)
                    popupFragment.trackedPages.add((popupFragment.binding.pager as ViewPager2).currentItem)
                }
            }

            3 -> {
                val photoReviewDetailActivity = target as PhotoReviewDetailActivity

                val reviewData = photoReviewDetailActivity.entries
                if(position>0) {
                    log("onPageSelected position : ${position - 1}")
                    // Fragments are found by the "f" plus position tag; if none is found, the safe
                    // cast gives null and nothing is stopped.
                    val reviewMediaItem = photoReviewDetailActivity.supportFragmentManager.findFragmentByTag("f${position - 1}") as? ReviewMediaFragment
                    if (reviewMediaItem != null) {
                        reviewMediaItem.binding.videoView.stopPlayback()
                    }
                }

                // This is an exact match, so with 40 entries it fires only on position 34, and
                // skipping past that index triggers no load.
                if(position+1 == reviewData.size-5){
                    log("마지막에서 5번째 페이지")
                    if(photoReviewDetailActivity.viewModel.isEnabled) {
                        // itemCount is raised by 30 before loadEvents runs; the logs show it as
                        // the start and itemCount plus 30 as the end.
                        photoReviewDetailActivity.viewModel.itemCount += 30
                        log("hasMore")
                        log("viewModel.startNum : ${photoReviewDetailActivity.viewModel.itemCount}")
                        log("viewModel.endNum : ${photoReviewDetailActivity.viewModel.itemCount + 30}")
                        log("reviewData.size : ${reviewData.size}")

                        photoReviewDetailActivity.viewModel.loadEvents(
                            PhotoReviewCallback(13,
                                photoReviewDetailActivity
                            )
                        )
                    }

                }
            }
            else -> {
                // Any kind other than 2 or 3 lands here.
                val productActivity = target as ProductActivity
                val lifeCycleHelper = productActivity.lifecycleHelper
                log("setSelectedPosition position : $position")
                lifeCycleHelper.selectedIndex = position
                lifeCycleHelper.notifyDataSetChanged()
                // The tab follows the pager's currentItem, not position.
                productActivity.pagerAdapter.selectTab(productActivity.binding.viewPager.currentItem)
            }

        }
    }
}
