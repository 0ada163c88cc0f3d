/*
 * Runs one of several unrelated coroutine bodies, picked by the integer kind, behind a single
 * two-argument suspend lambda type. A call goes through invoke, then create, then invokeSuspend:
 * invoke asks create for a fresh instance bound to the call argument and continuation, then starts
 * that instance's body at once with a successful Unit result. create decides per kind whether the
 * call argument becomes the new receiver or the current receiver carries over. All per-instance
 * state lives in receiver and captured, which each branch of invokeSuspend casts to the types its
 * body needs; a wrong type fails with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import com.bitmovin.player.core.attribute.MissingAttributeException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.text.StringsKt
import java.util.Objects
import java.util.concurrent.CancellationException

/** Suspend lambda of arity two whose body is chosen by [kind]. */
class SwitchingSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
  /**
   * Every kind takes the same path: p2 is taken as the continuation, create binds a new instance,
   * and invokeSuspend's return value becomes the result of the call; for kind 3 that value is
   * discarded and a NullPointerException is thrown instead.
   */
  override fun invoke(
    p1: Any?,
    p2: Any?
  ): Any? = when (kind) {
      1 -> (create(p1, p2 as Continuation<*>) as SwitchingSuspendLambda).invokeSuspend(Result.success(Unit))
      2 -> (create(p1, p2 as Continuation<*>) as SwitchingSuspendLambda).invokeSuspend(Result.success(Unit))
      0 -> (create(p1, p2 as Continuation<*>) as SwitchingSuspendLambda).invokeSuspend(Result.success(Unit))
      3 -> {
        (create(p1, p2 as Continuation<*>) as SwitchingSuspendLambda).invokeSuspend(Result.success(Unit))
        throw NullPointerException()
      }
      4 -> (create(p1, p2 as Continuation<*>) as SwitchingSuspendLambda).invokeSuspend(Result.success(Unit))
      5 -> (create(p1, p2 as Continuation<*>) as SwitchingSuspendLambda).invokeSuspend(Result.success(Unit))
      6 -> (create(p1, p2 as Continuation<*>) as SwitchingSuspendLambda).invokeSuspend(Result.success(Unit))
      7 -> (create(p1, p2 as Continuation<*>) as SwitchingSuspendLambda).invokeSuspend(Result.success(Unit))
      8 -> (create(p1, p2 as Continuation<*>) as SwitchingSuspendLambda).invokeSuspend(Result.success(Unit))
      9 -> (create(p1, p2 as Continuation<*>) as SwitchingSuspendLambda).invokeSuspend(Result.success(Unit))
      10 -> (create(p1, p2 as Continuation<*>) as SwitchingSuspendLambda).invokeSuspend(Result.success(Unit))
      else -> (create(p1, p2 as Continuation<*>) as SwitchingSuspendLambda).invokeSuspend(Result.success(Unit))
    }

  /**
   * Chooses the branch in invoke, create and invokeSuspend; any value outside 0..10 takes the else
   * branches, and create turns it into 11.
   */
  @JvmField val kind: Int
  /**
   * Mutable because create assigns it after construction with also; for kinds 6, 7, 9 and else it
   * is copied from the creating instance instead.
   */
  @JvmField var receiver: Any?
  @JvmField val captured: Any?

  constructor(receiver: Any?, captured: Any?, completion: Continuation<*>?, kind: Int) :
    super(2, completion as Continuation<Any?>?) {
    // Arity 2 is passed to SuspendLambda to match Function2; this constructor takes an explicit
    // receiver and is used by create for the kinds that keep their bound receiver.
    this.kind = kind
    this.receiver = receiver
    this.captured = captured
  }

  /**
   * Leaves receiver null; create fills it in with the call argument right after construction.
   */
  constructor(captured: Any?, completion: Continuation<*>?, kind: Int) :
    super(2, completion as Continuation<Any?>?) {
    this.kind = kind
    this.receiver = null
    this.captured = captured
  }

  // Lambdas that only capture [captured] take the call argument as their receiver.
  override fun create(
    value: Any?,
    completion: Continuation<*>
  ): Continuation<Unit> =
    when(kind) {
      1 -> SwitchingSuspendLambda(captured, completion, 1).also { it.receiver = value }
      2 -> SwitchingSuspendLambda(captured, completion, 2).also { it.receiver = value }
      0 -> SwitchingSuspendLambda(captured, completion, 0).also { it.receiver = value }
      3 -> SwitchingSuspendLambda(captured, completion, 3).also { it.receiver = value }
      4 -> SwitchingSuspendLambda(captured, completion, 4).also { it.receiver = value }
      5 -> SwitchingSuspendLambda(captured, completion, 5).also { it.receiver = value }
      // Kinds 6, 7, 9 and else ignore value and reuse this instance's receiver, so invoking them
      // only works on an instance whose receiver was already set.
      6 -> SwitchingSuspendLambda(receiver, captured, completion, 6)
      7 -> SwitchingSuspendLambda(receiver, captured, completion, 7)
      8 -> SwitchingSuspendLambda(captured, completion, 8).also { it.receiver = value }
      9 -> SwitchingSuspendLambda(receiver, captured, completion, 9)
      10 -> SwitchingSuspendLambda(captured, completion, 10).also { it.receiver = value }
      else -> SwitchingSuspendLambda(receiver, captured, completion, 11)
    } as Continuation<Unit>

  /**
   * getOrThrow rethrows a failed resume result before any body runs; no branch suspends, so each
   * returns its value directly.
   */
  override fun invokeSuspend(result: Result<Any?>): Any? {
    result.getOrThrow()
    when (kind) {
      // Returns false unless the receiver is a TaggedValue; otherwise true when its index does not
      // exceed captured's, e.g. 3 vs 5 gives true, 6 vs 5 gives false.
      0 -> {
        val second = receiver as BaseResult
        if (second !is TaggedValue) return false
        val first = captured as BaseResult
        return !(second.index > first.index)
      }
      1 -> {
        val coroutineScopeIn = receiver as ScopeHandle
        val context = coroutineScopeIn.context()
        val block = captured as Function0<*>
        try {
          val threadState = BlockingCallState()
          // The cancellation handle from the context's job is stored in threadState, so a
          // cancelled job can reach this thread while the block runs.
          threadState.cancelHandle = JobHelpers.watchCancellation(JobHelpers.jobOf(context), threadState)
          // The block runs once the state is 0 (claimed by compare-and-swap), 2 or 3.
          while (true) {
            val unsafe = UnsafeAccess.UNSAFE
            val offset = BlockingCallState.STATE_OFFSET
            // The state is read with volatile semantics on each pass; a failed compare-and-swap
            // restarts the loop and rereads it.
            val state = unsafe.getIntVolatile(threadState, offset)
            if (state != 0) {
              if (state != 2 && state != 3) {
                // Any state other than 0, 2 or 3 goes to invalidState; the throw after it only
                // gives the branch no normal exit.
                BlockingCallState.invalidState(state)
                throw NullPointerException()
              }
            } else if (!unsafe.compareAndSwapInt(threadState, offset, state, 0)) {
              continue
            }
            try {
              return block.invoke()
            } finally {
              // clearInterrupt runs whether the block returns or throws, before control leaves
              // this branch.
              threadState.clearInterrupt()
            }
          }
        } catch (e: InterruptedException) {
          // An interrupt during the block surfaces as CancellationException carrying the
          // InterruptedException as its cause, so callers see cancellation rather than
          // interruption.
          throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
        }
      }
      2 -> {
        val owner = receiver as ScopeHandle
        val scope = captured as LifecycleScope
        // The lifecycle is cast to LifecycleStateRegistry below to read its current state and add
        // the observer.
        val registry = scope.lifecycle

        // Register as observer once the state has reached INITIALIZED, otherwise cancel the job
        if ((registry as LifecycleStateRegistry).currentState >= LifecyclePhase.INITIALIZED) {
          registry.addObserver(scope)
        } else {
          (owner.context()[TaskHandleKey.KEY] as TaskHandle?)?.cancel(null)
        }
        return Unit
      }
      3 -> {
        receiver as ScopeHandle
        throw NullPointerException()
      }
      4 -> {
        val activeToIgnoredTracks = receiver as MutableRateMap
        val ignoredTracks = captured as Set<String>

        // Map keys are reduced to their string values so they can be compared with the captured
        // ids.
        val actualIgnoredTrackIds = activeToIgnoredTracks.asMap().keys.map { (it as TrackCompositeId).value }

        // The sentinel set is matched by identity and always yields true; otherwise the result is
        // true when some captured id is missing, e.g. {a,b} against keys {a} gives true, and an
        // empty set gives false.
        return if (ignoredTracks === KeySetSentinel.SET) {
          true
        } else {
          !ignoredTracks.all(actualIgnoredTrackIds::contains)
        }
      }
      5 -> {
        val mediaPlayer = receiver as ModelInstance
        val config = captured as EmsgMetadataTracker

        // A missing entry, or one that is not a SessionBuilder, ends the body without touching the
        // tracker's state.
        val period = ManifestLookup.findEntry(config.manifestSource.current(), config.sourceId)?.value as? SessionBuilder

        if (period != null) {
          // An equal manifest to the last one processed means nothing is re-emitted or
          // rescheduled.
          if (config.lastManifest == period) {
            return Unit
          } else config.lastManifest = period
          val timedMetadataEvents = LinkedHashSet<TimedMetadataEvent>()

          val events = (0 until period.periods.size).map { period.getPeriod(it) }
          for (event in events) {
            for (eventStream in event.eventStreams) {
              for ((segmentStartUs, segment) in eventStream.presentationTimesUs zip eventStream.messages) {
                // Despite its name, startUs holds milliseconds: 2,500,000 µs becomes 2,500 ms,
                // plus a period start of 10,000 ms gives 12,500.
                var startUs = segmentStartUs / 1000L + event.startMs

                // Only ClockSample players add the manifest's start offset to each event time.
                if (mediaPlayer is ClockSample) {
                  startUs += period.startOffsetMs
                }

                // Milliseconds to seconds, so 12,500 becomes 12.5.
                val startTimeS = startUs / 1000.0
                val parsedEvent = TimedMetadataEvent(
                  listOf(
                    EventMessageData(
                      segment.schemeIdUri,
                      segment.value,
                      // -9223372036854775807 marks an unset duration
                      segment.durationMs.takeIf { it != -9223372036854775807L },
                      segment.id,
                      segment.messageData
                    )
                  ),
                  startTimeS
                )
                timedMetadataEvents += parsedEvent

                // Only events absent from the previous pass are emitted; the LinkedHashSet also
                // collapses equal events within this pass.
                if (parsedEvent !in config.emittedEvents) {
                  config.eventEmitter.emit(MetadataEvent(parsedEvent, "EMSG"))
                }
              }
            }
          }
          // The emitted set is replaced rather than extended, so an event that drops out and later
          // returns is emitted again.
          config.emittedEvents = timedMetadataEvents

          val timedMetadataEventsList = timedMetadataEvents.toList()

          // The scheduler is cleared and refilled with every current event, not just newly emitted
          // ones.
          config.scheduler.clear()
          for (timedMetadataEvent in timedMetadataEventsList) {
            val firstEvent = (0 until timedMetadataEvent.entries.size)
              .map { timedMetadataEvent.entries.getOrNull(it) as EventMessageData }
              .firstOrNull()
            // Only the first entry's duration is used, scaled by 1000; a null or unset duration is
            // scheduled as 0.
            val durationUs = firstEvent?.durationMs?.let { // as microseconds
              durationMs -> durationMs * 1000L
            }

            config.scheduler.schedule(
              MetadataHolder(timedMetadataEvent, "EMSG"),
              TimeUnits.secondsToMicros(timedMetadataEvent.startTime),
              durationUs ?: 0L
            )
          }

          return Unit
        }
        return Unit
      }
      6 -> {
        val vb = receiver as PositionTarget
        val config = captured as PlaybackState2
        vb.setPositionUs(TimeUnits.secondsToMicros(config.timeSeconds))
        return Unit
      }
      7 -> {
        val state = captured as DashSource
        val scope = receiver as EventSource2
        val streams = scope.masterPlaylist.lines
          .filter { line -> StringsKt.V(line, "#EXT-X-IMAGE-STREAM-INF") }
          .mapNotNull { line ->
            val parsed = if (!StringsKt.V(line, "#EXT-X-IMAGE-STREAM-INF")) {
              // Lines that fail the tag check become a failure with UnsupportedCodecOrFormat,
              // which is emitted and then dropped.
              FailureResult(PlaybackError(ErrorCode2.UnsupportedCodecOrFormat, "Not an image stream info tag."))
            } else {
              val attrs = TagAttributeParser.parse(HlsAttributes.attributeList(line))
              try {
                val uri = HlsAttributes.requireAttribute(attrs, "URI", MissingAttributeException("URI"))
                // A non-numeric BANDWIDTH throws NumberFormatException, caught below and reported
                // as ThumbnailParsingFailed.
                val bitrate = Integer.parseInt(
                  HlsAttributes.requireAttribute(attrs, "BANDWIDTH", MissingAttributeException("BANDWIDTH"))
                )
                val codecId =
                  HlsAttributes.requireAttribute(attrs, "CODECS", MissingAttributeException("CODECS"))
                // Takes the text after the first '='; with no '=' indexOf gives -1, so the whole
                // value is kept, then the result is split on commas.
                val codecIds = StringsKt.e0(
                  StringsKt.J(codecId.substring(codecId.indexOf("=") + 1, codecId.lastIndex + 1))
                ).toString().split(",")
                val resolution = HlsAttributes.parseResolution(
                  HlsAttributes.requireAttribute(attrs, "RESOLUTION", MissingAttributeException("RESOLUTION"))
                )
                // NAME and LANGUAGE are optional and stay null when absent.
                val name = attrs["NAME"]
                val language = attrs["LANGUAGE"]
                SuccessResult(SuccessParams(uri, bitrate, codecIds, resolution, name, language))
              } catch (e: NumberFormatException) {
                val message = (e.message ?: "Image media track master playlist tag parsing exception")
                FailureResult(PlaybackError(ErrorCode2.ThumbnailParsingFailed, message))
              } catch (e: IllegalStateException) {
                val message = (e.message ?: "Image media track master playlist tag parsing exception")
                FailureResult(PlaybackError(ErrorCode2.ThumbnailParsingFailed, message))
              }
            }
            // Failures are emitted through the reporter and removed by mapNotNull, so the
            // published list keeps only successful streams in playlist order.
            if (parsed is SuccessResult) {
              parsed.value
            } else if (parsed is FailureResult) {
              state.reporter.eventEmitter.emit(parsed.error)
              null
            } else {
              ExhaustiveWhen.noBranchMatched()
              return null
            }
          }

        // A null master playlist URI throws NullPointerException before anything is published.
        state.publish(ImageStreamResult(Objects.requireNonNull(scope.masterPlaylist.uri), streams))
        return Unit
      }
      8 -> {
        val mediaPlayer = receiver as ModelInstance
        val config = captured as SeekController
        val period = ManifestLookup.findPlaylist(config.manifestSource.current(), config.sourceId)?.mediaPlaylist

        // lastPlaylist is updated before the null check, so a missing playlist resets it and the
        // next non-null one is processed again.
        if (config.lastPlaylist == period) return Unit
        config.lastPlaylist = period
        if (period == null) return Unit

        // Offset in microseconds, e.g. timeMs 5,000 and baseTimeMs 2,000 add 3,000,000 to every
        // cue start.
        val segmentStartUs = (mediaPlayer.timeMs - mediaPlayer.baseTimeMs) * 1000L
        val cues = period.cues.map {
          Cue(it.startTime + segmentStartUs, it.duration, it.id)
        }

        // The filter finishes before seenCues is updated, so equal cues within one playlist are
        // all emitted.
        val unseenCtpCues = cues.filter { !config.seenCues.contains(it) }

        val timedMetadataEvents = unseenCtpCues.map {
          config.seenCues.add(it)
          ScteEvents.toTimedMetadata(it)
        }

        for (event in timedMetadataEvents) {
          config.eventEmitter.emit(MetadataEvent(event, "SCTE"))
        }

        config.scheduler.clear()
        // Every cue, seen or not, is rescheduled at its shifted start with zero duration.
        for (cue in cues) {
          config.scheduler.schedule(
            MetadataHolder(ScteEvents.toTimedMetadata(cue), "SCTE"),
            cue.startTime,
            0L
          )
        }

        return Unit
      }
      9 -> {
        val scope = receiver as DatabaseEventBus2
        val event = captured as EventRecord

        scope.target.post(event)
        return Unit
      }
      10 -> {
        val vb = receiver as ModelInstance
        val config = captured as CoroutineStateHolder
        // When no playlist is found, the body returns early and lastPlaylist keeps its previous
        // value.
        val playlist = ManifestLookup.findPlaylist(config.manifestSource.current(), config.sourceId)
          ?: return Unit
        val period = playlist.mediaPlaylist
        if (config.lastPlaylist == period) return Unit else config.lastPlaylist = period
        // baseTimeMs in seconds, subtracted later from every range start so that starts are
        // relative to it.
        val relativeTime = vb.baseTimeMs / 1000.0  // in seconds
        val seenIds = config.seenIds

        val dateRangeLines = period.lines.filter { StringsKt.V(it, "#EXT-X-DATERANGE") }

        val parseResult = run result@{
          // Date ranges require a program date time unless there are none; this error ends the
          // whole parse.
          if (!(dateRangeLines.isEmpty() || period.hasProgramDateTime)) {
            return@result ParseError("Date range metadata without \"EXT-X-PROGRAM-DATE-TIME\" is not supported.")
          }
          val dateRanges = ArrayList<DateRange>()
          for (line in dateRangeLines) {
            val attrs = TagAttributeParser.parse(StringsKt.H(line, "#EXT-X-DATERANGE:"))
            val parsed = run parse@{
              val id = attrs["ID"] ?: return@parse ParseFailure("Missing required attribute \"ID\".")
              val startDate = attrs["START-DATE"]
                ?: return@parse ParseFailure("Missing required attribute \"START-DATE\".")
              // Any exception while parsing START-DATE becomes a failure quoting the raw value.
              val start = runCatching { DateTimeParser.toEpochMillis(startDate) / 1000.0 }
              if (start.exceptionOrNull() != null) {
                return@parse ParseFailure(MessageText.join("Invalid \"START-DATE\": ", '.', startDate))
              }
              val startTime = start.getOrThrow()
              val endDate = attrs["END-DATE"]
              val endTime: Double?
              if (endDate != null) {
                val end = runCatching { DateTimeParser.toEpochMillis(endDate) / 1000.0 }
                if (end.exceptionOrNull() != null) {
                  return@parse ParseFailure(MessageText.join("Invalid \"END-DATE\": ", '.', endDate))
                }
                endTime = end.getOrThrow()
              } else {
                endTime = null
              }
              // An END-DATE before START-DATE is rejected; equal dates are allowed and give a
              // duration of 0.
              if (endTime != null && endTime < startTime) {
                return@parse ParseFailure("\"END-DATE\" must be greater or equal to \"START-DATE\".")
              }
              val endOnNext = attrs.containsKey("END-ON-NEXT")
              val className = attrs["CLASS"]
              if (endOnNext && className == null) {
                return@parse ParseFailure("\"END-ON-NEXT\" attribute without \"CLASS\" attribute.")
              }
              // A DURATION that is not a number becomes null without an error.
              var duration = attrs["DURATION"]?.toDoubleOrNull()
              if (endOnNext && (duration != null || endTime != null)) {
                return@parse ParseFailure("A tag with an \"END-ON-NEXT\" attribute MUST NOT contain \"DURATION\" or\n \"END-DATE\" attributes.")
              }
              if (duration != null && duration < 0.0) {
                return@parse ParseFailure("\"DURATION\" must not be negative.")
              }
              val plannedDuration = attrs["PLANNED-DURATION"]?.toDoubleOrNull()
              if (plannedDuration != null && plannedDuration < 0.0) {
                return@parse ParseFailure("\"PLANNED-DURATION\" must not be negative.")
              }
              val clientAttributes = LinkedHashMap<String, String>()
              for (entry in attrs.entries) {
                if (StringsKt.V(entry.key, "X-")) {
                  clientAttributes[entry.key] = entry.value
                }
              }
              // END-DATE overrides DURATION, e.g. start 100.0 and end 130.0 give 30.0.
              if (endTime != null) {
                duration = endTime - startTime
              }
              ParseSuccess(DateRange(id, className, startTime, duration, plannedDuration, endOnNext, clientAttributes))
            }
            if (parsed is ParseSuccess) {
              dateRanges.add(parsed.value)
              continue
            }
            if (parsed is ParseFailure) {
              // The first bad tag aborts parsing, and ranges already parsed are discarded.
              return@result ParseError(parsed.message)
            }
            ExhaustiveWhen.noBranchMatched()
            return null
          }

          // A range with END-ON-NEXT lasts until the next range of the same class starts
          val resolvedRanges = ArrayList<DateRange>()
          // Only later ranges are searched, e.g. a range at 10 followed by one of the same class
          // at 25 gets duration 15; with no match the duration stays as parsed.
          dateRanges.forEachIndexed { index, range ->
            val candidates = if (range.endOnNext) dateRanges else null
            var resolved = range
            if (candidates != null) {
              val next = candidates
                .subList((index + 1).coerceAtMost(dateRanges.size), candidates.size)
                .firstOrNull { it.className == range.className }
              if (next != null) {
                resolved = range.copy(duration = next.startTime - range.startTime)
              }
            }
            resolvedRanges.add(resolved)
          }
          DateRangeList(resolvedRanges)
        }

        if (parseResult is DateRangeList) {
          // Ranges are shifted before the seen check, but the check compares ids, so a shifted
          // start never makes a range new.
          val dateRanges = parseResult.ranges.map { it.copy(startTime = it.startTime - relativeTime) }
          val unseenRanges = dateRanges.filter { !seenIds.contains(it.id) }

          // seenIds is only added to here, so each id is emitted at most once across playlist
          // updates.
          seenIds.addAll(unseenRanges.map { it.id })
          for (dateRange in unseenRanges) {
            config.eventEmitter.emit(MetadataEvent(TimedMetadataEvent(listOf(dateRange), dateRange.startTime), "DATERANGE"))
          }
          // The scheduler is rebuilt with every parsed range, each lasting its duration in
          // microseconds, or 0 when none is set.
          config.scheduler.clear()
          for (dateRange in dateRanges) {
            config.scheduler.schedule(
              MetadataHolder(
                TimedMetadataEvent(listOf(dateRange), dateRange.startTime),
                "DATERANGE"
              ),
              TimeUnits.secondsToMicros(dateRange.startTime),
              dateRange.duration?.let { TimeUnits.secondsToMicros(it) } ?: 0L
            )
          }
          return Unit
        }
        if (parseResult is ParseError) {
          // Parse errors are reported and leave the scheduler untouched.
          config.errorReporter.report(ErrorCode2.MetadataParsingFailed, parseResult.message)
          return Unit
        }
        ExhaustiveWhen.noBranchMatched()
        return null
      }
      else -> {
        (receiver as DatabaseEventBus).update((captured as PlaybackState2).timeSeconds)
        return Unit
      }
    }
  }
}
