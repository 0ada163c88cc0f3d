/*
 * A text-selection magnifier for a PDF viewer. It either uses the platform Magnifier or shows a
 * bitmap in a card-styled ImageView that is added to the viewer. Mode 1 takes the platform path
 * when DocCloser.isPieOrLater() is true; any other case inflates the card layout. Each method
 * repeats that same test, because only the field for the chosen path is initialized.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.Magnifier;

import androidx.cardview.widget.CardView;

import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.tools.R;

public final class SelectionLoupeView extends CardView {
    public final PDFViewCtrl pdfViewer;
    public final int mode;
    public Magnifier magnifier;
    public ImageView imageView;

    public SelectionLoupeView(PDFViewCtrl viewer, int mode) {
        super(viewer.getContext(), null);
        this.pdfViewer = viewer;
        this.mode = mode;
        // Only one of magnifier and imageView is set, so any new method must check
        // isNativeMagnifier before it touches either field.
        if (this.isNativeMagnifier()) {
            this.magnifier = new Magnifier(viewer);
        } else {
            LayoutInflater.from(this.getContext()).inflate(R.layout.view_selection_loupe, this);
            this.imageView = this.findViewById(R.id.imageview);
        }
    }

    public final boolean isNativeMagnifier() {
        if (DocCloser.isPieOrLater() && this.mode == 1) {
            return true;
        } else {
            return false;
        }
    }

    public void setup(Bitmap bitmap) {
        // Passes the corner radius in pixels, read from a dimension resource.
        this.showBitmap(bitmap, this.pdfViewer.getContext().getResources().getDimensionPixelSize(R.dimen.soldebex_magnifier_corner_radius));
    }

    public final void dismiss() {
        if (this.isNativeMagnifier()) {
            StringUtil2.dismissMagnifier(this.magnifier);
        } else {
            // In the card path the view removes itself from the viewer, so it must have been added
            // to the viewer before this call.
            this.pdfViewer.removeView(this);
        }
    }

    public final void showBitmap(Bitmap bitmap, float radius) {
        // With the native magnifier this does nothing. Only the card path shows the bitmap, and it
        // takes its elevation from a dimension resource.
        if (!this.isNativeMagnifier()) {
            this.setCardElevation((float) this.pdfViewer.getContext().getResources().getDimensionPixelSize(R.dimen.soldebex_magnifier_elevation));
            this.imageView.setImageBitmap(bitmap);
            this.setRadius(radius);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!this.isNativeMagnifier()) {
            // Lays the image over the whole card using the view's own size: for left 100 and right
            // 340, the image is laid out 240 pixels wide starting at 0.
            this.imageView.layout(0, 0, right - left, bottom - top);
        }
    }
}
