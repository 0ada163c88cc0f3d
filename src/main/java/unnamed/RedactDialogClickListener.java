/*
 * Handles a button press on the page-range dialog: action 0 only dismisses it, while any other
 * action reads the checkboxes, collects page numbers, wraps them in a by-page redaction request
 * and submits it to the activity-scoped view model before dismissing.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class RedactDialogClickListener implements DialogInterface.OnClickListener {
    // 0 dismisses the dialog, any other value applies the page redaction
    public final int action;
    public final PageRangeDialog pageRangeDialog;

    public RedactDialogClickListener(PageRangeDialog pageRangeDialog, int i) {
        this.action = i;
        this.pageRangeDialog = pageRangeDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                PageRangeDialog pageRangeDialog2 = this.pageRangeDialog;
                pageRangeDialog2.dismiss();
                return;
            default:
                PageRangeDialog pageRangeDialog = this.pageRangeDialog;
                boolean singleChecked = pageRangeDialog.singlePageBox.isChecked();
                boolean rangeChecked = pageRangeDialog.rangeBox.isChecked();
                FragmentActivity activity = pageRangeDialog.getActivity();
                // Without an attached activity there is no view model store, so this path fails
                // and returns without submitting or dismissing.
                if (activity == null) {
                    StateErrors.fail("Not attached to a valid activity");
                    return;
                }
                ViewModelStoreCompat viewModelStoreCompat = activity.getViewModelStore();
                ViewModelFactory factory = activity.getDefaultViewModelProviderFactory();
                CreationExtras creationExtras = CreationExtrasHelper.createExtras(activity, viewModelStoreCompat, factory);
                // Using the activity's store and default factory means the view model is shared
                // with the activity rather than owned by this dialog.
                TaggedHolder taggedHolder = new TaggedHolder(viewModelStoreCompat, factory, creationExtras);
                KClass modelClass = JvmClassMappingKt.getKotlinClass(AppViewModel2.class);
                String canonicalName = modelClass.getQualifiedName();
                // Kotlin gives no qualified name for local or anonymous classes; that case falls
                // through to the failure at the end.
                if (canonicalName != null) {
                    // The key is the default-key prefix plus the class name, so repeated clicks
                    // reach the same stored instance.
                    AppViewModel2 appViewModel2 = (AppViewModel2) taggedHolder.getOrCreateViewModel("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), modelClass);
                    ArrayList pageNumbers = new ArrayList();
                    // The single-page box wins if both are checked; if neither is, the list stays
                    // empty and an empty request is still submitted.
                    if (singleChecked) {
                        pageNumbers.add(Integer.valueOf(pageRangeDialog.currentPage));
                    } else if (rangeChecked) {
                        int pageStart = pageRangeDialog.rangeStart;
                        int pageEnd = pageRangeDialog.rangeEnd;
                        // The range is inclusive: start 3, end 5 gives [3, 4, 5]; start greater
                        // than end gives an empty list.
                        for (int i = pageStart; i <= pageEnd; i++) {
                            pageNumbers.add(Integer.valueOf(i));
                        }
                    }
                    RedactionMode redactionMode = RedactionMode.REDACT_BY_PAGE;
                    RequestQueues requestQueues = new RequestQueues(redactionMode);
                    ArrayList arrayList = requestQueues.requests;
                    // Clearing first makes the request hold exactly the chosen pages.
                    arrayList.clear();
                    arrayList.addAll(pageNumbers);
                    appViewModel2.stateHolder.submit(requestQueues);
                    pageRangeDialog.dismiss();
                    return;
                }
                Preconditions.fail("Local and anonymous classes can not be ViewModels");
                return;
        }
    }
}
