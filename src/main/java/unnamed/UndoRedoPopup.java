/*
 * Popup window showing undo and redo entries taken from an UndoRedoManager. Each title shows the
 * next action's text when there is one; otherwise it is disabled and shows a default label. Both
 * titles get click listeners built from this popup, the consecutive-event value, and index 0 for
 * undo or 1 for redo. Every refresh ends by calling the Releasable's release, and dismissing sends
 * the manager's consecutive undo/redo event.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.tools.UndoRedoManager;

public class UndoRedoPopup extends PopupWindow {

    public final UndoRedoManager undoRedoManager;
    public final Releasable listener;
    public final TextView undoTitle, redoTitle;

    public UndoRedoPopup(Context context, UndoRedoManager undoRedoManager, Releasable open, int id, int consecutiveUndoRedoEvent) {
        super(context);
        setOutsideTouchable(true);
        // Not focusable, so the popup does not take input focus, and a touch outside can close it.
        setFocusable(false);
        setAnimationStyle(R.style.Controls_AnnotationPopupAnimation);
        this.undoRedoManager = undoRedoManager;
        this.listener = open;

        setContentView(LayoutInflater.from(context).inflate(id, null));

        undoTitle = getContentView().findViewById(R.id.undo_title);
        // Without a manager or a Releasable, both titles are hidden and updateTitles leaves them
        // untouched, though their click listeners are still set.
        if (undoRedoManager == null || open == null) {
            undoTitle.setVisibility(View.GONE);
        }
        undoTitle.setOnClickListener(new UndoRedoClickListener(this, consecutiveUndoRedoEvent, 0));

        redoTitle = getContentView().findViewById(R.id.redo_title);
        if (undoRedoManager == null || open == null) {
            redoTitle.setVisibility(View.GONE);
        }
        redoTitle.setOnClickListener(new UndoRedoClickListener(this, consecutiveUndoRedoEvent, 1));

        updateTitles();
    }

    public UndoRedoPopup(FragmentActivity context, UndoRedoManager undoRedoManager, Releasable open) {
        // Uses the dialog_undo_redo layout and 1 as the consecutive-event value.
        this(context, undoRedoManager, open, R.layout.dialog_undo_redo, 1);
    }

    public final void updateTitles() {
        if (undoRedoManager == null || listener == null) {
            return;
        }

        if (undoTitle != null) {
            String undoAction = undoRedoManager.getNextUndoAction();
            // A blank action disables the title and shows the plain undo string; redo below
            // follows the same rule.
            if (!DeviceUtils2.isBlank(undoAction)) {
                undoTitle.setEnabled(true);
                undoTitle.setText(undoAction);
            } else {
                undoTitle.setEnabled(false);
                undoTitle.setText(R.string.undo);
            }
        }

        if (redoTitle != null) {
            String redoAction = undoRedoManager.getNextRedoAction();
            if (!DeviceUtils2.isBlank(redoAction)) {
                redoTitle.setEnabled(true);
                redoTitle.setText(redoAction);
            } else {
                redoTitle.setEnabled(false);
                redoTitle.setText(R.string.redo);
            }
        }

        // The size is reset to wrap content so the popup fits the new title lengths.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Called on every refresh that passes the null check, after both titles and the size are
        // set.
        listener.release();
    }

    @Override
    public final void dismiss() {
        super.dismiss();

        if (undoRedoManager != null) {
            // Runs after super.dismiss, whether or not a Releasable was given.
            undoRedoManager.sendConsecutiveUndoRedoEvent();
        }
    }
}
