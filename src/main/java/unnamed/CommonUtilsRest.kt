package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import okhttp3.Headers

/**
 * Moved out of CommonUtils (which keeps what the start code and the helpers that compile use):
 * copies of library code (play-services tasks, material icon drawables, HTTP request/response
 * conversion, serializer lookup, player events) that nothing in the build calls. Not in the build.
 */
object CommonUtilsRest {
 @JvmStatic
 fun getTaskResult(task: Task<*>): Any? {
    if (task.isSuccessful()) {
      return task.getResult()
    } else if ((task as TaskImpl).canceled) {
      throw CancellationException("Task is already canceled")
    } else {
      throw ExecutionException(task.getException())
    }
  }

   @JvmStatic
   fun await(task: Task<*>): Any? {
    // This blocks the calling thread until the task completes, so the main and GoogleApiHandler
    // threads are refused.
    Checks.checkNotOnMainThread("Must not be called on the main application thread")
    val currentLooper = Looper.myLooper()
    if (currentLooper != null && currentLooper.thread.name == "GoogleApiHandler") {
      Failures.illegalState("Must not be called on GoogleApiHandler thread.")
      return null
    }
    Checks.checkNotNullWithMessage<Task<*>>(task, "Task must not be null")
    // A completed task is answered at once, without registering listeners.
    if (task.isComplete()) {
      return getTaskResult(task)
    }
    val listener: LatchListener = LatchListener(23, 0.toByte())
    // The immediate executor runs the listener on the thread that completes the task. This lets
    // the latch be released while this thread is blocked.
    val executor = ListenerExecutors.IMMEDIATE
    task.addOnSuccessListener(executor, listener)
    task.addOnFailureListener(executor, listener)
    task.addOnCompleteListener(executor, listener)
    (listener.delegate as CountDownLatch).await()
    return getTaskResult(task)
  }

  @JvmStatic
  fun awaitWithTimeout(task: Task<*>, duration: Long, unit: TimeUnit): Any? {
    Checks.checkNotOnMainThread("Must not be called on the main application thread")
    val currentLooper = Looper.myLooper()
    if (currentLooper != null && currentLooper.thread.name == "GoogleApiHandler") {
      Failures.illegalState("Must not be called on GoogleApiHandler thread.")
      return null
    }
    Checks.checkNotNullWithMessage<Task<*>>(task, "Task must not be null")
    Checks.checkNotNullWithMessage<TimeUnit>(unit, "TimeUnit must not be null")
    if (task.isComplete()) {
      return getTaskResult(task)
    }
    val listener: LatchListener = LatchListener(23, 0.toByte())
    val executor = ListenerExecutors.IMMEDIATE
    task.addOnSuccessListener(executor, listener)
    task.addOnFailureListener(executor, listener)
    task.addOnCompleteListener(executor, listener)
    // await returns false when the time runs out. The task's state is then not read, and a
    // TimeoutException is thrown.
    if ((listener.delegate as CountDownLatch).await(duration, unit)) {
      return getTaskResult(task)
    }
    throw TimeoutException("Timed out waiting for Task")
  }

  @JvmStatic
  fun resolveResult(provider: ScopeProvider): ScopeHandle {
    return provider.createScope(null)
  }

 @JvmStatic
 fun completedTask(e: Any?): TaskImpl {
    val r = TaskImpl()
    r.setResult(e)
    return r
  }

  @JvmStatic
  fun failedTask(r: Exception?): TaskImpl {
    val e = TaskImpl()
    e.setException(r)
    return e
  }

  @JvmStatic
  fun getIconDrawable(context: Context?, drawableId: Int): Drawable? {
    return IconResources.get().getDrawable(context, drawableId)
  }

