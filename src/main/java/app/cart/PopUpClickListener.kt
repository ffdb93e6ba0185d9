/*
 * Handles clicks on the recommend popup, where `action` picks what a click does. Actions 0 and 2
 * close the popup, 1 adds the special item to the cart, and 3 and 4 swap the content views with
 * the loading layout. Any other value sends a "noView" price update and closes. Cart and price
 * requests first load the user through the view model matching `owner.source`, then launch in that
 * view model's scope.
 */
package app.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import androidx.lifecycle.viewModelScope
import app.viewmodel.AddCartWithUserTask
import app.viewmodel.PungPriceUpdater
import app.viewmodel.addToCart
import app.viewmodel.updatePungSpecialPrice
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.toast
import kotlinx.coroutines.launch

class PopUpClickListener(
    val owner: RecommendPopupFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Actions 0, 1 and 2 need `owner.timerJob` to be set, since the `!!` throws
                // otherwise.
                val listener = owner.listener
                // The dialog's listener takes false for a close; it is told only while the timer
                // job is not cancelled, and the popup always closes.
                if (!owner.timerJob!!.isCancelled) {
                    listener?.invoke(false)
                }
                owner.dismiss()
            }
            1 -> {
                // This acts only while the timer job is not cancelled and the timer is shown. The result goes
                // to `CartResultCallback`, and a source other than "main" or "sub" does nothing.
                if (!owner.timerJob!!.isCancelled && (owner.binding.timerText as TextView).visibility == View.VISIBLE) {
                    when {
                        owner.source == "main" -> {
                            val mainViewModel = owner.mainViewModel
                            val productId = owner.pungSpecialData.PB_CODE
                            // CartResultCallback action 0 sends the new count to the main view
                            // model's status and calls the listener with true.
                            val action = CartResultCallback(owner, 0)
                            // A null user skips the request, so nothing is added and the popup
                            // stays open.
                            mainViewModel.fetchUserData { user ->
                                if (user != null) mainViewModel.viewModelScope.launch { mainViewModel.addToCart(productId, action, user) }
                            }
                        }
                        owner.source == "sub" -> {
                            val subViewModel = owner.subViewModel
                            val productId = owner.pungSpecialData.PB_CODE
                            // CartResultCallback action 1 sends the new count to
                            // `subViewModel.cartCount` and does not call the listener.
                            val action = CartResultCallback(owner, 1)
                            subViewModel.loadEvents { user ->
                                subViewModel.viewModelScope.launch { AddCartWithUserTask(action, subViewModel, productId, user as UserData)() }
                            }
                        }
                    }
                }
            }
            2 -> {
                // Same behaviour as action 0: the listener gets false only while the timer job is
                // not cancelled, and the popup always closes.
                if (!owner.timerJob!!.isCancelled) {
                    owner.listener?.invoke(false)
                }
                owner.dismiss()
            }
            // Hides the four content views and shows the loading layout; action 4 is the exact
            // reverse.
            3 -> {
                (owner.binding.mainLayout as ConstraintLayout).visibility = View.GONE
                (owner.binding.cardView as CardView).visibility = View.GONE
                (owner.binding.imageView as ImageView).visibility = View.GONE
                (owner.binding.textView as TextView).visibility = View.GONE
                (owner.binding.loadingLayout as ConstraintLayout).visibility = View.VISIBLE
            }
            4 -> {
                (owner.binding.mainLayout as ConstraintLayout).visibility = View.VISIBLE
                (owner.binding.cardView as CardView).visibility = View.VISIBLE
                (owner.binding.imageView as ImageView).visibility = View.VISIBLE
                (owner.binding.textView as TextView).visibility = View.VISIBLE
                (owner.binding.loadingLayout as ConstraintLayout).visibility = View.GONE
            }
            else -> {
                // Sends the "noView" update for RECOMMEND_USER_PR_ID through the view model of the
                // current source. Any other source sends nothing, but the toast and dismiss below
                // still run.
                when {
                    owner.source == "main" -> {
                        val mainViewModel = owner.mainViewModel
                        val recommendUserPrId = owner.pungSpecialData.RECOMMEND_USER_PR_ID
                        mainViewModel.fetchUserData { user ->
                            if (user != null) mainViewModel.viewModelScope.launch {
                                // The launch uses the view model's scope rather than the
                                // fragment's, so dismissing the popup a few lines below does not
                                // cancel it.
                                PungPriceUpdater(mainViewModel, "noView", recommendUserPrId, user).run()
                            }
                        }
                    }
                    owner.source == "sub" -> {
                        val subViewModel = owner.subViewModel
                        val recommendUserPrId = owner.pungSpecialData.RECOMMEND_USER_PR_ID
                        subViewModel.loadEvents { user ->
                            subViewModel.viewModelScope.launch {
                                subViewModel.updatePungSpecialPrice("noView", recommendUserPrId, user as UserData)
                            }
                        }
                    }
                }
                // Shows a fixed Korean message whatever the source is.
                owner.context?.let { toast(it, "다음에 더 좋은 펑!특가 추천드릴께요") }
                // Only the "main" source tells the listener (false: the launch goes on to the
                // popups); the popup closes either way.
                if (owner.source == "main") {
                    owner.listener?.invoke(false)
                }
                owner.dismiss()
            }
        }
    }
}
