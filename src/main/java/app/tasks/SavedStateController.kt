/*
 * Restores and saves a registry's state as one nested bundle under a fixed key, keeping that state
 * in the wrapped registry's fields. performRestore must run exactly once, before the owner's
 * lifecycle reaches STARTED. performSave then merges the restored data with the current bundle of
 * every registered provider.
 */
package app.tasks

import android.os.Bundle
import androidx.lifecycle.o_2
import androidx.lifecycle.w_2
import androidx.lifecycle.y_2
import da.j_2

class SavedStateController(val registryImpl: I1.a_2) {

    val provider: SavedStateProvider

    init {
        this.provider = SavedStateProvider(registryImpl)
    }

    public fun performRestore(bundle: Bundle?) {
        val impl = registryImpl
        val owner: w_2 = impl.a
        if (!impl.e) {
            impl.a()
        }
        // Any lifecycle state ordered at or after STARTED throws, so a restore can only happen
        // early in the owner's life.
        if ((owner.lifecycle as y_2).d.compareTo(o_2.STARTED) >= 0) {
            val s = "performRestore cannot be called when owner is " + (owner.lifecycle as y_2).d
            throw IllegalStateException(s)
        }
        if (impl.g) {
            throw IllegalStateException("SavedStateRegistry was already restored.")
        }
        // A null bundle, or one without the key, leaves the restored data null, and performSave
        // then skips the merge.
        impl.f = if (bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key"))
            c7.e_2.s(bundle, "androidx.lifecycle.BundlableSavedStateRegistry.key") else null
        impl.g = true
    }

    public fun performSave(outBundle: Bundle) {
        val impl = registryImpl
        val bundle1 = mc.g_2.b(*arrayOf<j_2<String, Any?>>())
        val f = impl.f
        if (f != null) {
            bundle1.putAll(f)
        }
        // Provider bundles are written after the restored entries, so a provider key that matches
        // a restored key replaces the restored value.
        synchronized(impl.c) {
            for (entry in impl.d.entries) {
                val key = entry.key as String
                val bundle2 = (entry.value as StateBundleProvider).a()
                bundle1.putBundle(key, bundle2)
            }
        }
        // When there is neither restored data nor any provider, outBundle gets no key at all.
        if (!bundle1.isEmpty()) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle1)
        }
    }
}
