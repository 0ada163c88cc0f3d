/*
 * Serves as one click listener for six different dialogs, chosen by kind. Kind 0 queues background
 * work for a GroupEntry, 1 saves a checkbox preference, 2 starts a PdfDocumentExporter task or
 * notifies listeners about an SD card folder, 3 shows a message, 4 acts on the viewer's current
 * page, and any other kind deletes the selected saved signatures. Owner and payload are untyped
 * and cast per kind, so every construction must pair the kind with matching object types, or the
 * click throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.soldebex.pdf.PDFViewCtrl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public final class DialogClickListener5 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public DialogClickListener5(CheckBox checkBox, androidx.fragment.app.FragmentActivity activity) {
        this.kind = 1;
        this.payload = checkBox;
        this.owner = activity;
    }

    /**
     * General form; kind decides how owner and payload are cast in onClick.
     */
    public DialogClickListener5(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Loop index, used only by kind 2's listener walk.
        int i = 0;
        switch (this.kind) {
            case 0:
                MeasurementCountAdapter binding = (MeasurementCountAdapter) this.owner;
                ServiceHolder2 serviceHolder2 = binding.host.serviceHolder;
                // Without a service holder nothing is queued, but the dialog is still dismissed.
                if (serviceHolder2 != null) {
                    GroupEntry groupEntry = (GroupEntry) this.payload;
                    CompositeDisposable2 compositeDisposable2 = serviceHolder2.disposables;
                    DispatchTask dispatchTask = serviceHolder2.dispatchTask;
                    dispatchTask.getClass();
                    // The task is subscribed on the background scheduler and observed on the main
                    // thread. Its observer ignores values and hands errors to the default error
                    // consumer.
                    TaggedHolder2 taggedHolder2 = new TaggedHolder2(17, dispatchTask, groupEntry, false);
                    TaskWrapper taskWrapper = new TaskWrapper(0, taggedHolder2);
                    Observable2 observableSubscribeOn = taskWrapper.subscribeOn(Schedulers.background);
                    Scheduler scheduler = SchedulerProvider.mainThread();
                    SwitchingDisposableObserver disposableObserver = new SwitchingDisposableObserver(1, Functions.EMPTY_CONSUMER, Functions.ERROR_CONSUMER);
                    try {
                        // A NullPointerException is rethrown as is; any other subscription failure
                        // is wrapped and thrown, so neither is silently dropped.
                        observableSubscribeOn.subscribe(new ObserveOnSingleObserver(disposableObserver, scheduler));
                    } catch (NullPointerException e2) {
                        throw e2;
                    } catch (Throwable th) {
                        throw ConcatHelper.wrapFailure(th, "subscribeActual failed", th);
                    }
                    // Adding the observer to the holder's composite lets disposing the holder
                    // cancel the pending work.
                    compositeDisposable2.add(disposableObserver);
                }
                dialog.dismiss();
                return;
            case 1:
                CheckBox checkBox = (CheckBox) this.payload;
                // Stores the inverse of the checkbox state under the preference key; apply writes
                // it asynchronously.
                boolean isChecked = !checkBox.isChecked();
                SharedPreferences.Editor editor = NotificationHelper.getPreferences((androidx.fragment.app.FragmentActivity) this.owner).edit();
                editor.putBoolean("pref_show_rage_scrolling_info_new", isChecked);
                editor.apply();
                ErrorReporter errorReporter = ErrorReporter.getInstance();
                boolean neverShowAgain = checkBox.isChecked();
                ConfigFlagUtil.mapOf("action", "cancel").put("never_show_again", String.valueOf(neverShowAgain));
                errorReporter.getClass();
                return;
            case 2:
                BaseViewerFragment baseViewerFragment = (BaseViewerFragment) this.owner;
                androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) this.payload;
                // The payload dialog may be null; it is dismissed only when present.
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                androidx.fragment.app.FragmentActivity activity = baseViewerFragment.getActivity();
                // With no activity, nothing happens and this dialog is left open.
                if (activity != null) {
                    File file = baseViewerFragment.currentFolder;
                    // With no current folder, or one not on an SD card, the exporter runs on
                    // external or internal storage as useExternalStorage decides. A folder on an
                    // SD card instead makes each TabHostListener in the controller's list jump to
                    // the SD card folder.
                    if (file == null || !DocCloser.isOnSdCard(activity, file)) {
                        if (baseViewerFragment.useExternalStorage()) {
                            baseViewerFragment.executeTask(new PdfDocumentExporter(baseViewerFragment, baseViewerFragment.getExternalFolder(), null, baseViewerFragment.getTaskListener()));
                        } else {
                            baseViewerFragment.executeTask(new PdfDocumentExporter(baseViewerFragment, baseViewerFragment.getInternalFolder(), null, baseViewerFragment.getTaskListener()));
                        }
                        ErrorReporter.getInstance().getClass();
                    } else {
                        com.soldebex.pdf.controls.j toolbarController = baseViewerFragment.toolbarController;
                        if (toolbarController != null) {
                            ArrayList arrayList = toolbarController.h0;
                            if (arrayList != null) {
                                int size = arrayList.size();
                                while (i < size) {
                                    Object listener = arrayList.get(i);
                                    i++;
                                    ((TabHostListener) listener).onJumpToSdCardFolder();
                                }
                            }
                        }
                        ErrorReporter.getInstance().getClass();
                    }
                    dialog.dismiss();
                    return;
                }
                return;
            case 3:
                Context context = ((BaseViewerFragment) this.owner).getContext();
                if (context != null) {
                    // For kind 3 the payload must be the message String.
                    DocCloser.showMessage(context, (String) this.payload);
                    return;
                }
                return;
            case 4:
                // Dismisses first, then passes "thumbnails", true and the viewer's current page
                // number to the owner.
                dialog.dismiss();
                ((com.soldebex.pdf.controls.j) this.owner).M0("thumbnails", true, ((PDFViewCtrl) this.payload).getCurrentPage());
                return;
            default:
                SavedSignaturePickerFragment savedSignaturePickerFragment = ((BackKeyListener) this.owner).fragment;
                ArrayList positions = (ArrayList) this.payload;
                // Removes duplicates and sorts in ascending order, for example [3, 1, 3] becomes
                // [1, 3], so no index is removed twice.
                HashSet uniquePositions = new HashSet(positions);
                positions.clear();
                positions.addAll(uniquePositions);
                Collections.sort(positions);
                // walk from the highest position down so earlier removals do not shift later ones
                for (int index = 0; index < positions.size(); index++) {
                    // With [1, 3], pass 0 reads position 3 and pass 1 reads position 1.
                    int position = ((Integer) positions.get((positions.size() - 1) - index)).intValue();
                    SignaturePreviewAdapter previewAdapter = savedSignaturePickerFragment.stampAdapter;
                    // The companion JPEG, if one exists, is deleted first; the list entry is
                    // removed only when the signature file itself is deleted.
                    File signature = (File) previewAdapter.items.get(position);
                    File signatureJpg = SignatureUtils.getSignatureJpg((Context) previewAdapter.contextRef.get(), signature);
                    if (signatureJpg != null && signatureJpg.exists()) {
                        signatureJpg.delete();
                    }
                    if (signature.delete()) {
                        File file2 = (File) previewAdapter.items.remove(position);
                    }
                    savedSignaturePickerFragment.stampAdapter.notifyItemRemoved(position);
                }
                View view = savedSignaturePickerFragment.createNewSignatureButton;
                savedSignaturePickerFragment.stampAdapter.getItemCount();
                // The create-new-signature button is made visible after the deletions.
                view.setVisibility(0);
                StampListManager stampListManager = savedSignaturePickerFragment.stampListManager;
                // Optional collaborators are refreshed only when present, so other views reflect
                // the deletion.
                if (stampListManager != null) {
                    stampListManager.refresh();
                }
                ContextualToolbar contextualToolbar = savedSignaturePickerFragment.signatureRepository;
                if (contextualToolbar != null) {
                    contextualToolbar.prepareMenu();
                    return;
                }
                return;
        }
    }
}
