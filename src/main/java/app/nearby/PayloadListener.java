/*
 * Payload listener stub bound to the IPayloadListener descriptor. It holds the context, a
 * ListenerHolder, PayloadCallbacks, and an IndexedArrayMap for pending payloads that is created
 * before the other fields are set.
 */
package app.nearby;

import android.content.Context;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.m0_2;

import collection.IndexedArrayMap;

public final class PayloadListener extends PayloadListenerStub {

    public final Context context;
    public final ListenerHolder   listenerHolder;
    public final PayloadCallbacks        callbacks;
    public final IndexedArrayMap pendingPayloads;

    public PayloadListener(Context context, ListenerHolder listenerHolder, PayloadCallbacks callbacks) {
        super("com.google.android.gms.nearby.internal.connection.IPayloadListener");
        pendingPayloads = new IndexedArrayMap(0, 0);
        // context and listenerHolder each pass through m0_2.h before they are stored; callbacks is
        // stored without that step.
        m0_2.h(context);
        this.context = context;
        m0_2.h(listenerHolder);
        this.listenerHolder = listenerHolder;
        this.callbacks = callbacks;
    }
}
