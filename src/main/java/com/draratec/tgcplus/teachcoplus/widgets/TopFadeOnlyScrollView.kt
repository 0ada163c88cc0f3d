/*
 * A ScrollView whose fading edge appears only at the top: the top strength is always full (1.0)
 * and the bottom always none (0.0).
 */
package com.draratec.tgcplus.teachcoplus.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class TopFadeOnlyScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ScrollView(context, attrs, defStyle) {
    override fun getTopFadingEdgeStrength(): Float {
        return 1.0f
    }

    override fun getBottomFadingEdgeStrength(): Float {
        return 0.0f
    }
}
