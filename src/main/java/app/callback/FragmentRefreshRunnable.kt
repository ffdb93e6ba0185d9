/*
 * Switches the main screen into or out of a product layer on behalf of a HomeFragment, running as
 * a Runnable. Modes 0, 2 and 4 run the same steps: show the layer background, store the fragment's
 * tag as selectedProduct with productCode true, disable pull-to-refresh, reload banners and main
 * data, and hide the cart banner. Modes 1, 3 and any other value clear those flags, re-enable
 * refresh, possibly restart state collection, reload user info and restart the order timer. The
 * selectedProduct and productCode values set here are what the back-press callback reads to decide
 * whether to close a layer.
 */
package app.callback

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class FragmentRefreshRunnable(private val fragment: HomeFragment, private val mode: Int) : Runnable{
    override fun run() {
        when (mode){
        0 -> {
            with(fragment) {
                mainActivity.binding.layerBackground.visibility = View.VISIBLE
                // The back-press callback later looks this tag up with findFragmentByTag. A
                // fragment without a tag would store the text "null" here.
                viewModel.selectedProduct = "${tag}"
                viewModel.productCode = true
                (binding.refreshLayout as SwipeRefreshLayout).isEnabled = false
                mainActivity.loadBanners()
                mainActivity.loadMainData()
                mainActivity.hideCartBanner()
            }
        }
        1 -> {
            with(fragment) {
                mainActivity.binding.layerBackground.visibility = View.GONE
                // Setting selectedProduct to an empty string and productCode to false together is
                // what makes the back-press callback stop treating a layer as open.
                viewModel.selectedProduct = ""
                viewModel.productCode = false
                (binding.refreshLayout as SwipeRefreshLayout).isEnabled = true
                // State collection (the floating event button) restarts only when the event API turned it on.
                if (viewModel.isLoading == true) {
                    mainActivity.startCollectingState()
                }
                // User info and the order timer restart on every close, whether or not state
                // collection was resumed.
                mainActivity.loadUserInfo()
                mainActivity.startOrderTimer()
            }
        }
        2-> {
            with(fragment) {
                mainActivity.binding.layerBackground.visibility = View.VISIBLE
                viewModel.selectedProduct = "${tag}"
                viewModel.productCode = true
                (binding.refreshLayout as SwipeRefreshLayout).isEnabled = false
                mainActivity.loadBanners()
                mainActivity.loadMainData()
                mainActivity.hideCartBanner()
            }
        }
        3 -> {
            with(fragment) {
                mainActivity.binding.layerBackground.visibility = View.GONE
                viewModel.selectedProduct = ""
                viewModel.productCode = false
                (binding.refreshLayout as SwipeRefreshLayout).isEnabled = true
                if (viewModel.isLoading == true) {
                    mainActivity.startCollectingState()
                }
                mainActivity.loadUserInfo()
                mainActivity.startOrderTimer()
            }
        }
        4 -> {
            with(fragment) {
                mainActivity.binding.layerBackground.visibility = View.VISIBLE
                viewModel.selectedProduct = "${tag}"
                viewModel.productCode = true
                (binding.refreshLayout as SwipeRefreshLayout).isEnabled = false
                mainActivity.loadBanners()
                mainActivity.loadMainData()
                mainActivity.hideCartBanner()
            }
        }
        else -> {
            with(fragment) {
                mainActivity.binding.layerBackground.visibility = View.GONE
                viewModel.selectedProduct = ""
                viewModel.productCode = false
                (binding.refreshLayout as SwipeRefreshLayout).isEnabled = true
                if (viewModel.isLoading == true) {
                    mainActivity.startCollectingState()
                }
                mainActivity.loadUserInfo()
                mainActivity.startOrderTimer()
            }
        }
        }
    }
}
