/*
 * Holds a single value with an integer tag and returns that value from get, serving as both a
 * provider and a lazy value.
 */
package app.holder;

import lazy.LazyValue;
import provider.ValueProvider;

public final class ValueHolder implements ValueProvider, LazyValue {
    public final int tag;
    public final Object value;

    public ValueHolder(Object value, int tag) {
        this.tag = tag;
        this.value = value;
    }

    // Wraps a non-null instance; a null instance is reported as an error.
    public static ValueHolder of(Object instance) {
        if (instance != null) {
            return new ValueHolder(instance, 2);
        }
        kotlin.collections.builders.a_2.n("instance cannot be null");
        return null;
    }

    @Override
    public Object get() {
        // Both branches return the same field, so every tag, including the 2 that of uses, yields
        // the stored value.
        switch (this.tag) {
            case 1:
                return this.value;
            default:
                return this.value;
        }
    }
}
