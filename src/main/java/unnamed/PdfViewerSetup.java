/*
 * Sets up the PDF library once per process and copies viewer settings onto a view control. While
 * the flag is unset, initialize sets temp and cache paths, initializes with the key and copies a
 * bundled resource file into internal storage if it is absent. It then sets fonts, cache and color
 * management before raising the flag that skips this block later. Every call that does not return
 * early then enables JavaScript and disk caching, sets the viewer cache and installs three plugin
 * files from raw resources. applyConfig maps a NavigationState's fields onto a PDFViewCtrl.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.StatFs;
import android.util.Log;

import com.soldebex.pdf.PDFNet;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Rect;
import com.soldebex.pdf.tools.R;
import com.soldebex.sdf.Obj;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class PdfViewerSetup {
    /**
     * file is the Context that supplies directories and resources, and s is the key given to the
     * library's initialize.
     */
    public static void initialize(Context file, String s, InitExecutor serialExecutor) {
        // This runs on every call, before the first-run check.
        PDFNet.addResourceSearchPath(new File(file.getCacheDir(), "fonts").getAbsolutePath());
        if (!PDFNet.a) {
            final int pdfnet = R.raw.pdfnet;
            if (PDFNet.a) {
                Log.e("com.soldebex.pdf.PDFNet", "PDFNet has already been initialized! `PDFNet.initialize(...)` should only be called 1 single time!");
            }
            // Path setup failures are only logged, and setup carries on.
            try {
                PDFNet.setTempPath(file.getCacheDir().getPath());
                PDFNet.setPersistentCachePath(file.getFilesDir().getPath());
            }
            catch (Exception e) {
                if (e.getMessage() != null) {
                    Log.e("", e.getMessage());
                }
            }
            // If initializing with s throws, initialization is retried with an empty string and
            // the demo-mode message is logged.
            try {
                PDFNet.initialize(s);
            }
            catch (Exception e) {
                PDFNet.initialize("");
                Log.e("com.soldebex.pdf.PDFNet", "PDFNet has been initialized in demo mode! A valid key is required for production mode!");
                if (e.getMessage() != null) {
                    Log.e("", e.getMessage());
                }
            }
            final File file2 = new File(StringBuilders.concat(new StringBuilder().append(file.getFilesDir()), File.separator, ""));
            // The resource file is copied only when it is absent, so later launches reuse the
            // existing copy.
            if (!file2.exists()) {
                final File filesDir = file.getFilesDir();
                final StatFs statFs = new StatFs(filesDir.getPath());
                // Free space is available blocks times block size, widened to long before
                // multiplying so large volumes do not overflow int; with less than 2903023 bytes
                // free, setup stops.
                if ((long) statFs.getAvailableBlocks() * statFs.getBlockSize() < 2903023L) {
                    ExceptionThrower.throwPdfNetException("", 0L, "com.soldebex.pdf.PDFNet", "initializeResource()", "Not enough space available to copy resources file.");
                    return;
                }
                final Resources resources = file.getResources();
                // Each failure below sends its own message to ExceptionThrower and returns before
                // the flag is set, so the next call repeats first-run setup.
                try {
                    final InputStream openRawResource = resources.openRawResource(pdfnet);
                    final FileOutputStream openFileOutput = file.openFileOutput("", 0);
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    final byte[] array = new byte[1024];
                    while (true) {
                        final int read = openRawResource.read(array);
                        if (read == -1) {
                            break;
                        }
                        openFileOutput.write(array, 0, read);
                    }
                    openRawResource.close();
                    openFileOutput.flush();
                    openFileOutput.close();
                }
                catch (Resources.NotFoundException e) {
                    ExceptionThrower.throwPdfNetException("", 0L, "com.soldebex.pdf.PDFNet", "initializeResource()", "Resource file ID does not exist.");
                    return;
                }
                catch (FileNotFoundException e) {
                    ExceptionThrower.throwPdfNetException("", 0L, "com.soldebex.pdf.PDFNet", "initializeResource()", "Resource file not found.");
                    return;
                }
                catch (IOException e) {
                    ExceptionThrower.throwPdfNetException("", 0L, "com.soldebex.pdf.PDFNet", "initializeResource()", "Error writing resource file to internal storage.");
                    return;
                }
                catch (Exception e) {
                    ExceptionThrower.throwPdfNetException("", 0L, "com.soldebex.pdf.PDFNet", "initializeResource()", "Unknown error.");
                    return;
                }
            }
            PDFNet.setResourcesPath(file2.getAbsolutePath());
            PDFNet.InitAndroidFonts();
            // Failures here are ignored so that setup still finishes.
            try {
                PDFNet.setViewerCache(0, false);
                PDFNet.setColorManagement(2);
            }
            catch (Exception e) {}
            try {
                new Rect();
                Obj.a(0L, 0);
            }
            catch (Exception e) {}
            PDFNet.a = true;
        }
        PDFNet.enableJavaScript(true);
        PDFNet.setDefaultDiskCachingEnabled(true);
        // Replaces the viewer cache of 0 set during first-run setup with 104857600.
        PDFNet.setViewerCache(104857600, false);
        String u;
        // A failed copy is logged and leaves u null, so no search path is added.
        try {
            u = PluginInstaller.copyRawResource(file, "soldebex_layout_resources.plugin", R.raw.soldebex_layout_resources);
        }
        catch (Exception e) {
            Log.e("", e.getMessage());
            u = null;
        }
        if (u != null) {
            PDFNet.addResourceSearchPath(u);
        }
        // The other two plugins are copied only for their side effect, and failures are logged
        // without stopping setup.
        try {
            PluginInstaller.copyRawResource(file, "soldebex_smart_substitution.plugin", R.raw.soldebex_smart_substitution);
        }
        catch (Exception e) {
            Log.e("", e.getMessage());
        }
        try {
            PluginInstaller.copyRawResource(file, "soldebex_exotic_font_resources.plugin", R.raw.soldebex_exotic_font_resources);
        }
        catch (Exception e) {
            Log.e("", e.getMessage());
        }
        ToolSettings settings = ToolDefaults.settings;
        int value = ToolConstants.value;
    }
    
    public static void applyConfig(final PDFViewCtrl pdfViewCtrl, final NavigationState config) {
        pdfViewCtrl.M1(config.pixelDensity, config.densityScaleFactor);
        pdfViewCtrl.setUrlExtraction(config.urlExtraction);
        pdfViewCtrl.T1(config.thumbnailUseEmbedded, config.thumbnailGenerateAtRuntime, config.thumbnailUseDiskCache, config.thumbnailMaxSideLength, config.thumbnailMaxCacheSize, config.thumbnailMaxCachePercentage);
        // Each spacing and padding value passes through pdfViewCtrl.c and is rounded by adding 0.5
        // and then truncating, so 7.6 becomes 8.
        pdfViewCtrl.N1((int)(pdfViewCtrl.c(config.horizontalColumnSpacing) + 0.5f), (int)(pdfViewCtrl.c(config.verticalColumnSpacing) + 0.5f), (int)(pdfViewCtrl.c(config.horizontalPadding) + 0.5f), (int)(pdfViewCtrl.c(config.verticalPadding) + 0.5f));
        pdfViewCtrl.setHighlightFields(config.highlightFields);
        final boolean maintainZoom = config.maintainZoomEnabled;
        pdfViewCtrl.setMaintainZoomEnabled(maintainZoom);
        // Maintain-zoom decides which single view mode is set here: the preferred mode when it is
        // on, the page-ref mode when it is off.
        if (maintainZoom) {
            pdfViewCtrl.setPreferredViewMode(config.preferredViewMode);
        }
        else {
            pdfViewCtrl.setPageRefViewMode(config.pageRefViewMode);
        }
        pdfViewCtrl.setPageViewMode(config.pageViewMode);
        pdfViewCtrl.S1(PDFViewCtrl.k.RELATIVE);
        pdfViewCtrl.setRenderedContentCacheSize(config.renderedContentCacheSize);
        pdfViewCtrl.setImageSmoothing(config.imageSmoothing);
        pdfViewCtrl.setMinimumRefZoomForMaximumZoomLimit(config.minimumRefZoomForMaximumZoomLimit);
        pdfViewCtrl.setDirectionalLockEnabled(config.directionalLockEnabled);
        pdfViewCtrl.setQuickScaleEnabled(config.quickScaleEnabled);
    }
}
