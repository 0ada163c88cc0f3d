/*
 * Runnable that picks one of two course-storing routines by type: type 0 calls the fragment task's
 * storeCourse2, and any other type calls the adapter's storeCourseJson. Both are passed the gson
 * object and course captured at construction.
 */
package unnamed;

import com.draratec.tgcplus.teachcoplus.adapters.LecturesListAdapter;
import com.draratec.tgcplus.teachcoplus.fragments.ui.CourseFragment;
import com.dorririx.greatcoursesplus.models.Course;

public final class CourseActionTask implements Runnable {
    public final int type;
    public final com.google.gson.a gson;
    public final Course course;

    public CourseActionTask(com.google.gson.a aVar, Course course, int i) {
        this.type = i;
        this.gson = aVar;
        this.course = course;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CourseFragment.FileSizeTask.storeCourse2(this.gson, this.course);
                return;
            default:
                LecturesListAdapter.storeCourseJson(this.gson, this.course);
                return;
        }
    }
}
