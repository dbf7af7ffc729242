package com.eltenix.analytics.internal.domain.events

/**
 * An event as it is sent: its short code and its JSON text.
 */
interface DomainEvent {
    val code: String
    val json: String
}
