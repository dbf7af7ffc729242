/*
 * Base for callbacks that finish a pending API call. It keeps the ResultHolder given at
 * construction, and deliverResult passes each Result it is given straight to that holder's
 * setResult.
 */
package games.bridge;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.m0_2;

public abstract class BaseResultHolder extends ResultCallback {
    public final BaseImplementation.ResultHolder resultHolder;

    public BaseResultHolder(BaseImplementation.ResultHolder resultHolder)
    {
        m0_2.i(resultHolder, "Holder must not be null");
        this.resultHolder = resultHolder;
    }

    public final void deliverResult(Result result)
    {
        resultHolder.setResult(result);
    }
}
