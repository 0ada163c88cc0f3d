/*
 * Keeps a signature as a one-page PDF in an app-private folder and caches a JPEG preview of it in
 * a second folder. createSignaturePdf turns an image from a content Uri into that PDF.
 * getSignatureJpg renders the preview from the page returned by loadFirstPage, which opens the
 * file through openDocument. listSignatures and deleteSignature list and remove the files, all
 * built on getSignatureDir.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Image;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFDraw;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.PageSet;
import com.soldebex.pdf.Rect;
import com.soldebex.pdf.Stamper;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;
import com.soldebex.sdf.SDFDoc;

import java.io.File;

public final class SignatureUtils {

   /**
    * Stamps the image onto a page sized to it and saves the document to getSignaturePdfPath.
    * Returns that path, or null on any Exception or when no signature folder exists.
    */
   public static String createSignaturePdf(androidx.fragment.app.q activity, Uri uri, int rotation) {
      try {
         ContentUriSource source = null;
         PDFDoc doc = null;
         String path;
         boolean failed = false;
         try {
            try {
               source = new ContentUriSource(activity, uri, 0);
               ObjSet objSet = new ObjSet();
               // The hints array holds the name JPEG, the name Quality and the number 85, and is
               // passed to Image.Create.
               Obj encoderHints = Obj.a(ObjSet.CreateArray(objSet.a), objSet);
               Object hintsOwner = encoderHints.b;
               Obj.a(Obj.PushBackName(encoderHints.a, "JPEG"), hintsOwner);
               Obj.a(Obj.PushBackName(encoderHints.a, "Quality"), hintsOwner);
               encoderHints.g(85.0D);
               doc = new PDFDoc();
               SdfDocRef sdfDoc = doc.D();
               long imageHandle = Image.Create(sdfDoc.handle, source.handle, encoderHints.a);
               source.image = new Image(imageHandle, sdfDoc);
               double width = Image.GetImageWidth(imageHandle);
               double height = Image.GetImageHeight(imageHandle);
               // For 90 or 270 the page takes the swapped size: a 400 by 300 image rotated 90 gets
               // a 300 by 400 page. Other values, 180 included, keep the original size.
               if (rotation == 90 || rotation == 270) {
                  double swap = width;
                  width = height;
                  height = swap;
               }

               doc.P(doc.H(new Rect(0.0D, 0.0D, width, height)));
               Stamper stamper = new Stamper(width, height);
               Stamper.SetPosition(stamper.a, 0.0D, 0.0D);
               Stamper.SetRotation(stamper.a, rotation);
               PageSet pageSet = new PageSet(1);
               Stamper.StampImage(stamper.a, doc.a, imageHandle, pageSet.a);
               path = getSignaturePdfPath(activity);
               if (path != null) {
                  doc.T(path, SDFDoc.a.NO_FLAGS);
               }
            } catch (Exception e) {
               ErrorReporter.getInstance();
               ErrorReporter.report(e);
               failed = true;
               path = null;
            }
         } catch (Throwable t) {
            DocCloser.closeSource(source);
            DocCloser.closeDocument(doc);
            throw t;
         }

         if (failed) {
            DocCloser.closeSource(source);
            DocCloser.closeDocument(doc);
            return null;
         }

         source.close();
         DocCloser.closeDocument(doc);
         return path;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Does nothing for a null context, a null path or a missing file. Otherwise it removes the
    * preview found through getSignatureJpg, which renders one if absent, before deleting the PDF.
    */
   public static void deleteSignature(Context context, String path) {
      if (context != null) {
         if (path == null) {
            return;
         }

         File file = new File(path);
         if (file.exists()) {
            File jpgFile = getSignatureJpg(context, file);
            if (jpgFile != null && jpgFile.exists()) {
               jpgFile.delete();
            }

            file.delete();
         }
      }

   }

   public static File getSignatureDir(Context context) {
      File dir = new File(context.getFilesDir().getAbsolutePath() + "/" + "_soldebex_Signature");
      // Returns null when the folder can be neither found nor created, or when the path is not a
      // directory.
      return !dir.exists() && !dir.mkdir() || !dir.isDirectory() ? null : dir;
   }

   /**
    * Returns the cached preview named after the PDF's base name, rendering it from the first page
    * if absent. Returns null for null inputs, a missing file, a PDF without a readable page, or
    * any Exception, which is logged.
    */
   public static File getSignatureJpg(Context context, File file) {
      if (context == null) {
         return null;
      } else if (file == null) {
         return null;
      } else if (!file.exists()) {
         return null;
      } else {
         try {
            PDFDraw draw = new PDFDraw();
            File result;
            try {
               File jpgRoot = new File(context.getFilesDir().getAbsolutePath() + "/" + "_soldebex_SignatureJPG");
               File jpgDir;
               if ((jpgRoot.exists() || jpgRoot.mkdir()) && jpgRoot.isDirectory()) {
                  jpgDir = jpgRoot;
               } else {
                  jpgDir = null;
               }

               String baseName = FileNameUtils.getBaseName(file.getAbsolutePath());
               StringBuilder builder = new StringBuilder();
               // If the preview folder could not be made, jpgDir is null here; the exception this
               // raises is caught below and yields null.
               builder.append(jpgDir.getAbsolutePath());
               builder.append("/");
               builder.append(baseName);
               builder.append(".jpg");
               String jpgPath = builder.toString();
               File jpgFile = new File(jpgPath);
               if (jpgFile.exists()) {
                  result = jpgFile;
               } else {
                  Page page = loadFirstPage(file.getAbsolutePath());
                  if (page != null) {
                     Rect box = page.e();
                     int width = (int)Rect.Width(box.a);
                     int height = (int)Rect.Height(box.a);
                     // Renders with a transparent page at the page box size, cut to whole pixels:
                     // a 200.7 by 80.2 box gives a 200 by 80 image.
                     PDFDraw.SetPageTransparent(draw.d, true);
                     PDFDraw.SetImageSize(draw.d, width, height, true);
                     PDFDraw.Export(draw.d, page.a, jpgPath, "jpeg", 0L);
                     result = jpgFile;
                  } else {
                     result = null;
                  }
               }
            } catch (Throwable e) {
               // Releases the PDFDraw before rethrowing and attaches any release failure as
               // suppressed.
               try {
                  draw.f();
               } catch (Throwable suppressed) {
                  e.addSuppressed(suppressed);
               }

               throw e;
            }

            draw.f();
            return result;
         } catch (Exception e) {
            ConcatHelper.logError(e);
            return null;
         }
      }
   }

   /**
    * When the folder is empty or cannot be listed, copies a legacy SignatureFile.CompleteReader
    * file, if present, in as the standard signature PDF, logs any copy error, and then lists
    * again.
    */
   public static File[] listSignatures(Context context) {
      File dir = getSignatureDir(context);
      if (dir != null) {
         File[] files = dir.listFiles();
         if (files == null || files.length == 0) {
            File legacyFile = new File(context.getFilesDir().getAbsolutePath() + "/SignatureFile.CompleteReader");
            File signatureFile = new File(dir, "_soldebex_Signature.pdf");

            try {
               if (legacyFile.exists()) {
                  FileCopier.copyFile(legacyFile, signatureFile);
               }
            } catch (Exception e) {
               ConcatHelper.logError(e);
            }
         }

         return dir.listFiles();
      } else {
         return null;
      }
   }

   /**
    * Returns page 1, read under the document's read lock. Returns null when the file is missing,
    * has no pages or cannot be read.
    */
   public static Page loadFirstPage(String path) {
      File file = new File(path);
      if (file.exists()) {
         PDFDoc doc = openDocument(file);
         Page page = null;
         boolean locked = false;

         try {
            doc.F();
            locked = true;
            page = PDFDoc.GetPagesCount(doc.a) > 0 ? doc.g(1) : null;
         } catch (PDFNetException e) {
            // the document could not be read; no page is returned
         } finally {
            // The read lock is released only when F() returned normally; the document stays open for the page.
            if (locked) {
               DocCloser.unlockReadQuietly(doc);
            }
         }

         return page;
      }

      return null;
   }

   /**
    * Returns null without a signature folder; otherwise the fixed file name inside it, passed
    * through DocCloser.resolvePath.
    */
   public static String getSignaturePdfPath(Context context) {
      File dir = getSignatureDir(context);
      if (dir == null) {
         return null;
      } else {
         File file = new File(dir, "_soldebex_Signature.pdf");
         return DocCloser.resolvePath(file.getAbsolutePath());
      }
   }

   /**
    * Opens a file that exists and makes a new empty document for one that doesn't. A
    * PDFNetException gives null.
    */
   public static PDFDoc openDocument(File file) {
      try {
         if (file.exists()) {
            return new PDFDoc(file.getAbsolutePath());
         }

         return new PDFDoc();
      } catch (PDFNetException e) {
         return null;
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
