/*
 * Reads one Java-serialized object from an app-private file and delivers it to an optional
 * callback on the main thread. execute starts a MainScope coroutine, runs executeRead on the IO
 * dispatcher through async and awaits it. Any OutOfMemoryError or Exception from the read is
 * logged, and the callback then receives null. executeRead returns null for an absent or empty
 * file; otherwise it deserializes through getObjectInput.
 */
package com.melvarel.sdk

import android.content.Context
import java.io.FileInputStream
import java.io.IOException
import java.io.ObjectInput
import java.io.ObjectInputStream
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class FileReader {
    fun execute(context: Context, fileName: String, callBack: GlobalCallback?) {
        MainScope().launch(object: AbstractCoroutineContextElement(
            CoroutineExceptionHandler
        ), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                SMLog.e("SM_SDK", "Error reading the file '$fileName'", exception)
            }
        }) {
            val result = async(dispatcher) {
                executeRead(context, fileName)
            }
            var objectInfo: Any? = null
            try {
                objectInfo = result.await()
            } catch (e: OutOfMemoryError) {
                SMLog.e("SM_SDK", "File too big", e)
            } catch (e: Exception) {
                SMLog.e("SM_SDK", "Error managing the file '$fileName'", e)
            }
            // Runs on both success and failure, so callers must treat null as "nothing read".
            callBack?.onAfterProcess(objectInfo)
        }
    }

    fun executeRead(context: Context, fileName: String?): Any? {
        val settingFile = context.getFileStreamPath(fileName)
        // A zero-length file would make the ObjectInputStream constructor throw while reading the
        // stream header, so it returns null like a missing file.
        if (settingFile == null || !settingFile.exists() || settingFile.length() <= 0) {
            return null
        }
        val fileInputStream = context.openFileInput(fileName)
        try {
            val objectInput = getObjectInput(fileInputStream)
            try {
                val objectInfo: Any? = objectInput.readObject()
                return objectInfo
            } finally {
                objectInput.close()
            }
        } finally {
            fileInputStream.close()
        }
    }

    val sMManager: SMManager
        get() = SMManager.getInstance()
    val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    /**
     * The ObjectInputStream constructor reads the serialization header at once, hence the declared
     * IOException.
     */
    @Throws(IOException::class)
    fun getObjectInput(fileInputStream: FileInputStream?): ObjectInput {
        return ObjectInputStream(fileInputStream)
    }
}
