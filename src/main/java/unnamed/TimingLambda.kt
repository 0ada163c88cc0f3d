/*
 * Callback for a prepared period (kind 0) or a batch of metadata entries (other kinds), both
 * passed to the content manager that context holds. For a period it builds the track groups and
 * finds the period of the current timeline window that belongs to source. It then runs track
 * selection and launches a content task with the result, or emits a warning when no period
 * matches. Metadata entries go straight into a task, and both paths return Unit.
 */
package unnamed

import android.util.Pair

class TimingLambda(val context: ComponentHolder, val source: Any, val kind: Int) : (Any?) -> Any? {
    override
    fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val period = p1 as PreparedPeriod
                val manager = context.component as ContentManager
                if (!manager.released) {
                    var groups = period.trackGroups()
                    val extraFormats = manager.extraFormats
                    // Extra formats are appended as one more track group without an id.
                    if (!extraFormats.isEmpty()) {
                        // For example, three groups plus extra formats become four groups, the
                        // last one built from all the extra formats.
                        val count = groups.length
                        val list = ArrayList<TrackGroupEntry>(count)
                        for (i in 0 until count) {
                            list.add(groups.get(i))
                        }
                        val formats = extraFormats.toTypedArray()
                        val entries = (list + TrackGroupEntry("", *formats)).toTypedArray()
                        groups = TrackGroups(*entries)
                    }
                    val timeline = manager.timeline
                    val window = if (timeline != null) TimelineUtil.windowFor(timeline, manager.currentWindow) else null
                    // Finds the period of the current window that belongs to this source.
                    var match: SourceMatch? = null
                    if (timeline != null && window != null) {
                        // A window with a single period is matched without checking its uid; with
                        // several periods, the first uid that is a Pair whose second item equals
                        // source wins.
                        if (window.firstPeriodIndex == window.lastPeriodIndex) {
                            val uid = timeline.getPeriodUid(window.firstPeriodIndex)
                            match = SourceMatch(SourceKey(source), PeriodUid(uid))
                        } else {
                            for (i in window.firstPeriodIndex..window.lastPeriodIndex) {
                                val uid = timeline.getPeriodUid(i)
                                if (uid is Pair<*, *> && uid.second == source) {
                                    match = SourceMatch(SourceKey(source), PeriodUid(uid))
                                    break
                                }
                            }
                        }
                    }
                    // Selection uses the possibly extended groups and the matched period uid, and
                    // the launched task receives both the match and the selection.
                    if (timeline != null && match != null) {
                        val selection = manager.trackSelector.selectTracks(
                            manager.selectionParams,
                            groups,
                            ItemKey(match.period.uid),
                            timeline,
                            true
                        )
                        Launcher.launch(manager.scope, null, null, ContentTask(manager, match, selection, null, 6), 3)
                    } else {
                        // Reached when there is no timeline, no window or no matching period.
                        manager.events.emit(
                            PlayerWarning(
                                WarningCode.General,
                                "Timing information for the source is missing. Track information might be incomplete or missing."
                            )
                        )
                    }
                }
                return Unit
            }

            else -> {
                // The entries are passed to the task together with source.
                val entries = p1 as Array<MetadataEntry>
                val manager = context.component as ContentManager
                Launcher.launch(manager.scope, null, null, ContentTask(manager, entries, source, null, 7), 3)
                return Unit
            }
        }
    }
}
