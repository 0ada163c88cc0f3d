/*
 * Serves the main screen's tab pages from a CustomTab list supplied through setTabsList. Until
 * that list is set, the count is 0 and getItem returns a blank Fragment. getItemByResId finds a
 * tab's fragment by scanning the tabs for a matching view id.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.draratec.tgcplus.teachcoplus.models.CustomTab;

import java.util.List;

public class MainActivitySectionsAdapter extends FragmentPagerAdapter {
    private final FragmentManager mFragmentManager;
    private List<CustomTab> mTabsList;

    public MainActivitySectionsAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentManager = fragmentManager;
    }

    /**
     * Returns the first index whose tab view has the given id, or -1 when none does. mTabsList
     * must already be set.
     */
    private int getIndexByResId(int tabId) {
        for (int i = 0; i < mTabsList.size(); i++) if (mTabsList.get(i).getTabView().getId() == tabId) return i;
        return -1;
    }

    @Override
    public int getCount() {
        if (null == mTabsList) {
            return 0;
        }

        return mTabsList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every page be requested again after notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // A missing list or an out-of-range position yields a blank Fragment instead of null, as
        // does a tab without a fragment.
        if (null == mTabsList || position >= mTabsList.size()) {
            return new Fragment();
        }

        Fragment fragment = mTabsList.get(position).getFragment();

        return null == fragment ? new Fragment() : fragment;
    }

    public Fragment getItemByResId(int resId) {
        int index = getIndexByResId(resId);

        // Returns null when no tab view carries this id.
        if (index < 0){
            return null;
        }

        return mTabsList.get(index).getFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No page titles are supplied.
        return null;
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    /**
     * The list is stored as given; the pager sees the change only after notifyDataSetChanged.
     */
    public void setTabsList(List<CustomTab> tabsList) {
        mTabsList = tabsList;
    }
}
