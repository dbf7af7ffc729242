/*
 * Wraps a name-to-Long map so that equality and hash follow the map's contents; because resources
 * is reassignable, the hash can change while the instance sits in a hashed collection.
 */
package com.eltenix.analytics.internal.domain.events

class Resources(var resources: Map<String, Long>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Resources) return false

        if (resources != other.resources) return false

        return true
    }

    override fun hashCode(): Int {
        return resources.hashCode()
    }

    override fun toString(): String {
        return "Resources(resource=$resources)"
    }
}
