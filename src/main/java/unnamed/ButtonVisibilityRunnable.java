/*
 * When run, it takes the BottomSheetFragment held as the target of the owner's MultiTypeHolder and
 * hands it the stored list of items. It then makes one of the fragment's views visible, chosen by
 * the stored button id. The target is read fresh from the holder on each run, so a cleared target
 * turns the run into a no-op.
 */
package unnamed;

import com.soldebex.pdf.tools.R;

import java.util.ArrayList;

public final class ButtonVisibilityRunnable implements Task {
    public final HolderRef owner;
    public final ArrayList views;
    public final int buttonId;

    public ButtonVisibilityRunnable(HolderRef owner, ArrayList views, int i) {
        this.owner = owner;
        this.views = views;
        this.buttonId = i;
    }

    @Override
    public final void run() {
        MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.owner.holder;
        BottomSheetFragment bottomSheetFragment = (BottomSheetFragment) multiTypeHolder.target;
        // A null target skips both the submission and the visibility change.
        if (bottomSheetFragment != null) {
            ArrayList arrayList = this.views;
            bottomSheetFragment.submitItems(arrayList);
            BottomSheetFragment bottomSheetFragment2 = (BottomSheetFragment) multiTypeHolder.target;
            int i = this.buttonId;
            // Items are submitted even when the lifecycle is below CREATED; only the visibility
            // step waits for that state.
            if (((LifecycleTracker) bottomSheetFragment2.getLifecycle()).state.isAtLeast(LifecycleState.CREATED)) {
                // Ids are checked in turn and the first match returns. An id matching none of the
                // six leaves every view unchanged. Visibility 0 is View.VISIBLE.
                if (i == R.id.first_sig) {
                    bottomSheetFragment2.firstSigView.setVisibility(0);
                    return;
                }
                if (i == R.id.second_sig) {
                    bottomSheetFragment2.secondSigView.setVisibility(0);
                    return;
                }
                if (i == R.id.back_button) {
                    bottomSheetFragment2.backButton.setVisibility(0);
                    return;
                }
                if (i == R.id.manage_button) {
                    bottomSheetFragment2.manageButton.setVisibility(0);
                    return;
                }
                if (i == R.id.create_button) {
                    bottomSheetFragment2.createButton.setVisibility(0);
                    return;
                }
                if (i == R.id.additional_signature) {
                    bottomSheetFragment2.additionalSignatureView.setVisibility(0);
                }
            }
        }
    }
}
