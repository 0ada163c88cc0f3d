/*
 * Handles the buttons of the reduce-size dialog. For action 0 it builds optimize settings from the
 * dialog's controls and asks the viewer fragment to save a reduced copy. Every action ends by
 * dismissing the dialog. In mode 0, one of three radio presets fills the settings. In any other
 * mode, spinners pick color and mono resample DPI, color compression, color quality and mono
 * compression, and each max DPI is twice its resample DPI. The copy is saved against the content
 * URI when the viewer has one, or otherwise against the document file.
 */
package unnamed;

import android.content.DialogInterface;

import com.soldebex.pdf.tools.R;

public final class ReduceSizeClickListener implements android.content.DialogInterface.OnClickListener {

    /**
     * The action is fixed at construction. onClick ignores its own which argument and switches on
     * this stored value.
     */
    public final int which;
    public final ReduceSizeDialog dialog;

    public ReduceSizeClickListener(ReduceSizeDialog dialog, int which) {

        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        // For example, a listener built with 0 runs the save path, while one built with 1 only
        // dismisses.
        int action = this.which;
        ReduceSizeDialog reduceDialog = this.dialog;
        switch (action) {
            case 0:
                // Without a listener no settings are built, but the dialog is still dismissed
                // below.
                if (reduceDialog.listener != null) {
                    OptimizeSettings options = new OptimizeSettings();
                    options.forceChanges = false;
                    if (reduceDialog.mode == 0) {
                        int checkedId = reduceDialog.presetGroup.getCheckedRadioButtonId();
                        // First preset: no downsampling for color or mono, color quality 10, and
                        // no forced recompression.
                        if (checkedId == R.id.radio_first) {
                            options.colorDownsample = 0;
                            options.colorCompression = 0;
                            options.colorQuality = 10L;
                            options.monoDownsample = 0;
                            options.monoCompression = 0;
                            options.forceRecompression = false;
                        } else if (checkedId == R.id.radio_second) {
                            options.colorDownsample = 1;
                            options.colorResampleDpi = 225.0;
                            options.monoResampleDpi = 150.0;
                            options.colorCompression = 2;
                            options.colorQuality = 8L;
                            options.monoDownsample = 1;
                            options.colorMaxDpi = 450.0;
                            options.monoMaxDpi = 300.0;
                            options.monoCompression = 0;
                            options.forceRecompression = true;
                        } else {
                            options.colorDownsample = 1;
                            options.colorResampleDpi = 120.0;
                            options.monoResampleDpi = 96.0;
                            options.colorCompression = 2;
                            options.colorQuality = 6L;
                            options.monoDownsample = 1;
                            options.colorMaxDpi = 240.0;
                            options.monoMaxDpi = 192.0;
                            options.monoCompression = 0;
                            options.forceRecompression = true;
                        }
                    } else {
                        // The custom mode always forces recompression and enables downsampling for
                        // both color and mono.
                        options.forceRecompression = true;
                        options.colorDownsample = 1;
                        options.monoDownsample = 1;
                        double dpi;
                        // Positions 0 to 7 map to 50, 72, 96, 120, 150, 225, 300 and 600 DPI. Any
                        // other position falls back to 225.
                        switch (reduceDialog.colorDpiSpinner.getSelectedItemPosition()) {
                            case 0:
                                dpi = 50.0;
                                break;
                            case 1:
                                dpi = 72.0;
                                break;
                            case 2:
                                dpi = 96.0;
                                break;
                            case 3:
                                dpi = 120.0;
                                break;
                            case 4:
                                dpi = 150.0;
                                break;
                            case 5:
                            default:
                                dpi = 225.0;
                                break;
                            case 6:
                                dpi = 300.0;
                                break;
                            case 7:
                                dpi = 600.0;
                        }
                        options.colorResampleDpi = dpi;
                        // Mono positions 0 to 4 map to 50, 72, 96, 150 and 225 DPI. Any other
                        // position falls back to 150.
                        switch (reduceDialog.monoDpiSpinner.getSelectedItemPosition()) {
                            case 0:
                                dpi = 50.0;
                                break;
                            case 1:
                                dpi = 72.0;
                                break;
                            case 2:
                                dpi = 96.0;
                                break;
                            case 3:
                            default:
                                dpi = 150.0;
                                break;
                            case 4:
                                dpi = 225.0;
                        }
                        options.monoResampleDpi = dpi;
                        int compression;
                        // Positions 0 to 3 pass through as compression values 0 to 3. Out-of-range
                        // positions give 2.
                        switch (reduceDialog.compressionSpinner.getSelectedItemPosition()) {
                            case 0:
                                compression = 0;
                                break;
                            case 1:
                                compression = 1;
                                break;
                            case 2:
                            default:
                                compression = 2;
                                break;
                            case 3:
                                compression = 3;
                        }

                        options.colorCompression = compression;
                        long quality;
                        // Positions 0 to 3 give quality 4, 6, 8 and 10. Any other position gives
                        // 6.
                        switch (reduceDialog.qualitySpinner.getSelectedItemPosition()) {
                            case 0:
                                quality = 4L;
                                break;
                            case 1:
                            default:
                                quality = 6L;
                                break;
                            case 2:
                                quality = 8L;
                                break;
                            case 3:
                                quality = 10L;
                        }
                        options.colorQuality = quality;
                        // For example, color position 4 (150 DPI) yields a max of 300 DPI, and
                        // mono position 2 (96 DPI) yields 192.
                        options.colorMaxDpi = options.colorResampleDpi * 2;
                        options.monoMaxDpi = options.monoResampleDpi * 2;
                        // Only the first mono compression item selects value 1. Every other item
                        // selects 0.
                        if (reduceDialog.monoCompressionSpinner.getSelectedItemPosition() == 0) {
                            options.monoCompression = 1;
                        } else {
                            options.monoCompression = 0;
                        }
                    }

                    // The listener's host must be of the controls type cast here. If the fragment
                    // obtained is null, no copy is saved, but the dialog is still dismissed.
                    BaseViewerFragment viewerFragment = ((com.soldebex.pdf.controls.j)reduceDialog.listener.host).Y();
                    if (viewerFragment != null) {
                        if (viewerFragment.hasContentUri()) {
                            // Both branches pass "Reduced", 3 and the same settings. Only the
                            // target differs: the URI here, the document file below.
                            viewerFragment.saveCopy(null, viewerFragment.getContentUri(), "Reduced", 3, options);
                        } else {
                            viewerFragment.saveCopy(viewerFragment.getDocumentFile(), null, "Reduced", 3, options);
                        }
                    }
                }

                reduceDialog.dismiss();
                return;
            // Every action other than 0 only closes the dialog.
            default:
                reduceDialog.dismiss();
        }
    }

}
