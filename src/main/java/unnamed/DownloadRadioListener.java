/*
 * Adapts a radio group's checked-change callback to a static handler on the download preference
 * fragment, passing along the fragment held at construction, the group and the newly checked id.
 */
package unnamed;

import android.widget.RadioGroup;

import com.draratec.tgcplus.teachcoplus.fragments.ui.DownloadPreferenceFragment;

public final class DownloadRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final DownloadPreferenceFragment fragment;

    public DownloadRadioListener(DownloadPreferenceFragment downloadPreferenceFragment) {
        this.fragment = downloadPreferenceFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        DownloadPreferenceFragment.onDownloadPreferenceChecked(this.fragment, radioGroup, i);
    }
}
