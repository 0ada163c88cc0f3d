/*
 * Defers an aspect-ratio adjustment of an ImageView until run() is called. It stores a view, a
 * fragment and a scale, and run() uses kind to choose which of four fragment classes' static
 * helpers receives them.
 */
package unnamed;

import android.widget.ImageView;

import com.draratec.tgcplus.teachcoplus.fragments.ui.BaseFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.CollectionsChildFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.CollectionsFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.CollectionsSubChildFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.FormatsFragment;

public final class ImageFragmentRunnable implements Runnable {
    public final BaseFragment fragment;
    public final ImageView view;
    public final float scale;
    /**
     * Values 0, 1 and 2 select the CollectionsChildFragment, CollectionsFragment and
     * CollectionsSubChildFragment helpers. Any other value falls through to FormatsFragment,
     * including the 3 set by the FormatsFragment constructor.
     */
    public final int kind;

    public ImageFragmentRunnable(FormatsFragment fragment, ImageView view, float scale) {
        this.kind = 3;
        this.fragment = fragment;
        this.view = view;
        this.scale = scale;
    }

    public ImageFragmentRunnable(ImageView view, BaseFragment fragment, float scale, int kind) {
        this.kind = kind;
        this.view = view;
        this.fragment = fragment;
        this.scale = scale;
    }

    @Override
    public final void run() {
        int i = this.kind;
        float f = this.scale;
        ImageView imageView = this.view;
        BaseFragment baseFragment = this.fragment;
        // The fragment is cast to the class that matches kind, so pairing a kind with a fragment
        // of another class throws ClassCastException at run time. The FormatsFragment helper takes
        // the fragment before the view, unlike the other three.
        switch (i) {
            case 0:
                CollectionsChildFragment.applyJumboAspectRatio(imageView, (CollectionsChildFragment) baseFragment, f);
                return;
            case 1:
                CollectionsFragment.applyJumboAspectRatio(imageView, (CollectionsFragment) baseFragment, f);
                return;
            case 2:
                CollectionsSubChildFragment.applyJumboAspectRatio(imageView, (CollectionsSubChildFragment) baseFragment, f);
                return;
            default:
                FormatsFragment.applyAspectRatio((FormatsFragment) baseFragment, imageView, f);
                return;
        }
    }
}
