/*
 * Pairs a product ID with its transaction IDs, held in a JSON array.
 */
package com.eltenix.analytics.internal.domain.events.correncyPayment

import org.json.JSONArray

internal data class Transaction(
    var productID: String,
    @JvmField var transactionIds: JSONArray
)
