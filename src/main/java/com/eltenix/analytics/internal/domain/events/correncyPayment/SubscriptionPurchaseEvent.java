/*
 * Records a subscription purchase in a session with the same fields as a real purchase, under the
 * fixed code "sbs". The creation time is stamped in the constructor. getJson emits every scalar
 * field and adds an inProgress array only when the list has items; toString prints the same fields
 * line by line. There is no equals or hashCode override, so two instances are equal only if they
 * are the same object.
 */
package com.eltenix.analytics.internal.domain.events.correncyPayment;

import com.eltenix.analytics.internal.domain.events.DomainEvent;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SubscriptionPurchaseEvent implements DomainEvent {

    public final long sessionId;
    public final long timestamp;
    public final String code;
    public final int level;
    public final String orderId;
    public final String productId;
    public final double price;
    public final String currencyCode;
    public final List<String> inProgress;

    public SubscriptionPurchaseEvent(long sessionId, int level, double price, String orderId, String productId, String currencyCode, List<String> inProgress) {
        this.sessionId = sessionId;
        this.level = level;
        this.price = price;
        this.orderId = orderId;
        this.productId = productId;
        this.currencyCode = currencyCode;
        // The caller's list is kept by reference and read again each time getJson or toString
        // runs.
        this.inProgress = inProgress;
        this.code = "sbs";
        // Wall-clock millis at construction; serialising the same event later reuses this value.
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject();
            json.accumulate("code", this.code);
            json.accumulate("timestamp", this.timestamp);
            json.accumulate("sessionId", this.sessionId);
            json.accumulate("level", this.level);
            json.accumulate("price", this.price);
            json.accumulate("orderId", this.orderId);
            json.accumulate("productId", this.productId);
            json.accumulate("currencyCode", this.currencyCode);
            // A null or empty list means no inProgress key at all, so consumers must treat a
            // missing key as no items.
            if (this.inProgress != null && !this.inProgress.isEmpty()) {
                JSONArray inProgressArray = new JSONArray();
                Iterator<String> it = this.inProgress.iterator();
                while (it.hasNext()) {
                    // The list is copied element by element into a new JSON array, keeping its
                    // order; ["x"] becomes ["x"].
                    inProgressArray.put(it.next());
                }
                json.accumulate("inProgress", inProgressArray);
            }
            return json.toString();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\n\t code: " + this.code + '\n');
        stringBuffer.append("\t timestamp: " + this.timestamp + '\n');
        stringBuffer.append("\t level: " + this.level + '\n');
        stringBuffer.append("\t sessionId: " + this.sessionId + '\n');
        stringBuffer.append("\t price: " + this.price + '\n');
        stringBuffer.append("\t orderId: " + this.orderId + '\n');
        stringBuffer.append("\t productId: " + this.productId + '\n');
        stringBuffer.append("\t currencyCode: " + this.currencyCode + '\n');
        // Matches the JSON rule, so both renderings agree on when inProgress is present.
        if (this.inProgress != null && !this.inProgress.isEmpty()) {
            stringBuffer.append("\t inProgress: " + this.inProgress + '\n');
        }
        return stringBuffer.toString();
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Lets checked JSON exceptions escape getJson without a throws clause, because T is
        // inferred as RuntimeException.
        throw (T) thrown;
    }
}
