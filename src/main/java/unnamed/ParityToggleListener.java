/*
 * On click, derives the parity from the host's count and sets evenChosen or oddChosen. It then
 * applies that parity and sets the host's state to 3.
 */
package unnamed;

import android.view.View;

public final class ParityToggleListener implements View.OnClickListener {
    public final CropDialogFragment host;

    public ParityToggleListener(CropDialogFragment cropDialogFragment) {
        this.host = cropDialogFragment;
    }

    @Override
    public final void onClick( View view ) {
        int parity = this.host.count % 2;
        // A count of 4 gives even; 3 or -3 (remainder -1) gives odd.
        if( parity == 0 ) {
            this.host.evenChosen = true;
        } else {
            this.host.oddChosen = true;
        }
        this.host.applyParity((parity == 0 ? CropDialogFragment.Parity.Even : CropDialogFragment.Parity.Odd));
        this.host.state = 3;
    }
}
