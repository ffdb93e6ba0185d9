package app.webview

import android.view.GestureDetector

/**
 * The gesture listener CustomWebView feeds every touch; it takes no gesture for itself.
 */
class FlingGestureListener : GestureDetector.SimpleOnGestureListener()
