/*
 * Holds icon, size, padding and tint settings for a text view's compound drawables as a value
 * object with hand-written equality. equals, hashCode and toString each cover the same 17 members:
 * the twelve constructor values, isRtlLayout and the four Drawable fields. Because equals and
 * hashCode use the same members, equal instances get equal hash codes. Only tintColor has no
 * default, so every caller must pass it, even as null.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

class VectorTextViewParams(
    @DrawableRes val drawableStartRes: Int? = null,
    @DrawableRes val drawableEndRes: Int? = null,
    @DrawableRes val drawableBottomRes: Int? = null,
    @DrawableRes val drawableTopRes: Int? = null,
    val compoundDrawablePadding: Int? = null,
    val iconWidth: Int? = null,
    val iconHeight: Int? = null,
    @DimenRes val compoundDrawablePaddingRes: Int? = null,
    @ColorInt val tintColor: Int?,
    @DimenRes val widthRes: Int? = null,
    @DimenRes val heightRes: Int? = null,
    @DimenRes val squareSizeRes: Int? = null
) {
    /**
     * This is mutable and takes part in equals and hashCode, so changing it on an instance already
     * used as a hash key moves its hash. Set it before storing the instance in a set or map.
     */
    var isRtlLayout: Boolean = false

    val drawableStart: Drawable? = null
    val drawableEnd: Drawable? = null
    val drawableBottom: Drawable? = null
    val drawableTop: Drawable? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VectorTextViewParams) return false
        // Nullable Int members are compared with ==, so null matches only null and boxed values
        // match by content.
        return drawableStartRes == other.drawableStartRes &&
            drawableEndRes == other.drawableEndRes &&
            drawableBottomRes == other.drawableBottomRes &&
            drawableTopRes == other.drawableTopRes &&
            drawableStart == other.drawableStart &&
            drawableEnd == other.drawableEnd &&
            drawableBottom == other.drawableBottom &&
            drawableTop == other.drawableTop &&
            isRtlLayout == other.isRtlLayout &&
            compoundDrawablePadding == other.compoundDrawablePadding &&
            iconWidth == other.iconWidth &&
            iconHeight == other.iconHeight &&
            compoundDrawablePaddingRes == other.compoundDrawablePaddingRes &&
            tintColor == other.tintColor &&
            widthRes == other.widthRes &&
            heightRes == other.heightRes &&
            squareSizeRes == other.squareSizeRes
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next member, counting null as 0, and Int
        // overflow wraps. With only heightRes = 1 and squareSizeRes = 7 set, the result is 31 * 1
        // + 7 = 38.
        var result = drawableStartRes?.hashCode() ?: 0
        result = 31 * result + (drawableEndRes?.hashCode() ?: 0)
        result = 31 * result + (drawableBottomRes?.hashCode() ?: 0)
        result = 31 * result + (drawableTopRes?.hashCode() ?: 0)
        result = 31 * result + (drawableStart?.hashCode() ?: 0)
        result = 31 * result + (drawableEnd?.hashCode() ?: 0)
        result = 31 * result + (drawableBottom?.hashCode() ?: 0)
        result = 31 * result + (drawableTop?.hashCode() ?: 0)
        // The flag contributes 1 or 0, not Boolean.hashCode().
        result = 31 * result + (if (isRtlLayout) 1 else 0)
        result = 31 * result + (compoundDrawablePadding?.hashCode() ?: 0)
        result = 31 * result + (iconWidth?.hashCode() ?: 0)
        result = 31 * result + (iconHeight?.hashCode() ?: 0)
        result = 31 * result + (compoundDrawablePaddingRes?.hashCode() ?: 0)
        result = 31 * result + (tintColor?.hashCode() ?: 0)
        result = 31 * result + (widthRes?.hashCode() ?: 0)
        result = 31 * result + (heightRes?.hashCode() ?: 0)
        result = 31 * result + (squareSizeRes?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists members in the same order as equals, so a member added there belongs here and in
     * hashCode as well.
     */
    override fun toString(): String =
        "VectorTextViewParams(drawableStartRes=$drawableStartRes, drawableEndRes=$drawableEndRes, " +
            "drawableBottomRes=$drawableBottomRes, drawableTopRes=$drawableTopRes, " +
            "drawableStart=$drawableStart, drawableEnd=$drawableEnd, drawableBottom=$drawableBottom, " +
            "drawableTop=$drawableTop, isRtlLayout=$isRtlLayout, " +
            "compoundDrawablePadding=$compoundDrawablePadding, iconWidth=$iconWidth, iconHeight=$iconHeight, " +
            "compoundDrawablePaddingRes=$compoundDrawablePaddingRes, tintColor=$tintColor, " +
            "widthRes=$widthRes, heightRes=$heightRes, squareSizeRes=$squareSizeRes)"
}
