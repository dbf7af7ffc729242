/*
 * Records a subscription restore in a session as a list of transactions, each a product id with
 * its transaction ids, under the fixed code "sbsr". The creation time is stamped in the
 * constructor. getJson writes one object per transaction into a "transactions" array, which is
 * present even when the list is empty. toString prints each product and then its ids, one per
 * line, at deeper tab indents.
 */
package com.eltenix.analytics.internal.domain.events.correncyPayment;

import com.eltenix.analytics.internal.domain.events.DomainEvent;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SubscriptionRestoreEvent implements DomainEvent {

    public final String code;
    public final long sessionId;
    public final long timestamp;
    public final List<Transaction> transactions;

    public SubscriptionRestoreEvent(List<Transaction> transactions, long sessionId) {
        this.transactions = transactions;
        this.sessionId = sessionId;
        code = "sbsr";
        timestamp = System.currentTimeMillis();
    }


    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject();
            json.accumulate("code", code);
            json.accumulate("timestamp", timestamp);
            json.accumulate("sessionId", sessionId);
            JSONArray transactionsArray = new JSONArray();
            // transactions must be non-null, because iterating it directly would throw; the catch
            // below rethrows that exception unchanged.
            for (Transaction subscriptionTransaction : transactions) {
                JSONObject transactionJson = new JSONObject();
                transactionJson.accumulate("productID", subscriptionTransaction.getProductID());
                // The ids value is accumulated as it is, without conversion, under the key
                // transactionIds.
                transactionJson.accumulate("transactionIds", subscriptionTransaction.transactionIds);
                transactionsArray.put(transactionJson);
            }
            json.accumulate("transactions", transactionsArray);
            return json.toString();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public String toString() {
        // The whole rendering runs inside try, so any exception raised while reading the
        // transactions escapes through sneakyThrow.
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("\n\t code: " + code + '\n');
            stringBuffer.append("\t timestamp: " + timestamp + '\n');
            stringBuffer.append("\t sessionId: " + sessionId + '\n');
            // The header line is printed only when there is at least one transaction; for an empty
            // list the loop below does nothing.
            if (!transactions.isEmpty()) {
                stringBuffer.append("\t transactions: \n");
            }
            Iterator<Transaction> it = transactions.iterator();
            while (it.hasNext()) {
                Transaction next = it.next();
                stringBuffer.append("\t\t productID: " + next.getProductID() + '\n');
                // A product with no ids gets no transactionIds header and no id lines.
                if (next.transactionIds.length() != 0) {
                    stringBuffer.append("\t\t transactionIds: \n");
                }
                int length = next.transactionIds.length();
                if (length > 0) {
                    int index = 0;
                    // This runs only after length > 0 is checked, so for length 3 it prints
                    // indices 0, 1 and 2, each on its own triple-tab line.
                    do {
                        stringBuffer.append("\t\t\t " + next.transactionIds.get(index) + '\n');
                        index++;
                    } while (index < length);
                }
            }
            return stringBuffer.toString();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException, so checked exceptions leave getJson and toString
        // undeclared.
        throw (T) thrown;
    }

}
