package com.bitmovin.player.offline

import android.content.Context
import com.bitmovin.player.NoConnectionException
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.offline.options.OfflineContentOptions
import com.bitmovin.player.offline.service.BitmovinDownloadService
import com.bitmovin.player.offline.service.OfflineDownloadController
import com.bitmovin.player.offline.service.OfflineLicenseService
import com.bitmovin.player.offline.service.OfflineStatusTracker
import com.bitmovin.player.util.ServiceIntentFactory
import com.google.android.exoplayer2.util.Util
import kotlin.Throws

/**
 * @param sourceItem The [SourceItem] to be used for storing in an [OfflineSourceItem].
 * @param location The location of the offline content.
 * @param id The ID of the offline content.
 */
class OfflineContentManager private constructor(
    sourceItem: SourceItem,
    location: String,
    id: String,
    listener: OfflineContentManagerListener,
    context: Context,
    downloadServiceClass: Class<out BitmovinDownloadService>,
    flags: Int = 0
) {

    /**
     * Properties initialize top to bottom. licenseService needs offlineContent and the tracker
     * first, and downloadController needs licenseService for its bound function reference.
     */
    private val offlineContent = OfflineContent(sourceItem, location, id)
    /**
     * The license service and the download controller share this one status tracker.
     */
    private val downloadStatusTracker = OfflineStatusTracker(context)
    private val licenseService =
        OfflineLicenseService(offlineContent, listener, context, downloadStatusTracker, OfflineSettings.getDefaultHandler())
    /**
     * The bound reference lets the controller ask for the remaining license duration on demand,
     * through the licenseService created above.
     */
    private val downloadController =
        OfflineDownloadController(
            offlineContent,
            listener,
            context,
            downloadServiceClass,
            downloadStatusTracker,
            licenseService::getRemainingOfflineLicenseDuration,
            OfflineSettings.getDefaultHandler(),
            flags
        )

    companion object {
        /**
         * Returns a new instance of the [OfflineContentManager].
         * @param sourceItem The [SourceItem] to be used for storing in an [OfflineSourceItem].
         * @param location The location of the offline content.
         * @param id The ID of the offline content.
         * @param listener The listeners that will be notified on OfflineContent events.
         * @see OfflineContent
         */
        @JvmStatic
        fun getOfflineContentManager(
            sourceItem: SourceItem,
            location: String,
            id: String,
            listener: OfflineContentManagerListener,
            context: Context
        ): OfflineContentManager {
            // flags keeps its default of 0.
            return OfflineContentManager(
                sourceItem,
                location,
                id,
                listener,
                context,
                OfflineSettings.getDownloadServiceClass()
            )
        }

        /**
         * Returns a new instance of the [OfflineContentManager].
         * @param sourceItem The [SourceItem] to be used for storing in an [OfflineSourceItem].
         * @param location The location of the offline content.
         * @param id The ID of the offline content.
         * @param listener The listeners that will be notified on OfflineContent events.
         * @param flags The flags that define the configuration of the [OfflineContentManager]. See [CompatibilityHelper] for available flags.
         * @see OfflineContent
         */
        @Deprecated(
            message = "flags parameter is not supported any more.",
            replaceWith = ReplaceWith("getOfflineContentManager(sourceItem, location, id, listener, context)")
        )
        @JvmStatic
        fun getOfflineContentManager(
            sourceItem: SourceItem,
            location: String,
            id: String,
            listener: OfflineContentManagerListener,
            context: Context,
            flags: Int
        ): OfflineContentManager {
            // This deprecated overload still forwards flags unchanged to the download controller.
            return OfflineContentManager(
                sourceItem,
                location,
                id,
                listener,
                context,
                OfflineSettings.getDownloadServiceClass(),
                flags
            )
        }

        /**
         * Sets the [BitmovinDownloadService] class to use for reloading the configuration.
         * Throws an exception if a different class has already been set.
         *
         * Only useful when managing your own subclass of [BitmovinDownloadService].
         */
        @SuppressWarnings("WeakerAccess")
        @JvmStatic
        fun setDownloadServiceClass(downloadServiceClass: Class<out BitmovinDownloadService>) {
            // The service class can be set only once. Setting the same class again is allowed. A
            // different class throws IllegalArgumentException before anything is stored.
            val oldClass = OfflineSettings.getDownloadServiceClassOrNull()
            if (oldClass != null && oldClass != downloadServiceClass) {
                throw IllegalArgumentException(
                    "Using different download services is not allowed. Already set to " + oldClass.simpleName
                )
            }
            OfflineSettings.setDownloadServiceClass(downloadServiceClass)
        }

        /**
         * Returns the currently set [OfflineConfiguration].
         */
        @JvmStatic
        fun getOfflineConfiguration(): OfflineConfiguration {
            return OfflineSettings.getOfflineConfiguration()
        }

        /**
         * Sets the [OfflineConfiguration].
         * It will replace any current settings and forward them to the [BitmovinDownloadService].
         *
         * @param offlineConfiguration The new [OfflineConfiguration].
         */
        @JvmStatic
        fun setOfflineConfiguration(context: Context, offlineConfiguration: OfflineConfiguration) {
            // The configuration is stored first, so it is already in place when the download
            // service receives the reload intent.
            OfflineSettings.setOfflineConfiguration(offlineConfiguration)
            val intent =
                ServiceIntentFactory.getInstance().create(context, OfflineSettings.getDownloadServiceClass()).apply {
                    action = "com.bitmovin.player.downloadService.action.RELOAD_CONFIGURATION"
                    putExtra("foreground", true)
                }

            // This calls startForegroundService on API 26 and later, and startService before that.
            // On API 26 and later the service must call startForeground promptly, or the system
            // stops it.
            Util.startForegroundService(context, intent)
        }

        /**
         * Sets the [OfflineConfiguration].
         * It will replace any current settings.
         *
         * @param offlineConfiguration The new [OfflineConfiguration].
         */
        @Deprecated(
            message = "Additional parameter context required.",
            replaceWith = ReplaceWith("setOfflineConfiguration(context, offlineConfiguration)")
        )
        @JvmStatic
        fun setOfflineConfiguration(offlineConfiguration: OfflineConfiguration) {
            // This only stores the configuration. Unlike the overload that takes a context, it
            // sends no reload intent to the download service.
            OfflineSettings.setOfflineConfiguration(offlineConfiguration)
        }
    }

    /**
     * Deletes all the files related to this offline content.
     */
    fun deleteAll() {
        downloadController.deleteAll()
    }

    /**
     * Downloads an offline license.
     */
    @Throws(NoConnectionException::class)
    fun downloadLicense() {
        // renewOfflineLicense makes the same call with true.
        licenseService.downloadLicense(false)
    }

    /**
     * Returns the [OfflineSourceItem] that was configured.
     *
     * @return The offline source item.
     */
    fun getOfflineSourceItem() = downloadController.getOfflineSourceItem()

    /**
     * Loads the [OfflineContentOptions] for this source.
     * Requires a call to [process] afterwards.
     */
    fun getOptions() = downloadController.loadOptions()

    /**
     * Returns the available offline licensing information for this content.
     */
    fun getRemainingOfflineLicenseDuration() = licenseService.getRemainingOfflineLicenseDuration()

    /**
     * Returns the size of the downloaded content in bytes.
     */
    fun getUsedStorage() = downloadController.getUsedStorage()

    /**
     * Processes the options.
     * Make sure to first acquire the [OfflineContentOptions] via [getOptions] and choose values.
     *
     * @param offlineContentOptions The user selection of the options wanted for downloading like audio and video quality settings.
     */
    @Throws(NoConnectionException::class)
    fun process(offlineContentOptions: OfflineContentOptions) {
        downloadController.process(offlineContentOptions)
    }

    /**
     * Has to be called when the [OfflineContentManager] will not be used anymore.
     */
    fun release() {
        // Both services are released. The manager should not be used after this.
        licenseService.release()
        downloadController.release()
    }

    /**
     * Call this when unsubscribing from a (DRM) downloaded content.
     */
    fun releaseLicense() {
        licenseService.releaseLicense()
    }

    /**
     * Renews the DRM license associated with the downloaded [OfflineContent], if available.
     */
    @Throws(NoConnectionException::class)
    fun renewOfflineLicense() {
        licenseService.downloadLicense(true)
    }

    /**
     * Resume a suspended download.
     */
    fun resume() {
        downloadController.resume()
    }

    /**
     * Pause an ongoing download.
     */
    fun suspend() {
        downloadController.suspend()
    }
}
