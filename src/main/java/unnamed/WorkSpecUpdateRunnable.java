/*
 * Applies an edited work spec to the database. The new spec is copied with the old spec's state,
 * attempt count, enqueue time, period count and override fields, and with the generation set to
 * the old value plus one. The copy is adjusted for the schedulers and written. Keyed statement 18
 * and insertTags then run for the id. When no reschedule is needed, the spec is marked scheduled
 * with -1 and keyed statement 6 runs on the store returned by C().
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.Set;

public final class WorkSpecUpdateRunnable implements Runnable {
    public final List schedulers;
    public final boolean rescheduleNeeded;
    public final String workSpecId;
    public final WorkDatabase workDatabase;
    public final WorkSpecEntry newWorkSpec;
    public final Set tags;
    public final WorkSpecEntry oldWorkSpec;

    public WorkSpecUpdateRunnable(WorkDatabase workDatabase, WorkSpecEntry oldWorkSpec, WorkSpecEntry newWorkSpec, List schedulers, String workSpecId, Set tags, boolean rescheduleNeeded) {
        this.workDatabase = workDatabase;
        this.oldWorkSpec = oldWorkSpec;
        this.newWorkSpec = newWorkSpec;
        this.schedulers = schedulers;
        this.workSpecId = workSpecId;
        this.tags = tags;
        this.rescheduleNeeded = rescheduleNeeded;
    }

    @Override
    public final void run() {
        WorkSpecStore workSpecDao = this.workDatabase.D();
        WorkTagStore dependencyDao = this.workDatabase.E();
        // Take the new spec but carry over the run state of the old one
        WorkSpecEntry updated = WorkSpecEntry.copy(this.newWorkSpec, null, this.oldWorkSpec.state, null, this.oldWorkSpec.runAttemptCount, this.oldWorkSpec.lastEnqueueTime, this.oldWorkSpec.periodCount, this.oldWorkSpec.generation + 1, this.oldWorkSpec.nextScheduleTimeOverride, this.oldWorkSpec.nextScheduleTimeOverrideGeneration, 29613053);

        // When the new spec's override generation is 1, its override time replaces the
        // carried-over one and the old override generation is incremented, for example from 3 to
        // 4.
        if (this.newWorkSpec.nextScheduleTimeOverrideGeneration == 1) {
            updated.nextScheduleTimeOverride = this.newWorkSpec.nextScheduleTimeOverride;
            updated.nextScheduleTimeOverrideGeneration++;
        }

        // The scheduler adjustment comes after the override step, so it sees the final override
        // values.
        WorkSpecEntry scheduled = ColorBlender2.adjustForSchedulers(this.schedulers, updated);
        DbCalls.perform(workSpecDao.database, false, true, new WorkSpecDaoCall(workSpecDao, scheduled, 1));
        // Keyed statement 18 for this id runs before insertTags writes the new tag set.
        DbCalls.perform(dependencyDao.database, false, true, new KeyedStatement(this.workSpecId, 18));
        dependencyDao.insertTags(this.workSpecId, this.tags);
        if (!this.rescheduleNeeded) {
            // Both of these steps are skipped when rescheduleNeeded is true.
            workSpecDao.markScheduled(-1L, this.workSpecId);
            ResourceHolder3 progressDao = this.workDatabase.C();
            DbCalls.perform(progressDao.database, false, true, new KeyedStatement(this.workSpecId, 6));
        }
    }
}
