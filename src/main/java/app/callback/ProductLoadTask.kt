/*
 * A Runnable that turns a JSON message into work on ProductActivity, choosing the work by mode.
 * Mode 0 takes the cart count and login flag and passes each to the view model's loadEvents
 * through a ProductActionCallback. Every other mode reads a SETLIST array of name/value entries
 * and shows it as an options dialog, where a pick opens the chosen entry's value.
 */
package app.callback

import app.cart.OptionsDialogFragment
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.ProductActivity
import org.json.JSONObject

class ProductLoadTask(val mode:Int, val activity: ProductActivity, val json:String) : Runnable {

    override fun run() {
        when(mode) {
            0 -> {
                // get throws JSONException when CART_CNT is absent; toString turns a number such
                // as 3 into "3".
                val cnt = JSONObject(json).get("CART_CNT").toString()

                activity.viewModel.loadEvents(ProductActionCallback(1, activity, cnt))

                activity.viewModel.cartCount.value = cnt
                var isLogin = ""

                // IS_LOGIN is optional: when it is missing, the empty string is still passed to
                // the second loadEvents call.
                try {
                    isLogin = JSONObject(json).get("IS_LOGIN").toString()
                } catch (e: Exception) {
                    log("IS_LOGIN exception")

                }
                activity.viewModel.loadEvents(ProductActionCallback(isLogin,activity))
            }
            else -> {
                val jsonArray = JSONObject(json).getJSONArray("SETLIST")
                val names = java.util.ArrayList<String>()
                val values = java.util.ArrayList<String>()

                // names and values are parallel lists, so the dialog's position indexes both. For
                // example, entries A→"/a" and B→"/b" with position 1 open "/b". An entry without
                // name or value throws before the dialog is shown.
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val name = jsonObject.getString("name")
                    val value = jsonObject.getString("value")
                    log("name: $name, value: $value")
                    names.add(name)
                    values.add(value)
                }

                OptionsDialogFragment(jsonArray, { position: Int ->
                    // A picked entry opens its page (value) from the main screen.
                    log("SETLIST pick: ${names[position]}")
                    activity.openUrl(values[position])
                }).show(activity.supportFragmentManager, "")
            }
        }
    }
}
