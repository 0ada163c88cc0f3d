/*
 * Click listener that sends each click on a view to Dialogs along with the stored context and
 * dialog. The action code fixed at construction chooses between the dismiss handler and the reload
 * handler.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.draratec.tgcplus.teachcoplus.utils.Dialogs;

/*
 * Click Handler
 */
public final class DismissOrReloadClickHandler implements
        View.OnClickListener {
    public final int action;
    public final Context context;
    /**
     * Passed on to Dialogs unchanged, along with context and the clicked view.
     */
    public final Dialog dialog;

    public DismissOrReloadClickHandler(final Context context,
                               final Dialog dialog, final int action) {
        this.action = action;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 dismisses. Every other value reloads, so unknown action codes also end up
        // reloading.
        switch (this.action) {
            case 0: {
                Dialogs.handleDismissClick(this.context, this.dialog, v);
                break;
            }
            default: {
                Dialogs.handleReloadClick(this.context, this.dialog, v);
                break;
            }
        }
    }
}
