/*
 * Carries four loosely typed slots (payload, code, holder and extra) whose meaning depends on
 * which constructor filled them and which method reads them. The image constructors take exactly
 * one of a bitmap or a byte stream, plus a load origin and an orientation. The table constructor
 * stores a batch size, a table name, ids and names, and getInstance lazily builds one shared
 * object. execute expects a PDFDoc, a result File, an Annot and a code and reports a screenshot
 * through the emitter; onDialogDismiss expects a ToolManager, a preset toolbar controller, a file
 * name and a code.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.tools.ToolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScreenshotTask implements ResultSource, DialogDismissListener {
    public Object payload;
    public int code;
    public Object holder;
    public Object extra;
    public static ScreenshotTask sInstance = null;

    public ScreenshotTask(
            Bitmap bitmap,
            ByteSource inStream,
            LoadOrigin loadedFrom, int orientation
    ) {
        super();
        // Exactly one of bitmap and inStream must be non-null; both or neither triggers
        // ExceptionThrower.throwAssertionError, and the following throw null stops the constructor
        // even if that call returns.
        if ((bitmap != null) == (inStream != null)) {
            ExceptionThrower.throwAssertionError();
            throw null;
        }
        this.holder = bitmap;
        this.extra = inStream;
        StringBuilder builder = ImageUtils.BUILDER;
        // loadedFrom is required, and a null origin fails with the message "loadedFrom == null".
        if (loadedFrom == null) {
            ExceptionThrower.throwNullPointer("loadedFrom == null");
            throw null;
        }
        this.payload = loadedFrom;
        this.code = orientation;
    }

    public ScreenshotTask(ByteSource source, LoadOrigin loadedFrom) {
        // Delegates with no bitmap and orientation 0, so once requireSource has rejected null, the
        // exactly-one check always passes.
        this(null, requireSource(source), loadedFrom, 0);
    }

    // Validates the source before the delegating constructor call.
    private static ByteSource requireSource(ByteSource source) {
        StringBuilder builder = ImageUtils.BUILDER;
        if (source == null) {
            ExceptionThrower.throwNullPointer("source == null");
            throw null;
        }
        return source;
    }

    /**
     * Table form: the four slots hold the batch size, table name, id list and name list, and none
     * of them is checked.
     */
    public ScreenshotTask(int batchSize, String table, ArrayList<Integer> tableIds, ArrayList<String> tableNames) {
        this.code = batchSize;
        this.payload = table;
        this.holder = tableIds;
        this.extra = tableNames;
    }

    public ScreenshotTask() {}

    /**
     * The fast path returns the existing instance without locking; otherwise the check is repeated
     * under the class lock, so callers racing on first use don't each install their own instance.
     */
    public static ScreenshotTask getInstance() {
        var c = ScreenshotTask.sInstance;
        if (c != null) {
            return c;
        }

        synchronized (ScreenshotTask.class) {
            var c2 = ScreenshotTask.sInstance;
            if (c2 != null) {
                return c2;
            }
            ScreenshotTask task = new ScreenshotTask();
            new ConstraintController().build();
            task.code = 1;
            new RepeatedMessageNode(task);
            task.payload = "";
            task.holder = TargetComponent.class;
            // A CopyOnWriteArrayList can be iterated while other threads add to it.
            task.extra = new CopyOnWriteArrayList<>();
            ScreenshotTask.sInstance = task;
            return task;
        }
    }

    @Override
    public void execute(ResultEmitter screenshotCallback) {
        var page = (PDFDoc) this.holder;
        var resultPath = (File) this.payload;
        boolean preauthorized = false;

        // A failure to prepare the result file is ignored, and screenshot creation is still
        // attempted.
        try {
            FileHelper.prepareFile(resultPath);
        } catch (Exception ignored) {
        }
        try {
            try {
                page.F();
                // The flag turns true only after page.F() returns normally, so the finally block
                // calls unlockQuietly only in that case.
                preauthorized = true;
                String newFile = PdfUtil.createScreenshot(resultPath, page, (Annot) this.extra, this.code);
                // A null result from createScreenshot and a thrown exception both reach the
                // emitter as an IllegalStateException with the same message; only the exception
                // case is also passed to ErrorReporter.report.
                if (newFile != null) {
                    screenshotCallback.onSuccess(newFile);
                } else {
                    screenshotCallback.onError(new IllegalStateException("Screenshot creation failed"));
                }
            } catch (Exception t) {
                screenshotCallback.onError(new IllegalStateException("Screenshot creation failed"));
                ErrorReporter.getInstance().getClass();
                ErrorReporter.report(t);
            }
        } finally {
            if (preauthorized) {
                DeviceUtils2.unlockQuietly(page);
            }
        }
    }

    @Override
    public void onDialogDismiss() {
        MessageViewModel viewModel = ((PresetToolbarController) this.extra).viewModel;

        Context context = ((ToolManager) this.holder).getPDFViewCtrl().getContext();

        String name = (String) this.payload;
        int code = this.code;

        String path = FileInfoFactory.getInstance().create(1002, code, context, name).filePath;
        // Nothing happens when the path is empty or the file already exists.
        if (!DeviceUtils2.isNullOrEmpty(path) && !new File(path).exists()) {
            File[] files = StorageDirs.getExternalDirs(context);
            // A missing file is imported into the first external directory if any exist; with a
            // null or empty directory array, the view model emits a MissingFileEvent instead.
            if (files != null && files.length > 0) {
                String absolutePath = files[0].getAbsolutePath();
                viewModel.importFile(FileInfoFactory.getInstance().create(1002, code, context, name), absolutePath, name, code);
                return;
            }
            viewModel.events.emit(new MissingFileEvent());
        }
    }
}
