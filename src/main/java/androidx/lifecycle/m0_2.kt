/*
 * Builds the saved-state Bundle by merging the earlier state held in c with the state of every
 * handle in the map of the n0_2 obtained from d, then clears b.
 */
package androidx.lifecycle

import android.os.Bundle
import androidx.activity.l_2

class m0_2(@JvmField val a: w0.d_2, owner: l_2) : w0.c_2 {
    @JvmField
    var b: Boolean = false

    @JvmField
    var c: Bundle? = null

    @JvmField
    val d: v6.o_2 = v6.h_2.b(l0_2(owner, 0))

    override fun a(): Bundle {
        val bundle = Bundle()
        val restoredState = c
        if (restoredState != null) {
            bundle.putAll(restoredState)
        }
        val handles = (d.getValue() as n0_2).d
        val iterator = handles.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val key = entry.key as String
            val state = (entry.value as j0_2).e.a()
            // Empty results are left out; a handle's key overrides a same-named key copied from c,
            // because putAll ran first.
            if (state != Bundle.EMPTY) {
                bundle.putBundle(key, state)
            }
        }
        b = false
        return bundle
    }
}
