/*
 * Abstract result callback that keeps the ListenerHolder passed at construction for subclasses to
 * use.
 */
package games.bridge;

import com.google.android.gms.common.api.internal.ListenerHolder;

public abstract class ListenerHolderCallback extends ResultCallback {
    public final ListenerHolder listenerHolder;

    public ListenerHolderCallback(ListenerHolder listenerHolder) {
        this.listenerHolder = listenerHolder;
    }
}
