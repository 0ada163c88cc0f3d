/*
 * Provides exactly two pages inside the host fragment's child FragmentManager, either for a course
 * screen or for a watchlist screen. The first two constructors build the lecture list, overview
 * and professor fragments up front. The third builds the watch-courses and watch-lectures
 * fragments and sets bWatchlist. getItem hands back these prebuilt instances by position, and in
 * course mode isTablet decides whether page 1 is the professor page or the overview page. Page
 * titles come from tabTitles.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;
import com.draratec.tgcplus.teachcoplus.fragments.ui.CourseOverviewFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.LectureListFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.ProfessorFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.WatchCoursesFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.WatchLecturesFragment;

public class CourseLectureFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Every constructor leaves this at 2.
     */
    int PAGE_COUNT = 2;
    private final FragmentManager mFragmentManager;
    private Fragment mFragment = null;
    private BaseActivity mBaseActivity = null;
    /**
     * Blank titles are used unless a constructor replaces them.
     */
    private String tabTitles[] = new String[]{" ", " "};
    private LectureListFragment mLectureListFragment;
    private final CourseOverviewFragment mCourseOverviewFragment;
    private final ProfessorFragment mProfessorFragment;
    private final WatchLecturesFragment mWatchLecturesFragment;
    private final WatchCoursesFragment mWatchCoursesFragment;
    private final boolean bWatchlist;

    public CourseLectureFragmentPagerAdapter(Fragment fragment, BaseActivity baseActivity) {
        // With this behaviour only the visible page reaches RESUMED; the other page stops at
        // STARTED.
        super(fragment.getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentManager = fragment.getChildFragmentManager();
        this.mFragment = fragment;
        mBaseActivity = baseActivity;

        if (mBaseActivity.isTablet()) {
            tabTitles = new String[]{" ", " "};
            PAGE_COUNT = 2;
        }

		// The host fragment's tag selects the argument given to LectureListFragment.newInstance,
		// and each of the six tags maps to its own value. A null tag throws NullPointerException,
		// which is caught here. A null tag or a tag that matches none of the six leaves
		// mLectureListFragment null, so page 0 then returns null.
		try {
			if (mFragment.getTag().equalsIgnoreCase("HOMECOURSE")) {
				mLectureListFragment = LectureListFragment.newInstance(77);
			} 
			else if (mFragment.getTag().equalsIgnoreCase("CATCOURSE")) {
				mLectureListFragment = LectureListFragment.newInstance(78);
			}else if (mFragment.getTag().equalsIgnoreCase("WATCHCOURSE")) {
				mLectureListFragment = LectureListFragment.newInstance(79);
			}
			else if(mFragment.getTag().equalsIgnoreCase("DOWNLOADSCOURSE")) {
				mLectureListFragment = LectureListFragment.newInstance(80);
			}
			else if(mFragment.getTag().equalsIgnoreCase("MORECOURSE")) {
				mLectureListFragment = LectureListFragment.newInstance(81);
			}
			else if(mFragment.getTag().equalsIgnoreCase("MDLCOURSE")){
				mLectureListFragment = LectureListFragment.newInstance(82);
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}

        // These fragments are created once, and getItem returns the same instances on every call.
        mCourseOverviewFragment = CourseOverviewFragment.newInstance();
        mProfessorFragment = ProfessorFragment.newInstance();
        mWatchLecturesFragment = null;
        mWatchCoursesFragment = null;

        bWatchlist = false;
    }

    /**
     * Uses a fixed list argument instead of choosing one by tag. On tablets the titles become
     * "EPISODES (0)" and "OVERVIEW".
     */
    public CourseLectureFragmentPagerAdapter(Fragment fragment, String screenId, BaseActivity baseActivity) {
        super(fragment.getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentManager = fragment.getChildFragmentManager();
        this.mFragment = fragment;
        mBaseActivity = baseActivity;

        if (mBaseActivity.isTablet()) {
            tabTitles = new String[]{"EPISODES (0)", "OVERVIEW"};
            PAGE_COUNT = 2;
        }

        mLectureListFragment = LectureListFragment.newInstance(78);
        mCourseOverviewFragment = CourseOverviewFragment.newInstance();
        mProfessorFragment = ProfessorFragment.newInstance();
        mWatchLecturesFragment = null;
        mWatchCoursesFragment = null;

        bWatchlist = false;
    }

    /**
     * Watchlist mode: the titles come from the caller, and mFragment and isTablet are not used.
     * tabs needs at least two entries, because getPageTitle indexes into it by page position.
     */
    public CourseLectureFragmentPagerAdapter(Fragment fragment, BaseActivity baseActivity, String[] tabs) {
        super(fragment.getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentManager = fragment.getChildFragmentManager();
        mBaseActivity = baseActivity;
        tabTitles = tabs;
        mWatchLecturesFragment = WatchLecturesFragment.Companion.newInstance();
        mWatchCoursesFragment = WatchCoursesFragment.Companion.newInstance();
        mLectureListFragment = null;
        mProfessorFragment = null;
        mCourseOverviewFragment = null;

        bWatchlist = true;
    }

    /**
     * Returning POSITION_NONE makes ViewPager treat every page as removed on notifyDataSetChanged,
     * so it asks for the pages again.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Watchlist mode maps 0 to courses and 1 to lectures. Tablets map 0 to lectures and 1 to
        // professor. Phones map 0 to lectures and 1 to overview. Any other position gets null.
        if (bWatchlist) {
            if (position == 0) return mWatchCoursesFragment;
            else if (position == 1) return mWatchLecturesFragment;
        } else {
            if (mBaseActivity.isTablet()) {
                if (position == 0) return mLectureListFragment;
                else if (position == 1) return mProfessorFragment;
            } else {
                if (position == 0) return mLectureListFragment;
                else if (position == 1) return mCourseOverviewFragment;
            }
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
    // Throws ArrayIndexOutOfBoundsException for a position past the end of tabTitles.
    return tabTitles[position];
	}

    @Override
    public Parcelable saveState() {
    	// Returns no pager state, so there is nothing from this adapter to restore later.
    	return null;
    }
}
