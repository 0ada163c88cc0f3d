/*
 * Removes a view from the PDF view control when an animation ends, whatever the mode. On cancel it
 * removes the view only in mode 0. Repeat and start do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.soldebex.pdf.PDFViewCtrl;

public final class ViewRemovingAnimatorListener implements Animator.AnimatorListener {
    public final int mode;
    public final PDFViewCtrl viewCtrl;
    public final View view;

    public ViewRemovingAnimatorListener(PDFViewCtrl pDFViewCtrl, View view, int i) {
        this.mode = i;
        this.viewCtrl = pDFViewCtrl;
        this.view = view;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    // Only mode 0 removes the view when the animation is cancelled.
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // Android's Animator also calls onAnimationEnd after a cancel, so other modes still lose
        // the view, one callback later.
        switch (this.mode) {
            case 0:
                this.viewCtrl.removeView(this.view);
                break;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Both branches make the same call, so the mode does not change how the end is handled.
        switch (this.mode) {
            case 0:
                this.viewCtrl.removeView(this.view);
                break;
            default:
                this.viewCtrl.removeView(this.view);
                break;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
