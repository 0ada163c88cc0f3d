/*
 * Pager adapter for signature pages, with either one or two pages. When showSavedSignature is set,
 * page 0 is a SavedSignaturePickerFragment and page 1 is a SignatureField; otherwise the only page
 * is a SignatureField. A SignatureField gets its settings as Bundle arguments, built from the
 * constructor values plus the mutable typedSignature and signatureColors fields, so those two
 * fields must be set before the page is created. Whenever the primary page changes, setPrimaryItem
 * rewires the toolbar menu listeners, retitles the edit action, shows the first toolbar and hides
 * the second.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soldebex.pdf.tools.R;

import java.util.HashMap;

public final class SignaturePagerAdapter extends FragmentPagerBase {
    /**
     * Read only when a SignatureField is created; assigning a new array later does not change
     * pages that are already built.
     */
    public int[] signatureColors;
    /**
     * The last fragment handled by setPrimaryItem, so the wiring runs only once for each page
     * change.
     */
    public Fragment currentFragment;
    public boolean typedSignature;
    public final String firstTitle;
    public final String secondTitle;
    public final Toolbar firstToolbar;
    public final Toolbar secondToolbar;
    public final int color;
    public final float strokeWidth;
    public final boolean showSavedSignature;
    public final boolean signatureFromImage;
    public final boolean signaturePresets;
    public final ViewModelFactory signatureStore;
    public final ViewModelFactory savedSignatureStore;
    public final int editTitleRes;
    public final boolean pressureSensitive;
    public final HashMap styleProperties;
    public final boolean storeNewSignature;
    public final boolean persistStoreSignature;

    public SignaturePagerAdapter(FragmentManager fragmentManager, String firstTitle, String secondTitle, Toolbar firstToolbar, Toolbar secondToolbar, int color, float strokeWidth, boolean showSavedSignature,
            boolean signatureFromImage, boolean signaturePresets, int editTitleRes, ViewModelFactory signatureStore, ViewModelFactory savedSignatureStore, boolean pressureSensitive, HashMap styleProperties, boolean storeNewSignature, boolean persistStoreSignature) {
        super(fragmentManager);
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.firstToolbar = firstToolbar;
        this.secondToolbar = secondToolbar;
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.showSavedSignature = showSavedSignature;
        this.signatureFromImage = signatureFromImage;
        this.signaturePresets = signaturePresets;
        this.signatureStore = signatureStore;
        this.savedSignatureStore = savedSignatureStore;
        this.editTitleRes = editTitleRes;
        this.pressureSensitive = pressureSensitive;
        this.styleProperties = styleProperties;
        this.storeNewSignature = storeNewSignature;
        this.persistStoreSignature = persistStoreSignature;
    }

    /**
     * typedSignature and signatureColors are read at call time. The store and the first toolbar
     * are set as plain fields rather than arguments, so unlike the arguments they do not survive
     * fragment recreation.
     */
    public final SignatureField createSignatureFragment() {
        boolean typedSignature = this.typedSignature;
        int[] signatureColors = this.signatureColors;
        SignatureField field = new SignatureField();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_color", color);
        bundle.putFloat("bundle_stroke_width", strokeWidth);
        bundle.putBoolean("bundle_signature_from_image", signatureFromImage);
        bundle.putBoolean("bundle_typed_signature", typedSignature);
        bundle.putBoolean("bundle_signature_presets", signaturePresets);
        bundle.putBoolean("bundle_show_saved_signature", showSavedSignature);
        bundle.putBoolean("bundle_pressure_sensitive", pressureSensitive);
        bundle.putBoolean("bundle_store_new_signature", storeNewSignature);
        bundle.putBoolean("bundle_persist_store_signature", persistStoreSignature);
        bundle.putSerializable("annot_style_property", styleProperties);
        bundle.putIntArray("bundle_signature_colors", signatureColors);
        field.setArguments(bundle);
        field.viewModelFactory = signatureStore;
        field.toolbar = firstToolbar;
        return field;
    }

    @Override
    public final int getCount() {
        // There are two pages only when the saved-signature picker is shown.
        if (showSavedSignature) {
            return 2;
        }
        return 1;
    }

    @Override
    public final Fragment getItem(int position) {
        if (showSavedSignature) {
            if (position != 0) {
                return createSignatureFragment();
            }
            // With the picker enabled, page 0 gets both toolbars and the saved-signature store.
            SavedSignaturePickerFragment picker = new SavedSignaturePickerFragment();
            picker.topToolbar = firstToolbar;
            picker.bottomToolbar = secondToolbar;
            picker.viewModelFactory = savedSignatureStore;
            return picker;
        }
        return createSignatureFragment();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        boolean showSavedSignature = this.showSavedSignature;
        String secondTitle = this.secondTitle;
        // With one page, position 0 is the SignatureField and takes secondTitle. With two pages, 0
        // takes firstTitle, 1 takes secondTitle and any other position gets null.
        if (showSavedSignature) {
            if (position != 0) {
                if (position != 1) {
                    return null;
                }
                return secondTitle;
            }
            return firstTitle;
        }
        return secondTitle;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        Fragment fragment = (Fragment) object;
        // The wiring below runs only when the primary page actually changes, not on each repeated
        // call for the same page.
        if (currentFragment != fragment) {
            currentFragment = fragment;
            boolean isPicker = fragment instanceof SavedSignaturePickerFragment;
            Toolbar toolbar = this.firstToolbar;
            if (isPicker) {
                SavedSignaturePickerFragment picker = (SavedSignaturePickerFragment) fragment;
                // The stores are set here as well as in getItem, so a page shown as primary always
                // carries the right store.
                picker.viewModelFactory = savedSignatureStore;
                Context context = container.getContext();
                // Wiring the picker needs its top toolbar. Any open signatureRepository is first
                // finished and cleared, and the stamp list is reset.
                if (picker.topToolbar != null) {
                    ContextualToolbar signatureRepository = picker.signatureRepository;
                    if (signatureRepository != null) {
                        signatureRepository.finish();
                        picker.signatureRepository = null;
                    }
                    StampListManager stampListManager = picker.stampListManager;
                    if (stampListManager != null) {
                        stampListManager.reset();
                    }
                    ContextualToolbar currentRepository = picker.signatureRepository;
                    if (currentRepository != null) {
                        currentRepository.prepareMenu();
                    }
                    picker.topToolbar.setOnMenuItemClickListener(new SavedSignatureMenuClickListener(picker, context));
                }
                // The first toolbar's menu must contain controls_action_edit; the picker page
                // gives that item the tools_qm_edit title.
                toolbar.getMenu().findItem(R.id.controls_action_edit).setTitle(R.string.tools_qm_edit);
            } else if (fragment instanceof SignatureField) {
                SignatureField field = (SignatureField) fragment;
                field.viewModelFactory = signatureStore;
                container.getContext();
                Toolbar signatureToolbar = field.toolbar;
                if (signatureToolbar != null) {
                    signatureToolbar.setOnMenuItemClickListener(new StampMenuClickListener2(field));
                }
                // The drawing page uses the edit title resource that was passed to the
                // constructor.
                toolbar.getMenu().findItem(R.id.controls_action_edit).setTitle(editTitleRes);
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so the first toolbar is shown and the second
            // is hidden, whichever page became primary.
            toolbar.setVisibility(0);
            secondToolbar.setVisibility(8);
        }
    }
}
