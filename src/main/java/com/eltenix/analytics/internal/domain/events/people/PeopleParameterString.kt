/*
 * Wraps a string-valued people property. Equality and hashCode use only value, so property maps
 * holding it compare by content.
 */
package com.eltenix.analytics.internal.domain.events.people

internal class PeopleParameterString(
    var value: String
) : PeopleParameter() {

    override fun toString(): String = StringBuilder("PeopleParameterString(value=")
        .append(value)
        .append(')')
        .toString()

    override fun hashCode(): Int = value.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeopleParameterString) return false

        if (value != other.value) return false

        return true
    }


}
