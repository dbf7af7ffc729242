/*
 * Calls h.c() when invoked with g equal to 0, and h.b() for any other g.
 */
package androidx.activity

import kotlin.jvm.internal.Lambda

class o_2(@JvmField val h: s_2, @JvmField val g: Int) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (g) {
            0 -> h.c()
            else -> h.b()
        }
    }
}
