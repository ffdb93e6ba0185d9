package app.cart

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.json.JSONArray

/** The product page's set (SETLIST): lists its entries by name; a picked entry goes to the listener by its index. */
class OptionsDialogFragment(private val setList: JSONArray, private val listener: (Int) -> Unit) : DialogFragment() {
    // The fragment manager's re-creation after a rotation or a restored process: the set and the callback it was
    // shown with are gone, so it closes.
    constructor() : this(JSONArray(), {})
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val names = Array(setList.length()) { setList.getJSONObject(it).getString("name") }
        return AlertDialog.Builder(requireContext()).setItems(names) { _, which -> listener(which) }.create()
    }
}
