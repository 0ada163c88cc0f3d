/*
 * Renders a custom stamp preview into a bitmap off the main thread and shows it in a view holder's
 * image view. The static render copies the stamp option, draws it as an annotation on a temporary
 * one-page PDF document and rasterizes that page. Errors are reported and give null, and the
 * document and drawing object are released in every case. On completion, the bitmap is set on the
 * preview and the view is sized to it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFDraw;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.Rect;
import com.soldebex.pdf.annots.RubberStamp;
import com.soldebex.pdf.model.CustomStampOption;

public final class StampRenderTask extends AsyncTaskBase {
	public int singleLineHeight;
	public int twoLineHeight;
	public StampPreviewHolder viewHolder;
	public CustomStampOption stampOption;

	// Draws the stamp on a temporary 612x792 page and renders that page into a bitmap.
	public static Bitmap renderStamp(CustomStampOption stampOption, int singleLineHeight, int twoLineHeight, int width) {
		// Works on a copy, so forcing full opacity leaves the caller's option unchanged.
		CustomStampOption option = new CustomStampOption(stampOption);
		option.fillOpacity = 1.0;
		PDFDoc doc = null;
		boolean locked = false;
		PDFDraw draw = null;

		try {
			doc = new PDFDoc();
			// The flag is set only after doc.E() returns, so unlockQuietly in finally runs only
			// when that call succeeded.
			doc.E();
			locked = true;
			PDFDoc.InitSecurityHandler(doc.a, null);
			Page page = doc.H(new Rect(0.0, 0.0, 612.0, 792.0));
			Rect rect = new Rect();
			Bitmap bitmap;
			try {
				Annot annot = RubberStamp.w(doc, rect, CustomStampOption.convertToObj(option));
				page.a(annot);
				page.i(annot.e());
				draw = new PDFDraw();
				PDFDraw.SetPageTransparent(draw.d, true);
				// A stamp with non-empty second text uses the two-line height. Otherwise the
				// single-line height applies.
				int height = singleLineHeight;
				if (!DocCloser.isNullOrEmpty(option.secondText)) {
					height = twoLineHeight;
				}

				// With width -1, the width keeps the page's aspect ratio: height 100, page.f() 50
				// and page.g() 200 give scale 2 and width 400. Adding 0.5 before the cast rounds
				// to the nearest pixel.
				if (width == -1) {
					double scale = height / page.f();
					width = (int) (page.g() * scale + 0.5);
				}

				PDFDraw.SetImageSize(draw.d, width, height, false);
				bitmap = draw.g(page);
			} catch (Throwable error) {
				try {
					rect.a();
				} catch (Throwable closeError) {
					error.addSuppressed(closeError);
				}
				throw error;
			}

			rect.a();
			return bitmap;
		} catch (Exception e) {
			ErrorReporter.getInstance().getClass();
			ErrorReporter.report(e);
			return null;
		} finally {
			if (locked) {
				DocCloser.unlockQuietly(doc);
			}

			DocCloser.closeQuietly(doc);
			if (draw != null) {
				try {
					draw.f();
				} catch (PDFNetException ignored) {
				}
			}
		}
	}

	@Override
	public Object doInBackground(Object[] params) {
		try {
			// Passing -1 makes the width follow the page aspect ratio.
			return renderStamp(this.stampOption, this.singleLineHeight, this.twoLineHeight, -1);
		} catch (Exception e) {
			ConcatHelper.log(e);
			return null;
		}
	}

	@Override
	public void onPostExecute(Object o) {
		Bitmap result = (Bitmap) o;
		super.onPostExecute(result);
		StampPreviewHolder holder = this.viewHolder;
		// The holder or its image view may be null. In that case the result is dropped.
		if (holder != null) {
			AppCompatImageView imageView = holder.previewImage;
			if (imageView != null) {
				// A null result clears the image. Only a real bitmap resizes the view to its pixel
				// dimensions.
				imageView.setImageBitmap(result);
				if (result != null) {
					ViewGroup.LayoutParams layoutParams = holder.previewImage.getLayoutParams();
					layoutParams.height = result.getHeight();
					layoutParams.width = result.getWidth();
					holder.previewImage.setLayoutParams(layoutParams);
				}
			}
		}

	}


	public StampRenderTask(Context context) {
		super(context);
	}

}
