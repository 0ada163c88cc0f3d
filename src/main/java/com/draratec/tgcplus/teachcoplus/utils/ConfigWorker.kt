/*
 * Runs a background refresh of app configuration as a WorkManager coroutine job. It reads the
 * login state, global entitlement and sub access code from the application's shared state, then
 * suspends until the main config is fetched. Only after that does it decide whether to override
 * the mini config, so the two calls must stay in this order.
 */
package com.draratec.tgcplus.teachcoplus.utils

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication

class ConfigWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            val app = DraraTecPlusApplication.getInstance()
            val isLoggedIn = app.appStateInfo.isUserLoggedIn()
            val globalEnt = app.appStateInfo.globalEntitlement
            // A null sub access code falls back to "plus", which makes the check below skip the
            // mini config.
            val svod = app.appStateInfo.subAccessCode ?: "plus"

            Log.d("RefreshConfigInBG", "ConfigWorker.doWork() start. isLoggedIn=$isLoggedIn globalEntitlement=$globalEnt svod=$svod")

            // ⚠ Тот самый шаг: "Основной конфиг => самым первым"
            Log.d("RefreshConfigInBG", "ConfigWorker: MAIN CONFIG waiting begins...")
            ConfigAwaiter.fetchMainAndWait(isLoggedIn) // <- suspending fun, ждём до ConfigReady
            Log.d("RefreshConfigInBG", "ConfigWorker: MAIN CONFIG is done (received ConfigReady).")

            // если всё успешно — ждём ConfigReady и только потом переходим к миниконфигу
            if (isLoggedIn && globalEnt == 1 && !svod.contains("plus")) {
                // Грузим mini
                Log.d("RefreshConfigInBG", "ConfigWorker: mini is being overridden.")
                // Reached only when the user is logged in, the entitlement equals 1 and the code
                // has no "plus" substring. For example, code "basic" with entitlement 1 runs it,
                // while "plusmonthly" does not.
                MiniConfigOverrideUtil.overrideMiniConfigIfNeeded() // <- suspending fun
                Log.d("RefreshConfigInBG", "ConfigWorker: mini config is done")
            } else {
                // не нужен miniconfig
                Log.d("RefreshConfigInBG", "ConfigWorker: mini config is not necessary.")
            }

            Log.d("RefreshConfigInBG", "ConfigWorker.doWork() success.")
            Result.success()
        } catch (e: Exception) {
            Log.d("RefreshConfigInBG", "ConfigWorker.doWork() error: " + e.message)
            e.printStackTrace()
            // Any exception from either step, including a failed main-config wait, makes
            // WorkManager reschedule the job instead of marking it failed.
            Result.retry()
        }
    }
}
