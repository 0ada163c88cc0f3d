/*
 * Handles a button press in the print options dialog. Action 0 takes the three checkbox states
 * from the dialog and stores each on the viewer fragment and in boolean preferences. It then folds
 * them into a bit mask and passes it to Print.d with the open document, while any other action
 * only dismisses the dialog. Nothing happens for action 0 when the dialog has no callback.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.soldebex.pdf.Print;
import com.soldebex.pdf.tools.R;

public final class PrintDialogClickListener implements DialogInterface.OnClickListener {
    public final PrintOptionsDialog dialog;
    /**
     * Selects the branch in onClick: 0 prints, and anything else dismisses.
     */
    public final int action;

    public PrintDialogClickListener(PrintOptionsDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PrintOptionsDialog dialog = this.dialog;
        switch (action) {
            case 0:
                AddPagesCallback addPagesCallback = dialog.callback;
                if (addPagesCallback != null) {
                    boolean printDocument = dialog.printDocument;
                    boolean printAnnotations = dialog.printAnnotations;
                    boolean printSummary = dialog.printSummary;
                    BaseViewerFragment baseViewerFragment = addPagesCallback.reader;
                    FragmentActivity activity = baseViewerFragment.getActivity();
                    // Each option is stored only while the fragment is attached to an activity,
                    // which the preference write needs.
                    if (activity != null) {
                        baseViewerFragment.printDocument = printDocument;
                        ConcatHelper.putBooleanPref(activity, "pref_print_document", printDocument);
                    }
                    FragmentActivity activity2 = baseViewerFragment.getActivity();
                    if (activity2 != null) {
                        baseViewerFragment.printAnnotations = printAnnotations;
                        ConcatHelper.putBooleanPref(activity2, "pref_print_annotations", printAnnotations);
                    }
                    FragmentActivity activity3 = baseViewerFragment.getActivity();
                    if (activity3 != null) {
                        baseViewerFragment.printSummary = printSummary;
                        ConcatHelper.putBooleanPref(activity3, "pref_print_summary", printSummary);
                    }
                    // Bit flags: 1 = document, 2 = annotations, 4 = summary
                    int flags = baseViewerFragment.printDocument ? 1 : 0;
                    boolean withAnnotations = baseViewerFragment.printAnnotations;
                    boolean withSummary = baseViewerFragment.printSummary;
                    if (withAnnotations) {
                        flags |= 2;
                    }
                    if (withSummary) {
                        flags |= 4;
                    }
                    FragmentActivity activity4 = baseViewerFragment.getActivity();
                    int intValue = flags;
                    // The range 1 to 7 requires at least one option to be chosen, so a mask of 0
                    // prints nothing.
                    if (activity4 != null && baseViewerFragment.documentHolder != null && flags >= 1 && flags <= 7) {
                        Boolean boolValue = baseViewerFragment.getPrintFlag();
                        try {
                            String str = FileNameUtils.removeExtension(FileNameUtils.getBaseName(baseViewerFragment.filePath)) + "-print";
                            // View mode 5 prints the holder's document; other modes print the
                            // fragment's pdfDocument.
                            if (baseViewerFragment.viewMode == 5) {
                                Print.d(activity4, baseViewerFragment.getString(R.string.app_name), str, baseViewerFragment.documentHolder.getDoc(), intValue, boolValue, baseViewerFragment.documentHolder.getOCGContext());
                            } else {
                                Print.d(activity4, baseViewerFragment.getString(R.string.app_name), str, baseViewerFragment.pdfDocument, intValue, boolValue, baseViewerFragment.documentHolder.getOCGContext());
                            }
                        } catch (Exception e) {
                            ToastHelper.showResourceWithDuration(activity4, R.string.error_printing_file, 0);
                            ErrorReporter.getInstance();
                            ErrorReporter.logException(e);
                        }
                    }
                }
                break;
            default:
                // Non-print actions close the dialog without touching options or preferences.
                dialog.dismiss();
                break;
        }
    }
}
