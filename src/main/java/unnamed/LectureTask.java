/*
 * Runnable that expands or collapses a lecture holder's description, chosen by the action code
 * given at construction.
 */
package unnamed;

import com.draratec.tgcplus.teachcoplus.models.LectureViewHolder;

public final class LectureTask implements Runnable {
    public final int action;
    public final LectureViewHolder holder;

    public LectureTask(LectureViewHolder lectureViewHolder, int i) {
        this.action = i;
        this.holder = lectureViewHolder;
    }

    @Override
    public final void run() {
        int i = this.action;
        LectureViewHolder lectureViewHolder2 = this.holder;
        // Action 0 expands the description, and any other value, including negative ones,
        // collapses it.
        switch (i) {
            case 0:
                LectureViewHolder.expandDescription(lectureViewHolder2);
                return;
            default:
                LectureViewHolder.collapseDescription(lectureViewHolder2);
                return;
        }
    }
}
