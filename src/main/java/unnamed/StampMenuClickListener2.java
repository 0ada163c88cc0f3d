/*
 * Handles the edit action of a signature dialog's toolbar menu. In drawing mode it submits the
 * current ink session. In text mode it builds a flattened free-text annotation at size 48 from the
 * typed text, in the chosen font and color, on a Page taken from the PDF at the signature path,
 * and then saves the file. It then checks the first page, closes the document, and passes the
 * listener the path, or null on any failure, together with the save-signature checkbox state.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.soldebex.pdf.Annot;
import com.soldebex.pdf.ColorPt;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.Rect;
import com.soldebex.pdf.annots.FreeText;
import com.soldebex.pdf.tools.R;
import com.soldebex.sdf.SDFDoc;

import java.io.File;

public final class StampMenuClickListener2 implements MenuItemClickListener3 {
  public final StampDialogHost host;

  public StampMenuClickListener2(StampDialogHost ceSigningTool) {
    this.host = ceSigningTool;
  }

  @Override // unnamed.MenuItemClickListener3
  public final boolean onMenuItemClick(MenuItem menuItem) {
    StampDialogHost stampDialogHost = this.host;
    Toolbar toolbar = stampDialogHost.toolbar;
    // Without a toolbar, or for any other menu item, returning false leaves the click unhandled;
    // every later path returns true.
    if (toolbar == null) {
      return false;
    }
    if (menuItem.getItemId() != R.id.controls_action_edit) {
      return false;
    }
    if (!stampDialogHost.isTextMode()) {
      SignatureSession signatureSession = stampDialogHost.signatureState.session;
      if (signatureSession == null) {
        return true;
      }
      signatureSession.inkController.submit();
      return true;
    }
    // Empty text or no selected font consumes the click without creating anything or notifying the
    // listener.
    if (stampDialogHost.signatureText.getText().toString().isEmpty() || stampDialogHost.selectedFont == null) {
      return true;
    }
    StampDialogHost.saveSignaturePreference(stampDialogHost.signatureText.getContext(), stampDialogHost.saveSignatureCheckBox.isChecked());
    String signaturePath = SignatureUtils.getSignaturePdfPath(stampDialogHost.signatureText.getContext());
    TextView textView = stampDialogHost.signatureText;
    int textColor = stampDialogHost.textColor;
    String fontName = stampDialogHost.selectedFont.fontName;
    PDFDoc doc = null;
    boolean saved = false;
    // A null path skips all document work, so created stays false and the listener still gets
    // null.
    if (signaturePath != null) {
      String text = textView.getText().toString();
      // the document is only unlocked once it has actually been locked
      boolean locked = false;
      try {
        doc = SignatureUtils.openDocument(new File(signaturePath));
        doc.E();
        // Set only after E returns, so a failure inside openDocument or E skips unlockQuietly.
        locked = true;
        if (PDFDoc.GetPagesCount(doc.a) > 0) {
          doc.Q(doc.m(1));
        }
        Page page = doc.H(new Rect(0.0d, 0.0d, 1224.0d, 792.0d));
        doc.P(page);
        Rect rect = page.e();
        try {
          long freeTextHandle = FreeText.Create(doc.a, rect.a);
          FreeText freeText = new FreeText(freeTextHandle, doc);
          System.identityHashCode(rect);
          freeText.z(1);
          freeText.m(text);
          FreeText.SetFontSize(freeTextHandle, 48.0d);
          TextStyle style = freeText.c();
          // Each nested try calls a() on its helper object on both the success and the failure
          // path. A second failure is attached to the first as suppressed, so the original
          // throwable is the one that propagates.
          try {
            style.f(0.0d);
            freeText.k(style);
          } catch (Throwable th) {
            try {
              style.a();
            } catch (Throwable th2) {
              th.addSuppressed(th2);
            }
            throw th;
          }
          style.a();
          ColorPt colorPt = DocCloser.toColorPt(textColor);
          FreeText.SetTextColor(freeTextHandle, colorPt.a, 3);
          System.identityHashCode(colorPt);
          freeText.h();
          long textHandle = freeText.a;
          String defaultAppearance = FreeText.GetDefaultAppearance(textHandle);
          // Swaps the font name that follows the first slash. For "0 g /Helv 12 Tf", slashIndex is
          // 4, tail is "/Helv 12 Tf" and its first space is at 5, which gives "0 g /" + fontName +
          // " 12 Tf". A slash at index 0 leaves the string unchanged.
          int slashIndex = defaultAppearance.indexOf("/");
          if (slashIndex > 0) {
            String head = defaultAppearance.substring(0, slashIndex);
            String tail = defaultAppearance.substring(slashIndex);
            int spaceIndex = tail.indexOf(" ");
            FreeText.SetDefaultAppearance(textHandle, Strings.concat(head, "/", fontName, tail.substring(spaceIndex)));
            freeText.h();
          }
          page.a(freeText);
          Annot.Flatten(freeTextHandle, page.a);
          System.identityHashCode(page);
          Rect annotRect = AppUtils.getAnnotationBounds(freeText);
          try {
            annotRect.f(10.0d);
            page.i(annotRect);
            page.j(annotRect);
          } catch (Throwable th) {
            try {
              annotRect.a();
            } catch (Throwable th2) {
              th.addSuppressed(th2);
            }
            throw th;
          }
          annotRect.a();
          doc.T(signaturePath, ((SDFDoc.a) null).REMOVE_UNUSED);
          // Reached only when every step through T returned normally, so saved marks that whole
          // sequence as complete.
          saved = true;
        } catch (Throwable th) {
          try {
            rect.a();
          } catch (Throwable th2) {
            th.addSuppressed(th2);
          }
          throw th;
        }
        rect.a();
      } catch (Exception e) {
        ErrorReporter.getInstance().getClass();
        ErrorReporter.report(e);
        AppLogger.INSTANCE.LogE("StampManager", e.getMessage());
      } finally {
        if (locked) {
          DocCloser.unlockQuietly(doc);
        }
      }
    }
    // True only when a document was opened and saved and its first page is valid; otherwise the
    // listener receives a null path.
    boolean created = false;
    // doc is non-null only if openDocument returned, and closeQuietly runs here whether or not
    // saving or the page check succeeded.
    if (doc != null) {
      try {
        Page firstPage = doc.g(1);
        if (saved && firstPage != null && Page.IsValid(firstPage.a)) {
          created = true;
        }
      } catch (Exception e) {
        ErrorReporter.getInstance().getClass();
        ErrorReporter.report(e);
      } finally {
        DocCloser.closeQuietly(doc);
      }
    }
    SignatureListener onSignatureCreatedListener = stampDialogHost.signatureListener;
    if (onSignatureCreatedListener != null) {
      onSignatureCreatedListener.onSignatureCreated(created ? signaturePath : null, stampDialogHost.saveSignatureCheckBox.isChecked());
    }
    return true;
  }
}
