/*
 * Suppression strategy chosen by mode: any nonzero mode attaches the second throwable to the first
 * with addSuppressed, and mode 0 drops it silently.
 */
package app.games;

import com.google.android.gms.internal.measurement.a4_2;

public final class SuppressingStrategy extends a4_2 {
    public final int mode;

    @Override
    public final void q(Throwable th, Throwable th2) {
        if (this.mode != 0) {
            // Throwable.addSuppressed rejects self suppression and a null argument with
            // exceptions.
            th.addSuppressed(th2);
        }
    }

    private final void suppressQuietly(Throwable th, Throwable th2) {
    }

    public SuppressingStrategy(int i) {
        super(0);
        this.mode = i;
    }
}
