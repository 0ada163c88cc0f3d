/*
 * Serializes an object into an app-private file without reporting back to the caller. execute
 * starts a MainScope coroutine switched to Dispatchers.IO, calls executeWrite and logs any
 * Exception. The handler logs other throwables. executeWrite opens the file in MODE_PRIVATE, which
 * replaces earlier content. It wraps the stream with getObjectOutput and closes both streams
 * whatever the outcome.
 */
package com.melvarel.sdk

import android.content.Context
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectOutput
import java.io.ObjectOutputStream
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FileWriter {
    fun execute(context: Context, fileName: String, objectInfo: Any) {
        // Adding the dispatcher to the context means the whole block, including the write, runs on
        // IO and not on the main thread.
        MainScope().launch(dispatcher + object: AbstractCoroutineContextElement(
            CoroutineExceptionHandler
        ), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                SMLog.e("SM_SDK", "Error writing the file '$fileName'", exception)
            }
        }) {
            try {
                executeWrite(context, fileName, objectInfo)
            } catch (e: Exception) {
                SMLog.e("SM_SDK", "Error writing the file '$fileName'", e)
            }
        }
    }

    @Throws(IOException::class)
    fun executeWrite(context: Context, fileName: String, objectInfo: Any) {
        val fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE)
        try {
            val objectOutput = getObjectOutput(fileOutputStream)
            try {
                // objectInfo must be Serializable, or writeObject throws NotSerializableException,
                // which execute catches and logs.
                objectOutput.writeObject(objectInfo)
            } finally {
                objectOutput.close()
            }
        } finally {
            fileOutputStream.close()
        }
    }

    val sMManager: SMManager
        get() = SMManager.getInstance()
    val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    @Throws(IOException::class)
    fun getObjectOutput(fileOutputStream: FileOutputStream?): ObjectOutput {
        return ObjectOutputStream(fileOutputStream)
    }
}
