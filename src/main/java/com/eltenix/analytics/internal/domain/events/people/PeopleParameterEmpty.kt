/*
 * Marks a people property whose stored JSON value was null. Equality and hash depend only on
 * value, so two default instances are equal.
 */
package com.eltenix.analytics.internal.domain.events.people

internal class PeopleParameterEmpty(
    var value: Any? = null
) : PeopleParameter() {

    override fun toString(): String = StringBuilder("PeopleParameterEmpty(value=")
        .append(value)
        .append(')')
        .toString()

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeopleParameterEmpty) return false

        if (value != other.value) return false

        return true
    }

}
