/*
 * Runnable that calls LecturesListAdapter$2.invokeRetry with the owner, lecture and position
 * captured at construction; the fields are final, so an instance retries the same lecture every
 * time it runs.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import com.dorririx.greatcoursesplus.models.Lecture;

public final class LectureClickRunnable implements Runnable
{
    public final LecturesListAdapter$2 owner;

    public final int position;

    public final Lecture lecture;

    public LectureClickRunnable(LecturesListAdapter$2 owner, Lecture lecture, int position) {
        super();
        this.owner = owner;
        this.lecture = lecture;
        this.position = position;
    }

    @Override
    public final void run() {
        Lecture lecture = this.lecture;
        int position = this.position;
        LecturesListAdapter$2.invokeRetry(this.owner, lecture, position);
    }
}
