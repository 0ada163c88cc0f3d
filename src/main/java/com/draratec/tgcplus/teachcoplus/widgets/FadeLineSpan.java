package com.draratec.tgcplus.teachcoplus.widgets;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.LineHeightSpan;
import android.text.style.UpdateAppearance;

/**
 * Draws the spanned text in one colour and fades line {@code line} (0-based, counted while the text
 * is laid out) from that colour to transparent: the fade over the last line of a collapsed text.
 */
public class FadeLineSpan extends CharacterStyle implements LineHeightSpan, UpdateAppearance {
    private final int mLine;
    private final int mColor;
    private int mCount, mTop, mBottom;

    public FadeLineSpan(int line, int color) {
        mLine = line;
        mColor = color;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        if (v == spanstartv) {
            mCount = 0;
            mTop = mBottom = 0;
        }
        if (mCount++ == mLine) {
            mTop = v;
            mBottom = v + fm.descent - fm.ascent;
        }
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(mColor);
        if (mBottom > mTop)
            tp.setShader(new LinearGradient(0, mTop, 0, mBottom, mColor, mColor & 0x00FFFFFF, Shader.TileMode.CLAMP));
    }
}
