/*
 * Receives content-change notifications and routes each one to a target picked by the kind set at
 * construction. The kinds requery a suggestions cursor, set an atomic change flag, run a c4_2
 * step, push the auto-rotate setting to native code, or tell Unity about a configuration change.
 * The typed constructors fix the kind and choose the Handler. The generic one takes any kind and
 * passes a null Handler, so the platform calls onChange directly on the notifying thread.
 */
package app.cursor;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.Settings;

import com.google.android.gms.internal.measurement.c4_2;
import com.unity3d.player.OrientationLockListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.appui.AppUIActivity;

import widget.DiscoveryCallback;
import widget.SuggestionsAdapter;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One ContentObserver for several targets. kind 0 needs a SuggestionsAdapter, 1 a
 * DiscoveryCallback, 2 a c4_2, 3 an OrientationLockListener, and any other kind an AppUIActivity.
 * A mismatched target fails the cast in onChange.
 */
public final class ContentChangeObserver extends ContentObserver {
    // Selects which of the observer behaviours below this instance performs.
    public final int kind;
    /**
     * Stored without any check; onChange casts it to the type its kind demands.
     */
    public final Object target;

    @Override
    public final void onChange(boolean selfChange) {
        switch (kind) {
            case 0:
                SuggestionsAdapter suggestionsAdapter = (SuggestionsAdapter) target;
                // A requery happens only when auto-requery is on and the cursor is still open. Its
                // boolean result becomes dataValid, so a failed requery makes getCount report 0.
                if (suggestionsAdapter.autoRequery) {
                    Cursor cursor = suggestionsAdapter.cursor;
                    if (cursor != null && !cursor.isClosed()) {
                        suggestionsAdapter.dataValid = suggestionsAdapter.cursor.requery();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((AtomicBoolean) ((DiscoveryCallback) target).changed).set(true);
                return;
            case 2:
                c4_2 registry = (c4_2) target;
                // The two locks are taken one after the other, never nested: the first block
                // clears f and runs c under e's monitor, and the second holds the object's own
                // monitor.
                synchronized (registry.e) {
                    registry.f = null;
                    registry.c.run();
                }
                synchronized (registry) {
                    Iterator it = registry.g.iterator();
                    if (it.hasNext()) {
                        if (it.next() == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                }
                return;
            case 3:
                OrientationLockListener orientationLockListener = (OrientationLockListener) target;
                if (orientationLockListener != null) {
                    // Reads the system auto-rotate setting, using 0 when it is absent, and hands
                    // the raw value to native code.
                    orientationLockListener.nativeUpdateOrientationLockState(Settings.System.getInt(orientationLockListener.b.getContentResolver(), "accelerometer_rotation", 0));
                    return;
                }
                return;
            default:
                super.onChange(selfChange);
                AppUIActivity appUIActivity = (AppUIActivity) this.target;
                boolean current = AppUIActivity.b(appUIActivity.getApplicationContext());
                // Unity is messaged only when the recomputed value differs from the stored one, so
                // repeated notifications with no real change send nothing.
                if (appUIActivity.g != current) {
                    appUIActivity.g = current;
                    UnityPlayer.UnitySendMessage("AppUIUpdater", "OnNativeMessageReceived", "configurationChanged");
                    return;
                }
                return;
        }
    }

    public ContentChangeObserver(Object target, int kind) {
        // A null Handler makes the platform call onChange synchronously on whichever thread
        // dispatches the change.
        super(null);
        this.kind = kind;
        this.target = target;
    }

    @Override // android.database.ContentObserver
    public final boolean deliverSelfNotifications() {
        // Kinds 0 and 4 also receive changes they caused themselves; the rest use the
        // ContentObserver default.
        switch (kind) {
            case 0:
                return true;
            case 4:
                return true;
            default:
                return super.deliverSelfNotifications();
        }
    }

    public ContentChangeObserver(SuggestionsAdapter suggestionsAdapter) {
        // new Handler() binds to the calling thread's Looper, so this must be built on a thread
        // that has one, and onChange then runs on that thread.
        super(new Handler());
        this.kind = 0;
        this.target = suggestionsAdapter;
    }

    public ContentChangeObserver(AppUIActivity appUIActivity, Handler handler) {
        super(handler);
        this.kind = 4;
        this.target = appUIActivity;
    }

    public ContentChangeObserver(Handler handler, OrientationLockListener orientationLockListener) {
        super(handler);
        this.kind = 3;
        this.target = orientationLockListener;
    }
}
