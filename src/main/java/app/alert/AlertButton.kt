package app.alert

/** An alert's button for showAlert: its label and what a tap does. */
fun AlertButton(label: Any, action: () -> Any?): Pair<Any, () -> Any?> = Pair(label, action)
