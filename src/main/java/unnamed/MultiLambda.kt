/*
 * Packs many unrelated single-argument callbacks into one class. The value of case picks the
 * branch, and each branch casts both the argument and captured to the types it expects, so a wrong
 * pairing fails with ClassCastException. Most branches run a side effect and return Unit. Others
 * return a value such as a wrapper, a string, a Boolean or a comparison result. Branch 7 creates
 * more instances of this class to walk a node tree.
 */
package unnamed

import android.adservices.measurement.MeasurementManager
import android.content.Context
import com.bitmovin.analytics.features.httprequesttracking.HttpRequest
import com.google.gson.Gson
import java.io.File
import kotlin.jvm.internal.Lambda

/**
 * Single-argument function whose behaviour is selected by [case];
 * [captured] holds the value the selected branch works with.
 */
class MultiLambda(val case: Int, val captured: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {
  override operator fun invoke(it: kotlin.Any?): kotlin.Any? {
    return when (case) {
      0 -> {
        // Stores a copy, so later changes to the passed Configuration do not reach the holder.
        it as android.content.res.Configuration
        (captured as MutableStateHolder).value = android.content.res.Configuration(it)
        kotlin.Unit
      }
      1 -> {
        it as EffectScope
        DisposeLambda(0, captured as EffectOwner)
      }
      2 -> {
        it as TaskQueue
        val request = captured as HttpRequest
        android.util.Log.d("HttpRequestTracking", "onDownloadFinished: " + Gson().toJson(request))
        try {
          // The offer and the trim share one lock. With maxSize 3 and three requests queued, a
          // fourth offer makes the size 4, and one poll runs.
          synchronized(it.lock) {
            it.queue.offer(request)
            val queue = it.queue
            val maxSize = it.maxSize
            // Drop the oldest requests beyond the size limit.
            while (queue.size > maxSize) {
              queue.poll()
            }
          }
        } catch (ex: Exception) {
          // Failures are logged and swallowed, so the callback still returns Unit.
          android.util.Log.d("HttpRequestTracking", "Exception happened while adding http request: " + ex.message)
        }
        kotlin.Unit
      }
      3 -> {
        it as DownloadFinishedEvent
        val dispatcher = captured as SourceEventDispatcher
        val action = DispatchLambda(1, dispatcher, it)
        try {
          // Errors from the dispatch are logged under this tag and are not rethrown.
          action.invoke()
        } catch (ex: Exception) {
          android.util.Log.e("o60", "Exception occurred in SourceEvent.DownloadFinished", ex)
        }
        kotlin.Unit
      }
      4 -> {
        it as EventDataProvider
        val id = (captured as SourceMetadata).id
        val data = it.eventData
        // Without event data nothing changes. Otherwise one timestamp is read and used for both
        // the stored time and the calculated value, and the sequence restarts at 1.
        if (data != null) {
          val sample = data.sample
          sample.sourceId = id
          data.sequence = 1L
          val timestamp = it.timestamp()
          data.timestamp = timestamp
          data.calculatedValue = SampleCalculator.calculate(timestamp, sample.mode)
        }
        kotlin.Unit
      }
      5 -> {
        it as Throwable?
        val owner = captured as ContinuationOwner
        val resource = owner.resource
        // A null throwable skips the error signal, but the resource is still closed if it was
        // initialized.
        if (it != null) {
          owner.events.emit(ErrorSignal(it))
        }
        if (resource.isInitialized()) (resource.value as ClosableResource).close()
        kotlin.Unit
      }
      6 -> {
        it as Throwable?
        FrameClock.choreographer.removeFrameCallback(captured as FrameCallbackAdapter)
        kotlin.Unit
      }
      7 -> {
        it as DragNode
        // Detached nodes skip their whole subtree.
        if (!it.node.isAttached) TraversalAction.SkipSubtreeAndContinueTraversal
        else {
          val target = it.predicate
          if (target != null) {
            val child = target as DragNode
            val visitor = MultiLambda(7, captured as DragSession)
            // The child is visited with a fresh instance over the same session, and its
            // descendants are visited only if that visit continues traversal. This node's links
            // are cleared either way.
            if (visitor.invoke(child) == TraversalAction.ContinueTraversal) {
              TraversalUtils.traverseDescendants(child, visitor)
            }
          }
          it.predicate = null
          it.primaryChild = null
          TraversalAction.ContinueTraversal
        }
      }
      8 -> {
        // Only a caller that flips the shared flag from false to true sends, and the trySend
        // result is not checked.
        if (SignalState.signalled.compareAndSet(false, true)) {
          (captured as BufferedChannel).trySend(kotlin.Unit)
        }
        kotlin.Unit
      }
      9 -> {
        it as DrawScopeOwner
        val drawer = captured as LayerDrawer
        val canvas = (it.drawContext().canvasHandle as CanvasWrapper).drawTarget.canvas
        val onDraw = drawer.onDraw
        // With no onDraw callback, nothing is drawn.
        if (onDraw != null) {
          onDraw.invoke(canvas, it.drawContext().layer as DrawLayer)
        }
        kotlin.Unit
      }
      10 -> {
        it as Throwable?
        (captured as CancellableTask).cancel(false)
        kotlin.Unit
      }
      11 -> {
        it as Context
        val context = captured as Context
        // Uses the captured context; the argument only has to be a Context.
        val manager: MeasurementManager = AndroidApiCompat.getMeasurementManager(context)
        MeasurementManagerWrapper(manager)
      }
      12 -> {
        it as File
        FileStorage((captured as StorageScope).coroutineContext, it)
      }
      13 -> {
        it as AnnotMenuItemListener
        (captured as CallbackList).dispatch(it)
        // Reports true after every dispatch.
        true
      }
      14 -> {
        // The identity check prints a self-reference as (this) instead of the object's own string
        // form.
        if (it === captured as SizedObjectArray) "(this)" else "${it}"
      }
      15 -> {
        for (admin in (captured as ObserverRegistry).entries) {
          admin as ObserverEntry
          // Each registered entry's observer receives the argument together with that entry's key.
          admin.observer.update(it, admin.key)
        }
        kotlin.Unit
      }
      16 -> {
        ((captured as SuspendTask) as SuspendTaskImpl).complete(it)
        kotlin.Unit
      }
      17 -> {
        it as DrawCanvas
        (captured as Function2<DrawCanvas, Any?, Any?>).invoke(it, null)
        kotlin.Unit
      }
      18 -> {
        if (it === captured as SizedObjectList) "(this)" else "${it}"
      }
      19 -> {
        it as SemanticsBuilder
        val text = captured as String
        it.set(SemanticsKeys.textListKey, listOf(text))
        kotlin.Unit
      }
      20 -> {
        val evCache = captured as StateObserver
        synchronized(evCache.lock) {
          // Both currentMap and currentScope must be set, or !! throws.
          evCache.currentMap!!.apply {
            val key = currentScope!!
            val type = currentToken
            // The per-scope read map is created on the first read, then stored both as the current
            // reads and in scopeToValues under the scope.
            val cache = currentScopeReads ?: ReadCountMap().apply {
              currentScopeReads = this
              scopeToValues.set(key, this)
            }
            recordRead(it, type, key, cache)
          }
        }
        kotlin.Unit
      }
      // compareValues orders null before any non-null value.
      21 -> compareValues((it as Pair<*, *>).first as String?, captured as Comparable<*>?)
      22 -> {
        it as ConditionVisitor
        // Cases 22 to 25 call the visitor method that matches the captured condition's type.
        it.visitComposite(captured as CompositeCondition)
        kotlin.Unit
      }
      23 -> {
        it as ConditionVisitor
        it.visitBluetooth(captured as BluetoothCondition)
        kotlin.Unit
      }
      24 -> {
        it as ConditionVisitor
        it.visitComparison(captured as ComparisonCondition)
        kotlin.Unit
      }
      25 -> {
        it as ConditionVisitor
        it.visitMotion(captured as MotionCondition)
        kotlin.Unit
      }
      26 -> {
        it as AudioTrackEvent
        val track = it.state.audioTrack
        val tracker = captured as AudioTrackTracker
        // A report is sent only when the audio track differs from the last one seen.
        if (track != tracker.lastAudioTrack) {
          tracker.lastAudioTrack = track
          val reporter = tracker.reporter
          val value = reporter.currentState().source.id.value as String
          reporter.report(AudioTrackChanged(value, track))
        }
        kotlin.Unit
      }
      27 -> {
        it as AudioTrackEvent
        val tracker = captured as SubtitleTrackTracker
        val track = it.state.subtitleTrack
        // The "none" track counts as no selection.
        val selected = if (track != null && track != SubtitleTracks.none) track else null
        // Comparing the normalized value means a switch between none and null sends no report.
        if (selected != tracker.lastSubtitleTrack) {
          tracker.lastSubtitleTrack = selected
          val reporter = tracker.reporter
          val value = reporter.currentState().source.id.value as String
          reporter.report(SubtitleTrackChanged(value, selected))
        }
        kotlin.Unit
      }
      // Returns the captured fixed result for any Number argument.
      28 -> {
        (it as Number).toDouble()
        (captured as FixedNumberResult).result
      }
      else -> {
        // Every case not matched above, negatives included, lands here and requires an
        // ElementNode.
        it as ElementNode
        (captured as FixedElementResult).result
      }
    }
  }
}
