/*
 * Describes one window of a media timeline: its identity, media item, manifest, start times,
 * duration, seek and live flags, and the range of periods it spans. A new instance points at
 * PLACEHOLDER_UID and PLACEHOLDER_TIMELINE. populate overwrites every field in a single call and
 * clears isPlaceholder, so one instance can be refilled and reused. equals and hashCode cover the
 * same fields, leaving out tag and hasManifestConfig. The static block also builds the base-36
 * bundle keys.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class MediaTimeline implements BundleSerializable {
  /**
   * Sentinel objects with no state; Object.equals compares by identity, so only these exact
   * instances match them.
   */
  public static final Object PLACEHOLDER_UID = new Object();

  public static final Object PLACEHOLDER_MANIFEST = new Object();

  /**
   * Shared media item that the constructor and populate use whenever no real item is supplied; it
   * is built once in the static block.
   */
  public static final ConfigSource PLACEHOLDER_TIMELINE;

  /**
   * Each key is the radix-36 string of its number, so keys 1 to 9 are "1" to "9", BUNDLE_KEY_10 is
   * "a" and BUNDLE_KEY_13 is "d".
   */
  public static final String BUNDLE_KEY_1;
  public static final String BUNDLE_KEY_2;
  public static final String BUNDLE_KEY_3;
  public static final String BUNDLE_KEY_4;
  public static final String BUNDLE_KEY_5;
  public static final String BUNDLE_KEY_6;
  public static final String BUNDLE_KEY_7;
  public static final String BUNDLE_KEY_8;
  public static final String BUNDLE_KEY_9;
  public static final String BUNDLE_KEY_10;
  public static final String BUNDLE_KEY_11;
  public static final String BUNDLE_KEY_12;
  public static final String BUNDLE_KEY_13;

  static {
    ClippingSettingsBuilder clippingBuilder = new ClippingSettingsBuilder();
    DrmSettingsBuilder drmBuilder = new DrmSettingsBuilder();
    List emptyList = Collections.EMPTY_LIST;
    ListCursor emptyCursor = ListDefaults.emptyCursor;
    ImmutableItemList emptyItems = ImmutableItemList.EMPTY;
    RequestMetadataInfo emptyRequestMetadata = RequestMetadataInfo.EMPTY;
    Uri uri = Uri.EMPTY;
    // Enforces that a DRM license URI is never present without a scheme UUID.
    MediaUtils2.checkStateTrue((Uri) drmBuilder.licenseUri == null || (UUID) drmBuilder.schemeUuid != null);
    // Uri.EMPTY is a non-null constant, so this local configuration is always built. DRM settings
    // are attached only when the builder carries a scheme UUID.
    LocalConfig localConfiguration =
        uri != null
            ? new LocalConfig(
                uri,
                null,
                (UUID) drmBuilder.schemeUuid != null ? new DrmSettings(drmBuilder) : null,
                null,
                emptyList,
                null,
                emptyItems,
                null)
            : null;
    // The placeholder item uses the Timeline class name as its id, default clipping settings, the
    // local configuration built above and empty metadata.
    PLACEHOLDER_TIMELINE =
        new ConfigSource(
            "androidx.media3.common.Timeline",
            new ClippingSettings(clippingBuilder),
            localConfiguration,
            new LiveConfig(
                -9223372036854775807L,
                -9223372036854775807L,
                -9223372036854775807L,
                -3.4028235E38F,
                -3.4028235E38F),
            MetadataInfo.EMPTY,
            emptyRequestMetadata);
    int sdkInt = MediaUtil.SDK_INT;
    BUNDLE_KEY_1 = Integer.toString(1, 36);
    BUNDLE_KEY_2 = Integer.toString(2, 36);
    BUNDLE_KEY_3 = Integer.toString(3, 36);
    BUNDLE_KEY_4 = Integer.toString(4, 36);
    BUNDLE_KEY_5 = Integer.toString(5, 36);
    BUNDLE_KEY_6 = Integer.toString(6, 36);
    BUNDLE_KEY_7 = Integer.toString(7, 36);
    BUNDLE_KEY_8 = Integer.toString(8, 36);
    BUNDLE_KEY_9 = Integer.toString(9, 36);
    BUNDLE_KEY_10 = Integer.toString(10, 36);
    BUNDLE_KEY_11 = Integer.toString(11, 36);
    BUNDLE_KEY_12 = Integer.toString(12, 36);
    BUNDLE_KEY_13 = Integer.toString(13, 36);
  }

  public Object uid;
  public Object tag;

  public ConfigSource mediaItem;

  public Object manifest;

  public long presentationStartTimeMs;

  public long windowStartTimeMs;

  public long windowDurationUs;

  public boolean isSeekable;

  public boolean isDynamic;

  /**
   * Mirrors whether liveConfiguration is non-null. populate sets the two together, and
   * hasLiveConfiguration asserts that they agree.
   */
  public boolean hasManifestConfig;

  public LiveConfig liveConfiguration;

  /**
   * This class only ever assigns false here, both by default and in populate.
   */
  public boolean isPlaceholder;

  public long defaultPositionUs;

  public long durationUs;

  public int firstPeriodIndex;

  public int lastPeriodIndex;

  public long positionInFirstPeriodUs;

  public MediaTimeline() {
    uid = PLACEHOLDER_UID;
    mediaItem = PLACEHOLDER_TIMELINE;
  }

  public boolean hasLiveConfiguration() {
    // Fails if liveConfiguration was assigned directly without updating hasManifestConfig to
    // match.
    MediaUtils2.checkStateTrue(hasManifestConfig == (liveConfiguration != null));
    return liveConfiguration != null;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Matches on the exact class, so only another MediaTimeline can be equal.
    if (obj == null || !MediaTimeline.class.equals(obj.getClass())) {
      return false;
    }

    MediaTimeline that = (MediaTimeline) obj;
    // Object fields are compared through MediaUtil.areEqual and primitive fields directly. tag and
    // hasManifestConfig are not compared, which keeps equals consistent with hashCode.
    return MediaUtil.areEqual(uid, that.uid)
        && MediaUtil.areEqual(mediaItem, that.mediaItem)
        && MediaUtil.areEqual(manifest, that.manifest)
        && MediaUtil.areEqual(liveConfiguration, that.liveConfiguration)
        && presentationStartTimeMs == that.presentationStartTimeMs
        && windowStartTimeMs == that.windowStartTimeMs
        && windowDurationUs == that.windowDurationUs
        && isSeekable == that.isSeekable
        && isDynamic == that.isDynamic
        && isPlaceholder == that.isPlaceholder
        && defaultPositionUs == that.defaultPositionUs
        && durationUs == that.durationUs
        && firstPeriodIndex == that.firstPeriodIndex
        && lastPeriodIndex == that.lastPeriodIndex
        && positionInFirstPeriodUs == that.positionInFirstPeriodUs;
  }

  @Override
  public int hashCode() {
    // 217 is 31 * 7, the seed that uid's hash is added to. uid and mediaItem are dereferenced
    // without null checks, so uid must be non-null; mediaItem always is, because populate falls
    // back to the placeholder.
    int result = 217 + uid.hashCode();
    result = 31 * result + mediaItem.hashCode();
    result = 31 * result + (manifest == null ? 0 : manifest.hashCode());
    result = 31 * result + (liveConfiguration != null ? liveConfiguration.hashCode() : 0);
    // Each long is folded to an int by XORing its upper and lower 32 bits. For example, (1L << 32)
    // | 5 gives 1 ^ 5 = 4.
    result =
        31 * result + (int) (presentationStartTimeMs ^ (presentationStartTimeMs >>> 32));
    result = 31 * result + (int) (windowStartTimeMs ^ (windowStartTimeMs >>> 32));
    result = 31 * result + (int) (windowDurationUs ^ (windowDurationUs >>> 32));
    result = 31 * result + (isSeekable ? 1 : 0);
    result = 31 * result + (isDynamic ? 1 : 0);
    result = 31 * result + (isPlaceholder ? 1 : 0);
    result =
        31 * result + (int) (defaultPositionUs ^ (defaultPositionUs >>> 32));
    result = 31 * result + (int) (durationUs ^ (durationUs >>> 32));
    result = 31 * result + firstPeriodIndex;
    result = 31 * result + lastPeriodIndex;
    result =
        31 * result + (int) (positionInFirstPeriodUs ^ (positionInFirstPeriodUs >>> 32));
    return result;
  }

  /** Populates the timeline. */
  public void populate(
      Object uid,
      ConfigSource mediaItem,
      Object manifest,
      long presentationStartTimeMs,
      long windowStartTimeMs,
      long windowDurationUs,
      boolean isSeekable,
      boolean isDynamic,
      LiveConfig liveConfiguration,
      long defaultPositionUs,
      long durationUs,
      int firstPeriodIndex,
      int lastPeriodIndex,
      long positionInFirstPeriodUs) {
    this.uid = uid;
    // A null item falls back to the placeholder, so mediaItem is never null after this call. tag
    // is taken only from a real item's local configuration and is cleared otherwise.
    this.mediaItem = mediaItem != null ? mediaItem : PLACEHOLDER_TIMELINE;
    this.tag =
        mediaItem != null && mediaItem.localConfiguration != null ? mediaItem.localConfiguration.tag : null;
    this.manifest = manifest;
    this.presentationStartTimeMs = presentationStartTimeMs;
    this.windowStartTimeMs = windowStartTimeMs;
    this.windowDurationUs = windowDurationUs;
    this.isSeekable = isSeekable;
    this.isDynamic = isDynamic;
    // Set in the same call as liveConfiguration to keep the invariant that hasLiveConfiguration
    // checks.
    hasManifestConfig = liveConfiguration != null;
    this.liveConfiguration = liveConfiguration;
    this.defaultPositionUs = defaultPositionUs;
    this.durationUs = durationUs;
    this.firstPeriodIndex = firstPeriodIndex;
    this.lastPeriodIndex = lastPeriodIndex;
    this.positionInFirstPeriodUs = positionInFirstPeriodUs;
    // The flag is reset here, so any placeholder marking has to be applied after this call.
    isPlaceholder = false;
  }
}
