/*
 * Holds the result of a load-events call. The DataHolder goes to the DataHolderResult base and is
 * also wrapped in an EventBuffer, so the buffer and the base share the same holder.
 */
package games.bridge;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.Events;

public final class EventsResultImpl extends DataHolderResult implements Events.LoadEventsResult
{
    public final EventBuffer events;

    public EventsResultImpl(DataHolder paramDataHolder)
    {
        super(paramDataHolder);
        this.events = new EventBuffer(paramDataHolder);
    }

    @Override
    public final EventBuffer getEvents()
    {
        return this.events;
    }
}
