/*
 * Bundles several small callbacks into one function object: caseIndex picks the action, arg1 and
 * arg2 are captured when the object is built, and the value passed to invoke supplies the
 * connection, error, rate map or frame result. Six cases insert an entity through a DAO's insert
 * adapter on the given SQL connection. Two cases run UPDATE statements on the workspec table. The
 * rest remove a pending callback, abort a cache editor under the cache lock, update a rate map,
 * complete a suspended frame, or forward to a sequence helper.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlin.sequences.`SequencesKt___SequencesKt$minus$1`

class CallbackDispatcher(val caseIndex: Int, val arg1: Any?, val arg2: Any?) : (Any) -> Any? {

    /**
     * Each branch casts the arguments to the types it expects, so a wrong pairing of caseIndex and
     * arguments fails with ClassCastException. The result is Unit for most cases, null for case 3,
     * the changed-row count for case 10, and the helper's value for case 6.
     */
    override fun invoke(obj: Any): Any? = when (caseIndex) {
        0 -> {
            val b = arg1 as EdgeDao;
            val c: EdgeEntity = arg2 as EdgeEntity;
            val connection = obj as SqlConnection;
            val adapter = b.insertAdapter;
            adapter.insert(connection, c);
            Unit;
        }

        1 -> {
            val d = arg1 as DiskCache;
            val log = arg2 as DrmLicenseSession
            // Abort takes no lock of its own, so it runs here while holding the cache's monitor;
            // this is the callback that openSource hands to its fault-hiding sink.
            synchronized(d) {
                log.abort();
            }
            Unit;
        }

        2 -> {
            val c: ContextHolder = arg1 as ContextHolder;
            val str = arg2 as PendingCallback;
            val th2 = obj as Throwable;
            val handler = c.handler;
            handler.removeCallbacks(str);
            Unit;
        }

        3 -> {
            val c = arg1 as SampleRegulator;
            val str = arg2 as String;
            val rates = obj as MutableRateMap;
            // The default key is written before update runs, so update already sees str under that
            // key in the map it receives.
            rates.put(SampleRegulator.DEFAULT_KEY, str);
            c.update(rates, str);
            null;
        }

        4 -> {
            val job = arg1 as PosterJob;
            val frame: SuspendFrame = arg2 as SuspendFrame;
            val result: FrameResult = obj as FrameResult;
            // The job is cancelled before the frame resumes, so code that continues from the frame
            // never finds the job still running.
            job.cancel(null);
            frame.complete(result);
            Unit;
        }

        5 -> {
            val d2: LongValueResolver = arg1 as LongValueResolver;
            val log2 = arg2 as LongValueEntity;
            val connection2: SqlConnection = obj as SqlConnection;
            val adapter2 = d2.insertAdapter;
            adapter2.insert(connection2, log2);
            Unit;
        }

        6 -> {
            `SequencesKt___SequencesKt$minus$1`.a(arg1 as Ref.BooleanRef, arg2, obj);
        }

        7 -> {
            val d3: NameDao = arg1 as NameDao;
            val searching = arg2 as NameEntity
            val connection3: SqlConnection = obj as SqlConnection;
            val adapter3 = d3.insertAdapter;
            adapter3.insert(connection3, searching);
            Unit;
        }

        8 -> {
            val d4: TagDao = arg1 as TagDao;
            val c2: TagEntity = arg2 as TagEntity;
            val connection4: SqlConnection = obj as SqlConnection;
            val adapter4 = d4.insertAdapter;
            adapter4.insert(connection4, c2);
            Unit;
        }

        9 -> {
            val d5: ResourceHolder3 = arg1 as ResourceHolder3;
            val entity = arg2 as ResourceEntity;
            val connection5: SqlConnection = obj as SqlConnection;
            val adapter5 = d5.insertAdapter;
            adapter5.insert(connection5, entity);
            Unit;
        }

        10 -> {
            val b2 = arg1 as WorkState;
            val str2 = arg2 as String;
            val connection6: SqlConnection = obj as SqlConnection;
            connection6.prepare("UPDATE workspec SET state=? WHERE id=?").use { k ->
                k.bindLong(1, Logger6.stateToCode(b2));
                k.bindText(2, str2);
                k.moveToNext();
                // The block returns the number of rows changed by the update, which becomes the
                // result of invoke.
                CombineFlows.changedRowCount(connection6);
            }
        }

        11 -> {
            val data = arg1 as WorkData;
            val str3 = arg2 as String;
            val connection7: SqlConnection = obj as SqlConnection;
            connection7.prepare("UPDATE workspec SET output=? WHERE id=?").use { k2 ->
                k2.bindBlob(1, DataCodec.toByteArray(data));
                k2.bindText(2, str3);
                k2.moveToNext();
                Unit;
            }
        }

        else -> {
            // Every caseIndex outside 0 to 11, negative ones included, lands here and inserts a
            // spec entity.
            val d6: SpecDao = arg1 as SpecDao;
            val specEntity: SpecEntity = arg2 as SpecEntity;
            val connection8: SqlConnection = obj as SqlConnection;
            val adapter6 = d6.insertAdapter;
            adapter6.insert(connection8, specEntity);
            Unit;
        }
    }
}
