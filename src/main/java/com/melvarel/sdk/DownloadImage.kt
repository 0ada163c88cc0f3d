/*
 * Downloads an image off the main thread and hands it to a delegate on the main thread. execute
 * starts a coroutine in a fresh MainScope, runs DownloadTask.execute on the IO dispatcher through
 * async, then awaits the result and passes it to the delegate. Errors are logged, not rethrown.
 */
package com.melvarel.sdk

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DownloadImage {
    fun execute(url: String, delegate: AfterDownload) {
        MainScope().launch(object: AbstractCoroutineContextElement(
            CoroutineExceptionHandler
        ), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                SMLog.e("SM_SDK", "Error downloading the image", exception)
            }
        }) {
            // The async block takes the IO dispatcher, so only the download leaves the main
            // thread.
            val imageBitmap = async(dispatcher) {
                downloadTask.execute(url)
            }
            try {
                // await rethrows a download failure, so this catch covers both download and
                // delegate errors.
                delegate.onAfterDownload(imageBitmap.await())
            } catch (e: Exception) {
                SMLog.e("SM_SDK", "Error managing the image", e)
            }
        }
    }

    val sMManager: SMManager
        get() = SMManager.getInstance()
    val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    /**
     * The getter builds a new DownloadTask on every access.
     */
    val downloadTask: DownloadTask
        get() = DownloadTask()
}
