package unnamed;

import android.view.View;
import android.view.WindowInsets;

// Applies system window insets as padding, dropping one side depending on the toolbar position
public final class WindowInsetsPaddingListener2 implements View.OnApplyWindowInsetsListener {
    /**
     * Its sliderPresenterC gives the toolbar position read on each insets pass.
     */
    public final ThumbnailSliderTabFragment fragment;

    public WindowInsetsPaddingListener2(ThumbnailSliderTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // Left and right start from the full system insets; top and bottom padding stay as they
        // are.
        int left = insets.getSystemWindowInsetLeft();
        int right = insets.getSystemWindowInsetRight();

        TabbedViewerFragment slider = this.fragment.sliderPresenterC;
        // Without a presenter, both sides get their insets.
        if (slider != null) {
            boolean isRtl;
            // START drops the start edge, which is left in left-to-right layouts and right in
            // right-to-left layouts.
            if (slider.getToolbarPosition() == TabbedViewerFragment.ToolbarPosition.START) {
                isRtl = DeviceUtils2.isRtl(v.getContext());
                if (isRtl) right = 0;
                else left = 0;
            } else if (this.fragment.sliderPresenterC.getToolbarPosition() == TabbedViewerFragment.ToolbarPosition.END) {
                isRtl = DeviceUtils2.isRtl(v.getContext());
                if (!isRtl) right = 0;
                else left = 0;
            }
        }

        v.setPadding(left, v.getPaddingTop(), right, v.getPaddingBottom());
        // The insets are returned as received, not consumed.
        return insets;
    }
}
