package com.draratec.tgcplus.teachcoplus.utils

import unnamed.CancellableJob
import unnamed.GlobalCoroutineScope
import unnamed.IoDispatcher
import unnamed.Launcher
import unnamed.ScopeUtils
import unnamed.l73

/**
 * Subclasses supply doInBackground; onPreExecute and onPostExecute default to doing nothing.
 */
abstract class AsyncIO<I : Any?, O : Any?>() {
    var result: O? = null
    lateinit var parentJob: CancellableJob

    /**
     * False until the first execute assigns parentJob; after that it reports parentJob.isActive.
     */
    fun isDone(): Boolean {
        return if (::parentJob.isInitialized) parentJob.isActive else false
    }

    abstract fun doInBackground(vararg params: I): O
    open fun onPreExecute() {}
    open fun onPostExecute(result: O?) {}

    fun <T> execute(vararg input: I) {
        Launcher.launch(GlobalCoroutineScope.INSTANCE, l73.a) {
            onPreExecute()
            callAsync(*input)
        }
    }

    // Runs doInBackground on the IO dispatcher, then delivers the result on the main dispatcher
    private suspend fun callAsync(vararg input: I) {
        parentJob = Launcher.launch(ScopeUtils.createScope(IoDispatcher.INSTANCE)) {
            Launcher.withContext(IoDispatcher.INSTANCE) {
                result = doInBackground(*input)
            }
            // Launched only after withContext returns, so onPostExecute reads the value
            // doInBackground just stored.
            Launcher.launch(GlobalCoroutineScope.INSTANCE, l73.a) {
                onPostExecute(result)
            }
        }
    }
}
