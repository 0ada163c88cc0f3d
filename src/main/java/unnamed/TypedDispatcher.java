/*
 * Implements six callback interfaces in one class, with the kind field choosing what apply,
 * applyAsInt and fromBundle do; each of those switches on kind and falls to a default branch for
 * any unlisted value. fromBundle rebuilds media configuration objects from Bundles, often
 * recursing through nested CREATOR objects, and case 18 creates a dispatcher of kind 19 to decode
 * tag bundles. The static helpers throw fixed exception types with concatenated messages, using
 * rethrow to let checked exceptions escape undeclared. The purchase and insets callbacks ignore
 * kind and forward to other classes.
 */
package unnamed;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.utils.HoldVerifier;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import kotlin.KotlinNothingValueException;

/**
 * Instances carry no state besides kind, so one instance per kind can be shared and reused freely.
 */
public final class TypedDispatcher implements Transformer, InsetsListener, IntScorer, BundleableCreator, ViewInsetsListener, PurchaseListener {
   // Selects which of the shared implementations this instance performs.
   public final int kind;

   /**
    * kind is fixed for the object's life; an unlisted value never fails here, it just takes each
    * method's default branch, e.g. kind 24 decodes MediaMetadata in fromBundle.
    */
   public TypedDispatcher(int kind) {
      this.kind = kind;
   }

   /**
    * Each helper from here down never returns normally, yet is declared void, so the compiler
    * cannot see that; callers that need control to stop must still write their own return or throw
    * after the call.
    */
   public static void throwUnreachable() {
      throw new KotlinNothingValueException();
   }

   public static void throwMissingSubfield(int index, Object value) {
      // Example: index 2 and value "x" give the message "Source subfield 2 is present but null:
      // x".
      throw new IllegalStateException("Source subfield " + index + " is present but null: " + value);
   }

   public static void throwIllegalArgument(Object first, Object second) {
      // Starting with "" makes + use String.valueOf, so null arguments show as "null" rather than
      // throwing.
      throw new IllegalArgumentException("" + first + second);
   }

   public static void throwIllegalArgumentWithPrefix(Object first, Object second, String prefix) {
      throw new IllegalArgumentException(prefix + first + second);
   }

   public static void throwIllegalStateWithSuffix(Object value, String prefix) {
      throw new IllegalStateException((prefix + value).toString());
   }

   public static void throwSecurityException(String message) {
      // The checked exception is thrown, caught at once and passed to rethrow, so callers receive
      // the same GeneralSecurityException object, not a wrapper, though the method declares no
      // throws clause.
      try {
         throw new GeneralSecurityException(message);
      } catch (Throwable thrown) {
         // rethrow never returns; the throw only satisfies the compiler.
         throw rethrow(thrown);
      }
   }

   public static void throwIllegalArgumentWithParts(String prefix, Object first, Object second, Object third, Object fourth) {
      throw new IllegalArgumentException(prefix + first + second + third + fourth);
   }

   public static void throwIllegalStateFromBuilder(StringBuilder builder, Object value) {
      // Appends to the caller's builder, so that builder is left holding the full message.
      throw new IllegalStateException(builder.append(value).toString());
   }

   public static void throwWrapped(Throwable cause) {
      // The cause is kept and reachable through getCause.
      throw new RuntimeException(cause);
   }

   public static void throwIllegalStateWithPrefix(Object value, String prefix) {
      throw new IllegalStateException(prefix + value);
   }

