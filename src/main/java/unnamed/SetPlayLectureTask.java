/*
 * Runnable that passes a SetPlayLecture bus event to one of two course fragment handlers, chosen
 * by mode: 0 calls CourseFragment.onSetPlayLecture and any other value calls the playLecture
 * method of the nested setPlayLecture class.
 */
package unnamed;

import com.draratec.tgcplus.teachcoplus.fragments.ui.CourseFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.CourseFragment$setPlayLecture$1$1$5;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;

public final class SetPlayLectureTask implements Runnable {
    public final int mode;
    public final CourseFragment fragment;
    public final BusEvents.SetPlayLecture busEvent;

    public SetPlayLectureTask(CourseFragment fragment, BusEvents.SetPlayLecture event, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.busEvent = event;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CourseFragment.onSetPlayLecture(fragment, busEvent);
                return;
            default:
                CourseFragment$setPlayLecture$1$1$5.playLecture(fragment, busEvent);
        }
    }
}
