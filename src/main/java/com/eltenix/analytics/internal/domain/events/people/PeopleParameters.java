package com.eltenix.analytics.internal.domain.events.people;

public final class PeopleParameters {

    /**
     * An empty parameter yields null; any unlisted type throws NoWhenBranchMatchedException.
     */
    public static final Object extractValue(PeopleParameter parameter) {
        // A null parameter fails every instanceof check and reaches the throwing branch.
        if ((parameter instanceof PeopleParameterString)) {
            return ((PeopleParameterString)parameter).getValue();
        }
        else if ((parameter instanceof PeopleParameterBoolean)) {
            return ((PeopleParameterBoolean)parameter).value;
        }
        else if ((parameter instanceof GenderParameter)) {
            return ((GenderParameter)parameter).gender;
        }
        else if ((parameter instanceof LongParameter)) {
            return ((LongParameter)parameter).value;
        }
        else if ((parameter instanceof PeopleParameterDouble)) {
            return ((PeopleParameterDouble)parameter).value;
        }
        else if ((parameter instanceof PeopleParameterEmpty)) {
            return null;
        }
        else {
            // Any unlisted subtype reaches this branch and throws.
            throw new kotlin.NoWhenBranchMatchedException();
        }
    }
    
    public static final PeopleParameterDouble toDoubleParameter(PeopleParameter parameter) {
        if ((parameter instanceof PeopleParameterDouble)) {
            // A new instance is returned even for a double input, so the result never shares state
            // with the argument.
            return new PeopleParameterDouble(((PeopleParameterDouble)parameter).value);
        }
        else {
            // A long widens to double, which can lose precision above 2^53.
            return (parameter instanceof LongParameter) ? new PeopleParameterDouble(((LongParameter)parameter).value) : new PeopleParameterDouble(0.0D);
        }
    }

    public static final LongParameter toLongParameter(PeopleParameter parameter) {
        if ((parameter instanceof PeopleParameterDouble)) {
            // The cast truncates toward zero: 2.9 becomes 2 and -2.9 becomes -2. NaN becomes 0,
            // and values beyond the long range clamp to Long.MIN_VALUE or Long.MAX_VALUE.
            return new LongParameter((long)((PeopleParameterDouble)parameter).value);
        }
        else {
            return (parameter instanceof LongParameter) ? new LongParameter(((LongParameter)parameter).value) : new LongParameter(0L);
        }
    }

}
