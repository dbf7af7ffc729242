/*
 * Receives message updates through zzd and delivers them to a MessageListener through the held
 * ListenerHolder. zzd wraps the list in a MessageUpdateNotifier, and that notifier later calls
 * dispatchUpdates with the real listener.
 */
package app.nearby;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.nearby.messages.MessageListener;
import com.google.android.gms.nearby.messages.internal.Update;
import com.google.android.gms.nearby.messages.internal.zzn;

import java.util.List;

public final class MessageListenerStub extends zzn {

    public static final int DEFAULT_FLAGS = 0;
    public final ListenerHolder listenerHolder;

    public MessageListenerStub(ListenerHolder listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    /**
     * Each update is tested with zza against 1, 2, 4 and 8, one after another, and the checks are
     * independent. For example, an update that matches 1 and 4 triggers onFound and then
     * onDistanceChanged. Elements that are not Update fail the cast.
     */
    public static void dispatchUpdates(Iterable updates, MessageListener listener) {
        for (Update update : (Iterable<Update>) updates) {
            if (update.zza(1)) {
                listener.onFound(update.zzc);
            }
            if (update.zza(2)) {
                listener.onLost(update.zzc);
            }
            if (update.zza(4)) {
                listener.onDistanceChanged(update.zzc, update.zzd);
            }
            if (update.zza(8)) {
                listener.onBleSignalChanged(update.zzc, update.zze);
            }
            // Flag 16 is checked but not dispatched
            update.zza(16);
        }
    }

    @Override
    public final void zzd(List updates) {
        // Delivery is deferred to the ListenerHolder, which supplies the listener later.
        listenerHolder.notifyListener(new MessageUpdateNotifier(updates));
    }

}
