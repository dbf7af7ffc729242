/*
 * Abstract base for binder callbacks that passes 0 to the CallbackStub constructor.
 */
package games.bridge;

import binder.CallbackStub;

public abstract class CallbackBase extends CallbackStub {
    public CallbackBase() {
        super(0);
    }
}
