/*
 * Holds two untyped fields, callback and consumer, whose contents depend on the constructor used
 * and on later calls: a two-slot int buffer, a BackAction, a Context, values from the dbflow
 * config helpers, a receiver or a menu-item cache. Each open method casts these fields to the type
 * it needs, so it works only on an instance built by a matching constructor.
 */
package unnamed

import android.content.Context
import android.content.IntentFilter
import android.view.MenuItem

abstract class BroadcastRegistration {

  var callback : Any? = null
  var consumer : Any? = null

  constructor(modelClass: Class<*>) {
    consumer = com.raizlabs.android.dbflow.config.a.b(modelClass)
    callback = com.raizlabs.android.dbflow.config.a.c(modelClass)
  }

  constructor(context: Context) {
    consumer = context
  }

  constructor() {
    callback = IntArray(2)
  }

  constructor(owner: BackAction) {
    callback = owner
  }

  constructor(id: Int)

  abstract val intentFilter : IntentFilter

  abstract fun refresh()

  abstract val count : Int

  abstract fun getBounds(position: Int): IntArray

  abstract fun getOffsets(position: Int): IntArray

  abstract fun getTimestamp(): Long

    open fun setRange(start : Int, endInclusive : Int): IntArray? {
      // Every call reuses the no-argument constructor's buffer, so each result overwrites the
      // last. For example, (2, 5) gives [2, 5], while (3, 3) or any negative bound gives null.
      if (start >= 0 && endInclusive >= 0 && start != endInclusive) return (callback as IntArray).also {
        it[0] = start
        it[1] = endInclusive
      }

      return null
    }

    open fun getText(): String {
      val text = consumer as String?
      if (text != null) return text
      throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
    }

    open fun register() {
      // Removing any earlier receiver first prevents a duplicate registration. With an empty
      // filter the method stops after this and leaves nothing registered.
      unregister()

      val filter = intentFilter

      if (filter.countActions() == 0) return

      val receiver = (consumer as RegistrationReceiver? ?: RegistrationReceiver(0, this).let {
        consumer = it

        it
      })

      (callback as BackAction).context.registerReceiver(receiver, filter)
    }

    /** Wraps [item] if need be. */
    open fun wrapMenuItem(item: MenuItem): MenuItem {
      return when (item) {
        is CompatMenuItem -> {
          // Each CompatMenuItem is wrapped once, and later calls with the same item return the
          // cached wrapper.
          val target = callback as MenuItemCache? ?: MenuItemCache(0).also { callback = it }
          target.get(item) as MenuItem? ?: MenuItemWrapper(consumer as Context, item).also {
            (callback as MenuItemCache).put(item, it)
          }
        }
        else -> item
      }
    }

    open fun unregister() {
      (consumer as RegistrationReceiver?)?.run {
        try {
          (callback as BackAction).context.unregisterReceiver(this)
        } catch (_: IllegalArgumentException) {
          // The receiver is not currently registered, so nothing to do.
        }

        // Clearing consumer even after a failed unregister lets the next register build a fresh
        // receiver.
        this@BroadcastRegistration.consumer = null
      }
    }
}
