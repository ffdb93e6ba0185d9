/*
 * Removes this product's pid from the current Braze user's "like_list" attribute array.
 */
package app.callback

import co.kr.lorlazo.mainapp.view.ProductActivity
import com.braze.Braze

fun removeLike(activity: ProductActivity) {
    Braze.getInstance(activity).currentUser?.removeFromCustomAttributeArray(
        "like_list",
        activity.pid
    )
}
