/*
 * Holds stateless helpers: a forgiving string formatter, a scale-type index mapping, point
 * distance, shared empty arrays and int boxing, plus routines that keep an icon button inside a
 * TextInputLayout consistent in clickability, tooltip and tint. The icon helpers rely on call
 * order: updateClickableState sets focusability, which setIconTooltip later reads. Both tint
 * routines build one state array, the layout's drawable state followed by the icon's, so the icon
 * colour follows the layout's state as well as its own.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import java.lang.reflect.Type
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.sqrt

object CommonUtils {
 @JvmStatic
 fun lenientFormat(template: String, vararg args: Any?): String {
    // Reserves about 16 characters per argument up front to cut down on buffer growth.
    val builder = StringBuilder(template.length + args.size * 16)
    var templateStart = 0
    var i = 0
    while (i < args.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(lenientToString(args[i++]))
        // Skips the two characters of "%s" so the next search starts after this placeholder.
        templateStart = placeholderStart + 2
    }
    // Copies the text after the last consumed placeholder, so surplus "%s" stay literal; "%s-%s"
    // with the single arg "x" gives "x-%s".
    builder.append(template, templateStart, template.length)

    // if we run out of placeholders, append the extra args in square braces
    if (i < args.size) {
        // Arguments left over after the placeholders run out are listed at the end, so "a=%s" with
        // (1, 2, 3) gives "a=1 [2, 3]".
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
    return if (o == null) {
        "null"
    } else try {
        // Only Exception is caught, so an Error thrown by toString still propagates.
        o.toString()
    } catch (e: Exception) {
        // Default toString() behavior - see Object.toString()
        val objectToString: String =
                o.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(o))
        // Logs at WARNING with the cause, then returns a marker such as "<pkg.Foo@hash threw
        // java.lang.IllegalStateException>" in place of the failed text.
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
        // Indices 0 to 6 map in this order; anything else, negatives included, falls back to
        // CENTER, so 5 gives CENTER_CROP and 9 gives CENTER.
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
  fun updateClickableState(button: CheckableImageButton, onLongClickListener: View.OnLongClickListener?) {
    // Click state is read from the button, but long-click state comes only from the parameter, so
    // the caller must pass the listener it actually set.
    val hasOnClickListeners = button.hasOnClickListeners()
    val hasOnLongClickListeners = onLongClickListener != null
    // A button with only a long-click listener is focusable and announced, yet not clickable or
    // pressable.
    val inTabOrder = hasOnClickListeners || hasOnLongClickListeners
    button.setFocusable(inTabOrder)
    button.setClickable(hasOnClickListeners)
    button.setPressable(hasOnClickListeners)
    button.setLongClickable(hasOnLongClickListeners)
    button.importantForAccessibility =
            if (inTabOrder) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
  }

  /**
   * Forwards the id unchanged, null included, with no checks here.
   */
  @JvmStatic
  fun setAnalyticsUserId(userId: String?) {
    // The analytics SDK stores the user id as its visitor id on its own executor.
    com.adobe.mobile.Config.setUserIdentifier(userId)
}

 @JvmStatic
 fun setIconTooltip(button: CheckableImageButton, text: CharSequence?) {
    // A tooltip appears only on focusable buttons, so this should run after updateClickableState;
    // otherwise it is cleared.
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
      // Mutating first keeps the tint from reaching other drawables that share this one's constant
      // state.
      newIcon = newIcon.mutate()
      // If the color state list has more than one state, apply it statefully. Otherwise, apply the
      // single color.
      if (iconTintList != null && iconTintList.isStateful) {
        // For example, layout state [focused] plus icon state [pressed] gives [focused, pressed],
        // which getColorForState matches against the list's state specs.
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
        val defaultColor = iconTintList.defaultColor
        val updatedColor = iconTintList.getColorForState(mergedState, defaultColor)
        // The stateful list is flattened to one colour because the drawable's own state never
        // includes the layout's state.
        newIcon.setTintList(ColorStateList.valueOf(updatedColor))
      } else {
        newIcon.setTintList(iconTintList)
      }
      if (iconTintMode != null) {
        newIcon.setTintMode(iconTintMode)
      }
    }
    // The drawable is only reassigned when mutate returned a new instance; a null drawable matches
    // itself and is skipped.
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
    // A null or non-stateful list leaves the current tint untouched, unlike applyIconTint.
    if (iv.drawable != null && iconColorStateList != null && iconColorStateList.isStateful) {
        // Merge the layout's state with the icon's own state
        val drawableState = mTextInputLayout.drawableState
        val state = iv.drawableState
        // copyOf pads the layout state with zeros, which the icon state then overwrites, keeping
        // the layout-then-icon order.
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
    // Euclidean distance computed through Double, e.g. (0,0) to (3,4) gives 5.
    return sqrt(((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1)).toDouble()).toFloat()
  }

    /**
     * Zero-length arrays cannot be changed, so these shared instances can be handed out
     * repeatedly.
     */
    @JvmField
    val EMPTY_OBJECTS = arrayOf<Any>()

    @JvmField
    val EMPTY_INTEGERS = arrayOf<Int>()
  @JvmField
  val EMPTY_TYPES = emptyArray<Type?>()
  @JvmField
  val EMPTY_DOUBLES = arrayOf<Double?>()
    @JvmStatic
    fun boxIntArray(values: IntArray?): Array<Int>? {
        // Null input gives null, and empty input returns the shared EMPTY_INTEGERS instance rather
        // than a new array.
        if (values == null) {
            return null;
        }
        if (values.isEmpty()) {
            return CommonUtils.EMPTY_INTEGERS
        }
        return Array(values.size) {
            values[it];
        }
    }

}
