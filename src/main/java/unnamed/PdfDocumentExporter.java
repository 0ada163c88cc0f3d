/*
 * Saves a PDF either to a document created under a content source or to a plain file path, picked
 * by which constructor is used. The content-source mode also creates a temp file in the app's
 * files directory. openDocument opens a PDFDoc from the file path or that temp file, applying the
 * host's password, and saveCleanCopy hands the document its output target with REMOVE_UNUSED.
 * saveCleanCopy then runs cleanup that deletes the temp file, so call it only after openDocument.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import com.soldebex.pdf.PDFDoc;
import com.soldebex.sdf.SDFDoc;

import java.io.File;

public final class PdfDocumentExporter {
    public final BaseViewerFragment host;
    public DocumentSource fileSource;
    public File sourceFile;
    public File tempFile = null;

    public PdfDocumentExporter(BaseViewerFragment host, DocumentSource source, String title, boolean encodeTitle) {
        this.host = host;
        Context context = host.getActivity();
        // Without an activity or a source nothing is set up, so fileSource and tempFile stay null
        // and openDocument returns null.
        if (context != null && source != null) {
            if (TextChecks.isEmpty(title)) {
                title = host.getDefaultFileName(encodeTitle);
            }
            if (host.overwriteTarget == null) {
                // Unless the host has an overwrite target, the name is made unique within the
                // source's folder.
                title = DocCloser.uniqueNameInFolder(source, title);
            }
            String ext = DocCloser.getExtension(title);
            // A title with no extension gives a null MIME type for createFile.
            String mime = DocCloser.isNullOrEmpty(ext) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            this.fileSource = source.createFile(mime, title);
            try {
                this.tempFile = File.createTempFile("tmp", "." + ext, context.getFilesDir());
            } catch (Exception ex) {
                // A failed temp-file creation is only logged, leaving tempFile null and
                // openDocument returning null in this mode.
                ConcatHelper.logException(ex);
            }
        }
    }

    public PdfDocumentExporter(BaseViewerFragment host, File savePath, String title, boolean encodeTitle) {
        this.host = host;
        if (TextChecks.isEmpty(title)) {
            title = host.getDefaultFileName(encodeTitle);
        }
        String fullPath = new File(savePath, title).getAbsolutePath();
        if (host.overwriteTarget == null) {
            // Unless overwriting, the path is replaced by a unique one when it already exists.
            fullPath = DocCloser.uniqueFilePath(fullPath);
        }
        this.sourceFile = new File(fullPath);
    }

    public final void deleteTempFile() {
        if (this.tempFile != null) {
            this.tempFile.delete();
        }
    }

    public final PDFDoc openDocument() {
        File filePath = this.tempFile;
        File file = this.sourceFile;
        BaseViewerFragment baseViewerFragment = this.host;
        if (file != null) {
            baseViewerFragment.prepareFile(file);
        } else if (filePath != null) {
            baseViewerFragment.prepareFile(filePath);
        }
        try {
            // A plain file path takes precedence; otherwise the temp file is opened, but only when
            // the created document has a URI.
            PDFDoc doc = file != null ? new PDFDoc(file.getAbsolutePath()) : (this.fileSource == null || this.fileSource.uri == null || filePath == null) ? null : new PDFDoc(filePath.getAbsolutePath());
            if (doc != null && baseViewerFragment.password != null) {
                PDFDoc.InitStdSecurityHandler(doc.a, baseViewerFragment.password);
            }
            return doc;
        } catch (Exception ex) {
            ConcatHelper.logException(ex);
            return null;
        }
    }

    /**
     * Returns the content URI string first, then the plain path, or null when neither mode was set
     * up.
     */
    public final String getFilePath() {
        if (this.fileSource != null) {
            return this.fileSource.uri.toString();
        }
        if (this.sourceFile != null) {
            return this.sourceFile.getAbsolutePath();
        }
        return null;
    }

    public final Pair saveCleanCopy(PDFDoc doc, boolean closeDocument) {
        if (this.host.getActivity() == null) {
            return null;
        }
        ContentUriSource outSource = null;
        // set once the document lock is held, so it is released again
        boolean locked = false;
        boolean failed = true;
        Pair result = null;
        try {
            if (this.fileSource != null) {
                outSource = new ContentUriSource(this.host.getActivity(), this.fileSource.uri, 0);
                doc.E();
                locked = true;
                doc.R(outSource, SDFDoc.a.REMOVE_UNUSED);
                // The Pair's first value is FALSE for a content URI and TRUE for a plain file
                // path, with the target string second.
                result = new Pair<>(Boolean.FALSE, this.fileSource.uri.toString());
            } else if (this.sourceFile != null) {
                doc.E();
                locked = true;
                doc.T(this.sourceFile.getAbsolutePath(), SDFDoc.a.REMOVE_UNUSED);
                result = new Pair<>(Boolean.TRUE, this.sourceFile.getAbsolutePath());
            }
            failed = false;
        } catch (Exception ex) {
            ErrorReporter.getInstance().getClass();
            ErrorReporter.report(ex);
            return null;
        } finally {
            // On an exception this cleanup runs and the method returns null; on success it is
            // skipped here and repeated after the try.
            if (failed) {
                if (locked) {
                    DocCloser.unlockQuietly(doc);
                }
                if (closeDocument) {
                    DocCloser.closeDocQuietly(doc);
                }
                DocCloser.closeQuietly(outSource);
                // The temp file is deleted on both success and failure, so this exporter cannot
                // reopen it afterwards.
                deleteTempFile();
            }
        }
        if (locked) {
            DocCloser.unlockQuietly(doc);
        }
        if (closeDocument) {
            DocCloser.closeDocQuietly(doc);
        }
        if (outSource != null) {
            outSource.close();
        }
        deleteTempFile();
        // If neither target was set up, nothing is written and null is returned after the same
        // cleanup.
        return result;
    }
}
