/*
 * Result holding a Status, with type set to 0 when built from a FailedPendingResult and to 1 when
 * built from a PendingMediaRequest; getMediaError returns null for either type.
 */
package unnamed;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

public final class MediaChannelResult implements MediaResult {

  @Override
   public final MediaError getMediaError() {
    int i = this.type;
    return null;
  }

  @Override
  public final Status getStatus() {
   int i = this.type;
    return this.status;
  }
  public final Status status;
  public final int type;
  public MediaChannelResult(FailedPendingResult failedResult, Status status) {
    this.type = 0;
    this.status = status;
  }
  public MediaChannelResult(PendingMediaRequest request, Status status) {
    this.type = 1;
    this.status = status;
    // The request must be non-null but is not kept.
    Objects.requireNonNull(request);
  }
}
