package app.action

/** Hands an SNS call's result (true when it worked) to the screen's callback (kind tells the call sites apart). */
class ActionCallback(private val callback: (Any?) -> Unit, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        callback(result)
    }
}
