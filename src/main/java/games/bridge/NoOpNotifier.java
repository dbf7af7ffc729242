/*
 * Subclasses supply only notifyListener; onNotifyListenerFailed is final and empty, so they cannot
 * add their own failure handling.
 */
package games.bridge;

import com.google.android.gms.common.api.internal.ListenerHolder;

/**
 * Notifier that ignores listener failures.
 */
public abstract class NoOpNotifier implements ListenerHolder.Notifier {
    @Override
    public final void onNotifyListenerFailed() {
    }
}
