/*
 * Returns one configuration value per call, chosen by the kind fixed at construction. resolve
 * switches on kind, reads a static holder through b() and returns the value as a Long, a Boolean
 * or a narrowed Integer, depending on the case. Kinds 0 to 28 each map to one holder, and any
 * other kind falls to the default branch. Apart from kind 25, every branch first reads
 * FlagRegistry.flags and makes one get() call before it reads the value.
 */
package app.config.flags;

import com.google.android.gms.internal.measurement.a8_2;
import com.google.android.gms.internal.measurement.j8_2;
import com.google.android.gms.internal.measurement.k8_2;
import com.google.android.gms.internal.measurement.x6_2;
import com.google.android.gms.internal.measurement.y6_2;
import com.google.android.gms.internal.measurement.z7_2;

import java.util.List;

/** Supplies the measurement flag value selected by {@code kind}. */
public final class ConfigFlagSupplier implements ValueSupplier {
  /**
   * Fixes which branch resolve takes for the whole life of the instance.
   */
  public final int kind;

  public ConfigFlagSupplier(int kind) {
    this.kind = kind;
  }

  // Each branch touches the flag registry and the flag holder before reading its flag.
  @Override
  public Object resolve() {
    // A kind outside 0 to 28 is not rejected; kind 29 or -1, for example, runs the default branch
    // and returns an Integer.
    switch (kind) {
      case 0: {
        // The local is never read, but reading the static field makes the JVM initialize
        // FlagRegistry, if that has not happened yet, before the get and b() calls below.
        List flags = FlagRegistry.flags;
        // The returned value is dropped; in every branch this call comes before the b() read.
        x6_2.b.get();
        // The result is cast to Long, unboxed and boxed again; a value of another type fails the
        // cast with ClassCastException, and a null fails at longValue() with NullPointerException.
        return Long.valueOf(((Long) y6_2.Q.b()).longValue());
      }
      case 1: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.R.b()).longValue());
      }
      case 2: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.G.b()).longValue());
      }
      case 3: {
        List flags = FlagRegistry.flags;
        z7_2.b.get();
        // Kinds 3 and 14 are the only branches that return a Boolean; they read from a8_2 after
        // calling z7_2.b.get() instead of x6_2.b.get().
        return Boolean.valueOf(((Boolean) a8_2.b.b()).booleanValue());
      }
      case 4: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.I.b()).longValue());
      }
      case 5: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        // Kinds 5, 6, 7 and 26 and the default branch narrow the Long with an int cast, which
        // keeps only the low 32 bits; for example, 4294967297L becomes 1.
        return Integer.valueOf((int) ((Long) y6_2.H.b()).longValue());
      }
      case 6: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Integer.valueOf((int) ((Long) y6_2.M.b()).longValue());
      }
      case 7: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Integer.valueOf((int) ((Long) y6_2.L.b()).longValue());
      }
      case 8: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.P.b()).longValue());
      }
      case 9: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.O.b()).longValue());
      }
      case 10: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.N.b()).longValue());
      }
      case 11: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.y.b()).longValue());
      }
      case 12: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.c0.b()).longValue());
      }
      case 13: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.s0.b()).longValue());
      }
      case 14: {
        List flags = FlagRegistry.flags;
        z7_2.b.get();
        return Boolean.valueOf(((Boolean) a8_2.e.b()).booleanValue());
      }
      case 15: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.e0.b()).longValue());
      }
      case 16: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.C.b()).longValue());
      }
      case 17: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.h.b()).longValue());
      }
      case 18: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.x.b()).longValue());
      }
      case 19: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.w.b()).longValue());
      }
      case 20: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.S.b()).longValue());
      }
      case 21: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.D.b()).longValue());
      }
      case 22: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.d0.b()).longValue());
      }
      case 23: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.e.b()).longValue());
      }
      case 24: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.q0.b()).longValue());
      }
      case 25: {
        // Kind 25 alone skips FlagRegistry; it casts j8_2.b.a.a to k8_2, and that cast throws if
        // the object has another type, then reads the static k8_2.a directly.
        k8_2 current = (k8_2) j8_2.b.a.a;
        return Boolean.valueOf(((Boolean) k8_2.a.b()).booleanValue());
      }
      case 26: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Integer.valueOf((int) ((Long) y6_2.p0.b()).longValue());
      }
      case 27: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.m0.b()).longValue());
      }
      case 28: {
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Long.valueOf(((Long) y6_2.k.b()).longValue());
      }
      default: {
        // Reached for every kind outside 0 to 28, including negative kinds.
        List flags = FlagRegistry.flags;
        x6_2.b.get();
        return Integer.valueOf((int) ((Long) y6_2.m.b()).longValue());
      }
    }
  }
}
