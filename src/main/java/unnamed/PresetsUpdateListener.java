/*
 * Reacts to a tool-preset update by finding the parent fragment's MessageViewModel and the preset
 * group currently selected in its state. For each preset of the updated annotation type, and only
 * when that type is 1002, a non-empty signature path that no longer exists on disk is replaced.
 * The first saved signature file becomes the new path, or a NoSignatureEvent is posted when none
 * is saved.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.soldebex.pdf.tools.ToolManager;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class PresetsUpdateListener implements ToolManager.PresetsListener {
    public final ThumbnailSliderTabFragment fragment;

    public PresetsUpdateListener(ThumbnailSliderTabFragment thumbnailSliderTabFragment) {
        this.fragment = thumbnailSliderTabFragment;
    }

    @Override
    public final void onUpdatePresets(int type) {
        Fragment parentFragment = fragment.getParentFragment();
        // With no parent fragment there is no view-model store to look in, so the update is
        // ignored.
        if (parentFragment != null) {
            ViewModelStore viewModelStore = parentFragment.getViewModelStore();
            ViewModelFactory defaultViewModelProviderFactory = parentFragment.getDefaultViewModelProviderFactory();
            CreationExtras defaultViewModelCreationExtras = parentFragment.getDefaultViewModelCreationExtras();
            TaggedHolder provider = new TaggedHolder(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
            KClass kotlinClass = JvmClassMappingKt.getKotlinClass(MessageViewModel.class);
            String qualifiedName = kotlinClass.getQualifiedName();
            if (qualifiedName != null) {
                // The key is the fixed prefix plus the class's qualified name, so every lookup for
                // this class with the same store and key names the same entry.
                MessageViewModel messageViewModel = (MessageViewModel) provider.get(
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), kotlinClass);
                Context context = parentFragment.getContext();
                ToolbarItemModel state = messageViewModel.getState();
                // A null state means no selection, and nothing further is done.
                Pair<ToolbarItemGroup, Integer> findSelectedPreset = state != null ? state.findSelectedPreset() : null;
                if (findSelectedPreset != null) {
                    ArrayList list = findSelectedPreset.first.presets;
                    // A selected group without a presets list ends the update.
                    if (list == null) {
                        return;
                    }
                    for (AnnotProperties annotProperties : (ArrayList<AnnotProperties>) list) {
                        if (annotProperties != null && annotProperties.annotType == type) {
                            // The second element of the selected pair is passed on to
                            // buildToolViewState and updateItem with the toolbar tag.
                            int intValue = findSelectedPreset.second;
                            String toolbarTag = state.toolbarItem.getTag();
                            if (type == 1002) {
                                String str = annotProperties.signaturePath;
                                // Acts only on a stale path: an empty path or an existing file
                                // leaves the preset as it is.
                                if (!DeviceUtils2.isNullOrEmpty(str) && !new File(str).exists()) {
                                    File[] listSignatures = SignatureUtils.listSignatures(context);
                                    if (listSignatures != null && listSignatures.length > 0) {
                                        // The first entry returned by listSignatures becomes the
                                        // replacement signature.
                                        String absolutePath = listSignatures[0].getAbsolutePath();
                                        ToolViewState toolViewState = AnnotPrefs.getInstance().buildToolViewState(type, intValue, context, toolbarTag);
                                        messageViewModel.updateItem(toolViewState, absolutePath, toolbarTag, intValue);
                                    } else {
                                        // No saved signature to fall back on, so the view model is
                                        // told through replyLiveData.
                                        messageViewModel.replyLiveData.post(new NoSignatureEvent());
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // getQualifiedName returns null for local and anonymous classes, which cannot be
                // keyed this way.
                Logger4.fail("Local and anonymous classes can not be ViewModels");
            }
        }
    }
}
