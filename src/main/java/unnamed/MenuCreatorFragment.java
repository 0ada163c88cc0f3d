/*
 * Lets the user build a pinned toolbar by dragging entries from a grid of all items into a pinned
 * grid, reordering pinned entries, and dropping them on a trash area to delete them. onCreateView
 * inflates and themes the views, wires both adapters with their click and touch helpers, and
 * registers this fragment as drag listener on the pinned grid and the trash area. onViewCreated
 * takes the view model from the parent fragment's store, links it to both adapters and observes
 * its two lists. onDrag handles drops by deleting or copying through insertItemAt. Drag end goes
 * to onDragEnded, which checks the trash and resets the screen.
 */
package unnamed;

import android.content.ClipData;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.widget.TouchAwareRecyclerView;

import java.util.ArrayList;
import java.util.UUID;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class MenuCreatorFragment extends BaseFragment implements View.OnDragListener {

    /**
     * View references stay null until onCreateView runs; onDragEnded returns early while any of
     * them is missing.
     */
    public RecyclerView allContainer;
    public TouchAwareRecyclerView pinnedContainer;
    public TextView pinnedLabel;
    public FrameLayout trashArea;
    public MenuEditorTheme theme;
    /**
     * Index of the dragged item, or -1 if nothing is being dragged.
     */
    public int draggedIndex = -1;
    /**
     * Scratch objects reused by each trash hit test in onDragEnded, so no allocation happens per
     * drag.
     */
    public final Rect drawingRect = new Rect();
    public final int[] screenLocation = new int[2];
    public DragSortAdapter pinnedAdapter;
    public DragSortAdapter allAdapter;
    public MenuEditorViewModel viewModel;
    public static final int NO_FLAGS = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View view = inflater.inflate(R.layout.fragment_menu_creator_dialog, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.menu_creator_title);
        toolbar.setNavigationOnClickListener(new ViewClickListener(2, this));

        pinnedContainer = view.findViewById(R.id.pinned_container);
        allContainer = view.findViewById(R.id.all_container);
        pinnedLabel = view.findViewById(R.id.pinned_label);
        trashArea = view.findViewById(R.id.trash_area);
        theme = MenuEditorTheme.fromContext(view.getContext());

        view.findViewById(R.id.background).setBackgroundColor(theme.backgroundColor);
        view.findViewById(R.id.pinned_layout).setBackgroundColor(theme.pinnedBackgroundColor);
        pinnedLabel.setTextColor(theme.textColor);
        // The pinned grid starts with the normal dotted colour; the trash area always uses the
        // active colour.
        UIBindingManager.setBorderColor(theme.dottedLineColor, pinnedContainer);
        UIBindingManager.setBorderColor(theme.dottedLineActiveColor, trashArea);
        ((ImageView) view.findViewById(R.id.trash_icon)).setColorFilter(theme.iconColor);

        trashArea.setOnDragListener(this);

        // Both grids use five columns; only the all-items grid gets a custom span size lookup.
        pinnedContainer.setLayoutManager(new GridLayoutManager(getContext(), 5));
        GridLayoutManager lm = new GridLayoutManager(getContext(), 5);
        lm.setSpanSizeLookup(new GridSpanSizeLookup(this, lm, 0));
        allContainer.setLayoutManager(lm);

        pinnedAdapter = new DragSortAdapter();
        allAdapter = new DragSortAdapter();
        pinnedContainer.setAdapter(pinnedAdapter);
        allContainer.setAdapter(allAdapter);

        SelectionHelper pinnedClickHelper = new SelectionHelper();
        pinnedClickHelper.attachTo(pinnedContainer);
        DragSortCallback dragSortCallback = new DragSortCallback(pinnedAdapter, false);
        dragSortCallback.dragEnabled = true;
        TouchHelper touchHelper = new TouchHelper(dragSortCallback);
        // The same touch helper is passed to the pinned long-click listener below, tying long
        // presses to the drag-sort callback.
        touchHelper.attachTo(pinnedContainer);
        pinnedClickHelper.clickListener = new CallbackAdapter(3, this);
        pinnedClickHelper.longClickListener = new TaggedHolder2(19, this, touchHelper, false);
        pinnedContainer.setOnDragListener(this);
        // The adapter reports drag events and state to this fragment.
        pinnedAdapter.dragListener = this;
        pinnedAdapter.dragState = this;

        SelectionHelper allClickHelper = new SelectionHelper();
        allClickHelper.attachTo(allContainer);
        allClickHelper.longClickListener = new ActionHandler(0, this);
        allClickHelper.clickListener = new CompositeHandler(2, this);

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a parent fragment an error is logged and viewModel stays null, so adapters get
        // no listener.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            ViewModelStoreCompat viewModelStore = fragment.getViewModelStore();
            ViewModelFactory defaultFactory = fragment.getDefaultViewModelProviderFactory();
            CreationExtras defaultCreationExtras = fragment.getDefaultViewModelCreationExtras();
            // Builds the provider from the parent's store, so the model lives with the parent
            // rather than with this fragment.
            TaggedHolder viewModelProvider = new TaggedHolder(viewModelStore, defaultFactory, defaultCreationExtras);

            KClass<MenuEditorViewModel> modelClass = JvmClassMappingKt.getKotlinClass(MenuEditorViewModel.class);
            String canonicalName = modelClass.getQualifiedName();
            // Local and anonymous classes have no qualified name, so no key could be built for
            // them.
            if (canonicalName == null) {
                ArgumentChecks.fail("Local and anonymous classes can not be ViewModels");
                return;
            }
            // The key follows the default-key format, so a lookup with the same class in the same
            // store gets this same instance.
            MenuEditorViewModel viewModel = (MenuEditorViewModel) viewModelProvider.getOrCreateViewModel(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), modelClass);
            this.viewModel = viewModel;

            pinnedAdapter.listener = viewModel;
            allAdapter.listener = viewModel;

            // Observers are bound to the view lifecycle and stop receiving updates once the view
            // is destroyed.
            viewModel.allItems.observe(getViewLifecycleOwner(), new ListChangeObserver(this, 0));
            this.viewModel.pinnedItems.observe(getViewLifecycleOwner(), new ListChangeObserver(this, 1));

            return;
        }

        Log2.error("This fragment should run as a child fragment of a containing parent fragment.");
    }

    public final void onDragEnded() {
        if (allContainer == null || pinnedContainer == null || trashArea == null) {
            return;
        }

        // check trash area on-drop
        if (draggedIndex != -1) {
            // The trash rectangle is shifted by its on-screen location and compared with the
            // pinned grid's last touch point. Example: drawing rect (0,0,200,100) at screen
            // (50,900) becomes (50,900,250,1000); a touch at (120,950) lies inside, so the item is
            // removed.
            int x = Math.round(pinnedContainer.getTouchX());
            int y = Math.round(pinnedContainer.getTouchY());
            trashArea.getDrawingRect(drawingRect);
            trashArea.getLocationOnScreen(screenLocation);
            drawingRect.offset(screenLocation[0], screenLocation[1]);
            if (drawingRect.contains(x, y)) {
                // The removed item is not used further; the whole pinned list is refreshed.
                ToolbarItem t = (ToolbarItem) pinnedAdapter.items.remove(draggedIndex);
                pinnedAdapter.notifyDataSetChanged();
                draggedIndex = -1;
            }
        }
        // Returns the screen to its add state whether or not anything was deleted.
        allContainer.setVisibility(View.VISIBLE);
        trashArea.setVisibility(View.GONE);
        pinnedLabel.setText(R.string.menu_editor_add_title);
        // change border layout
        UIBindingManager.setBorderColor(theme.dottedLineColor, pinnedContainer);
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // get item from clip data
            ClipData data = event.getClipData();
            // The first clip item's text must hold the dragged index as a decimal integer; parse
            // or index errors are logged below.
            int itemCount = data.getItemCount();
            if (itemCount > 0) {
                CharSequence sequence = data.getItemAt(0).getText();
                if (sequence != null) {
                    try {
                        int index = Integer.parseInt(sequence.toString());
                        // While pinned items are being reordered, a drop on the trash deletes the
                        // item at that index, and a drop anywhere else is consumed without change.
                        if (pinnedAdapter.moving) {
                            // handle removal
                            if (v.getId() == R.id.trash_area) {
                                ToolbarItem t = (ToolbarItem) pinnedAdapter.items.remove(index);
                                pinnedAdapter.notifyItemRemoved(index);
                            }
                            return true;
                        }

                        int dest;
                        // A drop on an item view uses its tag as the destination; a drop on the
                        // grid itself appends. Example: with 4 pinned items, dropping on empty
                        // grid space gives dest 4.
                        if (v.getId() != R.id.pinned_container) {
                            dest = ((int) v.getTag());
                        } else {
                            dest = pinnedAdapter.items.size();
                        }
                        if (insertItemAt(index, dest)) {
                            pinnedAdapter.notifyDataSetChanged();
                        }
                        return true;
                    } catch (Exception e) {
                        ConcatHelper.logException(e);
                    }
                }
            }
            // Returns true for every event, so this listener keeps receiving the rest of the drag.
            return true;
        } else if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            onDragEnded();
            return true;
        }

        return true;
    }

    /**
     * Copies a ToolbarItem from the all list into the pinned list.
     *
     * @param index   The ToolbarItem index to be inserted into the destination
     * @param destPos The intended position of the item
     */
    public final boolean insertItemAt(int index, int destPos) {
        // Only a ToolbarButton with both title and icon is copied; any other entry leaves both
        // lists unchanged and returns false. A destPos past the list end throws, and onDrag logs
        // it.
        boolean res = false;
        // only copies from allAdapter
        ToolbarItem t = (ToolbarItem) allAdapter.items.get(index);
        if (t instanceof ToolbarButton) {
            ToolbarButton cItem = (ToolbarButton) t;
            Drawable drawable = cItem.icon;
            String title = cItem.title;
            if (title != null && drawable != null) {
                // force a new id
                pinnedAdapter.items.add(destPos, new ToolbarButton(
                        newPinnedId(), cItem.buttonType, title, drawable.mutate()));
                MenuEditorViewModel listener = pinnedAdapter.listener;
                if (listener != null) {
                    // The view model receives the adapter's own list object, not a copy.
                    listener.pinnedItems.setValue(pinnedAdapter.items);
                }
                pinnedContainer.h0(destPos);
                res = true;
            }
        }
        return res;
    }

    /**
     * Takes a random int from a UUID's hash. If any pinned button already has that id, it recurses
     * for a new one; otherwise the first value is returned.
     */
    public final int newPinnedId() {
        ArrayList<ToolbarItem> all = pinnedAdapter.items;
        // retry if the random id is already used by a pinned button
        int res = UUID.randomUUID().hashCode();
        for (ToolbarItem i : all) {
            if (i instanceof ToolbarButton && res == ((ToolbarButton) i).id) {
                return newPinnedId();
            }
        }
        return res;
    }
}
