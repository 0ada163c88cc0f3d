/*
 * Maps the ordinal of each listed MediaRequestType constant to a fixed case number from 1 to 11,
 * for switching over that enum. Ordinals that are not listed stay 0.
 */
package unnamed;

public abstract class MediaTypeSwitchMap2 {
  /**
   * Sized from values(), so every ordinal is a valid index; e.g. if DrmLicenseWidevine had ordinal
   * 3, entry 3 would hold 1.
   */
  public static final int[] mediaTypeOrdinals = new int[MediaRequestType.values().length];

  static {
    // Each entry has its own try, so a constant missing from the enum at run time raises
    // NoSuchFieldError that skips only that entry and leaves it 0.
    try {
      mediaTypeOrdinals[MediaRequestType.DrmLicenseWidevine.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }

    try {
      mediaTypeOrdinals[MediaRequestType.MediaThumbnails.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }

    try {
      mediaTypeOrdinals[MediaRequestType.ManifestDash.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }

    try {
      mediaTypeOrdinals[MediaRequestType.ManifestHlsMaster.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }

    try {
      mediaTypeOrdinals[MediaRequestType.ManifestHlsVariant.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }

    try {
      mediaTypeOrdinals[MediaRequestType.ManifestSmooth.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }

    try {
      mediaTypeOrdinals[MediaRequestType.MediaVideo.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }

    try {
      mediaTypeOrdinals[MediaRequestType.MediaAudio.ordinal()] = 8;
    } catch (NoSuchFieldError e) {
    }

    try {
      mediaTypeOrdinals[MediaRequestType.MediaProgressive.ordinal()] = 9;
    } catch (NoSuchFieldError e) {
    }

    try {
      mediaTypeOrdinals[MediaRequestType.MediaSubtitles.ordinal()] = 10;
    } catch (NoSuchFieldError e) {
    }

    try {
      mediaTypeOrdinals[MediaRequestType.KeyHlsAes.ordinal()] = 11;
    } catch (NoSuchFieldError e) {
    }

  }
}
