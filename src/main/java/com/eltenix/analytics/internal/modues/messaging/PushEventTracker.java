/*
 * Records push notification activity: token registration, receipt and opening. Each track method
 * reads the current session id and replaces it with null when the activity service reports no
 * valid session. It then queues an event carrying a short code through the events service and
 * tells the analytics proxy from Core that an event was added. Both services are taken from the
 * factory once, at construction.
 */
package com.eltenix.analytics.internal.modues.messaging;

import android.content.Context;

import com.eltenix.analytics.internal.core.Core;
import com.eltenix.analytics.internal.core.ServicesFactory;
import com.eltenix.analytics.internal.domain.events.push.PushOpenedEvent;
import com.eltenix.analytics.internal.domain.events.push.PushReceivedEvent;
import com.eltenix.analytics.internal.domain.events.push.PushTokenEvent;
import com.eltenix.analytics.internal.services.IActivityService;
import com.eltenix.analytics.internal.services.IEventsService;

public final class PushEventTracker implements PushTracker {

    public final IEventsService eventsService;

    public final IActivityService activityService;

    @Override
    public void trackPushToken(String tokenStr, boolean enabled) {
        Long sessionId = activityService.getSessionId();
        // The id is read before validity is checked, so an invalid session still yields a null
        // session id on the event.
        if (!activityService.isValidSession()) {
            sessionId = null;
        }

        // Only the token event gets a creation time here; the received and opened events are built
        // without one.
        eventsService.addEvent(new PushTokenEvent("pt",
                System.currentTimeMillis(),
                sessionId,
                tokenStr, enabled));

        // This runs after addEvent, so the event is already queued when the proxy is notified.
        Core.INSTANCE.getAnalyticsProxy().onEventAdded();
    }

    @Override
    public void trackPushReceived(long pushid, int level) {
        Long sessionId = activityService.getSessionId();
        if (!activityService.isValidSession()) {
            sessionId = null;
        }

        eventsService.addEvent(new PushReceivedEvent("pr",
                pushid, sessionId, level, null));

        Core.INSTANCE.getAnalyticsProxy().onEventAdded();
    }

    @Override
    public void trackPushOpened(long pushid, int level, String action) {
        Long sessionId = activityService.getSessionId();
        if (!activityService.isValidSession()) {
            sessionId = null;
        }

        eventsService.addEvent(new PushOpenedEvent("po", pushid, sessionId, level, action, null));

        Core.INSTANCE.getAnalyticsProxy().onEventAdded();
    }

    public PushEventTracker(final ServicesFactory serviceFactory, final Context context) {
        // Services are resolved once and held in final fields, so every track call uses these same
        // instances.
        eventsService = serviceFactory.getEventsService();
        activityService = serviceFactory.getActivityService();
    }
}
