/*
 * Routes clicks from two controls of the subject sub-child fragment to one of two static handlers
 * on that fragment, chosen by the kind given at construction.
 */
package unnamed;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.fragments.ui.SubjectSubChildFragment;

public final class SubjectChildClickListener implements View.OnClickListener {
    public final int kind;
    public final SubjectSubChildFragment fragment;

    public SubjectChildClickListener(SubjectSubChildFragment subjectSubChildFragment, int i) {
        this.kind = i;
        this.fragment = subjectSubChildFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        SubjectSubChildFragment subjectSubChildFragment = this.fragment;
        // Kind 0 runs the network check handler. Every other value runs the offline check handler,
        // so an unexpected kind behaves like the offline one.
        switch (i) {
            case 0:
                SubjectSubChildFragment.invokeNetworkCheckClick(subjectSubChildFragment, view);
                break;
            default:
                SubjectSubChildFragment.invokeOfflineCheckClick(subjectSubChildFragment, view);
                break;
        }
    }
}
