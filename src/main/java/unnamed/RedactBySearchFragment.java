/*
 * Dialog for choosing text search hits in a PDFViewCtrl for redaction. onCreateView obtains the
 * activity-scoped AppViewModel2, then wires two toolbars, the search input, a select-all row, the
 * results view and a redact button, with this fragment as listener for menu clicks and search
 * results. Selecting a result flashes a box over it on tablets, toggles its position in the
 * adapter's selectedPositions and keeps the select-all box in step. pdfViewCtrl must be assigned
 * before the view is created, or none of this wiring happens.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Rect;
import com.soldebex.pdf.TextSearchResult;
import com.soldebex.pdf.controls.SearchResultsView;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.widget.redaction.RedactionSearchResultsView;

import java.util.ArrayList;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class RedactBySearchFragment extends DialogFragment implements TextSearchListener, RedactionResultsListener, ToolbarMenuItemClickListener {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Must be set by the caller before onCreateView; nothing in this class assigns it.
     */
    public PDFViewCtrl pdfViewCtrl;
    public RedactionSearchResultsView redactionResultsView;
    public CheckBox selectAllCheckBox;
    /**
     * Assigned only when onCreateView finds a PDFViewCtrl, and the tablet branches below
     * dereference it.
     */
    public AppViewModel2 viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with no parent means the layout root's own layout parameters are not applied.
        View view = inflater.inflate(R.layout.fragment_redact_by_search, null);
        FragmentActivity activity = this.getActivity();
        // Without a PDFViewCtrl or host activity, the bare layout is returned with no listeners or
        // view model attached.
        if(this.pdfViewCtrl != null && activity != null) {
            ModelStore viewModelStore = activity.getViewModelStore();
            ModelProviderFactory defaultFactory = activity.getDefaultViewModelProviderFactory();
            ModelCreationExtras extras = CreationExtrasHelper.createCreationExtras(activity, viewModelStore, defaultFactory);
            ModelProvider provider = new ModelProvider(viewModelStore, defaultFactory, extras);
            KClass kotlinClass = JvmClassMappingKt.getKotlinClass(AppViewModel2.class);

            // Kotlin reports a null qualified name for local and anonymous classes, which leads to
            // the exception below instead of a view model key.
            String qualifiedName = kotlinClass.getQualifiedName();

            if(qualifiedName != null) {
                // This key matches the one ViewModelProvider uses by default, so this fragment
                // gets the same AppViewModel2 instance as other users of the activity's store.
                this.viewModel = (AppViewModel2) provider.getViewModel("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), kotlinClass);
                Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
                Toolbar searchToolbar = (Toolbar) view.findViewById(R.id.search_toolbar);
                TextInputEditText searchInput = (TextInputEditText) view.findViewById(R.id.text_input);
                View selectAllView = view.findViewById(R.id.select_all_view);
                this.selectAllCheckBox = (CheckBox) view.findViewById(R.id.select_all_check_box);
                this.redactionResultsView = (RedactionSearchResultsView) view.findViewById(R.id.search_results_view);
                View redactButton = (Button) view.findViewById(R.id.redact_btn);
                // No navigation icon is shown; closing goes through the action_close menu item
                // handled in onMenuItemClick.
                toolbar.setNavigationIcon(null);
                toolbar.setBackgroundColor(DeviceUtils2.getPrimaryColor(activity));
                toolbar.setTitle(R.string.tools_qm_redact_by_search);
                toolbar.inflateMenu(R.menu.fragment_search_redaction_main);
                toolbar.setOnMenuItemClickListener(this);
                searchToolbar.inflateMenu(R.menu.fragment_search_redaction_search);
                searchToolbar.setOnMenuItemClickListener(this);
                searchInput.requestFocus();
                searchInput.setOnEditorActionListener(new EditorActionListenerAdapter(4, this));
                searchInput.setOnKeyListener(new KeyListenerAdapter(this, 3));
                selectAllView.setOnClickListener(new RedactBySearchClickListener(this, 0));
                // The results view is given the PDFViewCtrl first, and registering this fragment
                // for both listener types is what routes taps to onResultSelected.
                this.redactionResultsView.setPdfViewCtrl(this.pdfViewCtrl);
                this.redactionResultsView.setSearchResultsListener(this);
                this.redactionResultsView.setRedactionSearchResultsListener(this);
                redactButton.setOnClickListener(new RedactBySearchClickListener(this, 1));

                return view;
            }

            ExceptionHelper.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
            return null;
        }

        return view;
    }

    @Override
    public final void onResultFound(TextSearchResult result) {
    }

    /**
     * Calls r on the viewer with the result's page, on tablets flashes a box over the hit and
     * emits an item-click event, then toggles that row's selection and updates the select-all box;
     * nothing happens when there is no activity.
     */
    @Override
    public final void onResultSelected(TextSearchResult result) {
        Rect highlightRect;
        FragmentActivity activity = this.getActivity();

        if(activity == null) {
            return;
        }

        this.pdfViewCtrl.r(0, result.getPageNum(), false);

        if(DeviceUtils2.isTablet(activity)) {
            SearchResultsView resultsView = this.redactionResultsView;
            resultsView.getClass();
            try {
                // Entries 0, 1, 4 and 5 of the list stored in i for this result become the
                // rectangle's coordinates; a list shorter than six entries or a failed cast is
                // caught and leaves the rectangle null, so no flash is shown.
                ArrayList highlightNodes = (ArrayList) resultsView.i.get(result);
                if (highlightNodes != null) {
                    highlightRect = new Rect(((Double) highlightNodes.toArray(new Double[0])[0]), (Double) highlightNodes.toArray(new Double[0])[1], (Double) highlightNodes.toArray(new Double[0])[4], (Double) highlightNodes.toArray(new Double[0])[5]);
                } else {
                    highlightRect = null;

                }
            } catch (Exception e) {
                highlightRect = null;
            }
            Rect rect = highlightRect;
            if (rect != null) {
                PDFViewCtrl pdfViewCtrl = this.pdfViewCtrl;
                int pageNum = result.getPageNum();
                // Failures while building or flashing the box are only logged, so the selection
                // toggle below still runs.
                try {
                    pdfViewCtrl.r(0, pageNum, false);
                    BookmarkUtils.flashAnnot(BookmarkUtils.createFlashAnnot(pdfViewCtrl, rect, pageNum, pdfViewCtrl.getContext().getResources().getColor(R.color.annotation_flashing_box)), pdfViewCtrl);
                } catch (Exception e2) {
                    CreationExtrasHelper.logException(e2);
                }
            }
            AppViewModel2 appViewModel2 = this.viewModel;
            appViewModel2.getClass();
            // On tablets the view model also receives the click through its stateHolder, alongside
            // the local selection change.
            RequestQueues request = new RequestQueues(RedactionMode.REDACT_BY_SEARCH_ITEM_CLICKED);
            appViewModel2.stateHolder.emit(request);
        }

        SearchResultsView resultsView = this.redactionResultsView;
        TextSearchResultsAdapter adapter = resultsView.e;

        // Toggle the selection state of the current result
        if(adapter instanceof RedactionResultsAdapter) {
            RedactionResultsAdapter redactionAdapter = (RedactionResultsAdapter)adapter;
            // j serves as the adapter position: it is removed from selectedPositions if present
            // and added otherwise; passing a boxed Integer selects remove(Object) rather than any
            // index-based remove(int).
            int position = resultsView.j;

            if(redactionAdapter.selectedPositions.contains(Integer.valueOf(position))) {
                int removedPosition = resultsView.j;
                redactionAdapter.selectedPositions.remove(Integer.valueOf(removedPosition));
                redactionAdapter.notifyItemChanged(removedPosition);
            }
            else {
                int addedPosition = resultsView.j;
                redactionAdapter.selectedPositions.add(Integer.valueOf(addedPosition));
                redactionAdapter.notifyItemChanged(addedPosition);
            }
        }

        // The select-all box is checked only when the selected count equals the result count: 5 of
        // 5 checks it, 4 of 5 clears it, 0 of 0 also checks it, and any other adapter type leaves
        // it unchecked.
        adapter = this.redactionResultsView.e;

        if(adapter instanceof RedactionResultsAdapter) {
            RedactionResultsAdapter redactionAdapter = (RedactionResultsAdapter)adapter;
            if(redactionAdapter.selectedPositions.size() == redactionAdapter.results.size()) {
                this.selectAllCheckBox.setChecked(true);
                return;
            }
        }

        this.selectAllCheckBox.setChecked(false);
    }

    @Override
    public final void onSearchFinished() {
    }

    /**
     * Close is reported as consumed even without an activity; on tablets it emits a close event
     * through the view model instead of dismissing, while on phones it dismisses the dialog.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();

        if(itemId == R.id.action_close) {
            FragmentActivity activity = this.getActivity();

            if(activity != null) {
                if(DeviceUtils2.isTablet(activity)) {
                    AppViewModel2 appViewModel2 = this.viewModel;
                    RequestQueues request = new RequestQueues(RedactionMode.REDACT_BY_SEARCH_CLOSE_CLICKED);
                    appViewModel2.stateHolder.emit(request);
                }
                else {
                    this.dismiss();
                }
            }

            return true;
        }

        // Each toggle branch inverts the item's current check, so checked becomes false and
        // unchecked becomes true, and the new value goes to the results view before the menu item.
        boolean newChecked = true;

        if(itemId == R.id.action_match_case) {
            boolean checked = item.isChecked();
            SearchResultsView resultsView = this.redactionResultsView;

            if(checked) {
                newChecked = false;
            }

            resultsView.setMatchCase(newChecked);
            item.setChecked(newChecked);

            return true;
        }

        if(itemId == R.id.action_whole_word) {
            boolean checked = item.isChecked();
            SearchResultsView resultsView = this.redactionResultsView;

            if(checked) {
                newChecked = false;
            }

            resultsView.setWholeWord(newChecked);
            item.setChecked(newChecked);

            return true;
        }

        // Returning false reports the click as not consumed.
        return false;
    }
}
