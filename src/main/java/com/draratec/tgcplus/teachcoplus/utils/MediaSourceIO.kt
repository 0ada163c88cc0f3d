/*
 * Subclasses implement doInBackground and may override the callbacks. Execute calls onPreExecute,
 * then doInBackground, then onPostExecute with its value, and all three share the result field.
 */
package com.draratec.tgcplus.teachcoplus.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * AsyncTask-like helper built on coroutines: background work runs on the IO
 * dispatcher, callbacks run on the main thread.
 */

abstract class MediaSourceIO<I, P, O> {

    private suspend fun callAsync(vararg input: I) {
        // The value is stored in result before onPostExecute is launched, so the callback receives
        // this run's output.
        withContext(Dispatchers.IO) { result = doInBackground(*input) }
        GlobalScope.launch(Dispatchers.Main) {
            onPostExecute(result)
        }
    }

    fun <T> execute(vararg input: I) {
        GlobalScope.launch(Dispatchers.Main) {
            onPreExecute()
            callAsync(*input)
        }
    }

    abstract fun doInBackground(vararg params: I): O?
    open fun onPreExecute() {}

    open fun onPostExecute(result: O?) {}

    open fun onProgressUpdate(vararg values: P) {}

    var result: O? = null
    /**
     * Can be called from doInBackground, and each call posts a separate onProgressUpdate to the
     * main thread.
     */
    fun publishProgress(vararg progress: P) {
        GlobalScope.launch(Dispatchers.Main) { onProgressUpdate(*progress) }
    }

}
