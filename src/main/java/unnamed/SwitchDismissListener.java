/*
 * One dialog dismiss listener whose action is chosen by kind, with owner, source, payload and
 * position cast to what that kind needs. Kind 0 saves an annotation style and refreshes a style
 * list. Kind 1 hands the dismissal to an AnnotStyleManager. Kind 2 writes a note dialog's text
 * into a PDF annotation. Any other kind saves a custom color and opacity.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;

import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.annots.Markup;
import com.soldebex.pdf.tools.DialogAnnotNote;
import com.soldebex.pdf.tools.Tool;
import com.soldebex.pdf.tools.ToolManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class SwitchDismissListener implements DialogInterface.OnDismissListener {
  public final int kind;
  public final Object owner;
  public final Object source;
  public final int position;
  public final Object payload;

  public SwitchDismissListener(int position, int kind, Object owner, Object source, Object payload) {
    this.kind = kind;
    this.owner = owner;
    this.source = source;
    this.position = position;
    this.payload = payload;
  }

  /**
   * Takes the same values as the other constructor in a different order, with source typed as
   * AnnotHolder.
   */
  public SwitchDismissListener(Object owner, AnnotHolder source, Object payload, int position, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.source = source;
    this.payload = payload;
    this.position = position;
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    int kind = this.kind;
    Object owner = this.owner;
    int pos = position;
    Object payload = this.payload;
    Object source = this.source;
    switch (kind) {
      case 0: {
        AnnotEditState state = (AnnotEditState) owner;
        ArrayList list = state.styles;
        ToolManager toolManager = state.toolManager;
        // Each missing piece ends the call before anything is saved.
        if (toolManager == null) return;
        View layout = state.layout;
        if (layout == null) return;
        Context context = layout.getContext();
        if (context == null) return;
        AnnotHolder holder = (AnnotHolder) source;
        AnnotProperties props = holder.getProperties();
        if (toolManager != null && props != null) {
          ((Tool) toolManager.getTool()).setupAnnotProperty(props);
        }
        // Calling getClass() on the instance throws NullPointerException if getInstance returned
        // null, so saveStyle never runs in that case.
        AnnotPrefs.getInstance().getClass();
        AnnotPrefs.saveStyle(context, props, (String) payload);
        // The entry at position is replaced before the adapter receives the list.
        list.set(pos, props);
        state.adapter.update(list);
        return;
      }
      case 1:
        ((AnnotStyleManager) owner).onStyleDismissed((AnnotHolder) source, pos, (String) payload);
        return;
      case 2: {
        Annot annot = (Annot) source;
        AnnotNoteController controller = (AnnotNoteController) owner;
        PDFDoc doc = controller.doc;
        // Only a controller in state -1 applies the note.
        if (controller.state != -1) return;
        boolean run = false;
        try {
          try {
            doc.E();
            // run becomes true only after doc.E() returns without throwing.
            run = true;
            // Exceptions from any of these steps are caught and dropped, so a failed write leaves
            // only the release in finally.
            try {
              if (controller.toolManager != null) {
                HashMap hashMap = new HashMap(1);
                // Listeners get the annotation mapped to its position before anything is changed.
                hashMap.put(annot, pos);
                controller.toolManager.raiseAnnotationsPreModifyEvent(hashMap);
              }
              Markup markup = new Markup(annot.f());
              PdfUtil.setNoteContents(doc, markup, ((DialogAnnotNote) payload).getNote());
              controller.onNoteUpdated(annot, pos);
            } catch (Exception ignored) {
            }
          } catch (Exception ignored) {
          }
        } finally {
          // Only release the document if it was locked above
          if (run) {
            DocCloser.release(doc);
          }
        }
        return;
      }
      default: {
        AnnotHolder holder = (AnnotHolder) source;
        AnnotProperties props = holder.getProperties();
        int color = props.color;
        float opacity = props.opacity;
        WebView webView = (WebView) payload;
        SharedPreferences prefs = Tool.getToolPreferences(webView.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        AnnotPrefs.getInstance().getClass();
        // Both keys are built from position, an empty string and a suffix, so each position has
        // its own color and opacity entries.
        String keyColor = AnnotPrefs.buildKey(pos, "", "_custom_color");
        editor.putInt(keyColor, color);
        AnnotPrefs.getInstance().getClass();
        String keyOpacity = AnnotPrefs.buildKey(pos, "", "_custom_opacity");
        editor.putFloat(keyOpacity, opacity);
        // apply() writes asynchronously, so the values may not yet be stored when the dialog below
        // closes.
        editor.apply();
        PopupDialog dlg = ((AnnotNoteController) owner).styleDialog;
        if (dlg == null) return;
        dlg.dismiss();
        return;
      }
    }
  }
}
