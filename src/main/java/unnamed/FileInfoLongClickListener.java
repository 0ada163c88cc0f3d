/*
 * On a long click, works out a display name and folder location for a file from its tag string and
 * source type, then passes them to the fragment's g1. A TabItemClickListener action is added only
 * when a location was found for a type that allows one. Every path returns true, so the long click
 * is consumed even when nothing is passed on.
 */
package unnamed;

import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soldebex.pdf.tools.R;

import java.util.ArrayList;

/**
 * Long-click listener used to show file-in-folder location snackbar.
 */
public final class FileInfoLongClickListener implements View.OnLongClickListener {
    public final com.soldebex.pdf.controls.j fragment;
    public final String uri;
    public final String fileName;
    public final int sourceType;

    public FileInfoLongClickListener(com.soldebex.pdf.controls.j fragment, String tabTag, String message,
                                     String buttonLabel, int sourceType) {
        this.fragment = fragment;
        // uri keeps the tabTag argument and fileName keeps the message argument, which serves as
        // the fallback name throughout.
        this.uri = tabTag;
        this.fileName = message;
        this.sourceType = sourceType;
    }

    @Override
    public final boolean onLongClick(View v) {
        com.soldebex.pdf.controls.j fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) return true;

        ArrayList<TabHostListener> tabHosts = fragment.h0;
        // A single TabHostListener in h0 that refuses canShowFileInFolder is enough to stop the
        // click; a null list lets it through.
        if (tabHosts != null) {
            for (TabHostListener tabHost : tabHosts) {
                if (!tabHost.canShowFileInFolder()) {
                    return true;
                }
            }
        }

        String tag = this.uri;
        String name = this.fileName;
        int type = this.sourceType;
        String location = "";
        // Type 6 treats the tag as a document Uri. DocumentsContract.getDocumentId throws
        // IllegalArgumentException for a Uri that is not a document, which leaves the location
        // empty but keeps the resolved name.
        if (type == 6) {
            try {
                Uri uri = Uri.parse(tag);
                name = DocCloser.resolveDisplayName(activity, uri);
                try {
                    location = DocumentsContract.getDocumentId(uri);
                } catch (IllegalArgumentException e) {
                    // keep ""
                }
            } catch (Exception e) {
                name = this.fileName;
                location = "";
            }
        } else if (type != 13 && type != 15) {
            try {
                name = FileNameUtils.getBaseName(tag);
                location = FileNameUtils.getPathPrefix(tag);
            } catch (Exception e) {
                name = this.fileName;
                location = "";
            }
        }

        String displayName = name != null ? name : this.fileName;
        FragmentActivity nestedActivity = fragment.getActivity();
        androidx.fragment.app.l hostedFragment = fragment.Y();

        // Nothing reaches g1 unless the activity, Y() and Y()'s view are all present.
        if (nestedActivity != null && hostedFragment != null && hostedFragment.getView() != null) {
            if (type == 6) {
                // For type 6 the getDocumentId location is replaced by the tag minus its encoded
                // file name. For example, a name "a b.pdf" encodes to "a%20b.pdf", and a tag
                // ending in it keeps what comes before. With no match, or no info, the location
                // becomes empty.
                FileInfo info = DocCloser.getFileInfo(nestedActivity, Uri.parse(this.uri));
                String prefix = "";
                if (info != null) {
                    String encoded = Uri.encode(info.getName());
                    if (!DocCloser.isBlank(encoded) && tag.endsWith(encoded)) {
                        prefix = tag.substring(0, tag.length() - encoded.length());
                    }
                }
                location = prefix;
            }

            if (type == 2
                    || type == 5
                    || type == 6
                    || type == 13
                    || type == 15) {
                // Only here, with a non-blank location, does g1 get the info message and the
                // action built from type, location and name.
                if (!DocCloser.isBlank(location)) {
                    TabItemClickListener action =
                            new TabItemClickListener(type, 3, fragment, location, displayName);
                    fragment.g1(displayName, fragment.getString(R.string.snack_bar_file_info_message),
                            action, 0);
                    return true;
                }
                fragment.g1(displayName, null, null, 0);
                return true;
            }
            fragment.g1(displayName, null, null, 0);
            return true;
        }
        return true;
    }
}
