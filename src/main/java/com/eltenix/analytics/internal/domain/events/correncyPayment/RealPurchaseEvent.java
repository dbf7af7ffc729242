/*
 * Records a real-money purchase in a session with level, price, order and product ids, currency
 * code and an optional in-progress list. The constructor fixes the event code to "rp" and stamps
 * the creation time. getJson and toString render the same fields, and both leave out inProgress
 * when it is null or empty. equals and hashCode are not overridden, so two instances are equal
 * only if they are the same object.
 */
package com.eltenix.analytics.internal.domain.events.correncyPayment;

import com.eltenix.analytics.internal.domain.events.DomainEvent;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RealPurchaseEvent implements DomainEvent {

        public final long sessionId;
        public final long timestamp;
        public final String code;
        public final int level;
        public final String orderId;
        public final String productId;
        public final double price;
        public final String currencyCode;
        public final List<String> inProgress;

        public RealPurchaseEvent(long sessionId, int level, double price, String orderId, String productId, String currencyCode, List<String> inProgress) {
            this.sessionId = sessionId;
            this.level = level;
            this.price = price;
            this.orderId = orderId;
            this.productId = productId;
            this.currencyCode = currencyCode;
            // The list reference is stored as given, so later changes to the caller's list show up
            // in getJson.
            this.inProgress = inProgress;
            // The code lives in a field, and getCode, getJson and toString all read it from there.
            this.code = "rp";
            // The timestamp is wall-clock millis at construction, so two events built from the
            // same arguments still differ in timestamp.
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
                // When the list is null or empty the key is left out entirely rather than written
                // as an empty array; a list ["a","b"] becomes "inProgress":["a","b"].
                if (this.inProgress != null && !this.inProgress.isEmpty()) {
                    JSONArray inProgressArray = new JSONArray();
                    Iterator<String> it = this.inProgress.iterator();
                    while (it.hasNext()) {
                        inProgressArray.put(it.next());
                    }
                    json.accumulate("inProgress", inProgressArray);
                }
                // Field order in the output string is up to JSONObject, not the order of the
                // accumulate calls above.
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
            // This mirrors getJson: the line appears only for a non-empty list, which is printed
            // through List.toString, e.g. [a, b].
            if (this.inProgress != null && !this.inProgress.isEmpty()) {
                stringBuffer.append("\t inProgress: " + this.inProgress + '\n');
            }
            return stringBuffer.toString();
        }

        // Rethrows checked JSON exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site, so checked JSON exceptions leave
            // getJson undeclared but unchanged.
            throw (T) thrown;
        }

}
