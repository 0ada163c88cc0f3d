/*
 * Maps a File to a TaskWrapper that carries a ComponentHolder built from the held context's
 * content resolver, the held Uri, the fragment's current mimeType and that file. The mode chosen
 * at construction picks a switch branch, and both branches build the same task.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class ContentWriterFunction implements Mapper {
    public final BaseViewerFragment settings;
    public final androidx.fragment.app.q context;
    public final Uri uri;
    public final int mode;

    public ContentWriterFunction(BaseViewerFragment settings, androidx.fragment.app.q context, Uri uri, int mode) {
        this.mode = mode;
        this.settings = settings;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Object apply(Object o) {
        int mode = this.mode;
        Context context = this.context;
        BaseViewerFragment settings = this.settings;
        switch (mode) {
            default: {
                File file = (File)o;
                ContentResolver cr = context.getContentResolver();
                // mimeType is read from the fragment on each apply call, not at construction, so a
                // later change to it affects tasks built afterwards.
                String mimeType = settings.mimeType;
                Uri uri = this.uri;
                return new TaskWrapper(0, new ComponentHolder(19, cr, uri, mimeType, file));
            }
            case 0: {
                File file = (File)o;
                ContentResolver cr = context.getContentResolver();
                String mimeType = settings.mimeType;
                Uri uri = this.uri;
                return new TaskWrapper(0, new ComponentHolder(19, cr, uri, mimeType, file));
            }
        }
    }
}
