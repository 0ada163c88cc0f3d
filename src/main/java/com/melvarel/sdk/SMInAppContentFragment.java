package com.melvarel.sdk;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The fragment that lists in-app contents in the app's layout. The content lists reach it through
 * the SDK's callbacks; a displayed content is marked as seen.
 */
public class SMInAppContentFragment extends Fragment {

    /**
     * The loaded contents go to the list view.
     */
    public static void showContentsInView(SMInAppContentFragment fragment, View view, Object result) {
        if (view instanceof RecyclerView && result != null) {
            ((RecyclerView) view).setAdapter(new IACHtmlLayoutAdapter(fragment.getId(), (ArrayList<SMInAppContent>) result));
        }
    }

    public static void showContents(SMInAppContentFragment fragment, Object result) {
        showContentsInView(fragment, fragment.getView(), result);
    }

    /**
     * Once loaded, the next fragment takes this one's place under the given tag.
     */
    public static void replaceWithNext(SMInAppContentFragment fragment, FragmentActivity activity, String name, SMInAppContentFragment next, Object result) {
        activity.getSupportFragmentManager().beginTransaction().replace(fragment.getId(), next, name).commitAllowingStateLoss();
    }

    public static void onContentClick(SMInAppContentFragment fragment, View view) {
        if (view.getTag() instanceof SMInAppContent) {
            fragment.onContentDisplayed((SMInAppContent) view.getTag());
        }
    }

    public void onContentDisplayed(SMInAppContent content) {
        SMManager.getInstance().setInAppContentAsSeen(content);
    }
}
