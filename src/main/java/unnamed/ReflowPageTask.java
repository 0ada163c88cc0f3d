/*
 * Renders one PDF page as reflowed HTML in a temp file and hands that file to an emitter. Between
 * doca.F() and the unlockReadQuietly call in the finally block, it creates a reflow handle for the
 * page and configures it from the owner's image and message settings. It then fetches the HTML,
 * caches the handle by page index, applies custom or night colors and adds the reflow script when
 * needed. Finally it writes the file and calls onSuccess; a failure anywhere ends in onError.
 */
package unnamed;

import android.content.Context;

import com.soldebex.pdf.Convert;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.Reflow;
import com.soldebex.pdf.tools.R;

import java.io.File;
import java.io.FileWriter;

public final class ReflowPageTask implements EmitterTask {
    public final ReflowHost owner;
    public final int pageIndex;
    public final Context context;

    public ReflowPageTask(ReflowHost owner, int pageIndex, Context context) {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.context = context;
    }

    @Override
    public final void subscribe(ResultEmitter emitter) {
        Context context = this.context;
        int pageIndex = this.pageIndex;

        ReflowHost owner = this.owner;
        PDFDoc doca = owner.doc;
        // Checking disposal first means a disposed subscriber costs no document work.
        if (emitter.isDisposed())
            return;

        // The page number is 1-based: pageIndex 0 asks for page 1.
        int pageNumber = pageIndex + 1;
        boolean locked = false;
        boolean failed = false;
        try {
            doca.F();
            // locked is set only once F() has returned, so the finally calls unlockReadQuietly
            // only in that case.
            locked = true;
            Page aPage = doca.g(pageNumber);
            // This early return after fetching the page still runs the finally block, and since
            // failed stays false it emits nothing.
            if (emitter.isDisposed()) {
                return;
            }
            long ptr = Convert.CreateReflow(aPage.a, "");
            Reflow hPage = new Reflow();
            hPage.a = ptr;
            System.identityHashCode(aPage);
            // Text markup is turned off exactly when the owner uses the reflow script, which is
            // the same condition that adds the script tag further down.
            boolean textMarkup = !owner.usesReflowScript();
            Reflow.SetHTMLOutputTextMarkup(hPage.a, textMarkup);
            Reflow.SetIncludeImages(hPage.a, owner.includeImages);
            Reflow.SetHideImagesUnderText(hPage.a, owner.hideImagesUnderText);
            Reflow.SetHideBackgroundImages(hPage.a, owner.hideBackgroundImages);
            Reflow.SetDoNotReflowTextOverImages(hPage.a, owner.doNotReflowTextOverImages);
            Reflow.SetHideImagesUnderInvisibleText(hPage.a, owner.hideImagesUnderInvisibleText);
            // Both messages come from the app's string resources, so they follow the device
            // locale.
            String noReflowMsg = context.getApplicationContext().getResources().getString(R.string.reflow_no_content);
            Reflow.SetMessageWhenNoReflowContent(hPage.a, noReflowMsg);
            String failedMsg = context.getApplicationContext().getResources().getString(R.string.reflow_failed);
            Reflow.SetMessageWhenReflowFailed(hPage.a, failedMsg);
            String outputByte = Reflow.GetHtml(hPage.a);
            // A null result reports an error and returns.
            if (outputByte == null) {
                emitter.onError(new Exception("Could not create reflow for this page"));
                return;
            }
            // Only a handle whose HTML was produced is cached, keyed by the 0-based pageIndex
            // rather than pageNumber.
            owner.reflowCache.put(pageIndex, hPage);
            ReflowColorMode mode = owner.colorMode;
            // Colors are rewritten only in custom or night mode and only when color settings
            // exist; in other modes the HTML is kept as produced.
            if (mode == ReflowColorMode.CustomMode || mode == ReflowColorMode.NightMode) {
                ReflowCustomColors colorSettings = owner.colorSettings;
                if (colorSettings != null) {
                    outputByte = ReflowStyler.applyColors(outputByte, colorSettings);
                }
            }

            // Inject the reflow script unless a script already closes the body
            if (owner.usesReflowScript() && !outputByte.contains("</script></body>")) {
                // replace acts on every occurrence of the closing body tag, adding the tag that
                // loads reflow.js from the app assets before each one.
                outputByte = outputByte.replace("</body>",
                        "<script type=\"text/javascript\" src=\"file:///android_asset/reflow.js\"></script></body>");
            }

            // The temp file name starts with reflow and ends in .html.
            File output = File.createTempFile("reflow", ".html");
            FileWriter writer = null;
            try {
                writer = new FileWriter(output);
                writer.write(outputByte);
                // close runs before onSuccess, so the content is on disk when the subscriber gets
                // the file; the finally then closes the writer again quietly.
                writer.close();
                emitter.onSuccess(output);
            } catch (Exception e) {
                // A write failure sets failed without calling ErrorReporter, unlike the outer
                // catch.
                failed = true;
            } finally {
                if (writer != null) {
                    DocCloser.closeQuietly(writer);
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance();
            ErrorReporter.sendException(e);
            failed = true;
        } finally {
            if (locked) {
                // This unlock runs whether the task succeeded, failed or returned early, as long
                // as F() had returned.
                DocCloser.unlockReadQuietly(doca);
            }
        }

        // Failures from either try end in one onError with a fixed message. The disposal return
        // emits nothing.
        if (failed) {
            emitter.onError(new Exception("Could not create reflow for this page"));
        }
    }
}
