/*
 * Pending result whose failure path wraps the given Status and this result in a
 * MediaChannelResult.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class FailedPendingResult extends BasePendingResult {
   @Override
   public final ChannelResult createFailedResult(Status status) {
      return new MediaChannelResult(this, status);
   }
}
