// STAND-IN for androidx.navigation's fragment navigator (not served): what Datadog RUM's view tracking checks.
package androidx.navigation.fragment

class FragmentNavigator {
    class Destination(val className: String)
}

class DialogFragmentNavigator {
    class Destination(val className: String)
}
