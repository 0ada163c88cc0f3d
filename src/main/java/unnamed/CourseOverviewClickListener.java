/*
 * One click listener class serves two controls of a course overview fragment, choosing the
 * fragment's static handler by the mode fixed at construction.
 */
package unnamed;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.fragments.ui.CourseOverviewFragment;

public final class CourseOverviewClickListener implements View.OnClickListener {

	    public final int mode;
	    public final CourseOverviewFragment fragment;

	    public CourseOverviewClickListener(CourseOverviewFragment fragment, int mode) {
	        this.mode = mode;
	        this.fragment = fragment;
	    }

	    @Override
	    public final void onClick(android.view.View view) {
	        // Mode 0 calls onFullDetailsClick; every other value, not only 1, goes to
	        // onFullOverviewClick.
	        switch (this.mode) {
	            case 0:
	                CourseOverviewFragment.onFullDetailsClick(this.fragment, view);
	                return;
	            default:
	                CourseOverviewFragment.onFullOverviewClick(this.fragment, view);
	                return;
	        }
	    }
	}
