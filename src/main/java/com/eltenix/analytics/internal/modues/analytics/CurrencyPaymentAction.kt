/*
 * Reports a real-currency or subscription payment when invoked, branching on paymentType twice.
 * Without a backend, each type logs its own not-initialized name. With a backend, both branches
 * validate the same arguments under a different label, check a different exclusion key, and then
 * call the same trackPayment.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.domain.events.correncyPayment.PaymentCallback
import com.eltenix.analytics.internal.validator.Validator
import com.eltenix.analytics.internal.validator.ValidatorRules

internal class CurrencyPaymentAction(
    private val handler: AnalyticsFacade,
    private val paymentType: PaymentCallback,
    private val currencyCode: String,
    private val amount: Double,
    private val transactionId: String,
    private val productId: String,
) : () -> Unit {
    override fun invoke() {
        val service = handler.backend
        if (service == null) {
            // The logged names here are lower camel case. The validator labels below start with a
            // capital.
            when (paymentType) {
                PaymentCallback.REAL_CURRENCY_PAYMENT -> handler.logNotInitialized("realCurrencyPayment")
                PaymentCallback.SUBSCRIPTION_PAYMENT -> handler.logNotInitialized("subscriptionPayment")
            }
        } else {
            when (paymentType) {
                PaymentCallback.REAL_CURRENCY_PAYMENT -> {
                    // The label string is the only thing that sets this validation apart from the
                    // subscription branch.
                    val payment = ValidatorRules.validateCurrencyPayment(
                        "RealCurrencyPayment", currencyCode, amount, transactionId, productId,
                    )
                    // Real payments are filtered by the "rp" key. A null validation result also
                    // drops the payment.
                    if (payment != null && !Validator.isExcluded("rp", null)) {
                        // paymentType is forwarded unchanged, so the backend can tell the two
                        // kinds apart.
                        service.trackPayment(payment, paymentType)
                    }
                }
                PaymentCallback.SUBSCRIPTION_PAYMENT -> {
                    val payment = ValidatorRules.validateCurrencyPayment(
                        "SubscriptionPayment", currencyCode, amount, transactionId, productId,
                    )
                    // Subscriptions use the "sbs" key instead, so each kind can be excluded on its
                    // own.
                    if (payment != null && !Validator.isExcluded("sbs", null)) {
                        service.trackPayment(payment, paymentType)
                    }
                }
            }
        }
    }
}
