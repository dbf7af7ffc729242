/*
 * Forwards overlay state changes to a registered listener: each state is boxed in an IntValue and
 * wrapped in a CaptureOverlayStateNotifier, which the listener holder then runs.
 */
package games.bridge;

import com.google.android.gms.common.api.internal.ListenerHolder;

import util.IntValue;

public final class CaptureOverlayStateHolder extends ListenerHolderCallback {
    public CaptureOverlayStateHolder(ListenerHolder listenerHolder) {
        super(listenerHolder);
    }

    @Override
    public final void onOverlayStateChanged(int state) {
        IntValue result = new IntValue(state, 1);
        ListenerHolder.Notifier notifier = new CaptureOverlayStateNotifier(result);

        listenerHolder.notifyListener(notifier);
    }
}
