/*
 * Keeps a list of updates until a listener object is supplied, then passes both to
 * MessageListenerStub.dispatchUpdates.
 */
package app.nearby;

import com.google.android.gms.nearby.messages.MessageListener;

import java.util.List;

public final class MessageUpdateNotifier extends ListenerNotifier {

    public final List updates;

    public MessageUpdateNotifier(List updates) {
        this.updates = updates;
    }

    @Override
    public final void notifyListener(Object o) {
        // The object must be a MessageListener, or the cast throws.
        MessageListener listener = (MessageListener) o;
        MessageListenerStub.dispatchUpdates(updates, listener);
    }
}
