/*
 * Callbacks for a created signature, for a signature placed from an image at a page position, and
 * for a dismissed style dialog.
 */
package unnamed;

import android.graphics.PointF;

public interface SignatureListener {
    void onSignatureCreated(String signatureId, boolean fromStamp);

    void onSignatureFromImage(PointF position, int pageNumber, Long signatureId);

    void onAnnotStyleDialogFragmentDismissed(AnnotHolder annot);
}
