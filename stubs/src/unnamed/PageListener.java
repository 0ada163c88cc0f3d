package unnamed;

import com.soldebex.pdf.Action;

/** Stand-in for the PDF SDK's internal (renamed) action-completed listener. */
public interface PageListener {
    void onActionCompleted(Action action);
}
