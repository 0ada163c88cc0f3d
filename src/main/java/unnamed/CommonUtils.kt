package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import java.lang.reflect.Type
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.sqrt
import okhttp3.Headers

object CommonUtils {
 @JvmStatic
 fun lenientFormat(template: String, vararg args: Any?): String {
    // The capacity guesses about 16 characters per argument. The builder grows past that if
    // needed.
    val builder = StringBuilder(template.length + args.size * 16)
    var templateStart = 0
    var i = 0
    // Only "%s" counts as a placeholder. If there are more placeholders than args, the rest stay
    // literal, so ("a %s b %s", 1) gives "a 1 b %s".
    while (i < args.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(lenientToString(args[i++]))
        templateStart = placeholderStart + 2
    }
    builder.append(template, templateStart, template.length)

    // if we run out of placeholders, append the extra args in square braces
    if (i < args.size) {
        builder.append(" [")
        builder.append(lenientToString(args[i++]))
        while (i < args.size) {
            builder.append(", ")
            builder.append(lenientToString(args[i++]))
        }
        builder.append(']')
    }
    return builder.toString()
}

 @JvmStatic
 fun lenientToString(o: Any?): String {
    // A throwing toString() must not make the format call fail. The value is replaced by
    // "<Class@hexhash threw ExceptionClass>" and a warning is logged.
    return if (o == null) {
        "null"
    } else try {
        o.toString()
    } catch (e: Exception) {
        // Default toString() behavior - see Object.toString()
        val objectToString: String =
                o.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(o))
        Logger.getLogger("com.google.common.base.Strings")
                .logp(
                        Level.WARNING,
                        "com.google.common.base.Strings",
                        "lenientToString",
                        "Exception during lenientFormat for $objectToString",
                        e
                )
        "<$objectToString threw ${e.javaClass.name}>"
    }
}

@JvmStatic
fun toScaleType(index: Int): ImageView.ScaleType =
    when (index) {
        0 -> ImageView.ScaleType.FIT_XY
        1 -> ImageView.ScaleType.FIT_START
        2 -> ImageView.ScaleType.FIT_CENTER
        3 -> ImageView.ScaleType.FIT_END
        4 -> ImageView.ScaleType.CENTER
        5 -> ImageView.ScaleType.CENTER_CROP
        6 -> ImageView.ScaleType.CENTER_INSIDE
        else -> ImageView.ScaleType.CENTER
    }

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
  fun updateClickableState(button: CheckableImageButton, onLongClickListener: View.OnLongClickListener?) {
    val hasOnClickListeners = button.hasOnClickListeners()
    val hasOnLongClickListeners = onLongClickListener != null
    // The button stays focusable while either listener exists, but it is only clickable or
    // pressable with a click listener. Accessibility importance follows focusability.
    val inTabOrder = hasOnClickListeners || hasOnLongClickListeners
    button.setFocusable(inTabOrder)
    button.setClickable(hasOnClickListeners)
    button.setPressable(hasOnClickListeners)
    button.setLongClickable(hasOnLongClickListeners)
    button.importantForAccessibility =
            if (inTabOrder) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
  }

  @JvmStatic
  fun postOnMainThread(url: String) {
    AppExecutors.getExecutor().execute(AnalyticsTask(url, 0))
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
 fun setIconTooltip(button: CheckableImageButton, text: CharSequence?) {
    // This reads isFocusable, so call it after updateClickableState or the tooltip may not match
    // the button's focusability.
    button.tooltipText = if (button.isFocusable) text else null
  }

  @JvmStatic
  fun applyIconTint(
          textInputLayout: TextInputLayout,
          iconView: CheckableImageButton,
          iconTintList: ColorStateList?,
          iconTintMode: PorterDuff.Mode?
  ) {
    var newIcon = iconView.drawable
    if (newIcon != null) {
      // mutate() keeps the tint from changing other drawables that share this drawable's constant
      // state.
      newIcon = newIcon.mutate()
      // If the color state list has more than one state, apply it statefully. Otherwise, apply the
      // single color.
      if (iconTintList != null && iconTintList.isStateful) {
        val drawableState: IntArray
        // The layout's states come first, then the icon's. For example, 3 layout states and 2 icon
        // states give a 5-entry array.
        val mergedState = IntArray(textInputLayout.drawableState.size + iconView.drawableState.size)
        System.arraycopy(
                textInputLayout.drawableState,
                0,
                mergedState,
                0,
                textInputLayout.drawableState.size
        )
        System.arraycopy(
                iconView.drawableState,
                0,
                mergedState,
                textInputLayout.drawableState.size,
                iconView.drawableState.size
        )
        drawableState = mergedState
        val defaultColor = iconTintList.defaultColor
        // Only the color for the current merged state is applied. When either view's state
        // changes, this must run again.
        val updatedColor = iconTintList.getColorForState(drawableState, defaultColor)
        newIcon.setTintList(ColorStateList.valueOf(updatedColor))
      } else {
        newIcon.setTintList(iconTintList)
      }
      if (iconTintMode != null) {
        newIcon.setTintMode(iconTintMode)
      }
    }
    // The drawable is re-set only when mutate() returned a different instance.
    if (iconView.getDrawable() !== newIcon) {
      iconView.setImageDrawable(newIcon)
    }
  }

  @JvmStatic
  fun applyStatefulTint(
    mTextInputLayout: TextInputLayout,
    iv: CheckableImageButton,
    iconColorStateList: ColorStateList?
) {
    val currentIcon: Drawable? = iv.drawable
    if (iv.drawable != null && iconColorStateList != null && iconColorStateList.isStateful) {
        // Merge the layout's state with the icon's own state
        val drawableState = mTextInputLayout.drawableState
        val state = iv.drawableState
        // copyOf keeps the layout's states at the front, and the padding is then filled with the
        // icon's states.
        val iconState = drawableState.copyOf(drawableState.size + state.size)
        System.arraycopy(state, 0, iconState, drawableState.size, state.size)
        val defaultColor = iconColorStateList.defaultColor
        val iconTintColor = iconColorStateList.getColorForState(iconState, defaultColor)
        val tmp = currentIcon!!.mutate()
        tmp.setTintList(ColorStateList.valueOf(iconTintColor))
        iv.setImageDrawable(tmp)
    }
}

  @JvmStatic
  fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
    // The squares are summed in Float before sqrt. For example, (0,0) to (3,4) gives 5.0.
    return sqrt(((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1)).toDouble()).toFloat()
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
    val EMPTY_OBJECTS = arrayOf<Any>()

    @JvmField
    val EMPTY_INTEGERS = arrayOf<Int>()
  @JvmField
  val EMPTY_TYPES = emptyArray<Type?>()
  @JvmField
  val EMPTY_MAP = LongObjectMap<Any?>(0, longArrayOf(), arrayOfNulls<Any?>(0))
  @JvmField
  val EMPTY_DOUBLES = arrayOf<Double?>()
    @JvmStatic
    fun boxIntArray(values: IntArray?): Array<Int>? {
        if (values == null) {
            return null;
        }
        if (values.isEmpty()) {
            // All empty inputs share one empty array instance.
            return CommonUtils.EMPTY_INTEGERS
        }
        return Array(values.size) {
            values[it];
        }
    }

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
