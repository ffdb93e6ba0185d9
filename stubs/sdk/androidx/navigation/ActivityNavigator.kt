// STAND-IN for androidx.navigation (not served): only what Datadog RUM's view tracking checks a screen's key against.
// The app uses no navigation graph, so no destination is ever made.
package androidx.navigation

import android.content.ComponentName

class ActivityNavigator {
    class Destination(val component: ComponentName?)
}
