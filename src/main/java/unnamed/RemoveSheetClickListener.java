/*
 * Routes clicks on the remove-continue-watching bottom sheet's views to the sheet's static
 * handlers. An id fixed at construction picks the handler, which receives the sheet and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.bottomsheets.RemoveContinueWatchingBottomSheet;

public final class RemoveSheetClickListener implements View.OnClickListener {
    // selects which sheet action runs
    public final int id;
    public final RemoveContinueWatchingBottomSheet sheet;

    public RemoveSheetClickListener(RemoveContinueWatchingBottomSheet removeContinueWatchingBottomSheet, int i) {
        this.id = i;
        this.sheet = removeContinueWatchingBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 4 select close, cancel, resume, details and restart in that order. Any other
        // id, including a negative one, runs the remove handler.
        switch (this.id) {
            case 0:
                RemoveContinueWatchingBottomSheet.onCloseClicked(this.sheet, view);
                return;
            case 1:
                RemoveContinueWatchingBottomSheet.onCancelClicked(this.sheet, view);
                return;
            case 2:
                RemoveContinueWatchingBottomSheet.onResumeClicked(this.sheet, view);
                return;
            case 3:
                RemoveContinueWatchingBottomSheet.onDetailsClicked(this.sheet, view);
                return;
            case 4:
                RemoveContinueWatchingBottomSheet.onRestartClicked(this.sheet, view);
                return;
            default:
                RemoveContinueWatchingBottomSheet.onRemoveClicked(this.sheet, view);
                return;
        }
    }
}
