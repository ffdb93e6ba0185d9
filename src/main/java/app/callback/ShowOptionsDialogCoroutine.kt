/*
 * Shows a BannerListFragment whose selection callback is a LoginCallback of kind 1, which opens
 * the chosen string as a URL. A null title throws at the !! before anything is shown.
 */
package app.callback

import app.cart.BannerListFragment

internal class ShowOptionsDialogCoroutine(
    private val title: String?, private val items: List<String>, private val home: HomeFragment,
){
    fun execute() {
        val dialog =
            BannerListFragment(title!!, items, LoginCallback(home, 1))
        dialog.show(home.mainActivity.supportFragmentManager, "")
    }

}
