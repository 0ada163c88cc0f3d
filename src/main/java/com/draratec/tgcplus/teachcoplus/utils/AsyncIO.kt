package com.draratec.tgcplus.teachcoplus.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses supply doInBackground; onPreExecute and onPostExecute default to doing nothing.
 */
abstract class AsyncIO<I : Any?, O : Any?>() {
    var result: O? = null
    lateinit var parentJob: Job

    /**
     * False until the first execute assigns parentJob; after that it reports parentJob.isCompleted.
     */
    fun isDone(): Boolean {
        return if (::parentJob.isInitialized) parentJob.isCompleted else false
    }

    abstract fun doInBackground(vararg params: I): O
    open fun onPreExecute() {}
    open fun onPostExecute(result: O?) {}

    fun execute(vararg input: I) {
        GlobalScope.launch(Dispatchers.Main) {
            onPreExecute()
            callAsync(*input)
        }
    }

    // Runs doInBackground on the IO dispatcher, then delivers the result on the main dispatcher
    private suspend fun callAsync(vararg input: I) {
        parentJob = CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                result = doInBackground(*input)
            }
            // Launched only after withContext returns, so onPostExecute reads the value
            // doInBackground just stored.
            GlobalScope.launch(Dispatchers.Main) {
                onPostExecute(result)
            }
        }
    }
}
