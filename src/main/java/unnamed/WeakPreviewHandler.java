/*
 * Message handler that holds its PreviewHandler only through a WeakReference, so it does not keep
 * that object alive. Every message, whatever its contents, triggers PreviewHandler.access$000
 * while the referent still exists, and is dropped otherwise.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.soldebex.pdf.PreviewHandler;

import java.lang.ref.WeakReference;

public final class WeakPreviewHandler extends Handler {
    public final WeakReference previewRef;

    public WeakPreviewHandler(PreviewHandler previewHandler) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so messages
        // are handled on that thread.
        this.previewRef = new WeakReference<>(previewHandler);
    }

    @Override
    public final void handleMessage(Message message) {
        PreviewHandler previewHandler = (PreviewHandler) this.previewRef.get();
        if (previewHandler != null) {
            PreviewHandler.access$000(previewHandler);
        }
    }
}
