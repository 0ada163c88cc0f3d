/*
 * When the dialog is dismissed, stores the dialog's chosen style as the preset for this mode on a
 * SignatureField and saves it under that mode's tag. It then applies the style's thickness and
 * color, selects the matching preset and notifies the listener if one is set.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public final class StyleDialogDismissListener implements DialogInterface.OnDismissListener {
   public final SignatureField signatureField;
   public final AnnotHolder dialog;
   public final int mode;

   public StyleDialogDismissListener(SignatureField arg, AnnotHolder annotStyleDialogFragment, int i) {
      this.signatureField = arg;
      this.dialog = annotStyleDialogFragment;
      this.mode = i;
   }

   @Override
   public final void onDismiss(DialogInterface dialogX) {
      AnnotProperties annotStyle = this.dialog.getAnnotStyle();
      SignatureField arg = this.signatureField;

      int i = this.mode;
      String styleTag;
      // Modes 0, 1 and 2 map to style_tag_1, style_tag_2 and style_tag_3; any other mode is saved
      // under an empty tag.
      if (i != 0) {
         if (i != 1) {
            if (i != 2) {
               styleTag = "";
            } else {
               styleTag = "style_tag_3";
            }
         } else {
            styleTag = "style_tag_2";
         }
      } else {
         styleTag = "style_tag_1";
      }

      AnnotPrefs.getInstance();
      Context context = this.dialog.getContext();
      AnnotPrefs.saveAnnotStyle(context, annotStyle, styleTag);
      arg.presetStyles.set(i, annotStyle);
      arg.thickness = annotStyle.thickness;
      // Typing mode takes the text color; any other mode updates the stroke color.
      if (arg.isTypingMode()) {
         arg.textColor = annotStyle.textColor;
      } else {
         arg.strokeColor = annotStyle.color;
      }

      // Mode 1 selects the second preset id, mode 2 the third, and every other mode, including 0,
      // the first.
      if (i != 1) {
         if (i != 2) {
            i = arg.firstPresetId;
         } else {
            i = arg.thirdPresetId;
         }
      } else {
         i = arg.secondPresetId;
      }

      arg.selectPreset(i);
      AnnotStyleDialogListener listener = arg.listener;
      if (listener != null) {
         listener.onAnnotStyleDialogFragmentDismissed(this.dialog);
      }

   }
}
