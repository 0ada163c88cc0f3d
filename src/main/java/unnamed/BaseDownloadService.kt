/*
 * Abstract Android download service that turns command intents into messages for per-content
 * download managers held in DownloadRegistry, and reacts to those managers' callbacks as downloads
 * change state. The constructor starts the handler thread behind handler and eventPoster. onCreate
 * must run before any command: it fills downloadSettings, registers this service as a listener on
 * every registered manager, creates the notification channel and installs the shared notification
 * helper. onStartCommand routes each action to a manager's internalHandler, then pokes every
 * manager, refreshes the foreground notification and may stop the service. State callbacks post
 * DownloadEventTask events, start license loads through downloadSettings or delete content
 * folders. The registry's managers map is locked whenever it is iterated.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import com.bitmovin.player.offline.service.BitmovinDownloadService
import com.dorririx.greatcoursesplus.R
import java.io.File
import java.util.Objects

/**
 * Subclasses supply the download requirements and how a NotificationData reaches the foreground
 * notification.
 */
abstract class BaseDownloadService(
    handlerThread: HandlerThread,
    val downloadSettings: IndexStore,
) : OfflineDownloadService(), SessionListener3 {
    lateinit var userAgent: String
    lateinit var licenseHelper: LicenseRequester
    lateinit var sharedLicenseHelper: LicenseRequester
    val handler: Handler
    val eventPoster: EventPoster

    init {
        // The thread must be started first, because its looper only exists once it runs and the
        // Handler below needs it.
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        eventPoster = EventPoster(handler)
        // Only a helper that is already set is replaced with a listener bound to this service, so
        // a null helper stays null and every notification step below is skipped.
        if (helper != null) {
            helper = ServiceDownloadListener(this)
        }
    }

    abstract fun getRequirements(): Requirements

    abstract fun updateForegroundNotification(
        notification: NotificationData,
    )

    override fun onStart(downloadManager: DownloadManager2) {
        val isPoolIdle = DownloadRegistry.isIdle()
        val pool = DownloadRegistry.managers
        // Stays true only when every registered manager has an empty downloads list, so an empty
        // registry also leaves it true.
        var isManagerTasksIdle = true
        synchronized(pool) {
            for ((_, manager) in pool) {
                if ((manager as DownloadManager2).downloads.isNotEmpty()) {
                    isManagerTasksIdle = false
                    break
                }
            }
        }

        // Only when the registry is idle and no manager holds any download is restartService
        // called on each manager.
        if (isManagerTasksIdle && isPoolIdle) {
            synchronized(pool) {
                for ((_, manager) in pool) {
                    (manager as DownloadManager2).restartService()
                }
            }
        }

        // Stopping also needs the license helper's permission check, so an idle registry without
        // that permission keeps the service alive.
        if (isPoolIdle && licenseHelper.isPermissionGranted()) {
            stopIfIdle()
        }
    }

    override fun onStop(downloadManager: DownloadManager2) {
        val states = downloadManager.downloads

        // The first download found in state 2, 5 or 7 marks the helper started and refreshes it
        // once; later downloads are not inspected.
        if (helper != null) {
            for (state in states) {
                val dlState = (state as DownloadState).state
                // Downloading, removing or restarting downloads keep the notification updating
                if (dlState == 2 || dlState == 5 || dlState == 7) {
                    val listener = helper
                    listener!!.started = true
                    listener.update()
                    return
                }
            }
        }
    }

    override fun onEnter(
        downloadManager: DownloadManager2,
        download: DownloadState,
    ) {
        val state: Int = download.state
        val listener = helper
        // Uses the same three states as onStop, so the notification and the service restart agree
        // on which downloads need the service.
        val needsService = state == 2 || state == 5 || state == 7

        if (listener != null) {
            if (needsService) {
                listener.started = true
                listener.update()
            } else if (listener.notificationDisplayed) {
                listener.update()
            }
        }

        // A stopped service is started again as soon as any download moves into one of those
        // states.
        if (isStopped && needsService) {
            restartService()
        }

        val offlineContent = DownloadUtil.toOfflineContent(download)
        // Runs on eventPoster's handler thread; this method posts code 1, while onExit posts code
        // 0.
        eventPoster.handler.post(DownloadEventTask(offlineContent, eventPoster, download, 1))

        // State 3 starts a load for the request's files, but only while downloadSettings is not
        // closed.
        if (!downloadSettings.closed && state == 3) {
            downloadSettings.startLoad(offlineContent, download.request.files)
        }

        // The false flag here and true in onExit let the notification data tell entering from
        // leaving a state.
        updateForegroundNotification(DownloadUtil.toNotificationData(download, false))
    }

    override fun onExit(
        downloadManager: DownloadManager2,
        download: DownloadState,
    ) {
        val listener = helper

        if (listener != null && listener.notificationDisplayed) {
            listener.update()
        }

        val offlineContent = DownloadUtil.toOfflineContent(download)
        val request = download.request
        val files = request.files
        val code = request.type

        // Streams without selected keys and MP4 downloads leave nothing to keep
        val keepsContent = !((code == DownloadType.Dash.value() ||
                code == DownloadType.Hls.value() ||
                code == DownloadType.SmoothStreaming.value()) &&
                files.isEmpty()) &&
                code != DownloadType.Progressive.Mp4.value()

        if (keepsContent) {
            // all on an empty list is true, so a manager with no downloads counts as only
            // removing.
            val onlyRemoving = downloadManager.downloads.all { (it as DownloadState).state == 5 }
            var deleteFiles = false
            if (onlyRemoving) {
                val index = downloadManager.downloadIndex
                // Files are deleted only when the index holds no download in state 3 or 4; use
                // closes the cursor after counting.
                val states = intArrayOf(3, 4)
                index.ensureInitialized()
                deleteFiles = index.getCursor(IntArraySearch.getStateQuery(states), null).use { it.count == 0 }
            }

            // Content that is kept gets an event, and also a load unless downloadSettings is
            // closed; either way the method returns before the deletion below.
            if (!deleteFiles) {
                eventPoster.handler.post(DownloadEventTask(offlineContent, eventPoster, download, 0))
                if (downloadSettings.closed) {
                    updateForegroundNotification(DownloadUtil.toNotificationData(download, true))
                    return
                }

                downloadSettings.startLoad(offlineContent, files)
                updateForegroundNotification(DownloadUtil.toNotificationData(download, true))
                return
            }
        }

        // Reached when keepsContent is false or no download in state 3 or 4 remains: the content
        // folder is deleted and the manager's service restarted.
        val file = File(DownloadPaths.getContentPath(offlineContent))
        deleteRecursively(file)
        downloadManager.restartService()
        updateForegroundNotification(DownloadUtil.toNotificationData(download, true))
    }

    companion object {
        /**
         * A missing file counts as deleted. A directory is emptied first, because a non-empty
         * directory cannot be deleted. The recursive call sits before && deleted so that every
         * child is still tried after one fails. A null listFiles result skips the children and
         * only tries the directory itself.
         */
        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            if (file.exists()) {
                if (!file.isDirectory) {
                    return file.delete()
                } else {
                    var deleted = true
                    val children = file.listFiles()
                    if (children != null) {
                        for (f in children) {
                            deleted = deleteRecursively(f) && deleted
                        }
                    }
                    return deleted && file.delete()
                }
            }
            return true
        }
    }

    override fun onVisibilityChanged(drn: DownloadManager2, visible: Boolean) {
        // A queued download (state 0) restarts the service only while the manager is not visible,
        // downloads are not paused and the service is stopped.
        if (!visible && !drn.downloadsPaused && isStopped) {
            val plist = drn.downloads
            val hasQueued = plist.any { (it as DownloadState).state == 0 }
            if (hasQueued) {
                restartService()
            }
        }
    }

    /**
     * With a helper the service is restarted in the foreground with RESTART; without one it is
     * started with INIT. An IllegalStateException, which Android raises when a background app may
     * not start a service, is caught so the caller continues.
     */
    fun restartService() {
        val listener = helper
        try {
            val intent: Intent
            if (listener != null) {
                intent = Intent(this, javaClass)
                    .setAction("androidx.media3.exoplayer.downloadService.action.RESTART")
                startForegroundService(intent)
                return
            }
            intent = Intent(
                this, javaClass
            ).setAction("androidx.media3.exoplayer.downloadService.action.INIT")
            startService(intent)
        } catch (e: IllegalStateException) {
        }
    }

    fun stopIfIdle() {
        // Clears the helper's started flag and pending callbacks before the idle check, so the
        // notification stops updating even when the service keeps running.
        val listener = helper
        if (listener != null) {
            listener.started = false
            listener.handler.removeCallbacksAndMessages(null as Any?)
        }

        val notifHelper = DownloadRegistry.notificationHelper
        if (notifHelper != null && notifHelper.isIdle) {
            // From SDK 28 on, or when the task was not removed, stopSelfResult stops only if
            // lastStartId is the newest start request, and the or keeps isStopped true once it is
            // set. Otherwise stopSelf stops unconditionally.
            isStopped = if (Util.SDK_INT >= 28 || !taskRemoved) {
                isStopped or stopSelfResult(lastStartId)
            } else {
                stopSelf()
                true
            }
        }
    }

    override fun onCreate() {
        // The license helpers and userAgent are lateinit and are read in onStart and
        // onStartCommand, so they have to be set here first.
        sharedLicenseHelper = LicenseRequester.getInstance(applicationContext)
        licenseHelper = LicenseRequester(this, this, channelId)
        val context: Context = applicationContext
        val appName = context.getString(R.string.app_name)
        userAgent = Util.getUserAgent(context, appName)
        val callback = ReloadCallback(0, this)
        downloadSettings.handler = handler
        downloadSettings.userAgent = userAgent
        downloadSettings.callback = callback
        // downloadSettings is closed whenever the current offline options are disabled;
        // onStartCommand's reload action applies the same rule again.
        downloadSettings.closed = !OfflineSettings.current.options.enabled

        val pool = DownloadRegistry.managers
        // The same lock as the other registry iterations, so a manager is not added or walked
        // while this service registers on it.
        synchronized(pool) {
            DownloadRegistry.services.add(this)
            for ((_, manager) in pool) {
                (manager as DownloadManager2).listeners.add(this)
            }
        }

        val notificationChannelId = channelId
        if (notificationChannelId != null) {
            val nameResId = channelNameRes
            // Notification channels exist only from API 26, so older versions skip creating one;
            // the channel uses low importance.
            if (Util.SDK_INT >= 26) {
                val notificationManager =
                    getSystemService("notification") as NotificationManager
                val channel = NotificationChannel(
                    notificationChannelId,
                    getString(nameResId),
                    NotificationManager.IMPORTANCE_LOW
                )
                notificationManager.createNotificationChannel(channel)
            }
        }

        // A scheduler is built only when a helper is set and the SDK is below 31; in that case
        // this service must be a BitmovinDownloadService, or the cast throws.
        val canStartForeground = helper != null && Build.VERSION.SDK_INT < 31
        var scheduler: DownloadScheduler? = null
        if (canStartForeground) {
            val service = this as BitmovinDownloadService
            if (Util.SDK_INT >= 21) {
                scheduler = DownloadScheduler(service)
            }
        }
        // The notification helper is global to the registry and is read by stopIfIdle; onDestroy
        // clears it.
        DownloadRegistry.notificationHelper = DownloadNotificationHelper(
            Objects.requireNonNull(applicationContext),
            scheduler,
            getRequirements()
        )
        DownloadRegistry.updateRequirements(getRequirements(), this)
    }

    override fun onDestroy() {
        (licenseHelper.eventBus as EventSubscription).dispose()
        // Undoes onCreate's registration under the same lock, so managers stop calling back into a
        // destroyed service.
        val services = DownloadRegistry.services
        synchronized(DownloadRegistry.managers) {
            services.remove(this)
            for ((_, manager) in DownloadRegistry.managers) {
                (manager as DownloadManager2).listeners.remove(this)
            }
        }
        DownloadRegistry.notificationHelper = null
        val listener = helper
        if (listener != null) {
            listener.started = false
            listener.handler.removeCallbacksAndMessages(null as Any?)
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // lastStartId feeds stopSelfResult in stopIfIdle, so that only a stop for the newest start
        // takes effect.
        lastStartId = startId
        taskRemoved = false
        // A null intent, as when the system restarts the sticky service, is treated as INIT.
        val action: String = intent?.action ?: "androidx.media3.exoplayer.downloadService.action.INIT"

        val contentId: String?
        if (intent != null) {
            // Once true, startedInForeground stays true for the life of the service; a RESTART
            // action also sets it.
            startedInForeground = startedInForeground ||
                    intent.getBooleanExtra("foreground", false) ||
                    action == "androidx.media3.exoplayer.downloadService.action.RESTART"
            contentId = intent.getStringExtra("content_id")
        } else {
            contentId = null
        }

        // Each action checks its extras; a missing one is logged and the action ignored, but the
        // common steps after the when still run.
        when (action) {
            "androidx.media3.exoplayer.downloadService.action.SET_STOP_REASON" -> {
                if (intent != null && intent.hasExtra("stop_reason")) {
                    val offlineContent = intent.getParcelableExtra<OfflineContent>("offline_content")
                    if (offlineContent == null) {
                        Logger6.w("BitmovinBaseDownloadService", "Ignored SET_STOP_REASON: Missing offline_content extra")
                    } else {
                        val manager = DownloadRegistry.getManager(
                            offlineContent,
                            applicationContext,
                            userAgent
                        )
                        val stopReason = intent.getIntExtra("stop_reason", 0)
                        // Every message sent to a manager's internalHandler is counted in
                        // pendingMessages first; here message 3 carries the stop reason in arg1
                        // and contentId as obj.
                        manager.pendingMessages++
                        manager.internalHandler.obtainMessage(3, stopReason, 0, contentId)
                            .sendToTarget()
                    }
                } else {
                    Logger6.w("BitmovinBaseDownloadService", "Ignored SET_STOP_REASON: Missing stop_reason extra")
                }
            }

            "androidx.media3.exoplayer.downloadService.action.REMOVE_DOWNLOAD" -> {
                // contentId comes from the content_id extra read above, so it is null both for a
                // missing extra and for a null intent.
                if (contentId == null) {
                    Logger6.w("BitmovinBaseDownloadService", "Ignored REMOVE_DOWNLOAD: Missing content_id extra")
                } else {
                    val offlineContent = intent?.getParcelableExtra<OfflineContent>("offline_content")
                    if (offlineContent == null) {
                        Logger6.w("BitmovinBaseDownloadService", "Ignored REMOVE_DOWNLOAD: Missing offline_content extra")
                    } else {
                        val manager = DownloadRegistry.getManager(
                            offlineContent,
                            applicationContext,
                            userAgent
                        )
                        manager.pendingMessages++
                        manager.internalHandler.obtainMessage(7, contentId).sendToTarget()
                    }
                }
            }

            "androidx.media3.exoplayer.downloadService.action.RESTART" -> {}

            "androidx.media3.exoplayer.downloadService.action.INIT" -> {}

            "androidx.media3.exoplayer.downloadService.action.RESUME_DOWNLOADS" -> {
                val offlineContent = intent?.getParcelableExtra<OfflineContent>("offline_content")
                if (offlineContent == null) {
                    Logger6.w("BitmovinBaseDownloadService", "Ignored RESUME_DOWNLOADS: Missing offline_content extra")
                } else {
                    DownloadRegistry.getManager(
                        offlineContent,
                        applicationContext,
                        userAgent
                    ).resume()
                }
            }

            "com.google.android.exoplayer.downloadService.action.ADD_DOWNLOADS" -> {
                val requests = intent?.getParcelableArrayListExtra<DownloadRequest>("download_requests")
                val offlineContent = intent?.getParcelableExtra<OfflineContent>("offline_content")
                // An empty list is logged like a missing one; otherwise each request goes out as
                // message 6 with the same stop_reason, then the manager is resumed once.
                if (requests != null && requests.isNotEmpty()) {
                    if (offlineContent == null) {
                        Logger6.w("BitmovinBaseDownloadService", "Ignored ADD_DOWNLOADS: Missing offline_content extra")
                    } else {
                        val manager = DownloadRegistry.getManager(
                            offlineContent,
                            applicationContext,
                            userAgent
                        )
                        for (request in requests) {
                            // A missing stop_reason defaults to 0.
                            val stopReason = intent!!.getIntExtra("stop_reason", 0)
                            manager.pendingMessages++
                            manager.internalHandler.obtainMessage(6, stopReason, 0, request)
                                .sendToTarget()
                        }
                        manager.resume()
                    }
                } else {
                    Logger6.w("BitmovinBaseDownloadService", "Ignored ADD_DOWNLOADS: Missing download_requests extra")
                }
            }

            "androidx.media3.exoplayer.downloadService.action.REMOVE_ALL_DOWNLOADS" -> {
                val offlineContent = intent?.getParcelableExtra<OfflineContent>("offline_content")
                if (offlineContent == null) {
                    Logger6.w("BitmovinBaseDownloadService", "Ignored REMOVE_ALL_DOWNLOADS: Missing offline_content extra")
                } else {
                    val manager = DownloadRegistry.getManager(
                        offlineContent,
                        applicationContext,
                        userAgent
                    )
                    // Message 8 carries no arguments.
                    manager.pendingMessages++
                    manager.internalHandler.obtainMessage(8).sendToTarget()
                }
            }

            "com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOADS" -> {
                val contentIds = intent?.getStringArrayListExtra("content_ids")
                if (contentIds != null && contentIds.isNotEmpty()) {
                    val offlineContent = intent!!.getParcelableExtra<OfflineContent>("offline_content")
                    if (offlineContent == null) {
                        Logger6.w("BitmovinBaseDownloadService", "Ignored REMOVE_DOWNLOADS: Missing offline_content extra")
                    } else {
                        // The manager is looked up again for each id, always with the same
                        // offlineContent, and each id is sent as message 7.
                        for (id in contentIds) {
                            val manager = DownloadRegistry.getManager(
                                offlineContent,
                                applicationContext,
                                userAgent
                            )
                            manager.pendingMessages++
                            manager.internalHandler.obtainMessage(7, id).sendToTarget()
                        }
                    }
                } else {
                    Logger6.w("BitmovinBaseDownloadService", "Ignored REMOVE_DOWNLOADS: Missing content_id extra")
                }
            }

            "androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD" -> {
                val request = intent?.getParcelableExtra<DownloadRequest>("download_request")
                val offlineContent = intent?.getParcelableExtra<OfflineContent>("offline_content")
                if (request == null) {
                    Logger6.w("BitmovinBaseDownloadService", "Ignored ADD_DOWNLOAD: Missing download_request extra")
                } else if (offlineContent == null) {
                    Logger6.w("BitmovinBaseDownloadService", "Ignored ADD_DOWNLOAD: Missing offline_content extra")
                } else {
                    val manager = DownloadRegistry.getManager(
                        offlineContent,
                        applicationContext,
                        userAgent
                    )
                    // Same message and resume as ADD_DOWNLOADS, for a single request.
                    val stopReason = intent!!.getIntExtra("stop_reason", 0)
                    manager.pendingMessages++
                    manager.internalHandler.obtainMessage(6, stopReason, 0, request)
                        .sendToTarget()
                    manager.resume()
                }
            }

            "androidx.media3.exoplayer.downloadService.action.SET_REQUIREMENTS" -> {
                val requirements = intent?.getParcelableExtra<Requirements>("requirements")
                if (requirements == null) {
                    Logger6.w("BitmovinBaseDownloadService", "Ignored SET_REQUIREMENTS: Missing requirements extra")
                } else {
                    DownloadRegistry.updateRequirements(requirements, this)
                }
            }

            "androidx.media3.exoplayer.downloadService.action.PAUSE_DOWNLOADS" -> {
                val offlineContent = intent?.getParcelableExtra<OfflineContent>("offline_content")
                if (offlineContent == null) {
                    Logger6.w("BitmovinBaseDownloadService", "Ignored PAUSE_DOWNLOADS: Missing offline_content extra")
                } else {
                    DownloadRegistry.getManager(
                        offlineContent,
                        applicationContext,
                        userAgent
                    ).pause()
                }
            }

            "com.bitmovin.player.downloadService.action.RELOAD_CONFIGURATION" -> {
                // Reloads both the requirements and the enabled flag, as onCreate sets them.
                DownloadRegistry.updateRequirements(getRequirements(), this)
                downloadSettings.closed = !OfflineSettings.current.options.enabled
            }

            else -> {
                Logger6.w("BitmovinBaseDownloadService", "Ignored unrecognized action: $action")
            }
        }

        // Runs after every action, ignored ones included: each registered manager gets message
        // 1001.
        val pool = DownloadRegistry.managers
        synchronized(pool) {
            for ((_, manager) in pool) {
                val downloadManager = manager as DownloadManager2
                downloadManager.pendingMessages++
                downloadManager.internalHandler.sendEmptyMessage(1001)
            }
        }

        var listener = helper
        if (listener != null) {
            // Before API 26, or when never started in the foreground, the listener is dropped, so
            // nothing is shown. Otherwise the notification is updated only if it is not already
            // displayed.
            if (Util.SDK_INT < 26 || !startedInForeground) {
                listener = null
            }
            if (listener != null && !listener.notificationDisplayed) {
                listener.update()
            }
        }

        // INIT and RESTART never stop the service at once, even when the registry is idle and
        // permission is granted.
        isStopped = false
        if (DownloadRegistry.isIdle() &&
            licenseHelper.isPermissionGranted() &&
            action != "androidx.media3.exoplayer.downloadService.action.INIT" &&
            action != "androidx.media3.exoplayer.downloadService.action.RESTART"
        ) {
            stopIfIdle()
        }

        // 1 is START_STICKY, so the system recreates the service after it is killed and passes a
        // null intent.
        return 1
    }
}
