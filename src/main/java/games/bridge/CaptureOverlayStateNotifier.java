/*
 * A notifier that a ListenerHolder runs. It passes the int stored in the IntValue it was built
 * with on to the listener.
 */
package games.bridge;

import com.google.android.gms.games.VideosClient;

import util.IntValue;

public final class CaptureOverlayStateNotifier extends NoOpNotifier {
    public final IntValue overlayState;

    public CaptureOverlayStateNotifier(IntValue overlayState) {
        this.overlayState = overlayState;
    }

    @Override
    public final void notifyListener(final Object listener) {
        // The listener cast on the next call throws ClassCastException if any other listener type
        // was registered.
        int state = overlayState.value;

        ((VideosClient.OnCaptureOverlayStateListener) listener).onCaptureOverlayStateChanged(state);
    }
}
