/*
 * Defers one lecture action on a course fragment to run later. Action 1 starts the player for the
 * lecture, while action 0 and every other value play it through the button path.
 */
package unnamed;

import com.draratec.tgcplus.teachcoplus.fragments.ui.CourseFragment;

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
                this.fragment.playLectureFromButton(this.lecture);
                break;
            case 1:
                this.fragment.startPlayerForLecture(this.lecture);
                break;
            // Unknown action values share the case 0 behaviour, so only 1 takes the other path.
            default:
                this.fragment.playLectureFromButton(this.lecture);
                break;
        }
    }
}
