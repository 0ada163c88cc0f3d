/*
 * Applies style-picker changes to the owning stamp dialog. Only thickness, stroke color and font
 * changes take effect; every other callback is empty. Each handled change updates either the
 * drawing paint or the typed-text views, depending on whether the dialog is in type mode.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.ImageButton;

import com.soldebex.pdf.tools.R;

public final class SignatureToolListener implements AnnotationChangeListener {
    public final StampDialogHost owner;

    public SignatureToolListener(StampDialogHost stampDialogFragment) {
        this.owner = stampDialogFragment;
    }

    @Override
    public final void onChangeSnapping(boolean z) {
    }

    @Override
    public final void onChangeAnnotFillColor(int i) {
    }

    @Override
    public final void onChangeAnnotThickness(float f, boolean z) {
        StampDialogHost stampDialogFragment = this.owner;
        // The new thickness is applied only when the flag is true; otherwise the call does
        // nothing.
        if (z) {
            stampDialogFragment.inkPaint.setStrokeWidth(f);
            stampDialogFragment.thickness = f;
            // The thickness toast appears only in drawing mode.
            if (!stampDialogFragment.isTypeMode()) {
                Toaster.show(stampDialogFragment.getContext(), R.string.signature_thickness_toast, 1);
            }
        }
    }

    @Override
    public final void onChangeAnnotStrokeColor(int i) {
        StampDialogHost stampDialogFragment = this.owner;
        ImageButton imageButton = stampDialogFragment.styleButton;
        // The style button may not exist yet, so tinting it is skipped when it is null.
        if (imageButton != null) {
            stampDialogFragment.tintButton(imageButton, R.drawable.layer_floating_sig_style_bg, i, true);
        }
        // The color is stored in both modes. In type mode it goes to the preview and input text,
        // including the hint; in drawing mode it goes to the ink paint.
        if (stampDialogFragment.isTypeMode()) {
            stampDialogFragment.color = i;
            stampDialogFragment.previewText.setTextColor(i);
            stampDialogFragment.signatureInput.setTextColor(i);
            stampDialogFragment.signatureInput.setHintTextColor(i);
            return;
        }
        stampDialogFragment.color = i;
        stampDialogFragment.inkPaint.setColor(i);
    }

    @Override
    public final void onChangeAnnotOpacity(float f, boolean z) {
    }

    @Override
    public final void onChangeAnnotFont(FontItem fontItem) {
        StampDialogHost stampDialogFragment = this.owner;
        // Font changes are ignored outside type mode.
        if (stampDialogFragment.isTypeMode()) {
            stampDialogFragment.selectedFont = fontItem;
            try {
                // Loading the font from its file path can throw. The exception is swallowed, which
                // leaves the old typeface on both views even though selectedFont has already
                // changed.
                Typeface createFromFile = Typeface.createFromFile(fontItem.filePath);
                stampDialogFragment.previewText.setTypeface(createFromFile);
                stampDialogFragment.signatureInput.setTypeface(createFromFile);
                // The follow-up task is posted to the input view, so it runs on the UI thread
                // after this callback returns.
                stampDialogFragment.signatureInput.post(new DelayedTask(13, stampDialogFragment));
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public final void onChangeAnnotTextSize(float f, boolean z) {
    }

    @Override
    public final void onChangeAnnotTextColor(int i) {
    }

    @Override
    public final void onChangeAnnotLineStyle(LineStyle lineStyle) {
    }

    @Override
    public final void onChangeAnnotLineStartStyle(LineEndingStyle lineEndingStyle) {
    }

    @Override
    public final void onChangeAnnotLineEndStyle(LineEndingStyle lineEndingStyle) {
    }

    @Override
    public final void onChangeAnnotBorderStyle(StrokeStyle strokeStyle) {
    }

    @Override
    public final void onChangeOverlayText(String str) {
    }

    @Override
    public final void onChangeAnnotIcon(String str) {
    }

    @Override
    public final void onChangeDateFormat(String str) {
    }

    @Override
    public final void onChangeRulerProperty(RulerProperty rulerProperty) {
    }

    @Override
    public final void onChangeTextAlignment(int i, int i2) {
    }

    @Override
    public final void onChangeRichContentEnabled(boolean z) {
    }
}
