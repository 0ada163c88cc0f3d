/*
 * A single View.OnClickListener class serves many unrelated controls. Each instance stores an int
 * type, a target and an argument, and onClick switches on the type to cast the target and argument
 * to the classes that branch expects and then run its action. Types 0 to 15 have their own
 * branches. Every other value, including the 16 set by the ToolbarWrapper constructor, falls to
 * the default branch, which forwards a menu item to the window callback. Branches 10 and 11 add or
 * edit an entry in a PDF outline and its list view from an entry dialog; the other branches mostly
 * forward to another object or open or close a dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Action;
import com.soldebex.pdf.Bookmark;
import com.soldebex.pdf.Destination;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.controls.AnnotStyleView;
import com.soldebex.pdf.controls.CustomFragmentTabLayout;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.widget.richtext.RCToolbar;
import com.soldebex.pdf.widget.toolbar.component.view.ActionButton;
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which action onClick runs on target and argument.
    public final int type;
    /**
     * Both fields are cast in onClick to classes that differ by type, so a caller must pair each
     * type with matching objects; a mismatch throws ClassCastException on the click, not at
     * construction.
     */
    public final Object target;
    public final Object argument;

    /**
     * Builds a menu item from the host's title and its toolbar's context, so that a click, routed
     * through the default branch, reports that item to the host's window callback.
     */
    public ActionClickListener(ToolbarWrapper host) {
        this.type = 16;
        this.target = host;
        Context context = host.toolbar.getContext();
        CharSequence charSequence = host.title;
        MenuActionItem item = new MenuActionItem();
        item.shortcutNumericModifiers = 4096;
        item.shortcutAlphabeticModifiers = 4096;
        item.iconTintList = null;
        item.iconTintMode = null;
        item.hasIconTint = false;
        item.hasIconTintMode = false;
        item.flags = 16;
        item.context = context;
        item.title = charSequence;
        this.argument = item;
    }

    // The boolean only selects this argument order.
    public ActionClickListener(int type, Object argument, Object target, boolean argumentFirst) {
        this.type = type;
        this.argument = argument;
        this.target = target;
    }

    public ActionClickListener(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int n = this.type;
        switch (n) {
            // Reached for type 16 and any value not listed below. The item is sent with feature id
            // 0 only when a window callback exists and the host's menuPrepared flag is true;
            // otherwise the click is ignored.
            default: {
                ToolbarWrapper toolbarWrapper = (ToolbarWrapper)this.target;
                Window.Callback callback = toolbarWrapper.windowCallback;
                if (callback == null) return;
                if (!toolbarWrapper.menuPrepared) return;
                callback.onMenuItemSelected(0, (MenuActionItem)this.argument);
                return;
            }
            case 15: {
                OptionDialog optionDialog = (OptionDialog)this.target;
                RecyclerView.ViewHolder holder = (OptionViewHolder)this.argument;
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder has no
                // current adapter position; then no option is reported, but the dialog is still
                // dismissed below.
                if (holder.getAdapterPosition() != -1) {
                    OptionAdapter optionAdapter = optionDialog.adapter;
                    int position = holder.getAdapterPosition();
                    OptionRow optionRow = (OptionRow)optionAdapter.items.get(position);
                    String value = optionRow.option.value;
                    optionDialog.listener.onOptionSelected(value);
                    ErrorReporter.getInstance();
                    new HashMap<>().put("select", optionRow.option.value);
                }
                optionDialog.dialog.dismiss();
                return;
            }
            case 14: {
                RCToolbar rCToolbar = (RCToolbar)this.target;
                rCToolbar.b((View)this.argument);
                return;
            }
            case 13: {
                ModeController modeController = (ModeController)this.argument;
                // Mode 3 is set before the wrapped listener runs, so that listener already sees
                // the new mode when it handles the same click.
                modeController.setMode(3);
                ((View.OnClickListener)this.target).onClick(view);
                return;
            }
            case 12: {
                CustomFragmentTabLayout tabLayout = ((com.soldebex.pdf.controls.j)this.target).k;
                // Selects the TabItem that the layout returns for the String argument; a null
                // layout or a null result leaves the tabs unchanged.
                if (tabLayout == null) return;
                TabItem tabItem = tabLayout.v((String)this.argument);
                if (tabItem == null) return;
                tabItem.select();
                return;
            }
            case 11: {
                // Edit branch of the entry dialog: the input fields come through the
                // DialogShowListener, and the argument is the DialogInterface that is dismissed
                // once the input passes validateInput.
                DialogShowListener dialogShowListener = (DialogShowListener)this.target;
                View anchorView = dialogShowListener.anchorView;
                ((TextInputLayout)anchorView.findViewById(R.id.dialog_add_entry_name_input_layout)).setErrorEnabled(false);
                ((TextInputLayout)anchorView.findViewById(R.id.dialog_add_entry_page_number_input_layout)).setErrorEnabled(false);
                String title = dialogShowListener.inputField.getText().toString();
                String pageNumber = dialogShowListener.secondaryInput.getText().toString();
                EditEntryAction editEntryAction = (EditEntryAction)dialogShowListener.clickListener;
                boolean valid = editEntryAction.dialog.validateInput(anchorView, view.getContext(), title, pageNumber);
                // A failed validation returns before dismiss, so the dialog stays open with the
                // entered text for another try.
                if (!valid) return;
                OutlineDialog outlineDialog = editEntryAction.dialog;
                ArrayList selectedNodes = outlineDialog.selectedNodes;
                // Editing needs exactly one selected node; with none or several the dialog closes
                // and nothing changes.
                if (selectedNodes.size() == 1) {
                    outlineDialog.modified = true;
                    LayerTreeNode layerTreeNode = (LayerTreeNode)selectedNodes.get(0);
                    OutlineEntry entry = (OutlineEntry)layerTreeNode.content;
                    // The in-memory entry is updated before the PDF write, so the refreshed row
                    // shows the new title and page even if the bookmark update throws.
                    entry.title = title;
                    // parseInt depends on validateInput having accepted pageNumber; text that is
                    // not a decimal int throws NumberFormatException.
                    entry.pageNumber = Integer.parseInt(pageNumber);
                    PDFDoc doc = entry.doc;
                    // An entry with no document or no bookmark changes only in memory.
                    if (doc != null && entry.bookmark != null) {
                        boolean locked = false;
                        try {
                            doc.E();
                            // locked becomes true only after doc.E() returns, so unlockQuietly in
                            // finally runs only when that call succeeded; a PDFNetException from
                            // it or from the bookmark calls is reported and not rethrown.
                            locked = true;
                            Bookmark.SetTitle(entry.bookmark.a, entry.title);
                            entry.bookmark.setAction(Action.createGoto(Destination.a(doc.g(entry.pageNumber))));
                        }
                        catch (PDFNetException exception) {
                            ErrorReporter.getInstance();
                            ErrorReporter.report(exception);
                        }
                        finally {
                            if (locked) {
                                DocCloser.unlockQuietly(doc);
                            }
                        }
                    }
                    // Refreshes the row at the node's current index so it draws the new title and
                    // page.
                    int index = outlineDialog.adapter.items.indexOf(layerTreeNode);
                    outlineDialog.adapter.notifyItemChanged(index);
                }
                ((DialogInterface)this.argument).dismiss();
                return;
            }
            case 10: {
                // Add branch: the same validation as the edit branch, then a new entry and
                // bookmark go under the single selected entry, or to the outline root when there
                // is no single selection.
                DialogShowListener dialogShowListener = (DialogShowListener)this.target;
                View anchorView = dialogShowListener.anchorView;
                ((TextInputLayout)anchorView.findViewById(R.id.dialog_add_entry_name_input_layout)).setErrorEnabled(false);
                ((TextInputLayout)anchorView.findViewById(R.id.dialog_add_entry_page_number_input_layout)).setErrorEnabled(false);
                String title = dialogShowListener.inputField.getText().toString();
                String pageNumber = dialogShowListener.secondaryInput.getText().toString();
                AddEntryAction addEntryAction = (AddEntryAction)dialogShowListener.clickListener;
                boolean valid = addEntryAction.dialog.validateInput(anchorView, view.getContext(), title, pageNumber);
                if (!valid) return;
                OutlineDialog outlineDialog = addEntryAction.dialog;
                // modified is set as soon as validation passes, even when no document is open and
                // nothing ends up added.
                outlineDialog.modified = true;
                PDFViewCtrl pdfViewCtrl = outlineDialog.pdfViewCtrl;
                // Without a view control or an open document no entry is created, yet the dialog
                // still closes below.
                if (pdfViewCtrl != null && pdfViewCtrl.getDoc() != null) {
                    OutlineEntry parent = null;
                    // Only a single selection supplies a parent; with several selected, parent
                    // stays null and the bookmark is added at the document root.
                    if (outlineDialog.selectedNodes.size() == 1) {
                        parent = (OutlineEntry)((LayerTreeNode)outlineDialog.selectedNodes.get(0)).content;
                    }
                    PDFDoc doc = outlineDialog.pdfViewCtrl.getDoc();
                    // The entry starts with a null bookmark and gets one only after
                    // Bookmark.Create returns inside the try.
                    OutlineEntry entry = new OutlineEntry(doc, null);
                    entry.title = title;
                    entry.pageNumber = Integer.parseInt(pageNumber);
                    if (doc != null) {
                        boolean locked = false;
                        try {
                            doc.E();
                            locked = true;
                            long handle = Bookmark.Create(doc.a, entry.title);
                            Bookmark bookmark = new Bookmark(handle, doc);
                            System.identityHashCode(doc);
                            entry.bookmark = bookmark;
                            bookmark.setAction(Action.createGoto(Destination.a(doc.g(entry.pageNumber))));
                            // A parent without a bookmark of its own also sends the new bookmark
                            // to the root.
                            if (parent != null && parent.bookmark != null) {
                                Bookmark.AddChild(parent.bookmark.a, handle);
                            } else {
                                PDFDoc.AddRootBookmark(doc.a, handle);
                            }
                            System.identityHashCode(bookmark);
                        }
                        catch (PDFNetException exception) {
                            ErrorReporter.getInstance();
                            ErrorReporter.report(exception);
                        }
                        finally {
                            if (locked) {
                                DocCloser.unlockQuietly(doc);
                            }
                        }
                    }
                    LayerTreeNode layerTreeNode = new LayerTreeNode(entry);
                    ArrayList selectedNodes = outlineDialog.selectedNodes;
                    // With no selection the node is appended as the last row and scrolled into
                    // view; with one selection the adapter places it as a child of the selected
                    // node, and the view scrolls to wherever it landed.
                    if (selectedNodes.isEmpty()) {
                        OutlineAdapter outlineAdapter = outlineDialog.adapter;
                        ArrayList items = outlineAdapter.items;
                        items.add(layerTreeNode);
                        // items.size() - 1 is the index the node was just appended at, e.g. 4
                        // after adding to a list of four rows.
                        outlineAdapter.notifyItemInserted(items.size() - 1);
                        int index = outlineDialog.adapter.items.indexOf(layerTreeNode);
                        outlineDialog.listView.scrollToItem(index);
                    } else if (selectedNodes.size() == 1) {
                        LayerTreeNode selectedNode = (LayerTreeNode)selectedNodes.get(0);
                        outlineDialog.adapter.addChild(selectedNode, layerTreeNode, outlineDialog.treeListener);
                        int index = outlineDialog.adapter.items.indexOf(layerTreeNode);
                        outlineDialog.listView.scrollToItem(index);
                    }
                }
                ((DialogInterface)this.argument).dismiss();
                return;
            }
            case 9: {
                PendingMessageHolder holder = (PendingMessageHolder)this.target;
                (holder.item.state.current = (PendingMessage)this.argument).setPending(true);
                holder.actionView.setVisibility(4);
                holder.progressView.setVisibility(0);
                return;
            }
            case 8: {
                ItemClickDispatcher dispatcher = (ItemClickDispatcher)this.target;
                ClickableEntry clickableEntry = (ClickableEntry)this.argument;
                dispatcher.dispatchClick(clickableEntry, view);
                return;
            }
            case 7: {
                // A new properties dialog is built on each click from the clicked item's signature
                // details and themed from the adapter's listener; without a FragmentManager it is
                // prepared but never shown.
                SignaturePropertiesDialog propertiesDialog = new SignaturePropertiesDialog();
                DigitalSignatureInfoAdapter digitalSignatureInfoAdapter = (DigitalSignatureInfoAdapter)this.target;
                ValidationState validationState = digitalSignatureInfoAdapter.listener;
                propertiesDialog.setStyle(1, validationState.getTheme());
                propertiesDialog.signatureDetails = ((SignatureInfoItem)this.argument).details;
                propertiesDialog.prepare();
                androidx.fragment.app.FragmentManager fragmentManager = validationState.getFragmentManager();
                if (fragmentManager == null) return;
                propertiesDialog.show(fragmentManager, "digital_sig_properties_dialog");
                return;
            }
            case 6: {
                ((AlertDialogCallback)this.target).handle((AlertDialog)this.argument);
                return;
            }
            case 5: {
                ActionButton actionButton = (ActionButton)this.argument;
                // setSelected receives the negation of the button's c field, and setToggled reads
                // c again after that call, so the signature field gets whatever value setSelected
                // left in it.
                actionButton.setSelected(!actionButton.c);
                SignatureField signatureField = (SignatureField)this.target;
                signatureField.setToggled(actionButton.c);
                return;
            }
            case 4: {
                MeasurementCountAdapter measurementCountAdapter = (MeasurementCountAdapter)this.target;
                Context context = view.getContext();
                Object[] formatArgs = new Object[1];
                GroupEntry groupEntry = (GroupEntry)this.argument;
                int messageRes = R.string.count_measurement_delete_group;
                formatArgs[0] = groupEntry.name;
                String message = context.getString(messageRes, formatArgs);
                // start is where the name first occurs in the formatted text; e.g. the message
                // "Delete group Walls?" with name "Walls" gives start 13 and a span from 13 to 18.
                int start = message.indexOf(groupEntry.name);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
                // StyleSpan(1) is Typeface.BOLD and flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                // so only the group name is bold and the span does not grow if text is inserted at
                // its edges.
                spannableStringBuilder.setSpan(new StyleSpan(1), start, groupEntry.name.length() + start, 33);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(spannableStringBuilder);
                // The delete button hands the adapter and group to a GroupDialogListener built
                // with code 0; cancel gets a DialogCancelListener.
                builder.setPositiveButton(R.string.delete, new GroupDialogListener(0, measurementCountAdapter, groupEntry));
                builder.setNegativeButton(R.string.cancel, new DialogCancelListener(0));
                builder.create().show();
                return;
            }
            case 3: {
                BalloonCallback balloonCallback = (BalloonCallback)this.target;
                // runPendingOnCreate runs only when a callback is present, but the popup is
                // dismissed in either case.
                if (balloonCallback != null) {
                    AVPlayerActivity.runPendingOnCreate(balloonCallback.activity);
                }
                ((BalloonPopup)this.argument).dismiss();
                return;
            }
            case 2: {
                // A click on an already selected view does nothing; otherwise the Integer argument
                // goes to onStyleSelected of the listener read from the style view, when that
                // listener is non-null.
                boolean selected = view.isSelected();
                if (!selected) {
                    AnnotStyleView annotStyleView = (AnnotStyleView)this.target;
                    StyleSelectionListener listener = annotStyleView.v1;
                    if (listener == null) return;
                    Integer value = (Integer)this.argument;
                    listener.onStyleSelected(value);
                    return;
                }
                return;
            }
            case 1: {
                ActionMenuView actionMenuView = (ActionMenuView)this.target;
                MenuItemEntry menuItemEntry = (MenuItemEntry)this.argument;
                actionMenuView.a(menuItemEntry);
                return;
            }
            case 0: {
                AnnotationToolbarView annotationToolbarView = (AnnotationToolbarView)this.target;
                MenuItemEntry menuItemEntry = (MenuItemEntry)this.argument;
                // As the last case, this branch needs no return; the menu entry is handed to the
                // toolbar view's item invoker.
                annotationToolbarView.itemInvoker.invokeItem(menuItemEntry);
            }
        }
    }
}
