package com.eltenix.analytics.internal.modues.analytics;

import com.eltenix.analytics.external.analytics.DTDAccrualType;
import com.eltenix.analytics.external.analytics.DTDFinishProgressionEventParameters;
import com.eltenix.analytics.external.analytics.DTDReferralProperty;
import com.eltenix.analytics.external.analytics.DTDStartProgressionEventParameters;
import com.eltenix.analytics.internal.domain.events.Resources;
import com.eltenix.analytics.internal.domain.events.correncyPayment.PaymentCallback;
import com.eltenix.analytics.internal.validator.PaymentData;
import com.eltenix.analytics.internal.validator.SocialNetworkPostData;
import com.eltenix.analytics.internal.validator.ValidateAdImpressionData;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Listeners are Kotlin Function1 callbacks, so a Java lambda passed to any on...Changed or
 * setStringListener method must return Unit.INSTANCE.
 */
public interface AnalyticsModule {

    int getSessionNumber();

    void onActivityChanged(Function1<? super Boolean, Unit> listener);

    void onDeviceIdChanged(Function1<? super String, Unit> listener);

    void onLevelChanged(Function1<? super Integer, Unit> listener);

    void onSessionIdChanged(Function1<? super String, Unit> listener);

    void onTrackingChanged(Function1<? super Boolean, Unit> listener);

    void onUserIdChanged(Function1<? super String, Unit> listener);

    void sendBufferedEvents();

    /**
     * The wildcard element type accepts lists of any JSONObject subtype.
     */
    void sendJsonEvents(List<? extends JSONObject> events);

    void setAppVersion(String appVersion);

    void setReferralProperties(Map<DTDReferralProperty, String> properties);

    void setSessionNumber(int sessionNumber);

    void setSessionTimeout(int timeout);

    void setStringListener(Function1<? super String, Unit> listener);

    void setTrackingEnabled(boolean enabled);

    void setUserAttribute(Resources property);

    void setUserId(String userId);

    void setUserParameterWithValue(int index, Resources parameter);

    void startActivity();

    void stopActivity();

    void trackAccrual(String accrualType, long amount, String currencyCode, DTDAccrualType accrualMethod);

    void trackAdImpression(ValidateAdImpressionData data);

    void trackCustomEvent(String eventName, String parameter2);

    void trackCustomEventWithParameter(String eventName, String key, long value, Resources unit);

    /**
     * The wildcard value type accepts maps such as Map<String, Integer> without copying into
     * Map<String, Object>.
     */
    void trackEventWithParameters(String eventName, Map<String, ? extends Object> parameters);

    void trackPayment(PaymentData payment, PaymentCallback callback);

    void trackSocialNetworkPost(SocialNetworkPostData data);

    void startProgression(String eventName, DTDStartProgressionEventParameters parameters);

    void finishProgression(String eventName, DTDFinishProgressionEventParameters parameters);
}
