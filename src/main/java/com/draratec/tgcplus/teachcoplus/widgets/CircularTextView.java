/*
 * A TextView that paints a filled circle inside a ring behind its text, sizing itself to the
 * larger of its width and height. It can also load a custom typeface from an asset path given in
 * the app-namespace type_face attribute. Loaded typefaces go into a static map keyed by asset path
 * and shared by every instance, so each path is loaded from assets only once per process. The fill
 * colour, ring colour and ring width come only from the setters and stay zero until they are
 * called.
 */
package com.draratec.tgcplus.teachcoplus.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.draratec.tgcplus.teachcoplus.R;

import java.util.HashMap;
import java.util.Map;

public class CircularTextView extends AppCompatTextView {
    private float strokeWidth;
    int solidColor, strokeColor;
    private static Map<String, Typeface> mTypefaces;

    /**
     * Only this constructor applies type_face; the TypedArray serves as a gate and is recycled
     * once the typeface is handled.
     */
    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mTypefaces == null) {
            mTypefaces = new HashMap<String, Typeface>();
        }
        if (!this.isInEditMode()) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
            if (array != null) {
                // The asset path is read as a raw string from the attribute set, not resolved
                // through the styleable.
                final String typefaceAssetPath = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "type_face");
                if (typefaceAssetPath != null) {
                    try {
                        if (mTypefaces.containsKey(typefaceAssetPath)) {
                            setTypeface(mTypefaces.get(typefaceAssetPath));
                        } else {
                            Typeface typeface = Typeface.createFromAsset(context.getAssets(), typefaceAssetPath);
                            mTypefaces.put(typefaceAssetPath, typeface);
                            setTypeface(typeface);
                        }
                    } catch (Exception e) {
                        // If the asset cannot be loaded, the stack trace is printed and the
                        // default typeface stays.
                        e.printStackTrace();
                    }
                }
                array.recycle();
            }
        }
    }

    /**
     * This constructor skips typeface loading entirely.
     */
    public CircularTextView(Context context) {
        super(context);
    }


    @Override
    public void draw(Canvas canvas) {
        Paint circlePaint = new Paint();
        circlePaint.setColor(solidColor);
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        Paint strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        int h = this.getHeight();
        int w = this.getWidth();

        // With a height of 40 and a width of 60, the diameter is 60 and the radius 30, so both
        // circles are centred at (30,30) from the top-left corner.
        int diameter = ((h > w) ? h : w);
        int radius = diameter / 2;

        // Requests a square size from inside draw, so the new size applies from a later layout
        // pass.
        this.setHeight(diameter);
        this.setWidth(diameter);

        canvas.drawCircle(radius, radius, radius, strokePaint);
        // The fill circle is inset by strokeWidth, so only a strokeWidth-wide band of the stroke
        // circle stays visible as the ring.
        canvas.drawCircle(radius, radius, radius - strokeWidth, circlePaint);

        // The text is drawn after the circles so it appears on top of them.
        super.draw(canvas);
    }

    public void setStrokeWidth(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Converts dp to pixels with the display density: 2 dp at density 3 gives 6 px.
        strokeWidth = dp * scale;
    }

    public void setStrokeColor(String color) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised string; no redraw
        // is requested here.
        strokeColor = Color.parseColor(color);
    }

    public void setSolidColor(String color) {
        solidColor = Color.parseColor(color);
    }
}
