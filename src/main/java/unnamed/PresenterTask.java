/*
 * Runnable that forwards to one of three static CoursePresenterFragment notifications, chosen by
 * the action code given at construction.
 */
package unnamed;

import com.draratec.tgcplus.teachcoplus.fragments.ui.CoursePresenterFragment;

public final class PresenterTask implements Runnable {
   public final int action;
   public final CoursePresenterFragment fragment;

   @Override
   public final void run() {
      // Action 0 sends the course-updated notification, 1 the course-details one, and any other
      // value the tag-course-ready one.
      switch(this.action) {
      case 0:
         CoursePresenterFragment.notifyCourseUpdated(this.fragment);
         break;
      case 1:
         CoursePresenterFragment.notifyCourseDetails(this.fragment);
         break;
      default:
         CoursePresenterFragment.notifyTagCourseReady(this.fragment);
      }

   }

   public PresenterTask(CoursePresenterFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }
}
