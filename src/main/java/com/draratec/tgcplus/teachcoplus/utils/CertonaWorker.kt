package com.draratec.tgcplus.teachcoplus.utils

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * The periodic "Certona" work (DigitalLibraryFragment.startCertonaWorker): asks for fresh
 * recommendations through the RequestCertona bus event, which the home screen answers.
 */
class CertonaWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        GlobalBus.getBus().post(BusEvents.RequestCertona())
        return Result.success()
    }
}
