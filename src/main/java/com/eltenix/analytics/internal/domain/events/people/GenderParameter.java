package com.eltenix.analytics.internal.domain.events.people;

import com.eltenix.analytics.external.people.DTDGender;

public final class GenderParameter extends PeopleParameter {

    public DTDGender gender;
    
    public GenderParameter(DTDGender gender) {
        super();
        this.gender = gender;
    }
    
    /**
     * Returns a string containing a concise, human-readable description of this object.
     */
    @Override public String toString() {
        // The label reads PeopleParameterGender, not the class name.
        return ("PeopleParameterGender(value=" + gender +  ')');
    }

    /**
     * Returns true if this object is "equal to" the other object.
     */
    @Override public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        else if (!(other instanceof GenderParameter)) {
            return false;
        }

        GenderParameter otherObj = (GenderParameter)other;
        // Genders match only when both fields hold the same instance.
        if (!(gender == otherObj.gender)) {
            return false;
        }

        return true;
    }

    /**
     * Returns hash value. Objects of the same class with same data (that is, the same field
     * values) will all have the same hash.
     */
    @Override public int hashCode() {
        // A null gender makes this throw NullPointerException.
        return gender.hashCode();
    }
}
