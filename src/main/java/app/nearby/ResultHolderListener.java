/*
 * Result listener stub on the IResultListener descriptor that keeps a ResultHolder for results to
 * be reported into.
 */
package app.nearby;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.m0_2;

public final class ResultHolderListener extends ResultListenerStub {

    public final BaseImplementation.ResultHolder resultHolder;

    public ResultHolderListener(BaseImplementation.ResultHolder resultHolder) {
        super("com.google.android.gms.nearby.internal.connection.IResultListener");
        // The holder is passed through m0_2.h before it is stored.
        m0_2.h(resultHolder);
        this.resultHolder = resultHolder;
    }

}
