/*
 * Composable content lambda that captures a dialog's modifier, shapes, colors, corner radius,
 * style and context. Each invoke forwards all of them, together with the composer and change
 * flags, to SMDialogKt.b and returns its result unchanged. Because the fields are final, every
 * invocation replays the values fixed at construction.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import com.melvarel.sdk.SMDialogKt;

import kotlin.jvm.functions.Function2;

public final class SmDialogLambda implements Function2 {
    public final Modifier modifier;
    public final Shape shape;
    public final long backgroundColor;
    public final float cornerRadius;
    public final long titleColor;
    public final long messageColor;
    public final DialogStyle style;
    public final long borderColor;
    public final long contentColor;
    public final Context context;
    public final Shape dialogShape;

    public SmDialogLambda(Modifier modifier, Shape shape, long backgroundColor, float cornerRadius, long titleColor, long messageColor, DialogStyleState style, long borderColor, long contentColor, Context context, Shape dialogShape) {
        this.modifier = modifier;
        this.shape = shape;
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
        this.titleColor = titleColor;
        this.messageColor = messageColor;
        this.style = style;
        this.borderColor = borderColor;
        this.contentColor = contentColor;
        this.context = context;
        this.dialogShape = dialogShape;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // The second argument must be a boxed Integer; anything else fails the cast before the
        // call.
        int intValue = ((Integer) changedObject).intValue();
        // The captured values are passed in constructor order, followed by the composer and the
        // flags.
        return SMDialogKt.b(this.modifier, this.shape, this.backgroundColor, this.cornerRadius, this.titleColor, this.messageColor, this.style, this.borderColor, this.contentColor, this.context, this.dialogShape, composer, intValue);
    }
}
