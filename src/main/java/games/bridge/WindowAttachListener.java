/*
 * Keeps a record of a view's display id, window token and bounds in windowState and forwards it to
 * the games service. Attach and global layout events refresh the record through updateWindowState,
 * which also retries a send that was deferred while no token was known. sendWindowToken writes the
 * token and the state's bundle into transaction 5005, but only while the client is connected. The
 * view is held through a weak reference, and detaching the view notifies the client and removes
 * the attach listener.
 */
package games.bridge;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import support.ParcelUtils;
import app.games.ParcelableSource;

public final class WindowAttachListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    public GamesClient client;
    /**
     * Set when a send was asked for without a window token; cleared by any attempt made with one.
     */
    public boolean pendingSend;
    public WeakReference viewRef;
    public ParcelableSource windowState;

    // Hands the window token and bounds to the games service, or defers it until a token is known.
    public void sendWindowToken() {
        final ParcelableSource state = this.windowState;
        final IBinder token = state.windowToken;
        if (token != null) {
            final com.google.android.gms.common.internal.g_2 gmsClient = this.client;
            Bundle bundle = state.toBundle();
            // When the client is not connected nothing is sent, yet pendingSend is still cleared
            // below, so a later layout pass will not resend.
            if (gmsClient.isConnected()) {
                try {
                    final GamesServiceProxy service = (GamesServiceProxy) gmsClient.getService();
                    final Parcel parcel = service.newRequestParcel();
                    parcel.writeStrongBinder(token);
                    ParcelUtils.writeParcelable(parcel, bundle);
                    service.transact(5005, parcel);
                } catch (RemoteException e) {
                    // A failed transaction goes to GamesClient.handleRemoteException, and
                    // pendingSend is still cleared.
                    GamesClient.handleRemoteException(e);
                }
            }
            this.pendingSend = false;
        } else {
            // No token yet, so the send waits for the next updateWindowState.
            this.pendingSend = true;
        }
    }

    public void updateWindowState(final View root) {
        final Display display = root.getDisplay();
        final int displayId = display != null ? display.getDisplayId() : -1;
        final IBinder token = root.getWindowToken();
        final int[] location = new int[2];
        root.getLocationInWindow(location);
        final int width = root.getWidth();
        final int height = root.getHeight();
        final ParcelableSource pos = this.windowState;
        pos.displayId = displayId;
        pos.windowToken = token;
        // Bounds are in window coordinates. For example, a view at (10, 20) sized 100 by 50 gives
        // left 10, top 20, right 110 and bottom 70.
        pos.left = location[0];
        pos.top = location[1];
        pos.right = location[0] + width;
        pos.bottom = location[1] + height;
        if (this.pendingSend) {
            sendWindowToken();
        }
    }

    @Override
    public void onGlobalLayout() {
        // The view may already have been collected, in which case the layout pass is ignored.
        final Reference ref = this.viewRef;
        if (ref != null) {
            final View view = (View)ref.get();
            if (view != null) {
                updateWindowState(view);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(final View view) {
        updateWindowState(view);
    }

    @Override
    public void onViewDetachedFromWindow(final View view) {
        // The client is told first; then the attach listener is removed, so later attaches of this
        // view no longer refresh the state.
        this.client.onPopupViewDetached();
        view.removeOnAttachStateChangeListener(this);
    }
}
