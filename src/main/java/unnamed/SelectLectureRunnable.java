package unnamed;

import com.draratec.tgcplus.teachcoplus.fragments.ui.CourseFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.CourseFragment$setPlayButtonState$3$1$5;

public final class SelectLectureRunnable implements Runnable {
    public final CourseFragment fragment;
    public final com.draratec.tgcplus.teachcoplus.utils.BusEvents.SetSelectedLecture lecture;
    public final int action;

    public SelectLectureRunnable(CourseFragment courseFragment, com.draratec.tgcplus.teachcoplus.utils.BusEvents.SetSelectedLecture setSelectedLecture, int action) {
        this.action = action;
        this.fragment = courseFragment;
        this.lecture = setSelectedLecture;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                CourseFragment.onLectureSelected(this.fragment, this.lecture);
                break;
            case 1:
                CourseFragment.applySelectedLecture(this.fragment, this.lecture);
                break;
            default:
                CourseFragment$setPlayButtonState$3$1$5.playSelectedLecture(this.fragment, this.lecture);
                break;
        }
    }
}