   public static void throwSecurityWithMessage(Object value, String prefix) {
      try {
         throw new GeneralSecurityException(prefix + value);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static void throwIOWithMessage(Object value, String prefix) {
      // Same throw-and-rethrow pattern as above, so an undeclared IOException reaches the caller.
      try {
         throw new IOException(prefix + value);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public Object apply(Object t) {
      switch (this.kind) {
         case 24:
            ConfigHolder holder = (ConfigHolder)t;
            StreamEncoder encoder = TypeRegistry.typeAdapterConfig;
            // Called only for its side effect: it throws NullPointerException when the static
            // encoder is null, before any stream is made.
            encoder.getClass();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            try {
               encoder.encodeToStream(holder, stream);
            } catch (IOException ignored) {
            }

            return stream.toByteArray();
         default:
            // Returns the same object after a cast; a value of another type throws
            // ClassCastException.
            return (TypedValue)t;
      }
   }

   @Override
   public int applyAsInt(Object value) {
      // The cast happens before the switch, so every kind throws ClassCastException for a
      // non-CodecInfo value.
      CodecInfo codecInfo = (CodecInfo)value;
      switch (this.kind) {
         case 11:
            String name = codecInfo.name;
            // Scores by name: "OMX.google.a" or "c2.android.a" gives 1;
            // "OMX.MTK.AUDIO.DECODER.RAW" gives -1 when Util.sdkInt is 25 and 0 when it is 26; any
            // other name gives 0.
            return !name.startsWith("OMX.google") && !name.startsWith("c2.android")
               ? (Util.sdkInt < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0)
               : 1;
         default:
            // Only the "OMX.google" prefix scores 1 here; all other names, including "c2.android"
            // ones, score 0.
            return (int)(codecInfo.name.startsWith("OMX.google") ? 1 : 0);
      }
   }

   @Override
   public Bundleable fromBundle(Bundle bundle) {
      switch (this.kind) {
         case 13: {
            // A missing id becomes the empty string.
            String id = bundle.getString(ConfigSource.KEY_ID, "");
            Objects.requireNonNull(id);
            // Each nested bundle is optional: absent ones fall back to the DEFAULT or EMPTY
            // constants, while an absent playlist item stays null.
            Bundle playbackBundle = bundle.getBundle(ConfigSource.KEY_PLAYBACK_CONFIG);
            PlaybackConfig playbackConfig;
            if (playbackBundle == null) {
               playbackConfig = PlaybackConfig.DEFAULT;
            } else {
               playbackConfig = (PlaybackConfig)PlaybackConfig.CREATOR.fromBundle(playbackBundle);
            }

            Bundle metadataBundle = bundle.getBundle(ConfigSource.KEY_METADATA);
            MediaMetadata metadata;
            if (metadataBundle == null) {
               metadata = MediaMetadata.EMPTY;
            } else {
               metadata = (MediaMetadata)MediaMetadata.CREATOR.fromBundle(metadataBundle);
            }

            Bundle clippingBundle = bundle.getBundle(ConfigSource.KEY_CLIPPING);
            ClippingConfig clippingConfig;
            if (clippingBundle == null) {
               clippingConfig = ClippingConfig.DEFAULT;
            } else {
               // The clipping bundle is decoded through ClippingSpec.CREATOR and the result cast
               // to ClippingConfig, so that creator must produce one.
               clippingConfig = (ClippingConfig)ClippingSpec.CREATOR.fromBundle(clippingBundle);
            }

            Bundle artworkBundle = bundle.getBundle(ConfigSource.KEY_ARTWORK);
            ArtworkRequest artworkRequest;
            if (artworkBundle == null) {
               artworkRequest = ArtworkRequest.EMPTY;
            } else {
               artworkRequest = (ArtworkRequest)ArtworkRequest.CREATOR.fromBundle(artworkBundle);
            }

            Bundle playlistBundle = bundle.getBundle(ConfigSource.KEY_PLAYLIST_ITEM);
            PlaylistItem playlistItem = null;
            if (playlistBundle != null) {
               playlistItem = (PlaylistItem)PlaylistItem.CREATOR.fromBundle(playlistBundle);
            }

            return new ConfigSource(id, clippingConfig, playlistItem, playbackConfig, metadata, artworkRequest);
         }
         case 14: {
            Uri uri = (Uri)bundle.getParcelable(ArtworkSource.KEY_URI);
            // The URI is required; a missing one throws NullPointerException before any object is
            // built.
            Objects.requireNonNull(uri);
            MultiTypeHolder2 holder = new MultiTypeHolder2(0, false);
            holder.target = uri;
            return new ArtworkSource(holder);
         }
         case 15: {
            ClippingConfigBuilder builder = new ClippingConfigBuilder();
            long start = bundle.getLong(ClippingSpec.KEY_START_POSITION, ClippingSpec.DEFAULT.start);
            boolean validStart;
            // Example: a start of -1 makes validStart false before it reaches
            // Checks.checkTrueNoMessage; absent keys use ClippingSpec.DEFAULT values.
            if (start >= 0L) {
               validStart = true;
            } else {
               validStart = false;
            }

            Checks.checkTrueNoMessage(validStart);
            builder.start = start;
            long end = bundle.getLong(ClippingSpec.KEY_END_POSITION, ClippingSpec.DEFAULT.end);
            boolean validEnd = false;
            // end accepts Long.MIN_VALUE as its one allowed negative value besides any value of
            // zero or more.
            if (end == Long.MIN_VALUE || end >= 0L) {
               validEnd = true;
            }

            Checks.checkTrueNoMessage(validEnd);
            builder.end = end;
            builder.startsAtKeyframe = bundle.getBoolean(ClippingSpec.KEY_STARTS_AT_KEYFRAME, ClippingSpec.DEFAULT.startsAtKeyframe);
            builder.endsAtKeyframe = bundle.getBoolean(ClippingSpec.KEY_ENDS_AT_KEYFRAME, ClippingSpec.DEFAULT.endsAtKeyframe);
            builder.relativeToDefault = bundle.getBoolean(ClippingSpec.KEY_RELATIVE_TO_DEFAULT, ClippingSpec.DEFAULT.relativeToDefault);
            return new ClippingConfig(builder);
         }
         case 16: {
            String uuidString = bundle.getString(DrmConfig.KEY_UUID);
            Objects.requireNonNull(uuidString);
            // The UUID is required and UUID.fromString throws IllegalArgumentException for a
            // malformed string.
            UUID uuid = UUID.fromString(uuidString);
            Uri licenseUri = (Uri)bundle.getParcelable(DrmConfig.KEY_LICENSE_URI);
            BaseBundle emptyBundle = Bundle.EMPTY;
            BaseBundle headersBundle = bundle.getBundle(DrmConfig.KEY_HEADERS);
            if (headersBundle == null) {
               headersBundle = emptyBundle;
            }

            ImmutableMap emptyHeaders = ImmutableMap.EMPTY;
            ImmutableMap headers;
            // Identity comparison: only a missing headers bundle maps to ImmutableMap.EMPTY; a
            // present but empty bundle is copied into a new empty map.
            if (headersBundle == emptyBundle) {
               headers = emptyHeaders;
            } else {
               HashMap headerMap = new HashMap();
               if (headersBundle != emptyBundle) {
                  for (String key : headersBundle.keySet()) {
                     String value = headersBundle.getString(key);
                     // Entries whose getString is null are dropped rather than stored.
                     if (value != null) {
                        headerMap.put(key, value);
                     }
                  }
               }

               headers = ImmutableMap.copyOf(headerMap);
            }

            boolean forceSessionKeys = bundle.getBoolean(DrmConfig.KEY_FORCE_SESSION_KEYS, false);
            boolean playClearContent = bundle.getBoolean(DrmConfig.KEY_PLAY_CLEAR_CONTENT, false);
            boolean multiSession = bundle.getBoolean(DrmConfig.KEY_MULTI_SESSION, false);
            ArrayList emptyKeys = new ArrayList();
            ArrayList<Integer> sessionKeyList = bundle.getIntegerArrayList(DrmConfig.KEY_SESSION_KEYS);
            // A missing session key list becomes an empty copy, so sessionKeys is never null.
            ImmutableArrayList2 sessionKeys = ImmutableArrayList2.copyOf(sessionKeyList != null ? sessionKeyList : emptyKeys);
            byte[] keySetId = bundle.getByteArray(DrmConfig.KEY_KEY_SET_ID);
            MultiRoleWrapper builder = new MultiRoleWrapper(0);
            builder.handle = uuid;
            // stringValue and decoder are first set to empty defaults and then overwritten below,
            // so the final values are the copied headers and session keys.
            builder.stringValue = emptyHeaders;
            builder.decoder = ArrayBackedList.EMPTY;
            builder.nullHandle = licenseUri;
            builder.stringValue = ImmutableMap.copyOf(headers);
            builder.wrapped = forceSessionKeys;
            builder.typeId = multiSession;
            builder.typeInfo = playClearContent;
            builder.decoder = ImmutableArrayList2.copyOf(sessionKeys);
            // Arrays.copyOf gives the builder its own array, so later changes to the bundle's
            // array do not reach it.
            builder.pointer = keySetId != null ? Arrays.copyOf(keySetId, keySetId.length) : null;
            return new DrmConfig(builder);
         }
         case 17:
            // Absent keys take the constants shown, equal to Long.MIN_VALUE + 1 and
            // -Float.MAX_VALUE, passed unchanged to the constructor.
            return new PlaybackConfig(
               bundle.getLong(PlaybackConfig.KEY_START_MS, -9223372036854775807L),
               bundle.getLong(PlaybackConfig.KEY_END_MS, -9223372036854775807L),
               bundle.getLong(PlaybackConfig.KEY_DURATION_MS, -9223372036854775807L),
               bundle.getFloat(PlaybackConfig.KEY_SPEED, -3.4028235E38F),
               bundle.getFloat(PlaybackConfig.KEY_PITCH, -3.4028235E38F)
            );
         case 18: {
            Bundle drmBundle = bundle.getBundle(PlaylistItem.KEY_DRM_CONFIG);
            DrmConfig drmConfig;
            // DRM config and artwork source are optional and stay null when their bundles are
            // absent.
            if (drmBundle == null) {
               drmConfig = null;
            } else {
               drmConfig = (DrmConfig)DrmConfig.CREATOR.fromBundle(drmBundle);
            }

            Bundle artworkBundle = bundle.getBundle(PlaylistItem.KEY_ARTWORK_SOURCE);
            ArtworkSource artworkSource;
            if (artworkBundle != null) {
               artworkSource = (ArtworkSource)ArtworkSource.CREATOR.fromBundle(artworkBundle);
            } else {
               artworkSource = null;
            }

            ArrayList tagBundles = bundle.getParcelableArrayList(PlaylistItem.KEY_TAGS);
            Object tags;
            if (tagBundles == null) {
               // The first assignment is overwritten at once, so a missing tag list always yields
               // ArrayBackedList.EMPTY.
               tags = ImmutableArrayList2.emptyListIterator;
               tags = ArrayBackedList.EMPTY;
            } else {
               // Each tag bundle is decoded by a new dispatcher of kind 19, so every tag becomes a
               // RecordSnapshot.
               tags = MediaUtils.mapBundlesToArray(new TypedDispatcher(19), tagBundles);
            }

            ArrayList extraTagBundles = bundle.getParcelableArrayList(PlaylistItem.KEY_EXTRA_TAGS);
            Object extraTags;
            if (extraTagBundles == null) {
               extraTags = ImmutableArrayList2.emptyListIterator;
               extraTags = ArrayBackedList.EMPTY;
            } else {
               // Extra tags use ImageItem.FROM_BUNDLE instead, giving ImageItem elements.
               extraTags = MediaUtils.mapBundlesToArray(ImageItem.FROM_BUNDLE, extraTagBundles);
            }

            String mimeType = bundle.getString(PlaylistItem.KEY_MIME_TYPE);
            // The URI is required and throws NullPointerException when absent; the mime type and
            // id may be null.
            return new PlaylistItem(
               Objects.requireNonNull((Uri)bundle.getParcelable(PlaylistItem.KEY_URI)),
               mimeType,
               drmConfig,
               artworkSource,
               (ArrayBackedList)tags,
               bundle.getString(PlaylistItem.KEY_ID),
               (ArrayBackedList)extraTags,
               null
            );
         }
         case 19:
            // Each missing int defaults to 0.
            return new RecordSnapshot(
               bundle.getInt(RecordSnapshot.KEY_ROW, 0), bundle.getInt(RecordSnapshot.KEY_COLUMN, 0), bundle.getInt(RecordSnapshot.KEY_INDEX, 0)
            );
         case 20: {
            // The ChangeCallback acts as the builder here; every field may be null when its key is
            // absent.
            ChangeCallback request = new ChangeCallback(23, false);
            request.uri = (Uri)bundle.getParcelable(ArtworkRequest.KEY_URI);
            request.name = bundle.getString(ArtworkRequest.KEY_NAME);
            request.extras = bundle.getBundle(ArtworkRequest.KEY_EXTRAS);
            return new ArtworkRequest(request);
         }
         case 21: {
            Uri uri = (Uri)bundle.getParcelable(ImageItem.KEY_URI);
            Objects.requireNonNull(uri);
            String name = bundle.getString(ImageItem.KEY_NAME);
            String mimeType = bundle.getString(ImageItem.KEY_MIME_TYPE);
            // Missing width and height default to 0; only the URI is required.
            int width = bundle.getInt(ImageItem.KEY_WIDTH, 0);
            int height = bundle.getInt(ImageItem.KEY_HEIGHT, 0);
            String description = bundle.getString(ImageItem.KEY_DESCRIPTION);
            String extraValue = bundle.getString(ImageItem.KEY_EXTRA_VALUE);
            ImageItemBuilder builder = new ImageItemBuilder(uri);
            builder.name = name;
            builder.mimeType = mimeType;
            builder.width = width;
            builder.height = height;
            builder.description = description;
            builder.extraValue = extraValue;
            return new ImageItem(builder);
         }
         default: {
            // Reached by kind 12 and any other unlisted kind.
            MediaMetadataBuilder builder = new MediaMetadataBuilder();
            builder.title = bundle.getCharSequence(MediaMetadata.KEY_TITLE);
            builder.artist = bundle.getCharSequence(MediaMetadata.KEY_ARTIST);
            builder.albumTitle = bundle.getCharSequence(MediaMetadata.KEY_ALBUM_TITLE);
            builder.albumArtist = bundle.getCharSequence(MediaMetadata.KEY_ALBUM_ARTIST);
            builder.displayTitle = bundle.getCharSequence(MediaMetadata.KEY_DISPLAY_TITLE);
            builder.subtitle = bundle.getCharSequence(MediaMetadata.KEY_SUBTITLE);
            builder.description = bundle.getCharSequence(MediaMetadata.KEY_DESCRIPTION);
            byte[] artworkBytes = bundle.getByteArray(MediaMetadata.KEY_ARTWORK_DATA);
            String key = MediaMetadata.KEY_PICTURE_TYPE;
            Integer pictureType;
            // containsKey is needed because getInt returns 0 for a missing key, which would look
            // like a real picture type; absent stays null.
            if (bundle.containsKey(key)) {
               pictureType = bundle.getInt(key);
            } else {
               pictureType = null;
            }

            byte[] artworkData;
            if (artworkBytes != null) {
               // The artwork bytes are cloned so the metadata does not share the bundle's array.
               artworkData = (byte[])artworkBytes.clone();
            } else {
               artworkData = null;
            }

            builder.artworkData = artworkData;
            builder.pictureType = pictureType;
            builder.artworkUri = (Uri)bundle.getParcelable(MediaMetadata.KEY_ARTWORK_URI);
            builder.genre = bundle.getCharSequence(MediaMetadata.KEY_GENRE);
            builder.writer = bundle.getCharSequence(MediaMetadata.KEY_WRITER);
            builder.composer = bundle.getCharSequence(MediaMetadata.KEY_COMPOSER);
            builder.conductor = bundle.getCharSequence(MediaMetadata.KEY_CONDUCTOR);
            builder.discNumber = bundle.getCharSequence(MediaMetadata.KEY_DISC_NUMBER);
            builder.lyricist = bundle.getCharSequence(MediaMetadata.KEY_LYRICIST);
            builder.extras = bundle.getBundle(MediaMetadata.KEY_EXTRAS);
            key = MediaMetadata.KEY_RATING;
            // A rating key mapped to something other than a bundle yields null from getBundle and
            // leaves the builder's rating unset.
            if (bundle.containsKey(key)) {
               Bundle ratingBundle = bundle.getBundle(key);
               if (ratingBundle != null) {
                  builder.rating = (BundleableFields)BundleableFields.CREATOR.fromBundle(ratingBundle);
               }
            }

            key = MediaMetadata.KEY_USER_RATING;
            if (bundle.containsKey(key)) {
               Bundle userRatingBundle = bundle.getBundle(key);
               if (userRatingBundle != null) {
                  builder.userRating = (BundleableFields)BundleableFields.CREATOR.fromBundle(userRatingBundle);
               }
            }

            key = MediaMetadata.KEY_TRACK_NUMBER;
            // Each numeric or boolean field from here is set only when its key exists, so absent
            // keys keep the builder's own values rather than 0 or false.
            if (bundle.containsKey(key)) {
               builder.trackNumber = bundle.getInt(key);
            }

            key = MediaMetadata.KEY_TOTAL_TRACKS;
            if (bundle.containsKey(key)) {
               builder.totalTracks = bundle.getInt(key);
            }

            key = MediaMetadata.KEY_FOLDER_TYPE;
            if (bundle.containsKey(key)) {
               builder.folderType = bundle.getInt(key);
            }

            key = MediaMetadata.KEY_IS_PLAYABLE;
            if (bundle.containsKey(key)) {
               builder.isPlayable = bundle.getBoolean(key);
            }

            key = MediaMetadata.KEY_IS_BROWSABLE;
            if (bundle.containsKey(key)) {
               builder.isBrowsable = bundle.getBoolean(key);
            }

            key = MediaMetadata.KEY_RELEASE_YEAR;
            if (bundle.containsKey(key)) {
               builder.releaseYear = bundle.getInt(key);
            }

            key = MediaMetadata.KEY_RELEASE_DAY;
            if (bundle.containsKey(key)) {
               builder.releaseDay = bundle.getInt(key);
            }

            key = MediaMetadata.KEY_RELEASE_MONTH;
            if (bundle.containsKey(key)) {
               builder.releaseMonth = bundle.getInt(key);
            }

            key = MediaMetadata.KEY_RECORDING_YEAR;
            if (bundle.containsKey(key)) {
               builder.recordingYear = bundle.getInt(key);
            }

            key = MediaMetadata.KEY_RECORDING_DAY;
            if (bundle.containsKey(key)) {
               builder.recordingDay = bundle.getInt(key);
            }

            key = MediaMetadata.KEY_RECORDING_MONTH;
            if (bundle.containsKey(key)) {
               builder.recordingMonth = bundle.getInt(key);
            }

            key = MediaMetadata.KEY_MEDIA_TYPE;
            if (bundle.containsKey(key)) {
               builder.mediaType = bundle.getInt(key);
            }

            key = MediaMetadata.KEY_TOTAL_DISCS;
            if (bundle.containsKey(key)) {
               builder.totalDiscs = bundle.getInt(key);
            }

            key = MediaMetadata.KEY_SOURCE_TYPE;
            if (bundle.containsKey(key)) {
               builder.sourceType = bundle.getInt(key);
            }

            return new MediaMetadata(builder);
         }
      }
   }

   @Override
   public void onPurchasesUpdated(ResponseInfo result, List purchases) {
      // kind is ignored; every instance forwards purchase updates the same way.
      HoldVerifier.handlePurchases(result, purchases);
   }

   @Override
   public WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets) {
      // kind is ignored here too; insets handling is fully delegated.
      return LoginActivity.applyInsets(view, insets);
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged;
      // callers infer T as RuntimeException, which is why they need no throws clause. The
      // RuntimeException return type is never produced, it only lets callers write throw
      // rethrow(...).
      throw (T) thrown;
   }
}
