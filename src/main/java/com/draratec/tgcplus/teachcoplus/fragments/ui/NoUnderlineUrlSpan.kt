/*
 * A link span that keeps URLSpan's click handling and link color but draws no underline.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.text.TextPaint
import android.text.style.URLSpan

internal class NoUnderlineUrlSpan(url: String?) : URLSpan(url) {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // This must follow the super call, because the base class turns underlining on.
        ds.isUnderlineText = false
    }
}
