/*
 * Describes one content item with its state flags, file metadata and a list of items. It relies on
 * a PathConverter whose contentUri, combined with the record's id, gives the item's URI.
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;

import java.util.ArrayList;

public final class ContentRecord {
    public boolean isDeleted;
    public boolean isArchive;
    public long id;
    public String name;
    public boolean isSelected;
    public boolean isVisible;
    public String mimeType;
    public String parentPath;
    public String sourcePath;
    public int status;
    public int type;
    public int flags;
    public int position;
    public int count;
    public long fileSize;
    public String thumbnailPath;
    public String label;
    public String title;
    public String description;
    public long modifiedTime;
    public long createdTime;
    public String packageName;
    public int userId;
    public boolean isHidden;
    public String extras;
    public boolean isPending;
    public int retryCount;
    public long lastAccessTime;
    public final ArrayList items;
    public final PathConverter resolver;

    public ContentRecord(MultiTypeFactory2 disclosureHandlerProvider, PathConverter documentUriProvider) {
        this.items = new ArrayList();
        this.resolver = documentUriProvider;
    }

    /**
     * Appends id as the last path segment of the resolver's content URI. For example, id 42 gives
     * that base URI followed by /42. The cast assumes contentUri holds a Uri.
     */
    public final Uri buildUri() {
        return ContentUris.withAppendedId((Uri) this.resolver.contentUri, this.id);
    }

    /**
     * Returns false for every non-archive record. For archives, the match is an exact,
     * case-sensitive comparison, and a null argument gives false.
     */
    public final boolean isTarMimeType(String targetMimeType) {
        if (!this.isArchive) {
            return false;
        }
        return "application/x-tar".equals(targetMimeType);
    }
}