 @JvmStatic
 fun whenAllSucceed(list: List<Task<*>?>?): TaskImpl? {
    if (list == null || list.isEmpty()) {
      // An empty or null list gives a task that has already succeeded with a null result.
      return completedTask(null)
    }
    // All elements are checked before any listener is attached, so a null entry leaves no listener
    // registered.
    for (t in list) {
      if (t == null) {
        ExceptionThrower.throwNullPointer("null tasks are not accepted")
        return null
      }
    }
    val result = TaskImpl()
    // The listener is sized to the number of tasks. Each task must report to it for the result to
    // complete.
    val listener = CountingListener(list.size, result)
    for (t in list) {
      val task = t as Task<*>
      val executor = ListenerExecutors.IMMEDIATE
      task.addOnSuccessListener(executor, listener)
      task.addOnFailureListener(executor, listener)
      task.addOnCompleteListener(executor, listener)
    }
    return result
  }

 @JvmStatic
 fun submitCallable(executor: Executor, callable: Callable<*>): TaskImpl {
    Checks.checkNotNullWithMessage<Executor>(executor, "Executor must not be null")
    val result = TaskImpl()
    // The returned task is not complete yet. It only finishes once the executor runs the callable.
    executor.execute(
        CallableRunnable(
            11, result, callable, false))
    return result
  }

  @JvmField
  val EMPTY_MAP = LongObjectMap<Any?>(0, longArrayOf(), arrayOfNulls<Any?>(0))
    @JvmStatic
    suspend fun buildRequest(spec: RequestSpec): HttpRequest {
    val builder = RequestBuilder().apply {
        url(spec.url)
        method(spec.method, null)
        headers = toHeaders(spec.headers.map).newBuilder()
    }

    return HttpRequest(builder)
}

private fun toHeaders(headers: Map<String, List<String>>): Headers {
    val headersBuilder = Headers.Builder()

    // Each value of a repeated header is added on its own, so their order is kept.
    headers.entries.forEach { (name, values) ->
        values.forEach { value ->
            // Checks the name and stores the trimmed value without checking it
            headersBuilder.addUnsafeNonAscii(name, value)
        }
    }

    return headersBuilder.build()
}

@JvmStatic
fun buildResponse(response: ApiResponse): WriteResponse {
    val responseCode = response.code
    val sentAtMillis = response.sentAtMillis
    val receivedAtMillis = response.receivedAtMillis
    // Names are lowercased before grouping. "Set-Cookie" and "set-cookie" therefore end up in one
    // list, with the values in arrival order.
    val responseHeaders = response.headers.groupBy { it.first.lowercase() }
        .mapValues { (_, headers) -> headers.map { it.second }.toMutableList() }
    val networkHeaders = NetworkHeaders(responseHeaders)
    // A response without a body gives a null body source.
    val responseBody = response.body?.source()?.let { ResponseBodySource(it) }

    return WriteResponse(
        responseCode,
        sentAtMillis,
        receivedAtMillis,
        networkHeaders,
        responseBody,
        response
    )
}

@JvmStatic
fun requireBindingFor(module: SerializerModule, encoder: ValueEncoder, value: Any): SerialStrategy {
    return module.findSerializerFor(encoder, value) ?: run {
        val originClass = value::class
        // simpleName is null for anonymous classes, so the full class description is used then.
        throwSerializerNotFound(originClass.simpleName ?: originClass.toString(), module.targetClass)
    }
}

/**
 * Finds the serializer for class [klass], failing when the module has none for it.
 */
@JvmStatic
fun requireBinding(
    module: SerializerModule,
    decoder: StructureDecoder,
    klass: String?
): SerialStrategy {
    return module.findSerializer(decoder, klass) ?: throwSerializerNotFound(klass, module.targetClass)
}

@JvmStatic
fun eventsList(source: PlayerEventSource, localType: Class<*>, localListener: PlayerEventListener) {
    // The subscription holds a bound reference to localListener, which keeps it reachable while
    // subscribed.
    source.subscribe(
        localType.kotlin,
        localListener::onEvent
    )
}
}
