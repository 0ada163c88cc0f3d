/*
 * Gives a ViewPager two fixed pages, courses then lectures. Each is a SearchResultsFragment built
 * once in the constructor with the same page number and search tag. Tab titles are constant zero
 * counts, no page state is saved, and notifyDataSetChanged re-fetches both pages through getItem.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.draratec.tgcplus.teachcoplus.fragments.ui.SearchResultsFragment;

public class SearchListFragmentPagerAdapter extends FragmentStatePagerAdapter {
    final int PAGE_COUNT = 2;
    private final String[] tabTitles = new String[]{"COURSES (0)", "LECTURES (0)"};
    private final SearchResultsFragment mSearchCourseFragment;
    private final SearchResultsFragment mSearchLectureFragment;
    private final FragmentManager mFragmentManager;

    public SearchListFragmentPagerAdapter(Fragment containerFragment, int pageNumber, int searchTag) {
        // Pages live in the container's child fragment manager. Only the visible page reaches
        // RESUMED, and the other stays at STARTED.
        super(containerFragment.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentManager = containerFragment.getChildFragmentManager();
        mSearchCourseFragment = SearchResultsFragment.Companion.newInstance(pageNumber, searchTag);
        mSearchLectureFragment = SearchResultsFragment.Companion.newInstance(pageNumber, searchTag);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return mSearchCourseFragment;
            case 1:
                return mSearchLectureFragment;
            default:
                return null;
        }
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 are valid. Any other position throws
        // ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // Returning null means no page fragment state is kept across recreation.
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as removed, so notifyDataSetChanged requests each one
        // again from getItem.
        return POSITION_NONE;
    }
}
