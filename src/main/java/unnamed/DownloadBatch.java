/*
 * Groups ContentRecord items under one id, owner and batch status. It walks them to find the
 * shortest retry wait, to record and delete finished or failed items through a StatementWrapper,
 * and to pass one idle, successful, selected item to a MediaScanner. Equality and hashing use the
 * id alone, whatever the items.
 */
package unnamed;

import android.content.ContentResolver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DownloadBatch {
  public static final DownloadBatch EMPTY = new DownloadBatch(-1, null, null, -1, -1, -1);

  public final long id;
  public final DownloadOwner owner;
  public final List items;
  public final int status;

  public DownloadBatch(
      final long id, final DownloadOwner owner, final ArrayList items, final int status, final long unusedFirst, final long unusedSecond
  ) {
    this.id = id;
    this.owner = owner;
    this.items = items;
    this.status = status;
  }

  /**
   * Returns the smallest per-item delay capped by defaultDelay, or defaultDelay itself when there
   * are no items; the status tests read the batch status, not the item's, so every item takes the
   * same branch.
   */
  public long computeDelay(final long min, long defaultDelay) {
      for (int i = 0; i < this.items.size(); i++) {
          ContentRecord item = (ContentRecord) this.items.get(i);
          boolean retriable = SecureStore.isRetriable(this.status);
          boolean error = (this.status == 194);
          long delay;
          if (retriable) {
              delay = Long.MAX_VALUE;
          }
          else if (error) {
              // For status 194, retryCount 0 yields min and so a delay of 0; otherwise lastAttempt
              // plus retryDelay, or plus a draw of 1000 to 2000 times 30 doubled per retry, e.g.
              // retryCount 3 and a draw of 1000 add 1000 * 30 * 4 = 120000.
              long initialDelay =
                  item.retryCount == 0
                  ? min
                  : item.retryDelay > 0
                      ? item.lastAttempt + item.retryDelay
                      : item.lastAttempt + (RandomSource.random.nextInt(1001) + 1000)
                          * 30L
                          * (1L << item.retryCount - 1);
              delay = initialDelay > min ? (initialDelay - min) : 0;
          }
          else {
              delay = 0;
          }

          defaultDelay = Math.min(delay, defaultDelay);
      }
      return defaultDelay;
  }

  /**
   * Returns true once any item is passed to wrapper.record; only items marked for deletion are
   * also deleted through the wrapper's resolver, and a marked item is never checked for its
   * status.
   */
  public boolean removeDownloads(final StatementWrapper wrapper) {
    boolean res = false;
    int i = 0;
    while(i < this.items.size()) {
      ContentRecord item = (ContentRecord) this.items.get(i);
      if(item.markedForDeletion) {
        wrapper.record(item);
        ((ContentResolver) wrapper.resolver).delete(item.buildUri(), null, null);
        res = true;
      } else if(SecureStore.isCanceled(item.statusCode) || SecureStore.isClientError(item.statusCode)) {
        wrapper.record(item);
        res = true;
      }
      ++i;
    }
    return res;
  }

  // hands the first pending item to the scanner
  public boolean findPendingItem(final MediaScanner mediaScanner) {
    Iterator item = this.items.iterator();
    while(item.hasNext()) {
      ContentRecord c = (ContentRecord)item.next();
      boolean pending = false;
      // The checks and the scan request both run while holding this item's monitor.
      synchronized(c) {
        if(c.lockCount == 0) {
          switch(c.state) {
          case 0:
          case 4:
          case 6:
            if(!SecureStore.isSuccess(c.statusCode)) {
              break;
            }

            if(c.selected) {
              pending = true;
            }
            break;
          }
        }
        if(pending) {
          mediaScanner.requestScan2(c);
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public boolean equals(final Object obj) {
    return this == obj || obj != null && DownloadBatch.class == obj.getClass() && this.id == ((DownloadBatch)obj).id;
  }

  @Override
  public int hashCode() {
    // Folds the high and low halves of the id; EMPTY's id -1 hashes to 0, since -1 ^ (-1 >>> 32)
    // leaves only the high 32 bits set.
    return (int)(this.id ^ (this.id >>> 32));
  }
}
