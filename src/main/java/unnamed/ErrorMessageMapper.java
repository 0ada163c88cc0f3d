/*
 * Turns a player error or warning value into a localized message. Two static maps link each code's
 * getValue() result to a string resource id: one map for errors and one for warnings.
 * formatMessage picks the map by the value's runtime type, loads that string from the Context and
 * fills numbered {{n}} placeholders with the arguments in order. An unknown value, or one that is
 * neither a PlayerErrorValue nor a PlayerWarningValue, yields an empty string.
 */
package unnamed;

import android.content.Context;

import com.dorririx.greatcoursesplus.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public abstract class ErrorMessageMapper {
    /**
     * Keys come from license, source and offline error codes. Some codes share one resource; for
     * example, both DrmGeneral entries point to R.string.drm_general.
     */
    public static final Map errorMessages;
    /**
     * Keys come from the general warning category and from ErrorCode2 and offline warning codes.
     */
    public static final Map warningMessages;

    static {
        errorMessages = MapsKt.mapOf(new Pair[]{TuplesKt.to(LicenseStatus.General.getValue(), R.string.player_general_error),
                TuplesKt.to(LicenseStatus.LicenseKeyNotFound.getValue(), R.string.license_key_not_found),
                TuplesKt.to(LicenseStatus.LicenseAuthenticationFailed.getValue(), R.string.license_authentication_failed),
                TuplesKt.to(SourceErrorCode.General.getValue(), R.string.source_general_error),
                TuplesKt.to(SourceErrorCode.DrmGeneral.getValue(), R.string.drm_general),
                TuplesKt.to(SourceErrorCode.DrmUnsupported.getValue(), R.string.drm_unsupported),
                TuplesKt.to(SourceErrorCode.DrmRequestFailed.getValue(), R.string.drm_request_failed),
                TuplesKt.to(SourceErrorCode.DrmKeyExpired.getValue(), R.string.drm_key_expired),
                TuplesKt.to(OfflineErrorCode.General.getValue(), R.string.offline_general_error),
                TuplesKt.to(OfflineErrorCode.DownloadFailed.getValue(), R.string.offline_download_failed),
                TuplesKt.to(OfflineErrorCode.InsufficientStorage.getValue(), R.string.offline_insufficient_storage),
                TuplesKt.to(OfflineErrorCode.FileAccessDenied.getValue(), R.string.file_access_denied),
                TuplesKt.to(OfflineErrorCode.FolderLocked.getValue(), R.string.folder_locked),
                TuplesKt.to(OfflineErrorCode.DeadLock.getValue(), R.string.dead_lock),
                TuplesKt.to(OfflineErrorCode.NoOptionsAvailable.getValue(), R.string.no_options_available),
                TuplesKt.to(OfflineErrorCode.DrmGeneral.getValue(), R.string.drm_general),
                TuplesKt.to(OfflineErrorCode.DrmUnsupported.getValue(), R.string.drm_unsupported)});
        warningMessages = MapsKt.mapOf(new Pair[]{TuplesKt.to(ErrorCategory.General.getValue(), R.string.player_general_warning), TuplesKt.to(ErrorCode2.UnsupportedCodecOrFormat.getValue(), R.string.unsupported_codec_or_format), TuplesKt.to(ErrorCode2.ThumbnailLoadingFailed.getValue(), R.string.thumbnail_loading_failed), TuplesKt.to(ErrorCode2.ThumbnailParsingFailed.getValue(), R.string.thumbnail_parsing_failed), TuplesKt.to(ErrorCode2.SubtitleLoadingFailed.getValue(), R.string.subtitle_loading_failed), TuplesKt.to(ErrorCode2.SubtitleParsingFailed.getValue(), R.string.subtitle_parsing_failed), TuplesKt.to(ErrorCode2.MetadataParsingFailed.getValue(), R.string.metadata_parsing_failed), TuplesKt.to(ErrorCode2.DrmSecurityLevelEnforcementFailed.getValue(), R.string.drm_security_level_enforcement_failed), TuplesKt.to(OfflineWarningCode.General.getValue(), R.string.offline_general_warning)});
    }

    public static String formatMessage(Context context, ErrorValue errorValue, String... args) {
        // The getClass() calls act as null checks: a null context or errorValue throws
        // NullPointerException here.
        context.getClass();
        errorValue.getClass();
        Integer messageResourceId;
        if (errorValue instanceof PlayerErrorValue) {
            messageResourceId = (Integer) errorMessages.get(errorValue.getValue());
        } else if (errorValue instanceof PlayerWarningValue) {
            messageResourceId = (Integer) warningMessages.get(errorValue.getValue());
        } else {
            messageResourceId = null;
        }

        // A null id covers both an unmapped value and an unsupported type, and it falls through to
        // the empty string.
        if (messageResourceId != null) {
            int msgResId = messageResourceId;
            Iterable argList = ArraysKt.toList(args);
            String message = context.getString(msgResId);
            // The loaded string is null-checked the same way before any placeholder work.
            message.getClass();
            int index = 0;

            // Replaces each "{{n}}" placeholder with the n-th argument
            for (Object arg : argList) {
                // With arguments ("a", "b"), index takes the values 0 and then 1, so the keys
                // built are "{{0}}" and "{{1}}". A placeholder numbered beyond the last argument
                // is never looked for and stays in the text.
                int nextIndex = index + 1;
                // index turns negative only after overflowing past Integer.MAX_VALUE arguments;
                // throwIndexOverflow reports that case.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                // Every varargs element is typed String, so this cast holds for each argument.
                String value = (String) arg;
                message = StringsKt.M(message, "{{" + index + "}}", value);
                index = nextIndex;
            }
            return message;
        }
        return "";
    }
}
