// Stand-in for RxLife-Coroutine 2.0 (androidx.lifecycle.rxLifeScope): only the members this app calls.
package androidx.lifecycle

import com.rxlife.coroutine.RxLifeScope
import java.util.WeakHashMap

private val scopes = WeakHashMap<Lifecycle, RxLifeScope>()

/** One scope per lifecycle, cancelled on ON_DESTROY. */
val LifecycleOwner.rxLifeScope: RxLifeScope
    get() = synchronized(scopes) { scopes.getOrPut(lifecycle) { RxLifeScope(lifecycle) } }
