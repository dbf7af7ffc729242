package com.eltenix.analytics.internal.domain.events.people;

public final class LongParameter extends PeopleParameter {

    /**
     * Mutable and part of hashCode, so changing it while the object sits in a hashed collection
     * makes it unreachable there.
     */
    public long value;
    
    public LongParameter(long value) {
        super();
        this.value = value;
    }
    
    /**
     * Returns a string containing a concise, human-readable description of this object.
     */
    @Override public String toString() {
        return ("PeopleParameterLong(value=" + value +  ')');
    }

    /**
     * Returns true if this object is "equal to" the other object.
     */
    @Override public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        else if (!(other instanceof LongParameter)) {
            return false;
        }

        LongParameter otherObj = (LongParameter)other;
        if (!(value == otherObj.value)) {
            return false;
        }

        return true;
    }

    /**
     * Returns hash value. Objects of the same class with same data (that is, the same field
     * values) will all have the same hash.
     */
    @Override public int hashCode() {
        // Folds the high and low 32 bits together, so 1L << 32 hashes to 1.
        return Long.hashCode(value);
    }
}
