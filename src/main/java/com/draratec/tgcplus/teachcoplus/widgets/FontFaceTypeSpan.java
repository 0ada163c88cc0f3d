package com.draratec.tgcplus.teachcoplus.widgets;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/** A TypefaceSpan that draws with a given Typeface (e.g. one loaded from res/font). */
public class FontFaceTypeSpan extends TypefaceSpan {
    private final Typeface mTypeface;

    public FontFaceTypeSpan(String family, Typeface typeface) {
        super(family);
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(mTypeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(mTypeface);
    }
}
