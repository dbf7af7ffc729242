/*
 * Static helper that wraps a RemoteCall in a RemoteCallWrapper, with 1 as its second argument, and
 * builds a TaskApiCall that runs it.
 */
package app.games;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;

public abstract class TaskCallFactory {

   public static TaskApiCall build(final RemoteCall call) {
      return com.google.android.gms.common.api.internal.TaskApiCall.builder()
            .run(new RemoteCallWrapper(call, 1)).build();
   }
}
