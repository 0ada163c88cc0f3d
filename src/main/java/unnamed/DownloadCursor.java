/*
 * Cursor wrapper that rewrites some download columns on read. status and batch_status are mapped
 * through TypedFactory2.mapFlags. reason is derived from the raw status. local_uri is built either
 * from the local filename or from baseUri plus the row id. Other columns pass straight to the
 * wrapped cursor. Because getInt delegates to getLong, integer reads see the same rewritten
 * values.
 */
package unnamed;

import android.content.ContentUris;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;

import java.io.File;

public final class DownloadCursor extends CursorWrapper {
  public final Uri baseUri;

  public DownloadCursor(Cursor cursor, Uri baseUri, TypedFactory2 factory) {
    super(cursor);
    this.baseUri = baseUri;
  }

  @Override
  public final int getInt(int columnIndex) {
    // Narrowing through getLong keeps integer reads of rewritten columns in line with their long
    // values.
    return (int) getLong(columnIndex);
  }

  @Override
  public final long getLong(int columnIndex) {
    String columnName = getColumnName(columnIndex);
    columnName.getClass();
    long ret;
    switch (columnName) {
      case "reason":
        // The raw status is read with super.getInt, because this.getInt would route through the
        // mapped getLong.
        int status = super.getInt(getColumnIndex("status"));
        int mappedStatus = TypedFactory2.mapFlags(status);
        // A mapped status of 4 takes the table below and 16 takes the error-code branch. Any other
        // mapped value reports reason 0.
        if (mappedStatus != 4) {
          if (mappedStatus != 16) {
            ret = 0L;
            return ret;
          }

          // A raw status in 400–487 or 500–599 is returned unchanged as the reason. Other statuses
          // get a code from the table. For example, raw 492 gives 1001, and an unlisted 300 falls
          // to the default of 1000.
          if ((status < 400 || status >= 488) && (status < 500 || status >= 600)) {
            switch (status) {
              case 488:
                return 1009L;
              case 489:
                return 1008L;
              case 199:
                return 1007L;
              case 198:
                return 1006L;
              case 497:
                return 1005L;
              case 495:
                return 1004L;
              case 493:
              case 494:
                return 1002L;
              case 492:
                return 1001L;
              default:
                return 1000L;
            }
          }

          return status;
        }

        // For a mapped status of 4, raw 194, 195 and 196 give 1, 2 and 3, raw 187 gives 5, and any
        // other value gives 4.
        switch (status) {
          case 194:
            ret = 1L;
            break;
          case 195:
            ret = 2L;
            break;
          case 196:
            ret = 3L;
            break;
          default:
            byte defaultReason = 4;
            if (status != 187) {
              ret = defaultReason;
            } else {
              ret = 5L;
            }
        }

        return ret;
      case "status":
        // Reuses status for the raw value and returns only the mapped form.
        status = super.getInt(getColumnIndex("status"));
        return (long) TypedFactory2.mapFlags(status);
      case "batch_status":
        int batchStatus = super.getInt(getColumnIndex("batch_status"));
        return (long) TypedFactory2.mapFlags(batchStatus);
      default:
        return super.getLong(columnIndex);
    }
  }

  @Override
  public final String getString(int columnIndex) {
    String columnName = this.getColumnName(columnIndex);
    // Only local_uri is rewritten. Its value is computed from other columns instead of being read
    // from the stored column.
    if (columnName.equals("local_uri")) {
      // destination is not a rewritten column, so this.getLong returns it unchanged.
      long destination = this.getLong(this.getColumnIndex("destination"));
      String result;
      // Destinations 0, 4 and 6 resolve to a file URI built from local_filename. Any other
      // destination yields baseUri with the row's _id appended, for example id 42 gives
      // baseUri/42.
      if (destination != 4L && destination != 0L && destination != 6L) {
        long downloadId = this.getLong(this.getColumnIndex("_id"));
        result = ContentUris.withAppendedId(this.baseUri, downloadId).toString();
      } else {
        String localFilename = this.getString(this.getColumnIndex("local_filename"));
        // A null filename gives a null result rather than a file URI.
        if (localFilename == null) {
          result = null;
        } else {
          result = Uri.fromFile(new File(localFilename)).toString();
        }
      }

      return result;
    } else {
      return super.getString(columnIndex);
    }
  }
}
