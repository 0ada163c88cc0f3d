package unnamed;

import android.net.Uri;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

/**
 * Holds shared helpers: a lazily built default value, two fixed lists of Kotlin class references,
 * and two string helpers that pass their input through StringsKt.M, one for quoting and one for
 * URI path segments. The two lists and the Lazy holder are created once, when the class is first
 * initialized, and are read-only afterwards. Only the Lazy holder defers its work; the lists are
 * built eagerly, even if the default value is never read.
 */
public abstract class TextUtilsKt {
    /**
     * LazyKt.lazy with no mode argument is synchronized, so DefaultLambdas.defaultFactory runs at
     * most once, on the first read of the value, even when several threads read it.
     */
    public static final Lazy lazyDefault = LazyKt.lazy(DefaultLambdas.defaultFactory);
    /**
     * getOrCreateKotlinClass turns each Java class into a KClass, so entries compare equal to
     * other Kotlin references to the same class; listOf over the array gives a read-only list of
     * these five, in the order written.
     */
    public static final List firstKClasses = CollectionsKt.listOf(new KClass[]{Reflection.getOrCreateKotlinClass(SourceLoadEvent.class), Reflection.getOrCreateKotlinClass(EmptyRequestTrigger.class), Reflection.getOrCreateKotlinClass(SourceUnloadEvent.class), Reflection.getOrCreateKotlinClass(SourceErrorEvent.class), Reflection.getOrCreateKotlinClass(SourceWarningEvent.class)});
    /**
     * A much longer list built the same way; its entries keep the order written here.
     */
    public static final List secondKClasses = CollectionsKt.listOf(new KClass[]{Reflection.getOrCreateKotlinClass(PlayEvent2.class), Reflection.getOrCreateKotlinClass(PauseEvent.class), Reflection.getOrCreateKotlinClass(EmptyResponseTrigger.class), Reflection.getOrCreateKotlinClass(StallStartedEvent.class), Reflection.getOrCreateKotlinClass(PlaybackFinishedEvent.class), Reflection.getOrCreateKotlinClass(SeekEvent.class), Reflection.getOrCreateKotlinClass(SeekedEvent.class), Reflection.getOrCreateKotlinClass(PlaybackState2.class), Reflection.getOrCreateKotlinClass(PlaybackErrorEvent.class), Reflection.getOrCreateKotlinClass(StallEndedEvent.class), Reflection.getOrCreateKotlinClass(BufferStartedEvent.class), Reflection.getOrCreateKotlinClass(SyncEvent.class), Reflection.getOrCreateKotlinClass(BufferEndedEvent.class), Reflection.getOrCreateKotlinClass(TimeChangedEvent.class), Reflection.getOrCreateKotlinClass(DurationChangedEvent.class), Reflection.getOrCreateKotlinClass(AdStartedEvent.class), Reflection.getOrCreateKotlinClass(AdFinishedEvent.class), Reflection.getOrCreateKotlinClass(AdSkippedEvent.class), Reflection.getOrCreateKotlinClass(LoadingEvent.class), Reflection.getOrCreateKotlinClass(LoadedEvent.class), Reflection.getOrCreateKotlinClass(AdBreakStartedEvent.class), Reflection.getOrCreateKotlinClass(AdBreakFinishedEvent.class), Reflection.getOrCreateKotlinClass(TimeShiftEvent.class), Reflection.getOrCreateKotlinClass(AdErrorEvent.class), Reflection.getOrCreateKotlinClass(DefaultRequestHandler.class), Reflection.getOrCreateKotlinClass(AdQuartileEvent.class), Reflection.getOrCreateKotlinClass(SubtitleAddedEvent.class), Reflection.getOrCreateKotlinClass(SubtitleRemovedEvent.class), Reflection.getOrCreateKotlinClass(SubtitleChangedEvent.class), Reflection.getOrCreateKotlinClass(CueEnterEvent.class), Reflection.getOrCreateKotlinClass(CueExitEvent.class), Reflection.getOrCreateKotlinClass(MetadataEvent.class), Reflection.getOrCreateKotlinClass(MetadataParsedEvent.class), Reflection.getOrCreateKotlinClass(AudioAddedEvent.class), Reflection.getOrCreateKotlinClass(AudioChangedEvent.class), Reflection.getOrCreateKotlinClass(ReadyEvent.class), Reflection.getOrCreateKotlinClass(CastEvent.class), Reflection.getOrCreateKotlinClass(CastStartedEvent.class), Reflection.getOrCreateKotlinClass(CastStoppedEvent.class), Reflection.getOrCreateKotlinClass(CastWaitingEvent.class), Reflection.getOrCreateKotlinClass(AdClickedEvent.class), Reflection.getOrCreateKotlinClass(CastAvailableEvent.class), Reflection.getOrCreateKotlinClass(VideoSizeChangedEvent.class), Reflection.getOrCreateKotlinClass(VideoQualityChangedEvent.class), Reflection.getOrCreateKotlinClass(VideoQualityChanged.class), Reflection.getOrCreateKotlinClass(VideoQualityAddedEvent.class), Reflection.getOrCreateKotlinClass(VideoQualityRemovedEvent.class), Reflection.getOrCreateKotlinClass(AudioQualityChanged.class), Reflection.getOrCreateKotlinClass(AudioQualityAddedEvent.class), Reflection.getOrCreateKotlinClass(AudioQualityRemovedEvent.class), Reflection.getOrCreateKotlinClass(DownloadFinishedEvent.class), Reflection.getOrCreateKotlinClass(DroppedFramesEvent.class), Reflection.getOrCreateKotlinClass(PlaylistTransitionEvent.class), Reflection.getOrCreateKotlinClass(AudioTrackRemovedEvent.class), Reflection.getOrCreateKotlinClass(FullscreenEnterEvent.class), Reflection.getOrCreateKotlinClass(LayoutDependencyHolder.class), Reflection.getOrCreateKotlinClass(PlayEvent.class), Reflection.getOrCreateKotlinClass(FallbackRenderer.class), Reflection.getOrCreateKotlinClass(MuteEvent.class), Reflection.getOrCreateKotlinClass(PauseEvent2.class)});

    public static final String quote(String str) {
        // The result of StringsKt.M, given the input, a single quote and a backslash-quote pair,
        // is wrapped in single quotes, so the output always starts and ends with one.
        return "'" + StringsKt.M(str, "'", "\\'") + "'";
    }

    public static final String encodeUriSegment(String str) {
        // Uri.encode leaves dots unescaped, so its output is passed to StringsKt.M together with a
        // dot and the percent escape %2E.
        return StringsKt.M(Uri.encode(str), ".", "%2E");
    }
}
