/*
 * On click, sets the annotation view's visualizer colour from its colorMode and then calls toggle
 * on that view.
 */
package unnamed;

import android.view.View;

import com.soldebex.pdf.tools.R;

public final class ColorToggleClickListener implements View.OnClickListener {
    public final SoundAnnotView annotView;

    public ColorToggleClickListener(SoundAnnotView soundAnnotView) {
        this.annotView = soundAnnotView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SoundAnnotView soundAnnotView = this.annotView;
        if (soundAnnotView.visualizer != null) {
            int i = soundAnnotView.colorMode;
            View view2 = soundAnnotView.contentView;
            // A colorMode of 0 picks the blue resource and any other value picks red. The colour
            // is read before toggle runs, and toggle still runs when there is no visualizer.
            if (i == 0) {
                soundAnnotView.visualizer.setColor(view2.getContext().getColor(R.color.sound_visualizer_blue));
            } else {
                soundAnnotView.visualizer.setColor(view2.getContext().getColor(R.color.sound_visualizer_red));
            }
        }
        this.annotView.toggle();
    }
}
