/*
 * Declares the analytics facade. Setter and track methods hand in user state, levels, balances,
 * payments, ads, social actions and progression steps. The query methods, except
 * getEventParamsCount, return nothing and instead pass their value to a Kotlin Function1 callback.
 * Progression is split into a start and a finish call keyed by event name, and activity is
 * bracketed by startActivity and stopActivity.
 */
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
 * Callbacks are Kotlin Function1 values, so a Java lambda passed to any get... or
 * isRestoreTransactionHistoryRequired method must return Unit.INSTANCE.
 */
public interface AnalyticsModule {

    /**
     * This is the only query that returns its value directly instead of through a callback.
     */
    int getEventParamsCount();

    /**
     * The result is passed to the callback, not returned, so callers should not rely on having it
     * when this call returns.
     */
    void getTrackingAvailability(Function1<? super Boolean, Unit> callback);

    void getObfuscatedAccountId(Function1<? super String, Unit> callback);

    void getCurrentLevel(Function1<? super Integer, Unit> callback);

    void getUserId(Function1<? super String, Unit> callback);

    void isRestoreTransactionHistoryRequired(Function1<? super Boolean, Unit> callback);

    void getSdkVersion(Function1<? super String, Unit> callback);

    /**
     * Takes no arguments; the events it acts on come from whatever the implementation has
     * buffered.
     */
    void sendBufferedEvents();

    void trackSubscriptionHistory(List<? extends JSONObject> purchases);

    void setUserId(String userId);

    void setReferralProperties(Map<DTDReferralProperty, String> properties);

    void trackTutorial(int step);

    void setCurrentLevel(int level);

    void getDeviceId(Function1<? super String, Unit> callback);

    void setTrackingEnabled(boolean enabled);

    void trackCurrentBalance(Resources balance);

    void trackSocialNetworkConnect(String socialNetwork);

    void trackLevelUp(int level, Resources resources);

    void startActivity();

    void stopActivity();

    void trackAccrual(String currencyName, long amount, String source, DTDAccrualType accrualType);

    void trackAdImpression(ValidateAdImpressionData data);

    /**
     * Takes both the old and the new id, so a caller must know the current id to change it.
     */
    void replaceUserId(String fromUserId, String toUserId);

    void trackVirtualCurrencyPayment(String purchaseId, String purchaseType, long amount, Resources resources);

    /**
     * Parameter values are typed only as Object, so the map can mix strings, numbers and other
     * values under arbitrary keys.
     */
    void trackEventWithParameters(String eventName, Map<String, ? extends Object> parameters);

    void trackPayment(PaymentData payment, PaymentCallback paymentType);

    void trackSocialNetworkPost(SocialNetworkPostData data);

    /**
     * startProgression and finishProgression share eventName as the link between the two calls.
     */
    void startProgression(String eventName, DTDStartProgressionEventParameters parameters);

    void finishProgression(String eventName, DTDFinishProgressionEventParameters parameters);
}
