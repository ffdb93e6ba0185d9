package app.dialog

/**
 * An alert button's action that only lets the alert close (R8 merged such no-op lambdas into one class; kind
 * tells them apart).
 */
class ConfirmCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
