/*
 * Holds statistics values as mutable, nullable fields, all null by default, as a BackendData
 * result. toString appends one tab-indented line for each non-null field in declaration order and
 * returns "Empty failed" when every field is null.
 */
package com.eltenix.analytics.internal.backend.repository

internal data class UserStatistics(
    var created: Long? = null,
    var isNewUser: Boolean? = null,
    var firstVersion: String? = null,
    var payingCapacity: Long? = null,
    var paymentsCount: Long? = null,
    var paymentsSum: Double? = null,
    var subscriptionPaymentsCount: Long? = null,
    var subscriptionPaymentsSum: Double? = null,
    var subscriptionStatus: Long? = null,
    var channel: Long? = null,
    var campaign: Long? = null
) : BackendData() {
    /**
     * Only null is skipped, so false or 0 still prints; for example created=5 and isNewUser=false
     * with the rest null give "\tcreated: 5\n\tisNewUser: false\n".
     */
    override fun toString(): String {
        val b = StringBuffer()

        if (created != null) {
            b.append("\tcreated: $created\n")
        }
        if (isNewUser != null) {
            b.append("\tisNewUser: $isNewUser\n")
        }
        if (firstVersion != null) {
            b.append("\tfirstVersion: $firstVersion\n")
        }
        if (payingCapacity != null) {
            b.append("\tpayingCapacity: $payingCapacity\n")
        }
        if (paymentsCount != null) {
            b.append("\tpaymentsCount: $paymentsCount\n")
        }
        if (paymentsSum != null) {
            b.append("\tpaymentsSum: $paymentsSum\n")
        }
        if (subscriptionPaymentsCount != null) {
            b.append("\tsubscriptionPaymentsCount: $subscriptionPaymentsCount\n")
        }
        if (subscriptionPaymentsSum != null) {
            b.append("\tsubscriptionPaymentsSum: $subscriptionPaymentsSum\n")
        }
        if (subscriptionStatus != null) {
            b.append("\tsubscriptionStatus: $subscriptionStatus\n")
        }
        if (channel != null) {
            b.append("\tchannel: $channel\n")
        }
        if (campaign != null) {
            b.append("\tcampaign: $campaign\n")
        }

        return b.run {
            if (this.isEmpty()) {
                return@run "Empty failed"
            }

            this.toString()
        }
    }
}
