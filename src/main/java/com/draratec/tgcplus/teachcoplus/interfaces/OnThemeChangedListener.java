package com.draratec.tgcplus.teachcoplus.interfaces;

/**
 * Carries no arguments; implementers must read the current theme themselves.
 */
public interface OnThemeChangedListener {
    /**
     * Called when the theme has been changed.
     */
    void onThemeChanged();
}
